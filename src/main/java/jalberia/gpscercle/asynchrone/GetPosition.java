package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.traitement.GenereMap;

/**
 * Fetches the members, challenge and lutin to show, then draws them. placeMark clears the map, so
 * the local chests are drawn again after it.
 */
public class GetPosition extends RequeteServeur {

    @Override
    protected void variable(Uri.Builder builder) {
    }

    @Override
    protected void reponse(String reponse) {
        new GenereMap().placeMark(reponse);
        new InitPieceAleatoire(false).execute("");
    }
}
