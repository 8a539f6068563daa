/*
 * Static helpers that draw on the shared map from Map_var. cameraTo moves the view without
 * animation. gereLesMark adds one marker whose icon follows the avatar and mail values, titles it,
 * and updates the followed member's coordinates when the marker belongs to them. The single
 * challenge marker is kept in markP, set from gereLesMark or from GenereMap's marker clicks, and
 * removed by retireMarkDefis.
 */
package jalberia.gpscercle.traitement;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.FicheMembre.Avatar;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.VarGlobal;

public class MapGlobal {

    /**
     * Last challenge marker recorded. retireMarkDefis removes it from the map, but the reference
     * stays.
     */
    private static Marker markP = null;

    public static void cameraTo(double lat,double lng){
        GoogleMap mMap = Map_var.getMap();
            LatLng position = new LatLng(lat,lng);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(position));
    }


        public static void placeMarkDefis(){
        // The key "-1" makes gereLesMark retitle the marker "piece-1" and store it in markP.
        gereLesMark(DefisVar.getLat(), DefisVar.getLon(),"-1", "defi", "-1", "-1");
    }

    public static void gereLesMark(double lat, double lon, String clef, String avatar, String mail, String clefP ){

        GoogleMap mMap = Map_var.getMap();

        MarkerOptions ma = new MarkerOptions().position(new LatLng(lat, lon));

        // Icon order: a "piece" avatar wins first, then mail -1 gives the diamond, -6 the lutin,
        // and any other value the member's avatar image.
        if(avatar.equals("piece"))
            ma.icon(BitmapDescriptorFactory.fromResource(R.drawable.piece));
        else {
            if (mail.equals("-1"))
                ma.icon(BitmapDescriptorFactory.fromResource(R.drawable.diamand));
            else {
                if (mail.equals("-6"))

                    ma.icon(BitmapDescriptorFactory.fromResource(R.drawable.lutin));
                else {
                    // While a member is followed (non-zero latitude) and clefP equals the followed
                    // key, the followed coordinates move to this marker, which keeps the follow
                    // data current. clefP must parse as an integer here.
                    if (VarGlobal.getSuisLat() != 0 && VarGlobal.getSuisClef() == Integer.parseInt(clefP)) {
                        VarGlobal.setSuisLat(lat);
                        VarGlobal.setSuisLon(lon);
                    }
                    ma.icon(BitmapDescriptorFactory.fromResource(Avatar.getImgId(avatar)));
                }
            }
        }
        Marker marker=mMap.addMarker(ma);
        marker.setTitle(clef);
        // Chest markers are kept in Map_var, so that the next placement of the chests replaces them.
        if(avatar.equals("piece"))
            Map_var.addMark(marker);

        // The "piece-1" title routes taps on this marker to GenereMap's piece branch, which only
        // clears the followed member.
        if(clef.equals("-1")){
            marker.setTitle("piece-1");
            setMarkP(marker);
        }

        // The chosen personal-challenge point is redrawn on each call because GenereMap clears the
        // map. No reference is kept, so one diamond is added per call.
        if(VarGlobal.isEnDefisPerso() && VarGlobal.getDefisPesoLat()!=0){

            MarkerOptions ma2 = new MarkerOptions().position(new LatLng(VarGlobal.getDefisPesoLat(),VarGlobal.getDefisPesoLon()));

            ma2.icon(BitmapDescriptorFactory.fromResource(R.drawable.diamand));

            Map_var.getMap().addMarker(ma2);

        }


    }

    public static  void setMarkP( Marker m){
        markP = m;
    }



    public static void retireMarkDefis(){

            if(markP!=null)
                markP.remove();

    }

    public static String getTitle(){
        return "defis";
    }

}
