/*
 * Writes the distance between a given point and the position from PositionActuelle as text, either
 * into the sheet's distance view or, with the three-argument constructor, into a new TextView
 * built on AppVar.cnt.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.location.Location;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.PositionActuelle;

public class Distance {
	TextView t;
	public Distance(double lat, double lon) {
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.distance);
		t.setText(getDist(lat, lon));
	}
	public Distance(double lat, double lon, boolean bool) {
		t = new TextView(AppVar.cnt);
		t.setText(getDist(lat, lon));
	}

	private String getDist(double lat, double lon) {
		PositionActuelle pos = new PositionActuelle();
		Location l1, l2;
		l1 = new Location("");
		l2 = new Location("");
		l1.setLatitude(lat);
		l1.setLongitude(lon);
		l2.setLatitude(pos.lat());
		l2.setLongitude(pos.lon());
		// The float from distanceTo is truncated to whole meters.
		int distanceInMeters = (int) l1.distanceTo(l2);
		String km;
		if (distanceInMeters < 1000) {
			km = "à " + distanceInMeters + " " + TraiteString.getString(R.string.metre);
		} else {
			// Integer division drops the remainder: 1999 m shows as "à 1" kilometre.
			int c = distanceInMeters / 1000;
			km = "à " + c + " " + TraiteString.getString(R.string.kilometre);
		}
		// Checked last so it overrides the meter text; anything under 1 m truncates to 0 and lands
		// here.
		if(distanceInMeters==0){
			km = TraiteString.getString(R.string.surPosition);
		}
		return km;
	}

	public TextView getTextView(){
		return t;
	}
}
