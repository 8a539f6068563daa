/*
 * Shows the Waze action on the sheet only when CheckWaze.appInstalledOrNot reports the app. A tap
 * opens a FenConfirmation whose two button labels both use the confirmer string. Its confirm
 * button starts CheckWaze with the member's coordinates and then ends the whole process. The back
 * button only closes the window through FenetrePerso.ferme.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.view.View;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.traitement.CheckWaze;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.vu.FenetrePerso;

public class Waza {
	TextView t;
	public Waza(final double lat, final double lon) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.waze);
		if (!CheckWaze.appInstalledOrNot()) {
			t.setVisibility(View.GONE);
		} else {
			t.setVisibility(View.VISIBLE);
			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String m = TraiteString.getString(R.string.activeWaze);
					String action = TraiteString.getString(R.string.confirmer);
					final FenConfirmation confirmation = new FenConfirmation(m, action, action);
					confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new CheckWaze(lat, lon);
							// The process is killed right after CheckWaze is built, so nothing
							// after this line in the app runs and state not yet stored is lost.
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(1);
						}
					});
					confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FenetrePerso.ferme();
						}
					});
				}
			});
		}
	}

	public TextView getTextView(){
		return t;
	}
}
