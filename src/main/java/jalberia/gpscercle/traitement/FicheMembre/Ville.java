/*
 * Writes the member's city into the sheet's ville view; null, "" or "-1" show the troisPoints
 * placeholder, with null tested first so equals is never called on it.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;

public class Ville {
	TextView t;

	public Ville(String ville) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.ville);
		if (ville == null || ville.equals("-1") || ville.equals(""))
			t.setText(TraiteString.getString(R.string.troisPoints));
		else
			t.setText(ville);
	}
	public TextView getTextView(){
		return t;
	}
}
