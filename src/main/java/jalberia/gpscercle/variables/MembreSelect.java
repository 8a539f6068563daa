/*
 * Selects one member from a ListeDesMembres and reads that member's values as Strings. The
 * constructor fixes the index cpt once. It takes cpt either from the caller or from getSaPage,
 * which matches the current user's key from UserVar against the clef array. Every getter then
 * reads element cpt of its own array and returns "-1" when that read throws JSONException, for
 * example when cpt is -1.
 */
package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.ListeDesMembres;

import org.json.JSONArray;
import org.json.JSONException;

public class MembreSelect {
    private ListeDesMembres liste;
    /**
     * Index of the selected member. It is -1 when isSapage was set and no key matched.
     */
    private int cpt;

    /**
     * Returns the index whose key equals the current user's key, or -1 if none matches or clefs is
     * null; non-numeric entries are skipped. Example: keys ["12","7","30"] with user key 7 give 1.
     */
    private int getSaPage(JSONArray clefs) {
        // A new UserVar is built on each lookup, so the user's key is read from UserTraite at call
        // time.
        UserVar user = new UserVar();
        int c = -1 ;
        for (int i = 0; clefs != null && i<clefs.length();i++){
            try {
                // Each entry is cast to String before parsing, so keys must be stored as JSON
                // strings. The comparison is between int values, so the entry "07" matches key 7.
                if(user.getClef()==Integer.parseInt((String) clefs.get(i)) ){
                    c=i;
                    // The loop stops at the first match, so when keys repeat the lowest index
                    // wins.
                    break;
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }
        return c;
    }

    public MembreSelect(ListeDesMembres liste,int index,boolean isSapage) {
        // With isSapage set, index is ignored and the current user's own entry is used.
        if(isSapage){
            cpt = getSaPage(liste.getClef());
        }else {
            cpt=index;
        }    this.liste=liste;
    }

    /**
     * Lets callers check for -1 before reading any field.
     */
    public int getCpt() {
        return cpt;
    }

    /**
     * Returns the description at cpt as text, or "-1" if that read fails. Every getter below
     * follows the same pattern for its own array.
     */
    public String getDescription(){
        String rep = "-1";
        try {
            rep=liste.getDescription().get(cpt).toString();
        } catch (JSONException e) {
        }
        return rep;
    }
    public String getIsFenAmis(){ String rep = "-1";
        try {
            rep=liste.getIsFenAmis().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getIsAmis(){ String rep = "-1";
        try {
            rep=liste.getIsAmis().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getIsDansCercle(){ String rep = "-1";
        try {
            rep=liste.getIsDansCercle().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getDerniereConnexion(){ String rep = "-1";
        try {
            rep=liste.getDerniereConnexion().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getAnniv(){ String rep = "-1";
        try {
            rep=liste.getAnniv().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getLangue(){ String rep = "-1";
        try {
            rep=liste.getLangue().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getBanniere(){ String rep = "-1";
        try {
            rep=liste.getBanniere().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getAvatar(){ String rep = "-1";
        try {
            rep=liste.getAvatar().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getHumeur(){ String rep = "-1";
        try {
            rep=liste.getHumeur().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    /**
     * The latitude comes back as text for the caller to parse, and the "-1" fallback also parses
     * as the number -1.
     */
    public String getLatitude(){ String lat = "-1";
        try {
            lat=liste.getLatitude().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    /**
     * Reads the same clef array that getSaPage searched. When the index was found by key, this
     * returns the current user's own key.
     */
    public String getClef(){ String rep = "-1";
        try {
            rep=liste.getClef().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getSex(){ String rep = "-1";
        try {
            rep=liste.getSex().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getMail(){ String rep = "-1";
        try {
            rep=liste.getMail().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getPseudo(){ String rep = "-1";
        try {
            rep=liste.getPseudo().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getVille(){ String rep = "-1";
        try {
            rep=liste.getVille().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getPays(){ String rep = "-1";
        try {
            rep=liste.getPays().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
    public String getLongitude(){ String rep = "-1";
        try {
            rep=liste.getLongitude().get(cpt).toString();
        } catch (JSONException e) {}
        return rep;}
}
