/*
 * Attaches a tap handler to one of two icons, chosen by isAmis, that opens FenParcourir with that
 * same value.
 */
package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.ImageView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenParcourir;
import jalberia.gpscercle.variables.AppVar;

public class Parcourir {
	public Parcourir(final int isAmis) {
		ImageView txt;
		// isAmis==0 : icone parcourir, sinon icone amis
		if(isAmis==0)txt=(ImageView)AppVar.act.findViewById(R.id.parcourir);
		else txt=(ImageView)AppVar.act.findViewById(R.id.amis);
		txt.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// isAmis is final so the listener can pass it on unchanged.
				new FenParcourir(isAmis);
			}
		});
		
	}
}
