package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.vu.FicheMembres;

/**
 * Lists the members whose pseudo contains rech, or only the friends when isAmis is not 0, in the
 * results of the parcourir view.
 */
public class GetMembre extends RequeteServeur {

    private final View parcourir;
    private final String rech;
    private final int isAmis;

    public GetMembre(View parcourir, String rech, int isAmis) {
        this.parcourir = parcourir;
        this.rech = rech;
        this.isAmis = isAmis;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        builder.appendQueryParameter("rech", rech).appendQueryParameter("isAmis", "" + isAmis);
    }

    @Override
    protected void reponse(String reponse) {
        LinearLayout resultats = parcourir.findViewById(R.id.resultats);
        resultats.removeAllViews();
        resultats.addView(new FicheMembres(reponse));
    }
}
