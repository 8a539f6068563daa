/*
 * Sends the new visibility state. The reply is passed to SetInitVar.setCercle, then a success
 * alert shows and the window closes.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.SetInitVar;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.vu.FenetrePerso;

/**
 * Stores the visibility state: 0 online, 1 offline, 2 public.
 */
public class SetEtat extends RequeteServeur {

    private final int etat;

    public SetEtat(int etat) {
        this.etat = etat;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        builder.appendQueryParameter("etat", "" + etat);
    }

    @Override
    protected void reponse(String reponse) {
        // What is passed on is the server's reply text, not the etat that was sent.
        SetInitVar.setCercle(reponse);
        SystemGlobal.alerteSimple(TraiteString.getString(R.string.modifTrue), 1);
        FenetrePerso.ferme();
    }
}
