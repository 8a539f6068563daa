/*
 * Wires the position icon. A tap checks GPS through a new UserVar and, if it is on, animates the
 * map camera to the current PositionActuelle and then runs ExeMain(false). Otherwise it shows the
 * no-GPS alert.
 */
package jalberia.gpscercle.menu;

import android.view.View;
import android.widget.ImageView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.ExeMain;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.PositionActuelle;
import jalberia.gpscercle.variables.UserVar;

public class VotrePosition {

	public VotrePosition() {
		ImageView txt=(ImageView)AppVar.act.findViewById(R.id.votrePos);
		txt.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				UserVar user=new UserVar();
				// Each tap builds new UserVar and PositionActuelle objects instead of keeping
				// them.
				if(user.isGps()){
					PositionActuelle pos=new PositionActuelle();
					SystemGlobal.animeCamToLatLon(pos.lat(),pos.lon());
					new ExeMain(false);
		    	} 
				else{
					SystemGlobal.alerteSimple(TraiteString.getString(R.string.PasGps), 0);
		    	}
			}
		});
	}

}
