/*
 * Makes the defis layout in AppVar.act open a new FenMenu on each tap. That activity must already
 * show this view, or the listener call fails.
 */
package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.LinearLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenMenu;
import jalberia.gpscercle.variables.AppVar;

public class Defis {

	public Defis() {
		LinearLayout txt=(LinearLayout)AppVar.act.findViewById(R.id.defis);
		txt.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				new FenMenu();
			}
		});
		
	}
	
}
