/*
 * Sends one friend add or removal through RequeteServeur's POST; any real reply shows a success
 * alert and closes the open window.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.vu.FenetrePerso;

/**
 * Adds the member clefAmis to the friends when isAmis is "0", else removes them.
 */
public class AjouteAmis extends RequeteServeur {

    private final int clefAmis;
    private final String isAmis;

    public AjouteAmis(int clef, String isAmis) {
        this.clefAmis = clef;
        this.isAmis = isAmis;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        // clefAmis is sent as decimal text, while isAmis goes through unchanged, so the caller
        // supplies the "0" flag or another value.
        builder.appendQueryParameter("clefAmis", "" + clefAmis).appendQueryParameter("isAmis", isAmis);
    }

    @Override
    protected void reponse(String reponse) {
        SystemGlobal.alerteSimple(TraiteString.getString(R.string.modifTrue), 1);
        FenetrePerso.ferme();
    }
}
