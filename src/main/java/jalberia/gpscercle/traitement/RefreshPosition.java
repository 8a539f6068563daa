package jalberia.gpscercle.traitement;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Sends each GPS fix to RecPos.enregistrePos. The listener is shared, so a new RefreshPosition
 * replaces the earlier request instead of adding one.
 */
public class RefreshPosition {

    private static final LocationListener ECOUTE = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            RecPos.enregistrePos(location);
        }
    };

    public RefreshPosition(LocationManager locationManager) {
        if (PermissionLoc.checkPermission() == PackageManager.PERMISSION_GRANTED) {
            // At most one fix every 10 s, and only after 10 m of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, ECOUTE);
        }
    }
}
