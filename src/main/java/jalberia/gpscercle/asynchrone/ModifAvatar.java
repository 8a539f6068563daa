package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.widget.ImageView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenFicheMembre;
import jalberia.gpscercle.traitement.FicheMembre.Avatar;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;

/**
 * Stores the chosen avatar, then shows the member sheet again with it.
 */
public class ModifAvatar extends RequeteServeur {

    private final String avatar;
    private final MembreSelect select;

    public ModifAvatar(String avatar, MembreSelect s) {
        this.avatar = avatar;
        this.select = s;
    }

    @Override
    protected void variable(Uri.Builder builder) {
        builder.appendQueryParameter("avatar", avatar);
    }

    @Override
    protected void reponse(String reponse) {
        SystemGlobal.alerteSimple(TraiteString.getString(R.string.modifTrue), 1);
        // The sheet is rebuilt from the member list, which still holds the old avatar, so the new
        // one is set after it.
        new FenFicheMembre(select, 1);
        ImageView img = AppVar.ficheMembres().findViewById(R.id.avatarImg);
        img.setImageResource(Avatar.getImgId(reponse));
    }
}
