/*
 * Shows the message action on the member sheet only when sender and receiver differ. A tap builds
 * a FenSaisieMessage and opens the keyboard on its saisiMessage box. It then calls quitte to put
 * the sheet's mood and description fields back in display mode and close their keyboards. That way
 * no edit row opened through Humeur stays visible behind the message window.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenSaisieMessage;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;

public class Message {
	TextView t;

	public Message(final int emeteur, final int destinataire, final MembreSelect select) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.message);
		// Equal ids mean the sheet is the user's own, so the action is hidden.
		if (SystemGlobal.isMemeInteger(emeteur, destinataire)) {
			t.setVisibility(View.GONE);
		} else {
			t.setVisibility(View.VISIBLE);
			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new FenSaisieMessage(emeteur, destinataire, select);
					// The box is looked up through AppVar.editMessage() only after the
					// FenSaisieMessage constructor has run.
					EditText e = (EditText) AppVar.editMessage().findViewById(R.id.saisiMessage);
					SystemGlobal.ouvreClavier(e);
					quitte();
				}
			});
		}
	}

	public TextView getTextView(){
		return t;
	}

	/**
	 * Shows both display texts, hides both edit rows and closes the keyboard on both edit boxes;
	 * the boxes are found through AppVar.act, not the sheet.
	 */
	private static void quitte() {
		TextView t = (TextView) AppVar.ficheMembres().findViewById(R.id.humeur);
		LinearLayout l = (LinearLayout) AppVar.ficheMembres().findViewById(R.id.EditValide);
		TextView t2 = (TextView) AppVar.ficheMembres().findViewById(R.id.description);
		LinearLayout l2 = (LinearLayout) AppVar.ficheMembres().findViewById(R.id.EditValideDesc);
		t.setVisibility(View.VISIBLE);
		l.setVisibility(View.GONE);
		t2.setVisibility(View.VISIBLE);
		l2.setVisibility(View.GONE);
		SystemGlobal.fermeClavier((EditText) AppVar.act.findViewById(R.id.humeurEdit));
		SystemGlobal.fermeClavier((EditText) AppVar.act.findViewById(R.id.descriptionEdit));
	}
}
