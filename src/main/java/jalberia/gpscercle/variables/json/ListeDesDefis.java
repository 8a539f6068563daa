/*
 * Reads a challenge-list response held as a JSON string, mapping each getter to one key whose
 * value must be an array. No parsed result is cached: every getter builds a new JSONObject from
 * the stored string, so reading all eleven keys parses it eleven times.
 */
package jalberia.gpscercle.variables.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeDesDefis {

    private String reponseInt;

    public ListeDesDefis(String reponse) {
        this.reponseInt = reponse;
    }

    public JSONArray getClef() {
        return this.extractVar("clef");
    }

    public JSONArray getClefLanceur() {
        return this.extractVar("clefLanceur");
    }

    public JSONArray getclefDefis() {
        return this.extractVar("clefDefis");
    }

    public JSONArray getPseudoLanceur() {
        return this.extractVar("pseudoLanceur");
    }

    public JSONArray getVille() {
        return this.extractVar("ville");
    }

    public JSONArray getPays() {
        return this.extractVar("pays");
    }

    public JSONArray getLat() {
        return this.extractVar("lat");
    }

    public JSONArray getLon() {
        return this.extractVar("lon");
    }

    public JSONArray getDistance() {
        return this.extractVar("distance");
    }

    public JSONArray getDescription() {
        return this.extractVar("description");
    }

    public JSONArray getCreation() {
        return this.extractVar("creation");
    }

    /**
     * For example, with {"ville":["X"]}, getVille returns ["X"], and any getter whose key is
     * absent returns null. Malformed text gives null from every getter, since the exception is
     * swallowed.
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
