/*
 * Writes the member's country into the sheet's pays view; null, "" or "-1" show the troisPoints
 * placeholder, with null tested first so equals is never called on it.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;

public class Pays {
	TextView t;

	public Pays(String pays) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.pays);
		if(pays==null||pays.equals("-1")||pays.equals(""))
			t.setText(TraiteString.getString(R.string.troisPoints));
		else
			t.setText(pays);
	}
	public TextView getTextView(){
		return t;
	}
}
