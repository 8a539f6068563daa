/*
 * Lists random challenges and lets the user buy a new one with diamonds. ChercheDefis fills the
 * content in mode 0. When no challenge is in progress, create opens a FenConfirmation showing the
 * cost and duration taken from integer resources. Its confirm handler checks the diamond balance
 * in VarGlobal, launches CreateDefisAleatoire and deducts the cost locally. When a challenge is
 * already running, create opens FenSupDef instead.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.ChercheDefis;
import jalberia.gpscercle.asynchrone.CreateDefisAleatoire;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenDefisAleatoire extends FenetrePerso {
	public FenDefisAleatoire() {
		this.setFenetreEnCours("FenDefisAleatoire");
		makeTitre();
		makeBut();		
		makeContentT();

		this.setImg(R.drawable.fen_defi);
	}
	
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.defisAleatoire));
	}

	public void makeContentT(){
		
		String serveur	= TraiteString.getString(R.string.serveurPath);
    	String file	= TraiteString.getString(R.string.afficheDefis);	    
        ChercheDefis interroge = new ChercheDefis(this,0);
        interroge.execute(serveur+file);		
	}
	
	private void makeBut(){
		ArrayList<Button> b = new ArrayList<Button>();
		b.add(this.unBouton(TraiteString.getString(R.string.retour)));
		b.add(this.unBouton(TraiteString.getString(R.string.creer)));
		b.add(this.unBouton(TraiteString.getString(R.string.fermer)));
		this.addBut(b);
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
					// The action text serves as both the confirmation title and its button label.
					final String mess = TraiteString.getString(R.string.ConfirmeDefis)
							+"\r\n"+TraiteString.getString(R.string.coutDefis)+"  "+TraiteInt.getInt(R.integer.valeur1defis)+" "+TraiteString.getString(R.string.diamant)
							+"\r\n"+TraiteString.getString(R.string.dureeDefis)+"  "+TraiteInt.getInt(R.integer.duree_defis)+" "+TraiteString.getString(R.string.heure);
					final String action = TraiteString.getString(R.string.confirmer);
					final FenConfirmation confirmation = new FenConfirmation(mess, action, action);
					confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							int val1Defis = TraiteInt.getInt(R.integer.valeur1defis);
							// With a balance of 5 and a cost of 3, the request starts and the
							// balance becomes 2. With a balance of 2, the alert is shown and
							// nothing is sent.
							if (VarGlobal.getD()>=val1Defis){


								// Disabling the button first stops a second tap from launching
								// another request and deducting the cost again.
								confirmation.getButConfirm().setEnabled(false);
								String serveur	= TraiteString.getString(R.string.serveurPath);
								String file	= TraiteString.getString(R.string.createDefisAleatoire);	    
								CreateDefisAleatoire interroge = new CreateDefisAleatoire(0,0);
								interroge.execute(serveur+file);
								

								// The balance is lowered right here in the same handler, just
								// after the request is launched.
								VarGlobal.setD(VarGlobal.getD()-val1Defis);

							}else{
								SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssezDiams), 0);
							}
						}
					});
					confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							// Back rebuilds this window from scratch.
							new FenDefisAleatoire();
						}
					});

				}else{
					new FenSupDef(0,"",0);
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
