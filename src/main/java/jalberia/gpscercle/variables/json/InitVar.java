/*
 * Reads named arrays out of a JSON object given as a string, with one getter per key. Each call
 * parses the whole string again. A getter returns null when the text is not a JSON object or when
 * its key is missing or is not an array.
 */
package jalberia.gpscercle.variables.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitVar {
	private String reponseInt;

	public InitVar(String reponse) {
		this.reponseInt = reponse;

	}

	public JSONArray getAmisEnLigne() {
		return extractVar("enLigne");
	}

	public JSONArray getNbNotifie() {
		return extractVar("notifie");
	}

	public JSONArray getNbDefis() {
		return extractVar("nbDefis");
	}

	public JSONArray getNbPiece() {
		return extractVar("nbPiece");
	}

	public JSONArray getnbDiamand() {
		return extractVar("nbDiamand");
	}

	public JSONArray getVisibilite() {
		return extractVar("visibilite");
	}

	public JSONArray getNbDpDiams() {
		return extractVar("NbDpDiams");
	}

	public JSONArray getLastLon() {
		return extractVar("LastLon");
	}

	public JSONArray getLastLat() {
		return extractVar("LastLat");
	}

	/**
	 * For example, with {"nbPiece":[4]}, getNbPiece returns [4] and getNbDefis returns null.
	 * JSONException is swallowed, so callers must check for null.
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
