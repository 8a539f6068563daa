/*
 * Wraps a given latitude and longitude in a Location and passes it to VarLocation, which answers
 * every getter, including the city and country ones. The constructor takes latitude first, then
 * longitude.
 */
package jalberia.gpscercle.variables;

import android.location.Location;

public class PositionCoordo {
    private double maLn;
    private double maLt;
    private VarLocation varLocation;

    public PositionCoordo(double Lat,double Lon) {
        this.maLn=Lon;
        this.maLt=Lat;
        Location l = makeLatLon();
        this.varLocation = new VarLocation(l);
    }
    private Location makeLatLon(){
        Location l = new Location("");
        l.setLatitude(this.maLt);
        l.setLongitude(this.maLn);
        return l;
    }
    public double getLat(){
        // Reads back through VarLocation, not from the stored fields.
        return this.varLocation.getLatitude();
    }

    public double getLon(){
        return this.varLocation.getLongitude();
    }

    public String getVille(){
        return this.varLocation.getVille();
    }

    public String getPays(){
        return this.varLocation.getPays();
    }
}
