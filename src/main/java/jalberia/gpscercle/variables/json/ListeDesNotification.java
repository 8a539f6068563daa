/*
 * Reads a notification-list response held as a JSON string, with each getter returning the array
 * stored under one key. The string is parsed anew on every call. Any parse failure, missing key or
 * non-array value yields null.
 */
package jalberia.gpscercle.variables.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeDesNotification {

    private String reponseInt;

    public ListeDesNotification(String reponse) {
        this.reponseInt = reponse;

    }

    public JSONArray getClef() {
        return this.extractVar("clef");
    }

    public JSONArray getdataCercle() {
        return this.extractVar("dataCercle");
    }

    public JSONArray getClefAmis() {
        return this.extractVar("clefAmis");
    }

    public JSONArray getVu() {
        return this.extractVar("vu");
    }

    public JSONArray getMessage() {
        return this.extractVar("message");
    }

    public JSONArray getIntitule() {
        return this.extractVar("intitule");
    }

    public JSONArray getTime() {
        return this.extractVar("time");
    }

    /**
     * For example, with {"vu":[0,1]}, getVu returns [0,1] and getMessage returns null.
     */
    private JSONArray extractVar(String name) {
        JSONArray varR = null;
        try {
            JSONObject jsonObject = new JSONObject(this.reponseInt);
            varR = jsonObject.getJSONArray(name);

        } catch (JSONException e) {

        }
        return varR;
    }

}
