/*
 * Keeps alert strings and their Integer values in two parallel lists, and add appends to both so
 * that index i pairs them. The getters return the live lists, so editing only one of them breaks
 * the pairing.
 */
package jalberia.gpscercle.variables;

import java.util.ArrayList;

public class AlertePhrs {
    ArrayList<String> valeur = new ArrayList<>();
    ArrayList<Integer> valide = new ArrayList<>();

    public void add(String s ,Integer i){
        valide.add(i);
        valeur.add(s);
    }
    public ArrayList<String > getAlertes(){
        return this.valeur;
    }

    public ArrayList<Integer> getValides() {
        return valide;
    }
}
