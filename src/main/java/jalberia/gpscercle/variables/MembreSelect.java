package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.ListeDesMembres;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads one member's fields at index cpt across the parallel arrays of ListeDesMembres.
 */
public class MembreSelect {
    private ListeDesMembres liste;
    private int cpt;

    /**
     * Returns the index whose key equals the current user's key, or -1 if none matches or jk is
     * null; non-numeric entries are skipped. Example: keys ["12","7","30"] with user key 7 give 1.
     */
    private int getSaPage(JSONArray jk) {
        UserVar use = new UserVar();
        int c = -1 ;
        for (int i = 0; jk != null && i<jk.length();i++){
            try {
                // The comparison is numeric, so "07" matches key 7.
                if(use.getClef()==Integer.parseInt((String) jk.get(i)) ){
                    c=i;
                    break;
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }
        return c;
    }

    public MembreSelect(ListeDesMembres liste,int adq,boolean isSapage) {
        // With isSapage set, adq is ignored and the index is the current user's own entry.
        if(isSapage){
            cpt = getSaPage(liste.getClef());
        }else {
            cpt=adq;
        }    this.liste=liste;
    }

    /**
     * This may be -1 when isSapage found no matching key.
     */
    public int getCpt() {
        return cpt;
    }

    public String getDescription(){
        String lat = "-1";
        try {
            // When cpt is -1 or past the end, get throws JSONException and "-1" is returned. Every
            // getter below behaves the same way, so this result cannot be told apart from a stored
            // "-1".
            lat=liste.getDescription().get(cpt).toString();
        } catch (JSONException e) {
        }
        return lat;
    }
    public String getIsFenAmis(){ String lat = "-1";
        try {
            lat=liste.getIsFenAmis().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getIsAmis(){ String lat = "-1";
        try {
            lat=liste.getIsAmis().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getIsDansCercle(){ String lat = "-1";
        try {
            lat=liste.getIsDansCercle().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getDerniereConnexion(){ String lat = "-1";
        try {
            lat=liste.getDerniereConnexion().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getAnniv(){ String lat = "-1";
        try {
            lat=liste.getAnniv().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getLangue(){ String lat = "-1";
        try {
            lat=liste.getLangue().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getBanniere(){ String lat = "-1";
        try {
            lat=liste.getBanniere().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getAvatar(){ String lat = "-1";
        try {
            lat=liste.getAvatar().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getHumeur(){ String lat = "-1";
        try {
            lat=liste.getHumeur().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getLatitude(){ String lat = "-1";
        try {
            lat=liste.getLatitude().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getClef(){ String lat = "-1";
        try {
            lat=liste.getClef().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getSex(){ String lat = "-1";
        try {
            lat=liste.getSex().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getMail(){ String lat = "-1";
        try {
            lat=liste.getMail().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getPseudo(){ String lat = "-1";
        try {
            lat=liste.getPseudo().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getVille(){ String lat = "-1";
        try {
            lat=liste.getVille().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getPays(){ String lat = "-1";
        try {
            lat=liste.getPays().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
    public String getLongitude(){ String lat = "-1";
        try {
            lat=liste.getLongitude().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;}
}
