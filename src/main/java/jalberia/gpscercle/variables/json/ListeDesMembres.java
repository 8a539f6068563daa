/*
 * Reads a member-list JSON response by key in the same way, with one difference: the response
 * given to the one-argument constructor is also kept in a static field. An instance built with no
 * argument therefore reads whatever response was passed most recently, including one passed after
 * that instance was created. A few getters use key names unlike their own: getLatitude reads
 * "der_lat", getLongitude reads "der_lon", and getOk reads "rech".
 */
package jalberia.gpscercle.variables.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeDesMembres {

    /**
     * The last response passed to any instance, read by instances built without one.
     */
    private static String derniereReponse;
    private String reponseInt;

    /**
     * This also overwrites the shared response, so each new instance made here changes what every
     * no-argument instance returns from then on.
     */
    public ListeDesMembres(String reponse) {
        derniereReponse = reponse;
        reponseInt = reponse;
    }

    /**
     * reponseInt stays null, so extractVar falls back to derniereReponse at each call instead of
     * copying it now.
     */
    public ListeDesMembres() {

    }

    public JSONArray getClef() {
        return this.extractVar("clef");
    }

    public JSONArray getMail() {
        return this.extractVar("mail");
    }

    public JSONArray getPseudo() {
        return this.extractVar("pseudo");
    }

    public JSONArray getLatitude() {
        return this.extractVar("der_lat");
    }

    public JSONArray getSex() {
        return this.extractVar("sex");
    }

    public JSONArray getLongitude() {
        return this.extractVar("der_lon");
    }

    public JSONArray getVille() {
        return this.extractVar("der_ville");
    }

    public JSONArray getPays() {
        return this.extractVar("der_pays");
    }

    public JSONArray getDescription() {
        return this.extractVar("description");
    }

    public JSONArray getAnniv() {
        return this.extractVar("anniv");
    }

    public JSONArray getDerniereConnexion() {
        return this.extractVar("derniere_connexion");
    }

    public JSONArray getLangue() {
        return this.extractVar("langue");
    }

    public JSONArray getBanniere() {
        return this.extractVar("banniere");
    }

    public JSONArray getAvatar() {
        return this.extractVar("avatar");
    }

    public JSONArray getIsAmis() {
        return this.extractVar("isAmis");
    }

    public JSONArray getIsDansCercle() {
        return this.extractVar("isDansCercle");
    }

    public JSONArray getIsFenAmis() {
        return this.extractVar("isFenAmis");
    }

    public JSONArray getHumeur() {
        return this.extractVar("humeur");
    }

    /**
     * This reads the key "rech", not "ok".
     */
    public JSONArray getOk() {
        return this.extractVar("rech");
    }

    /**
     * Parses this instance's response, or the last one passed if it has none, again on each call.
     * Returns null if nothing valid has been stored yet or the key is missing or not an array.
     */
    private JSONArray extractVar(String name) {
        JSONArray varR = null;
        try {
            // For example, after new ListeDesMembres("{\"pseudo\":[\"a\"]}"), calling new
            // ListeDesMembres().getPseudo() returns ["a"].
            JSONObject jsonObject = new JSONObject(reponseInt != null ? reponseInt : derniereReponse);
            varR = jsonObject.getJSONArray(name);

        } catch (JSONException e) {

        }
        return varR;
    }
}
