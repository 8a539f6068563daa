/*
 * Looks up the device's last known location once, at construction, through the enabled provider
 * that LocationManager rates best for CritereGps. It gets the Activity from AppVar.act, so
 * AppVar.init must have run first. lon() and lat() fall back to VarGlobal's stored last
 * coordinates when no location was found, so they always return a number.
 */
package jalberia.gpscercle.variables;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import jalberia.gpscercle.traitement.PermissionLoc;

import java.util.ArrayList;
import java.util.Random;

public class PositionActuelle {
    private LocationManager locationManager;

    private Location l;
    public PositionActuelle() {
        Activity a = AppVar.act;
        this.locationManager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        makeLocationManager();
    }

    private void makeLocationManager(){
        CritereGps critere = new CritereGps();
        ArrayList<LocationProvider> provider = new ArrayList<LocationProvider>();
        // Passing true limits the choice to providers that are enabled.
        String nom = locationManager.getBestProvider(critere.getCritere(), true);
        // With every provider off there is none to ask, and l stays null.
        if (nom == null) return;
        provider.add(locationManager.getProvider(nom));
        // Without granted permission the lookup is skipped, l stays null, and lon() and lat() use
        // the VarGlobal fallback.
        if(PermissionLoc.checkPermission() == PackageManager.PERMISSION_GRANTED) {
            // This is a cached fix that may be null or old; no new location update is requested
            // here.
            l = locationManager.getLastKnownLocation(nom);
        }
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * Can return null; see makeLocationManager.
     */
    public Location getLocation(){
        return l;
    }

    public double lon(){
        return this.l==null ? VarGlobal.getLastLon() : l.getLongitude();
    }

    public double lat(){
        return this.l==null ? VarGlobal.getLastLat() : l.getLatitude();
    }

    private int aleatoire(int a,int b){
        Random r = new Random();
        return a + r.nextInt(b-a);
    }
}
