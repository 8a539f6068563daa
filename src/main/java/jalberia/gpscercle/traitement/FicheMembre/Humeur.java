/*
 * Drives one editable text field of the member sheet: the mood when isHumeur is true (limit 100),
 * otherwise the description (limit 1000). It picks that field's display view, edit row, edit box
 * and validate icon, then shows the text passed through TraiteString.limiteStr. On the user's own
 * page, a tap on the text hides it, shows the edit row and opens the keyboard. The validate icon
 * then sends the field name, the key c and the typed text to the modifChamps script through a
 * ModifChamp task. That task also receives the display view and edit row.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.ModifChamp;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;

public class Humeur {
	private TextView t;
	private LinearLayout l;
	private EditText e;
	private ImageView i;
	/**
	 * Key sent with each change to the server.
	 */
	private String c;
	
	public Humeur(final String humeur, boolean isMaPage, String clef, final boolean isHumeur){
		int limit;
		if (isHumeur) {
			limit =100;
			t = (TextView) AppVar.ficheMembres().findViewById(R.id.humeur);
			l = (LinearLayout) AppVar.ficheMembres().findViewById(R.id.EditValide);
			e = (EditText) AppVar.ficheMembres().findViewById(R.id.humeurEdit);
			i = (ImageView) AppVar.ficheMembres().findViewById(R.id.valideHumeur);
		} else {
			limit =1000;
			t = (TextView) AppVar.ficheMembres().findViewById(R.id.description);
			l = (LinearLayout) AppVar.ficheMembres().findViewById(R.id.EditValideDesc);
			e = (EditText) AppVar.ficheMembres().findViewById(R.id.descriptionEdit);
			i = (ImageView) AppVar.ficheMembres().findViewById(R.id.valideDesc);
		}
		// Cleared first so that on another member's page the text never keeps a tap listener from
		// an earlier display.
		t.setOnClickListener(null);
		c = clef;
		String humeurTamp = TraiteString.limiteStr(limit, humeur);
		if (isMaPage) {
			final boolean bool;
			// "aucun", "" and "-1" all count as no value; bool records this so the edit box later
			// starts empty instead of showing one of these markers. A null value throws here.
			if (humeur.equals("aucun") || humeur.equals("") || humeur.equals("-1")) {
				bool = true;
				if (isHumeur) {
					t.setText(R.string.entrerUneHumeur);
				} else {
					t.setText(R.string.entrerUneDescription);
				}
			} else {
				bool = false;
				t.setText(humeurTamp);
			}
			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					t.setVisibility(View.GONE);
					l.setVisibility(View.VISIBLE);
					SystemGlobal.ouvreClavier(e);
					if (bool) {
						e.setText("");
					} else {
						// The edit box receives the full value, not the text cut by limiteStr.
						e.setText(humeur);
					}
				}
			});
			// The validate icon gets a listener only on the user's own page.
			actionModif(isHumeur);
		} else {
			// On another member's page a missing value shows as empty text rather than the prompt.
			if (humeur.equals("aucun") || humeur.equals("") || humeur.equals("-1")) {
				t.setText("");
			} else {
				t.setText(humeurTamp);
			}
		}
	}

	private void actionModif(final boolean isHumeur) {
		i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String serveur = TraiteString.getString(R.string.serveurPath);
				String file = TraiteString.getString(R.string.modifChamps);
				ModifChamp interroge;
				if (isHumeur) {
					interroge = new ModifChamp("humeur", c, e.getText().toString(), t, l);
				} else {
					interroge = new ModifChamp("description", c, e.getText().toString(), t, l);
				}
				interroge.execute(serveur + file);
			}
		});
	}

	public TextView getTextView(){
		return t;
	}
}
