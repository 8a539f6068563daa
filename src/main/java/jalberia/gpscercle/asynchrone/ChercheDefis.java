package jalberia.gpscercle.asynchrone;

import android.net.Uri;

import jalberia.gpscercle.vu.FenetrePerso;
import jalberia.gpscercle.vu.LineDefis;

/**
 * Lists the open challenges of one type (0 random, 1 personal) in the window fen.
 */
public class ChercheDefis extends RequeteServeur {

    private final FenetrePerso fen;
    private final int type;

    public ChercheDefis(FenetrePerso fen, int type) {
        this.fen = fen;
        this.type = type;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        builder.appendQueryParameter("type", "" + type);
    }

    @Override
    protected void reponse(String reponse) {
        fen.setContentT(new LineDefis(reponse, type));
    }
}
