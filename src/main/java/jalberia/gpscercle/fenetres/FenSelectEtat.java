/*
 * Builds the window where the user picks an online, offline or public state. The constructor sets
 * the window name, title, text, buttons and icon in that order. Each of the first three buttons
 * starts a new SetEtat with code 0, 1 or 2 against the same server path plus change-state file.
 * The fourth button closes the window through FenetrePerso.ferme().
 */
package jalberia.gpscercle.fenetres;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.SetEtat;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.vu.FenetrePerso;
import jalberia.gpscercle.vu.SplTextView;

import java.util.ArrayList;

/*
*Demande si l'on veux mettre son etat en ligne,hors ligne ou public
* 
*/

public class FenSelectEtat extends FenetrePerso{
	LayoutInflater factory;
    private View notify;

	public FenSelectEtat() {
		this.setFenetreEnCours("FenSelectEtat");
		makeTitre();
		makeContentT();
		makeBut();
		this.setImg(R.drawable.fen_eye);

	}
	
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.ChangerEtat));
		
	}
	
	private void makeContentT(){
		SplTextView span=new SplTextView(TraiteString.getString(R.string.ChangerEtatTxt));
		this.setContentT(span);
	}
	
	/**
	 * Button order fixes the code each label sends: index 0 (online) sends 0, index 1 (offline)
	 * sends 1, index 2 (public) sends 2. Reordering the add calls changes which state a label
	 * requests.
	 */
	private void makeBut(){
		// Both strings are read once here and captured as finals by the listeners. The URL is
		// their plain concatenation, with no separator added.
		final String serveur=TraiteString.getString(R.string.serveurPath);
		final String file=TraiteString.getString(R.string.changeEtat);
		ArrayList<Button> b=new ArrayList<Button>();
		b.add(unBouton(TraiteString.getString(R.string.enLigne)));
		b.add(unBouton(TraiteString.getString(R.string.horsLigne)));
		b.add(unBouton(TraiteString.getString(R.string.publique)));
		b.add(unBouton(TraiteString.getString(R.string.fermer)));
		this.addBut(b);

		b.get(0).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// A new SetEtat is built on every click rather than reused.
				SetEtat interroge = new SetEtat(0);
				interroge.execute(serveur+file);
			}
		});
		
		b.get(1).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				SetEtat interroge = new SetEtat(1);
				interroge.execute(serveur+file);
			}
		});
		b.get(2).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				SetEtat interroge = new SetEtat(2);
				interroge.execute(serveur+file);
			}
		});
		b.get(3).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				FenetrePerso.ferme();
			}
		});
		
	}

	
	
	
	
}
