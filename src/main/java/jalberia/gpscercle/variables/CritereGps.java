/*
 * Builds one Criteria per instance in an instance initializer. It asks for fine accuracy, requires
 * altitude, bearing and speed, disallows cost and allows high power use. PositionActuelle passes
 * it to getBestProvider.
 */
package jalberia.gpscercle.variables;

import android.location.Criteria;

public class CritereGps {
   private Criteria critere ;

    {
        critere = new Criteria();
        critere.setAccuracy(Criteria.ACCURACY_FINE);
        critere.setAltitudeRequired(true);
        critere.setBearingRequired(true);
        critere.setCostAllowed(false);
        critere.setPowerRequirement(Criteria.POWER_HIGH);
        critere.setSpeedRequired(true);
    }
    public CritereGps() {
    }

    public Criteria getCritere() {
        return critere;
    }
}
