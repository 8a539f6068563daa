/*
 * Lists the user's personal challenges and lets them create one. Opening first calls
 * SystemGlobal.outDefisPerso, then ChercheDefis fills the content, given this window and mode 1.
 * The create button starts a new personal challenge only when VarGlobal reports none in progress;
 * otherwise it opens FenSupDef.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.ChercheDefis;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenCarte extends FenetrePerso {
	public FenCarte() {
		SystemGlobal.outDefisPerso();
		this.setFenetreEnCours("FenCarte");
		makeTitre();
		makeBut();		
		makeContentT();

		this.setImg(R.drawable.fen_defi);
	}
	
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.challengePerso));
	}

	public void makeContentT(){
		
		String serveur	= TraiteString.getString(R.string.serveurPath);
    	String file	= TraiteString.getString(R.string.afficheDefis);	    
        ChercheDefis interroge = new ChercheDefis(this,1);
        interroge.execute(serveur+file);		
	}
	
	private void makeBut(){
		ArrayList<Button> b = new ArrayList<Button>();
		b.add(this.unBouton(TraiteString.getString(R.string.retour)));
		b.add(this.unBouton(TraiteString.getString(R.string.creer)));
		b.add(this.unBouton(TraiteString.getString(R.string.fermer)));
		this.addBut(b);
		// Listeners are set after addBut, but they attach to the same Button objects, so they
		// still take effect. Index 0 is back, 1 is create and 2 is close.
		b.get(0).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				new FenMenu();
			}
		});		
		b.get(1).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	

				if (!VarGlobal.isEnDefis()){					
					// The window is closed before initDefisPerso starts the new challenge.
					ferme();
					SystemGlobal.initDefisPerso();					
				}else{
					new FenSupDef(2,"",1);
				}

			}
		});
		b.get(2).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				ferme();
			}
		});	
	}
}
