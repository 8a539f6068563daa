/*
 * Wires both the diamond image and the diamond count so that tapping either one opens a new
 * FenAcheteDiamand. Both views are looked up in AppVar.act, which must already show that layout.
 */
package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenAcheteDiamand;
import jalberia.gpscercle.variables.AppVar;

public class Diamand {

	public Diamand() {
		ImageView i=(ImageView)AppVar.act.findViewById(R.id.diamandImg);
		TextView dNb=(TextView)AppVar.act.findViewById(R.id.diamandnb);
		i.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				new FenAcheteDiamand();
			}
		});
		dNb.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				new FenAcheteDiamand();
			}
		});
	}
	

}
