/*
 * Reusable confirmation window: it shows a message in a SplTextView under the given title and
 * offers back, a confirm button labelled with the action text, and close. Only close has a handler
 * here; it calls SystemGlobal.outDefisPerso before closing. Callers attach their own handlers to
 * the confirm and back buttons through the two getters, as FenDefisAleatoire does.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.vu.FenetrePerso;
import jalberia.gpscercle.vu.SplTextView;

import java.util.ArrayList;

public class FenConfirmation extends FenetrePerso {
	private Button button,retour;
	public FenConfirmation(String message,String action,String titre) {
		this.setFenetreEnCours("FenConfirmation");
		makeTitre(titre);
		makeContentT(message);
		makeBut(action);
		this.setImg(R.drawable.fen_conf);
	}
	private void makeTitre(String titre){
		this.setTitre(titre);
	}
	private void makeContentT(String message){
		SplTextView s = new SplTextView(message);
		this.setContentT(s);
	}
	private void makeBut(String action){
		ArrayList<Button> b = new ArrayList<Button>();
		Button fermer = this.unBouton(TraiteString.getString(R.string.fermer));
		retour = this.unBouton(TraiteString.getString(R.string.retour));
		button = this.unBouton(action);
		// Buttons are shown in the order back, action, close.
		b.add(retour);
		b.add(button);
		b.add(fermer);
		this.addBut(b);
		fermer.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				SystemGlobal.outDefisPerso();
				ferme();
			}
		});
	}
	public Button getButConfirm(){
		return button;
	}
	public Button getButRetour(){
		return retour;
	}
}
