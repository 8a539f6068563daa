/*
 * Lets the user choose how many diamonds to buy and sends the purchase to the server. Plus and
 * minus taps change the fields diamant and piece, which all the click handlers share, and rewrite
 * the counter and the summary sentence inside the view from AppVar.diams(). Tapping that sentence
 * launches AcheteDiams with the totals, and closing resets everything to zero.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.AcheteDiams;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenAcheteDiamand extends FenetrePerso {
	private View lesAvatars;
	/**
	 * Running totals shared by the listeners: diamant is the chosen count and piece its cost in
	 * coins. diamant never drops below zero, because minus only acts when it is positive.
	 */
	int piece,diamant;
	public FenAcheteDiamand() {
		this.setFenetreEnCours("FenAcheteDiamand");
		makeTitre();
		makeContentT();
		makeBut();
		this.setImg(R.drawable.fen_diams);
	}
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.acheterDiamand));
	}
	private void makeContentT(){
		// The content is attached first, then Manage wires the listeners onto the same view.
		this.setContentT(AppVar.diams());
		Manage();
	}
	private void makeBut(){
		final TextView cpt = (TextView)AppVar.diams().findViewById(R.id.nbDiams);
		final TextView res = (TextView)AppVar.diams().findViewById(R.id.resultPhr);
		ArrayList<Button> b = new ArrayList<Button>();
		b.add(this.unBouton(TraiteString.getString(R.string.fermer)));
		b.get(0).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Zeroes both the fields and the displayed texts, so the screen and the totals in
				// memory agree on zero for the next purchase.
				ferme();
				piece=0;
				diamant=0;
				cpt.setText("0");
				String str = TraiteString.getString(R.string.acheter)+" 0 "+TraiteString.getString(R.string.diamantpour)+" 0 "+TraiteString.getString(R.string.pieces);
				res.setText(str);
			}
		});
		this.addBut(b);
	}
	private void Manage(){
		piece=0;
		diamant=0;
		// Per-diamond price read from a string resource; parseInt throws if that resource is not
		// an integer. With a price of 10, three plus taps give diamant 3 and piece 30, and one
		// minus tap then gives 2 and 20.
		final int val1Diam = Integer.parseInt(TraiteString.getString(R.string.val1DiamsStr));
		final TextView plus = (TextView)AppVar.diams().findViewById(R.id.plusDiams);
		final TextView moins = (TextView)AppVar.diams().findViewById(R.id.moinsDiams);
		final TextView cpt = (TextView)AppVar.diams().findViewById(R.id.nbDiams);
		final TextView res = (TextView)AppVar.diams().findViewById(R.id.resultPhr);
		plus.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				diamant++;
				piece=piece+val1Diam;
				cpt.setText(""+diamant);
				String str = TraiteString.getString(R.string.acheter)+" "+diamant+" "+TraiteString.getString(R.string.diamantpour)+" "+piece+" "+TraiteString.getString(R.string.pieces);
				res.setText(str);
			}
		});
		moins.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (diamant>0){
					diamant--;
					piece=piece-val1Diam;
					cpt.setText(""+diamant);
					String str = TraiteString.getString(R.string.acheter)+" "+diamant+" "+TraiteString.getString(R.string.diamantpour)+" "+piece+" "+TraiteString.getString(R.string.pieces);
					res.setText(str);
				}
				
			}
		});
		res.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Nothing is sent while the count is zero. The task also receives the counter and
				// sentence views, so it can update them itself.
				if (diamant!=0){	
					String serveur	= TraiteString.getString(R.string.serveurPath);
			    	String file	= TraiteString.getString(R.string.acheteDiams);	    
			        AcheteDiams interroge = new AcheteDiams(piece,diamant,res,cpt);
			        interroge.execute(new String[]{serveur+file});
				}
			}
		});
	}
}
