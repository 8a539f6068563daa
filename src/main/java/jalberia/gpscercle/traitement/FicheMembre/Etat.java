package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;

public class Etat {
	TextView t;

	public Etat(boolean isMaPage, String isAmis, String isDansCercle) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.etat);

		// Each test may overwrite the previous text. Own page wins, then friend and in circle,
		// then friend only. Otherwise the text stays empty.
		t.setText("");
		if (!isAmis.equals("0"))
			t.setText(TraiteString.getString(R.string.etatDansSonCercle));
		if (!isAmis.equals("0") && !isDansCercle.equals("0"))
			t.setText(TraiteString.getString(R.string.etatCerclePatage));
		if (isMaPage)
			t.setText(TraiteString.getString(R.string.etatVotreFiche));
	}
	public TextView getTextView(){
		return t;
	}
}
