/*
 * Builds a vertical list with one LineUnDefis row per challenge key that ListeDesDefis finds in
 * the JSON, passing the type on to each row. With no key array it shows a single pasderesultats
 * text at size 16.
 */
package jalberia.gpscercle.vu;

import android.widget.LinearLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.json.ListeDesDefis;

public class LineDefis extends LinearLayout {

    public LineDefis(String json,int type){
        super(AppVar.cnt);
        setOrientation(VERTICAL);

        ListeDesDefis l=new ListeDesDefis(json);

        if(l.getclefDefis()!= null)
        {

            for(int i=0;i<l.getclefDefis().length();i++)
            {
                addView(new LineUnDefis(l,i,type));
            }
        }
        else{
            SplTextView s=new SplTextView(TraiteString.getString(R.string.pasderesultats));
            s.setTextSize(16);
            addView(s);
        }
    }
}
