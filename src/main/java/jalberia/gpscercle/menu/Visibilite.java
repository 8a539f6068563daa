/*
 * Makes the lesCercles text in AppVar.act open a new FenSelectEtat on each tap, where the user
 * picks an online, offline or public state.
 */
package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenSelectEtat;
import jalberia.gpscercle.variables.AppVar;

public class Visibilite {

	public Visibilite() {
		TextView txt=(TextView)AppVar.act.findViewById(R.id.lesCercles);
		txt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				new FenSelectEtat();
			}
		});

	}

}
