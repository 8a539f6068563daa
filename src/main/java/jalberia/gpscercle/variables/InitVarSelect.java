/*
 * Wraps an InitVar and returns the first element of each of its values as a String. Each getter
 * starts from a default and keeps it if the read throws JSONException. It uses a second default
 * when InitVar returns null. Callers therefore always get a String and must test for the sentinel
 * values rather than for null.
 */
package jalberia.gpscercle.variables;

import jalberia.gpscercle.variables.json.InitVar;

import org.json.JSONException;

public class InitVarSelect {
    private InitVar liste;

    public InitVarSelect(InitVar liste) {
        this.liste = liste;
    }

    /**
     * Returns "-x" both when the value is null and when its first element can't be read, so the
     * caller can't tell these two cases apart.
     */
    public String getLastLon() {
        String lon = "-x";
        try {
            if (liste.getLastLon() != null) {
                lon = liste.getLastLon().get(0).toString();
            }
        } catch (JSONException e) {
        }
        return lon;
    }

    /**
     * Follows the same rule as getLastLon: "-x" on a null value or a failed read.
     */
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

    /**
     * Has three outcomes: the first element as text, "-2" when the value is null, and "-1" when
     * reading the first element throws.
     */
    public String getNbDefis() {
        String rep = "-1";
        try {
            if (liste.getNbDefis() != null) {
                rep = liste.getNbDefis().get(0).toString();
            }else{
                rep= "-2";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    /**
     * Here null counts as zero and gives "0"; only a failed read of the first element leaves "-1".
     * getNbDiamand, getNbPiece, getAmisEnLigne and getNbNotifie follow the same rule.
     */
    public String getNbDpDiamand() {
        String rep = "-1";
        try {
            if (liste.getNbDpDiams() != null) {
                rep = liste.getNbDpDiams().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    public String getNbDiamand() {
        String rep = "-1";
        try {
            if (liste.getnbDiamand() != null) {
                rep = liste.getnbDiamand().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    public String getNbPiece() {
        String rep = "-1";
        try {
            if (liste.getNbPiece() != null) {
                rep = liste.getNbPiece().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    public String getAmisEnLigne() {
        String rep = "-1";
        try {
            if (liste.getAmisEnLigne() != null) {
                rep = liste.getAmisEnLigne().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    public String getNbNotifie() {
        String rep = "-1";
        try {
            if (liste.getNbNotifie() != null) {
                rep = liste.getNbNotifie().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }

    /**
     * As in the counters above, a null value reads as "0", so an absent value and a stored 0 look
     * the same.
     */
    public String getVisibilite() {
        String rep = "-1";
        try {
            if (liste.getVisibilite() != null) {
                rep = liste.getVisibilite().get(0).toString();
            }else{
                rep= "0";
            }
        } catch (JSONException e) {
        }
        return rep;
    }
}
