package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.InitVar;

import org.json.JSONException;

/**
 * Reads the first element of each InitVar array as a string. liste must be non-null.
 */
public class InitVarSelect {
    private InitVar liste;

    public InitVarSelect(InitVar liste) {
        this.liste = liste;
    }

    public String getLastLon() {
        // "-x" is returned both when the array is absent and when its first element cannot be
        // read, for example when the array is empty.
        String lon = "-x";
        try {
            if (liste.getLastLon() != null) {
                lon = liste.getLastLon().get(0).toString();
            }
        } catch (JSONException e) {
        }
        return lon;
    }

    public String getLastLat() {
        String lat = "-x";
        try {
            if (liste.getLastLat() != null) {
                lat = liste.getLastLat().get(0).toString();
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getNbDefis() {
        // Three outcomes: the value, "-2" when the array is absent, or "-1" when reading fails,
        // for example on an empty array.
        String lat = "-1";
        try {
            if (liste.getNbDefis() != null) {
                lat = liste.getNbDefis().get(0).toString();
            }else{
                lat= "-2";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getNbDpDiamand() {
        // Unlike getNbDefis, an absent array yields "0" here, while "-1" still means the first
        // element could not be read. The getters below follow the same rule.
        String lat = "-1";
        try {
            if (liste.getNbDpDiams() != null) {
                lat = liste.getNbDpDiams().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getNbDiamand() {
        String lat = "-1";
        try {
            if (liste.getnbDiamand() != null) {
                lat = liste.getnbDiamand().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getNbPiece() {
        String lat = "-1";
        try {
            if (liste.getNbPiece() != null) {
                lat = liste.getNbPiece().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getAmisEnLigne() {
        String lat = "-1";
        try {
            if (liste.getAmisEnLigne() != null) {
                lat = liste.getAmisEnLigne().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getNbNotifie() {
        String lat = "-1";
        try {
            if (liste.getNbNotifie() != null) {
                lat = liste.getNbNotifie().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }

    public String getVisibilite() {
        String lat = "-1";
        try {
            if (liste.getVisibilite() != null) {
                lat = liste.getVisibilite().get(0).toString();
            }else{
                lat= "0";
            }
        } catch (JSONException e) {
        }
        return lat;
    }
}
