/*
 * Shows the member's last connection: the string holds seconds, multiplied by 1000 into
 * milliseconds and formatted by SystemGlobal.getCurrentDate.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.variables.AppVar;

public class DerniereConnexion {
	TextView t;

	public DerniereConnexion(String derniereConnexion) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.derniereConnexion);
		// Example: "60" becomes 60000 ms; a non-numeric string throws NumberFormatException.
		Long l = Long.parseLong(derniereConnexion) * 1000;
		String d = SystemGlobal.getCurrentDate(l);
		t.setText(d);
	}

	public TextView getTextView(){
		return t;
	}
}
