/*
 * Turns a JSON member list, parsed by ListeDesMembres, into a vertical column of UneFicheMembre
 * rows, one per entry of the pseudo array. When the parser yields no pseudo array, a single text
 * from the pasderesultats string is shown instead.
 */
package jalberia.gpscercle.vu;

import android.widget.LinearLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.FicheMembre.Avatar;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.json.ListeDesMembres;

import org.json.JSONException;

public class FicheMembres extends LinearLayout {
    public FicheMembres(String json)
    {
        super(AppVar.cnt);
        ListeDesMembres l=new ListeDesMembres(json);

        LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(param);
        setOrientation(VERTICAL);

        try {
            if(l.getPseudo()!=null)
            {

                for(int i=0;i<l.getPseudo().length();i++)
                {
                    // Index i is read from the ville, pseudo, avatar and derniereConnexion arrays
                    // alike, so those arrays must be at least as long as pseudo. A JSONException
                    // stops adding rows but keeps those already added. i is also passed as the
                    // key, so the row can read its own coordinates from l.
                    UneFicheMembre une=new UneFicheMembre(l.getVille().get(i).toString(),l.getPseudo().get(i).toString(), Avatar.getImgId(l.getAvatar().get(i).toString()),i,l,Long.parseLong(l.getDerniereConnexion().get(i).toString()));
                    addView(une);
                }
            }
            else{
                addView(new SplTextView(TraiteString.getString(R.string.pasderesultats)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
