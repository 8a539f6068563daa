package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.traitement.SetInitVar;
import jalberia.gpscercle.traitement.SystemGlobal;

/**
 * Fetches the counters of the main screen, then gives the daily gift.
 */
public class GetInitVar extends RequeteServeur {

    @Override
    protected void variable(Uri.Builder builder) {
    }

    @Override
    protected void reponse(String reponse) {
        new SetInitVar(reponse);
        SystemGlobal.connexionQuotidienne();
    }
}
