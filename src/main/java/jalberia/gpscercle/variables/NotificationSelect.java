/*
 * Gives access to one notification's fields by index, each read as a String. Every getter returns
 * "-1" when its read at that index throws JSONException. The index is set once in the constructor
 * and reused by every getter, so one instance always describes the same entry.
 */
package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.ListeDesNotification;

import org.json.JSONException;

/**
 * Reads one notification at the given index across the parallel arrays of ListeDesNotification. The
 * index is not checked here.
 */
public class NotificationSelect {
    private int cpt;
    private ListeDesNotification liste;

    /**
     * Any int is accepted. An index that can't be read shows up later as "-1" from the getters
     * rather than as an error here.
     */
    public NotificationSelect(ListeDesNotification liste,int index) {
        cpt=index;
        this.liste=liste;
    }
    public String getclef() {
        String rep = "-1";
        try {
            rep=liste.getClef().get(cpt).toString();
        } catch (JSONException e) {
        }
        return rep;
    }
    public String getDataCercle(){
        String rep = "-1";
        try {
            rep=liste.getdataCercle().get(cpt).toString();
        } catch (JSONException e) {
        }
        return rep;
    }
    public String getClefAmis(){
        String rep = "-1";
        try {
            rep=liste.getClefAmis().get(cpt).toString();
        } catch (JSONException e) {
        }
        return rep;
    }
    public String getVu(){
        String rep = "-1";
        try {
            rep=liste.getVu().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;
    }
    public String getMessage(){
        String rep = "-1";
        try {
            rep=liste.getMessage().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;
    }
    public String getIntitule(){
        String rep = "-1";
        try {
            rep=liste.getIntitule().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;
    }
    /**
     * Returns the raw stored text for the entry; no parsing or formatting happens here.
     */
    public String getTime(){
        String rep = "-1";
        try {
            rep=liste.getTime().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;
    }
}
