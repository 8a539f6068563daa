/*
 * Produces a position near the current one. It takes PositionActuelle's coordinates, picks a
 * latitude and a longitude inside a box around them, and lets VarLocation answer the getters,
 * including city and country. The values are drawn once, in the constructor.
 */
package jalberia.gpscercle.variables;

import android.location.Location;

import jalberia.gpscercle.traitement.SystemGlobal;

public class PositionFactice {
    private double maLn;
    private double maLt;
    private VarLocation varLocation;

    public PositionFactice() {
        // Building this also builds a PositionActuelle, so it needs AppVar.init to have run and
        // may start from VarGlobal's last coordinates.
        PositionActuelle pa = new PositionActuelle();
        this.maLn=pa.lon();
        this.maLt=pa.lat();
        Location l = makeLatLon();
        this.varLocation = new VarLocation(l);
    }
    private Location makeLatLon(){
        double varLon = VarGlobal.variationLon;
        double varLat = VarGlobal.variationLat;

        Location l = new Location("");
        // The box spans plus or minus VarGlobal.variationLat and variationLon around the current
        // point. For example, latitude 48.00 with variationLat 0.01 gives bounds 47.99 to 48.01,
        // and SystemGlobal.aleatoireDouble picks the value between them.
        double minLat = maLt-varLat;
        double minLon = maLn- varLon;
        double maxLat = maLt + varLat;
        double maxLon = maLn + varLon;
        l.setLatitude(SystemGlobal.aleatoireDouble(minLat,maxLat));
        l.setLongitude(SystemGlobal.aleatoireDouble(minLon,maxLon));
        return l;
    }
    public double getLat(){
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
