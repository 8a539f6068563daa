/*
 * Checks and requests the fine-location runtime permission against the activity held in
 * AppVar.act, which must be set before either method is called.
 */
package jalberia.gpscercle.traitement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import jalberia.gpscercle.variables.AppVar;

public class PermissionLoc
{
    /**
     * Request code handed to requestPermissions; the activity's permission result callback gets it
     * back and can use it to tell this request apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_FINE_LOCATION = 0;
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkPermission()
    {

        return ContextCompat.checkSelfPermission(AppVar.act, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Does nothing once the permission is granted; otherwise both branches send the same request,
     * so whether a rationale should be shown changes nothing here.
     */
    public static void requestThePermissionsYouNeed() {
            if (ContextCompat.checkSelfPermission(AppVar.act,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(AppVar.act,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //la pop modale demandant la perm
                    ActivityCompat.requestPermissions(AppVar.act,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_READ_FINE_LOCATION);

                } else {
                    ActivityCompat.requestPermissions(AppVar.act,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_READ_FINE_LOCATION);
                }
            }
    }
}
