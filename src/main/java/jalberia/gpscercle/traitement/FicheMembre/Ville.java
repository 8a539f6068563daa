package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;

public class Ville {
	TextView t;

	/**
	 * null, "" and "-1" all show the three-dots placeholder; any other value is shown as given in
	 * the ville view.
	 */
	public Ville(String pays) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.ville);
		if (pays == null || pays.equals("-1") || pays.equals(""))
			t.setText(TraiteString.getString(R.string.troisPoints));
		else
			t.setText(pays);
	}
	public TextView getTextView(){
		return t;
	}
}
