/*
 * Hosts the map screen. It loads the map fragment and locks the orientation. Once the map is
 * ready, it stores the map and initialises shared app state. For a registered user with location
 * permission it starts InitiationDemarrage, and it then applies the chosen map design. The answer
 * to the location permission request comes back through onRequestPermissionsResult, which either
 * starts the same InitiationDemarrage task or asks again. The back button reads the name of the
 * window FenetrePerso reports as open, and uses it to choose between closing windows, asking to
 * quit, or ending the process at once.
 */
package jalberia.gpscercle;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;

import jalberia.gpscercle.asynchrone.InitiationDemarrage;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.fenetres.FenFicheMembre;
import jalberia.gpscercle.traitement.PermissionLoc;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.vu.FenetrePerso;

public class MapsActivity extends FragmentActivity  implements OnMapReadyCallback  {


//__________________________ METHODE DE PERMISSION  __________________________

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the fine location request code is handled; it is also used when fine location is
        // asked for again below.
        switch (requestCode) {
            case PermissionLoc.MY_PERMISSIONS_REQUEST_READ_FINE_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    // Starting the task is limited to registered users, matching the check made in
                    // onMapReady.
                    UserVar userVar = new UserVar();

                    if (userVar.isInscrit()) {
                        InitiationDemarrage initiationDemarrage = new InitiationDemarrage();
                        initiationDemarrage.execute();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(AppVar.act,
                        "android.permission.ACCESS_FINE_LOCATION")) {
                    // permission denied, but not for good: ask for it again
                    ActivityCompat.requestPermissions(AppVar.act,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                            PermissionLoc.MY_PERMISSIONS_REQUEST_READ_FINE_LOCATION);

                }
                return;
        }
    }




    //__________________________ METHODES ONCREATE  __________________________

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync later calls onMapReady on this activity, so all map and app set-up waits for
        // that callback instead of running here; the cast requires R.id.map in the layout to be a
        // SupportMapFragment, or mapFragment is null.
        mapFragment.getMapAsync(this);



        // The orientation the activity starts in is read and then requested again, so rotating the
        // device afterwards leaves the screen fixed; any non-portrait value, including an
        // undefined one, locks to landscape.
        int orientation = this.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // The map is stored first because customizeMap, at the end of this method, reads it back
        // through Map_var.getMap().
        Map_var.setMap(googleMap);
        // AppVar.init receives this activity before any of the SystemGlobal and permission calls
        // below run.
        AppVar.init(this);

        SystemGlobal.INIT_Base();

        UserVar userVar = new UserVar();

        SystemGlobal.isWebGps();


        SystemGlobal.isInscrit();


        // Unregistered users still get the styled map, but no InitiationDemarrage and no
        // permission request.
        if(userVar.isInscrit()) {

            if (PermissionLoc.checkPermission() == PackageManager.PERMISSION_GRANTED) {
                InitiationDemarrage initiationDemarrage = new InitiationDemarrage();
                initiationDemarrage.execute();

            }

            // Reached whether or not the check above passed; a grant that arrives later is handled
            // in onRequestPermissionsResult.
            PermissionLoc.requestThePermissionsYouNeed();

        }

        customizeMap();
    }

    //__________________________ MAPS  __________________________

    private void customizeMap() {
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.

        if(SystemGlobal.getDesignActuel()==0){
        // Designs 0 to 6 each load their own raw JSON style, 7 keeps the style but switches to
        // hybrid imagery, and any other value leaves the map unchanged.
        Map_var.getMap().setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.style_json));
        }
        else if (SystemGlobal.getDesignActuel()==1){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json1));
        }
        else if (SystemGlobal.getDesignActuel()==2){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json2));
        }
        else if (SystemGlobal.getDesignActuel()==3){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json3));
        }
        else if (SystemGlobal.getDesignActuel()==4){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json4));
        }
        else if (SystemGlobal.getDesignActuel()==5){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json5));
        }
        else if (SystemGlobal.getDesignActuel()==6){
            Map_var.getMap().setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json6));
        }
        else if (SystemGlobal.getDesignActuel()==7){
            Map_var.getMap().setMapType( GoogleMap.MAP_TYPE_HYBRID);
        }

    }


    //__________________________ METHODE DE RETOUR __________________________

    @Override
    public void onBackPressed() {

        // getFenetreEnCours is compared against the literal text "null", so it must return a
        // non-null reference for these equals calls.
        FenetrePerso fenetrePerso = new FenetrePerso();

        // FenIntitialiation ends the process without asking, FenetrePerso or "null" opens a
        // confirmation first, and any other window name only closes windows instead of leaving.
        if (fenetrePerso.getFenetreEnCours().equals("FenIntitialiation") ||
                fenetrePerso.getFenetreEnCours().equals("FenetrePerso") ||
                fenetrePerso.getFenetreEnCours().equals("null")) {


            if (fenetrePerso.getFenetreEnCours().equals("FenetrePerso") ||
                    fenetrePerso.getFenetreEnCours().equals("null")) {

                String argument1 = TraiteString.getString(R.string.quit);
                String argument2 = TraiteString.getString(R.string.confirmer);

                FenConfirmation fenConfirmation = new FenConfirmation(argument1, argument2, argument2); //ouverture

                fenConfirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirming ends the whole app process, not just this activity.
                        android.os.Process.killProcess(android.os.Process.myPid()); // fermeture Total
                        System.exit(1);
                    }
                });
                fenConfirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling only closes the confirmation window and keeps the app
                        // running.
                        FenetrePerso.ferme(); // FERMETURE
                    }
                });

            } else {



               android.os.Process.killProcess(android.os.Process.myPid()); // fermeture Total
               System.exit(1);


            }
        } else {


            // Both closing calls run for any other window name, so back here shuts the open
            // windows rather than the app.
            FenetrePerso.ferme();
            FenFicheMembre.quitte();

        }
    }


}
