/*
 * Shows a sub-window about a running challenge with back, delete and close buttons, and keeps the
 * constructor's type, key and status for the listeners. Back reopens FenCarte when the status is
 * 1, otherwise FenDefisAleatoire. Delete with type 2 closes the window and resets the personal
 * challenge. Any other type opens a FenConfirmation whose confirm button checks the diamond
 * balance, then joins the keyed challenge (type 1) or creates a random one with the status, and
 * subtracts the cost.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.CreateDefisAleatoire;
import jalberia.gpscercle.asynchrone.RejoinDefisAleatoire;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.vu.FenetrePerso;
import jalberia.gpscercle.vu.SplTextView;

import java.util.ArrayList;

/*C'est une sous fenetre,elle demande si l'on veux supprimer un defis
* 
*/

public class FenSupDef extends FenetrePerso{
	/**
	 * statut chooses the return window (1 gives FenCarte, any other value FenDefisAleatoire) and
	 * is also passed to CreateDefisAleatoire.
	 */
	private int statut;
	private String clefDefis;
	/**
	 * type 2 skips confirmation, type 1 joins the challenge named by clefDefis, and any other
	 * value creates a random challenge.
	 */
	private int type;
	public  FenSupDef(int t,String clefD,int statut1){
		statut=statut1;
		clefDefis=clefD;
		type=t;
		this.setFenetreEnCours("FenSupDef");
		makeTitre();	
		makeBut();
		makeContentT();
		this.setImg(R.drawable.fen_defi);
	}
	
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.defisEnCours));
		
	}
	
	public void makeContentT(){
		SplTextView s=new SplTextView(TraiteString.getString(R.string.defisEnCoursIn));
		this.setContentT(s);
		
	}
	
	private void makeBut(){
		ArrayList<Button> b=new ArrayList<Button>();
		b.add(unBouton(TraiteString.getString(R.string.retour)));
		b.add(unBouton(TraiteString.getString(R.string.supDef)));
		b.add(unBouton(TraiteString.getString(R.string.fermer)));
		this.addBut(b);
		
		b.get(0).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(statut==1)new FenCarte();
				else new FenDefisAleatoire();
			}
		});
		b.get(1).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(type==2){
					FenetrePerso.ferme();
					SystemGlobal.initDefisPerso();
					VarGlobal.setIsDefisPersoEnCours(1);
				}
				else{
					String m;
					// Type 1 shows only the cost line; other types add a duration line. The parts
					// are joined with CRLF.
					if(type==1)m=TraiteString.getString(R.string.ConfirmeSupDefis)+"\r\n"+TraiteString.getString(R.string.coutDefis)+"  "+TraiteInt.getInt(R.integer.valeur1defis)+" "+TraiteString.getString(R.string.diamant);
					else m=TraiteString.getString(R.string.ConfirmeSupDefis)+"\r\n"+TraiteString.getString(R.string.coutDefis)+"  "+TraiteInt.getInt(R.integer.valeur1defis)+" "+TraiteString.getString(R.string.diamant)+"\r\n"+TraiteString.getString(R.string.dureeDefis)+"  "+TraiteInt.getInt(R.integer.duree_defis)+" "+TraiteString.getString(R.string.heure);
					String action=TraiteString.getString(R.string.confirmer);
					final FenConfirmation confirmation = new FenConfirmation(m,action,action);
					confirmation.getButConfirm().setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// The balance must be at least one challenge cost. If the cost were 5,
							// a balance of 5 passes and drops to 0, while 4 shows the
							// not-enough-diamonds alert.
							if(VarGlobal.getD()>=TraiteInt.getInt(R.integer.valeur1defis)){
								String serveur=TraiteString.getString(R.string.serveurPath);
								if(type==1){
									// Confirm is disabled before the request so a second tap
									// cannot start it again and deduct the cost twice.
									confirmation.getButConfirm().setEnabled(false);
									String file=TraiteString.getString(R.string.rejoinDefisAleatoire);
						    		RejoinDefisAleatoire interroge = new RejoinDefisAleatoire(1,clefDefis);
						    		interroge.execute(serveur+file);
						    		// The diamonds are deducted locally as soon as the request
						    		// starts, without waiting for its result.
						    		VarGlobal.setD(VarGlobal.getD()-TraiteInt.getInt(R.integer.valeur1defis));
								}
								else{
									confirmation.getButConfirm().setEnabled(false);
									String file=TraiteString.getString(R.string.createDefisAleatoire);
						    		CreateDefisAleatoire interroge = new CreateDefisAleatoire(1,statut);
						    		interroge.execute(serveur+file);
						    		VarGlobal.setD(VarGlobal.getD()-TraiteInt.getInt(R.integer.valeur1defis));
								}
							}
							else SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssezDiams), 0);
						}
					});
					confirmation.getButRetour().setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// Back from the confirmation follows the same statut rule as the first
							// button.
							if(statut==1)new FenCarte();
							else new FenDefisAleatoire();
						}
					});
				}		
			}
		});
		b.get(2).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				FenetrePerso.ferme();
			}
		});
		
	}
	
}
