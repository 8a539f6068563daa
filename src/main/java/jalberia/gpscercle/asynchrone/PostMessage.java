/*
 * Posts a message with its sender and recipient keys. On a reply it shows the end-of-processing
 * alert, then reopens the selected member's sheet when a MembreSelect was given, or closes the
 * window when select is null.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenFicheMembre;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.vu.FenetrePerso;

/**
 * Sends a message to destinataire, then goes back to their sheet, or closes when there is none.
 */
public class PostMessage extends RequeteServeur {

    private final int emetteur;
    private final int destinataire;
    private final String message;
    /**
     * May be null, and reponse() uses exactly that to choose between reopening the sheet and
     * closing.
     */
    private final MembreSelect select;

    public PostMessage(int emetteur, int destinataire, String message, MembreSelect select) {
        this.emetteur = emetteur;
        this.destinataire = destinataire;
        this.message = message;
        this.select = select;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        // Uri.Builder percent-encodes each value, so the message may hold spaces, ampersands or
        // accents without breaking the form.
        builder.appendQueryParameter("emetteur", "" + emetteur)
                .appendQueryParameter("destinataire", "" + destinataire)
                .appendQueryParameter("message", message);
    }

    @Override
    protected void reponse(String reponse) {
        SystemGlobal.alerteSimple(TraiteString.getString(R.string.finTraitement), 1);
        if (select != null) {
            new FenFicheMembre(select, 1);
        } else {
            FenetrePerso.ferme();
        }
    }
}
