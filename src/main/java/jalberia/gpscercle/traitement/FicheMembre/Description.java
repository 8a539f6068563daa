/*
 * Only looks up the description view, through AppVar.act rather than the member sheet, and exposes
 * it.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;

public class Description {
	TextView t;
	public Description() {
		t = (TextView) AppVar.act.findViewById(R.id.description);
	}
	public TextView getTextView(){
		return t;
	}
}
