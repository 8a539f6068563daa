package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.ListeDesNotification;

import org.json.JSONException;

/**
 * Reads one notification at index adq across the parallel arrays of ListeDesNotification. The
 * index is not checked here.
 */
public class NotificationSelect {
    private int cpt;
    private ListeDesNotification liste;

    /**
     * liste must be non-null, since every getter dereferences it.
     */
    public NotificationSelect(ListeDesNotification liste,int adq) {
        cpt=adq;
        this.liste=liste;
    }
    public String getclef() {
        String lat = "-1";
        try {
            // An out-of-range index makes get throw JSONException, so "-1" is returned; the other
            // getters do the same.
            lat=liste.getClef().get(cpt).toString();
        } catch (JSONException e) {
        }
        return lat;
    }
    public String getDataCercle(){
        String lat = "-1";
        try {
            lat=liste.getdataCercle().get(cpt).toString();
        } catch (JSONException e) {
        }
        return lat;
    }
    public String getClefAmis(){
        String lat = "-1";
        try {
            lat=liste.getClefAmis().get(cpt).toString();
        } catch (JSONException e) {
        }
        return lat;
    }
    public String getVu(){
        String lat = "-1";
        try {
            lat=liste.getVu().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;
    }
    public String getMessage(){
        String lat = "-1";
        try {
            lat=liste.getMessage().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;
    }
    public String getIntitule(){
        String lat = "-1";
        try {
            lat=liste.getIntitule().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;
    }
    public String getTime(){
        String lat = "-1";
        try {
            lat=liste.getTime().get(cpt).toString();
        } catch (JSONException e) {}
        return lat;
    }
}
