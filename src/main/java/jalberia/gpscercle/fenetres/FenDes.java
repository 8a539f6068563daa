/*
 * Design selection window. Each of eight layouts in the view from AppVar.getDes() maps to a design
 * code from 0 to 7. A tap stores that code in the local database, restarts the current activity
 * from its own intent, then shows a loading screen with Chargement. Back opens FenMenu and close
 * dismisses the window; opening first calls SystemGlobal.outDefisPerso.
 */
package jalberia.gpscercle.fenetres;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenDes extends FenetrePerso {
	public FenDes() {
		SystemGlobal.outDefisPerso();
		this.setFenetreEnCours("FenDes");
		makeTitre();
		makeContentT();
		makeBut();
		this.setImg(R.drawable.des);
	}
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.Design));
	}
	private void makeContentT(){
		this.setContentT(AppVar.getDes());
		
		// Codes by layout: desNorm 0, desStand 1, desSilver 2, desRetro 3, desNight 4,
		// desAubergine 5, desDark 6, desSat 7. Adding a design needs a layout id, a handler here
		// and the next free code.
		LinearLayout desNorm = (LinearLayout) AppVar.getDes().findViewById(R.id.desNorm);
		desNorm.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				// setDesign runs before Chargement is created, so the activity has already been
				// told to finish and restart when the loading screen is built.
				setDesign(0);
				new Chargement(TraiteString.getString(R.string.loadDes),0);	
			}
		});
		
		LinearLayout desStand = (LinearLayout) AppVar.getDes().findViewById(R.id.desStand);
		desStand.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(1);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		LinearLayout desSilver = (LinearLayout) AppVar.getDes().findViewById(R.id.desSilver);
		desSilver.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(2);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		LinearLayout desRetro = (LinearLayout) AppVar.getDes().findViewById(R.id.desRetro);
		desRetro.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(3);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		LinearLayout desNight = (LinearLayout) AppVar.getDes().findViewById(R.id.desNight);
		desNight.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(4);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		LinearLayout desAub = (LinearLayout) AppVar.getDes().findViewById(R.id.desAubergine);
		desAub.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(5);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		
		LinearLayout desDark = (LinearLayout) AppVar.getDes().findViewById(R.id.desDark);
		desDark.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(6);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});
		
		LinearLayout desSat = (LinearLayout) AppVar.getDes().findViewById(R.id.desSat);
		desSat.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setDesign(7);
				new Chargement(TraiteString.getString(R.string.loadDes),0);		
			}
		});	
	}
	private void makeBut(){
		ArrayList<Button> b = new ArrayList<Button>();
		b.add(this.unBouton(TraiteString.getString(R.string.retour)));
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
				ferme();
			}
		});
	}
	/**
	 * Writes the code into the mapDes column of every row of cercle_membre, since the statement
	 * has no where clause. It then finishes the activity held in AppVar.act and starts it again
	 * with the same intent. The code is joined into the SQL text, and here it only comes from the
	 * constants 0 to 7.
	 */
	private static void setDesign(int design){
		SQLiteDatabase db = SystemGlobal.initBase();
		db.execSQL("update cercle_membre set mapDes="+design);
		AppVar.act.finish();
		AppVar.act.startActivity(AppVar.act.getIntent());
	}
}
