/*
 * Fetches member positions from the server and redraws the shared map from the JSON answer.
 * vaChercher only starts the GetPosition task. placeMark clears the map, parses the rows into
 * ListeDesMembres, stores the -1 and -6 rows in DefisVar and PuitVar, draws one marker per row
 * through MapGlobal.gereLesMark, then installs the map click, long-click and marker-click
 * listeners. Those listeners branch on VarGlobal.isEnDefisPerso: outside that mode they set or
 * clear the followed member in VarGlobal, and inside it they pass the tapped point to posDefPerso.
 * posDefPerso and the three buttons wired by actionDefisPerso share the static mark_ and the
 * VarGlobal choixDuDefis, enDefisPerso and chosen-point fields.
 */
package jalberia.gpscercle.traitement;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.CreateDefisAleatoire;
import jalberia.gpscercle.asynchrone.GetPosition;
import jalberia.gpscercle.fenetres.FenCarte;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.fenetres.FenEnumDefis;
import jalberia.gpscercle.fenetres.FenFicheMembre;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.PuitVar;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.variables.json.ListeDesMembres;
import jalberia.gpscercle.vu.SplTextView;

import java.util.ArrayList;

import org.json.JSONException;

public class GenereMap {

    private ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * Diamond marker for the point picked in personal-challenge mode. It is static so that
     * posDefPerso and the change and cancel buttons reach the same marker, and each of them
     * removes it before it is replaced or the choice is dropped.
     */
    private static Marker mark_ ;
    /**
     * Rows from the latest placeMark call. The marker-click listener builds MembreSelect from it
     * by row index, so a tap before the first placeMark finds it null and ends in the
     * NullPointerException branch.
     */
    ListeDesMembres membres;

    /**
     * Builds the request URL by joining the server path and the positions file resources, then
     * starts the GetPosition task. Nothing is returned here.
     */
    public static void vaChercher(){

        String serveur = TraiteString.getString(R.string.serveurPath);
        String file = TraiteString.getString(R.string.getPos);

        GetPosition interroge = new GetPosition();
        interroge.execute(serveur+file);

    }

    /**
     * Each call replaces everything on the map and registers the three listeners again, so the
     * listeners always read the membres of the latest call.
     */
    public void placeMark(String json){
        GoogleMap mMap = Map_var.getMap();

        // Clearing first keeps repeated refreshes from stacking markers. GoogleMap.clear also
        // takes the mark_ diamond off the map, which is why gereLesMark redraws the chosen
        // personal-challenge point.
        SupprimeMark(mMap);

        membres = new ListeDesMembres(json);

        // A null pseudo list skips all markers, but the listeners below are still installed.
        if(membres.getPseudo()!=null) {

            // The pseudo array length sets the row count. The mail, banner, key, coordinate and
            // avatar arrays are read at the same index i as parallel columns.
            for (int i = 0; i < membres.getPseudo().length(); i++) {
                try {

                    // Si le mail du membre = -1, c'est un défis
                    // Si le mail du membre = -6, c'est un lutin
                    // On attribut le lat et lon du defis ou du lutin
                    if (membres.getMail().get(i).toString().equals("-1") && membres.getBanniere().get(i)!=null) {

                        // For these rows the banner column holds the diamond count. A non-integer
                        // value keeps the previous DefisVar count, while the key and coordinates
                        // are still stored. With several -1 rows the last one wins, because
                        // DefisVar keeps a single set.
                        try {
                            DefisVar.setDiamant(Integer.parseInt(membres.getBanniere().get(i).toString()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        try {
                            DefisVar.setClefDef(membres.getClef().get(i).toString());
                            DefisVar.setLon(Double.parseDouble(membres.getLongitude().get(i).toString()));
                            DefisVar.setLat(Double.parseDouble(membres.getLatitude().get(i).toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (membres.getMail().get(i).toString().equals("-6") && membres.getBanniere().get(i)!=null ) {

                        try {
                            // Same storage as the -1 branch, into PuitVar for rows whose mail is
                            // -6. The two tests cannot both match one row, since a mail has one
                            // value.
                            PuitVar.setDiamant(Integer.parseInt(membres.getBanniere().get(i).toString()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        try {
                            PuitVar.setClefDef(membres.getClef().get(i).toString());
                            PuitVar.setLon(Double.parseDouble(membres.getLongitude().get(i).toString()));
                            PuitVar.setLat(Double.parseDouble(membres.getLatitude().get(i).toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // Every row gets a marker, including -1 and -6 rows. A coordinate that is not
                    // a String, or not a number, skips only this row's marker.
                    try {
                        // The marker title is the row index, not the member key: row 3 gets the
                        // title "3", which the marker-click listener parses back to pick the row.
                        // An index is never "-1", so the retitling branch of gereLesMark is never
                        // reached from here.
                        MapGlobal.gereLesMark(Double.parseDouble((String) membres.getLatitude().get(i)), Double.parseDouble((String) membres.getLongitude().get(i)), "" + i, membres.getAvatar().get(i).toString(), membres.getMail().get(i).toString(), membres.getClef().get(i).toString());
                    }catch (ClassCastException | NumberFormatException e){
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // Choix du defis quand on utilise la fonction defis perso

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {

                // Outside personal-challenge mode, a tap on empty map zeroes the followed member's
                // coordinates, key and pseudo and then calls SystemGlobal.suisLine. In that mode
                // the tapped point becomes the challenge location instead.
                if(!VarGlobal.isEnDefisPerso()) {
                    VarGlobal.setSuisLat(0);
                    VarGlobal.setSuisLon(0);
                    VarGlobal.setSuisClef(0);
                    VarGlobal.setSuisPseudo("");
                    SystemGlobal.suisLine();
                }else{
                    posDefPerso(arg0.latitude,arg0.longitude);
                }
            }
        });

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng arg0) {

                // A long press behaves exactly like a plain tap.
                if(!VarGlobal.isEnDefisPerso()) {
                    VarGlobal.setSuisLat(0);
                    VarGlobal.setSuisLon(0);
                    VarGlobal.setSuisClef(0);
                    VarGlobal.setSuisPseudo("");
                    SystemGlobal.suisLine();
                }else{
                    posDefPerso(arg0.latitude,arg0.longitude);
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                if(!VarGlobal.isEnDefisPerso()) {
                    String title = marker.getTitle();

                    try {
                        // Titles containing "piece" come from chest markers and from the "piece-1"
                        // challenge marker of placeMarkDefis. Tapping them only clears the
                        // followed member.
                        if (!TraiteString.isDansString(title, "piece")) {
                            int clef = Integer.parseInt(title);
                            // The parsed title is the row index set in the loop above, and
                            // MembreSelect reads that row from membres.
                            MembreSelect m = new MembreSelect(membres, clef, false);

                            // For a regular member, the map follows their position and their
                            // profile sheet opens. Their coordinates, key and pseudo also become
                            // the followed member in VarGlobal.
                            if (!m.getMail().equals("-1") && !m.getMail().equals("-6")) {

                                Map_var.setPosASuivre(new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude())));
                                new FenFicheMembre(m, 1);

                                VarGlobal.setSuisLat(Double.parseDouble(m.getLatitude()));
                                VarGlobal.setSuisLon(Double.parseDouble(m.getLongitude()));
                                VarGlobal.setSuisClef(Integer.parseInt(m.getClef()));
                                VarGlobal.setSuisPseudo(m.getPseudo());
                                SystemGlobal.suisLine();

                            } else {

                                // c'est un defis ou un puit
                                if (m.getMail().equals("-1")) {
                                    VarGlobal.setSuisLat(0);
                                    VarGlobal.setSuisLon(0);
                                    VarGlobal.setSuisClef(0);
                                    VarGlobal.setSuisPseudo("");
                                    SystemGlobal.suisLine();
                                    // Remembering the tapped marker lets MapGlobal.retireMarkDefis
                                    // remove it later. The second FenEnumDefis argument is false
                                    // for a -1 row and true for a -6 row.
                                    MapGlobal.setMarkP(marker);
                                    new FenEnumDefis(m, false);
                                } else if (m.getMail().equals("-6")) {
                                    VarGlobal.setSuisLat(0);
                                    VarGlobal.setSuisLon(0);
                                    VarGlobal.setSuisClef(0);
                                    VarGlobal.setSuisPseudo("");
                                    SystemGlobal.suisLine();
                                    MapGlobal.setMarkP(marker);
                                    new FenEnumDefis(m, true);
                                }

                            }
                        } else {
                            VarGlobal.setSuisClef(0);
                            VarGlobal.setSuisLat(0);
                            VarGlobal.setSuisLon(0);
                            VarGlobal.setSuisPseudo("");
                            SystemGlobal.suisLine();
                        }

                    } catch (NullPointerException | NumberFormatException e) {
                        // A null membres, or a title that does not parse as an integer, shows the
                        // waiting-for-data message instead of throwing.
                        new Chargement(TraiteString.getString(R.string.attenteDonnes), 0);
                    }

                }else{
                    // In personal-challenge mode any marker, whatever its kind, only supplies its
                    // position as the challenge point.
                    LatLng l  = marker.getPosition();
                    posDefPerso(l.latitude,l.longitude);
                }

                // Returning true marks the event as handled, so the map skips its default camera
                // move and info window.
                return true;
            }
        });


        SystemGlobal.refreshCam();


    }

    // On supprime tous les marqueurs de la carte
    private void SupprimeMark(GoogleMap map){
        map.clear();
    }

    private static void posDefPerso(double lat, double lon){
        // The choixDuDefis flag makes a chosen point stick. Once it is set, further taps are
        // ignored until one of the three buttons clears it.
        if(!VarGlobal.isChoixDuDefis()){
            if(mark_!=null)
                mark_.remove();

            VarGlobal.setChoixDuDefis(true);
            VarGlobal.setDefisPesoLat(lat);
            VarGlobal.setDefisPesoLon(lon);

            LinearLayout l = (LinearLayout) AppVar.act.findViewById(R.id.defisPersoModule);
            l.setVisibility(View.VISIBLE);
            // Emptying the container first removes the choose-a-place label that the buttons leave
            // there, so only the confirm, change and cancel line shows.
            l.removeAllViews();
            l.addView(AppVar.getDefisPerso().findViewById(R.id.defPersoLine));

            MarkerOptions ma = new MarkerOptions().position(new LatLng(lat, lon));
            ma.icon(BitmapDescriptorFactory.fromResource(R.drawable.diamand));
            // mark_ keeps the new diamond so that a later change or cancel can remove it.
            mark_ = Map_var.getMap().addMarker(ma);

            // The button listeners are set again for each chosen point, and setOnClickListener
            // replaces any listener set before on those views.
            actionDefisPerso();
        }
    }

    /**
     * Wires the validate, change and cancel buttons of the personal-challenge line. All three
     * clear choixDuDefis so that a new point can be picked.
     */
    private static void actionDefisPerso() {

        TextView v = (TextView) AppVar.getDefisPerso().findViewById(R.id.valDefiPerso);
        TextView m = (TextView) AppVar.getDefisPerso().findViewById(R.id.changDefPerso);
        TextView a = (TextView) AppVar.getDefisPerso().findViewById(R.id.annuleDefPerso);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VarGlobal.setChoixDuDefis(false);

                // The message lines are joined with CRLF: first the prompt, then the cost as
                // valeur1defis plus the diamond word, then the duration as duree_defis plus the
                // hour word.
                String m = TraiteString.getString(R.string.ConfirmeDefis) +"\r\n"+TraiteString.getString(R.string.coutDefis) + "  " +TraiteInt.getInt(R.integer.valeur1defis)+" "+TraiteString.getString(R.string.diamant)+"\r\n" +TraiteString.getString(R.string.dureeDefis) + "  "+TraiteInt.getInt(R.integer.duree_defis)+" "+TraiteString.getString(R.string.heure);
                String action = TraiteString.getString(R.string.confirmer);
                final FenConfirmation confirmation = new FenConfirmation(m,action,action);
                confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int val1Defis = TraiteInt.getInt(R.integer.valeur1defis);
                        // The request goes out only if VarGlobal.getD() is at least the cost. With
                        // 12 and a cost of 10 the task starts and 2 is stored; with 8 an alert
                        // shows and nothing changes.
                        if(VarGlobal.getD()>=val1Defis) {
                            // Disabling the confirm button first stops a second tap from sending
                            // another request and subtracting the cost twice.
                            confirmation.getButConfirm().setEnabled(false);
                            String serveur = TraiteString.getString(R.string.serveurPath);
                            String file = TraiteString.getString(R.string.createDefisAleatoire);

                            CreateDefisAleatoire interroge = new CreateDefisAleatoire(VarGlobal.getIsDefisPersoEnCours(), 1);
                            interroge.execute(serveur + file);

                            // The cost is subtracted locally as soon as the task starts, without
                            // waiting for the server reply.
                            VarGlobal.setD(VarGlobal.getD()-val1Defis);

                            // Leaving the mode and resetting the module to the hidden
                            // choose-a-place label returns map taps to normal member selection.
                            VarGlobal.setEnDefisPerso(false);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            param.setMargins(10,0,0,0);
                            SplTextView t = new SplTextView(TraiteString.getString(R.string.choixPlace));
                            t.setLayoutParams(param);
                            t.setTextColor(Color.parseColor(Colors.black));
                            Typeface tf = Typeface.create("sans", Typeface.BOLD);
                            t.setTypeface(tf);
                            t.setTextSize(18);

                            LinearLayout l = (LinearLayout) AppVar.act.findViewById(R.id.defisPersoModule);
                            l.removeAllViews();
                            l.addView(t);
                            l.setVisibility(View.GONE);
                        }else{
                            SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssezDiams),0);
                        }
                    }
                });

                confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Back reopens the map window. choixDuDefis is already false at this
                        // point, so a point can be picked again.
                        new FenCarte();

                    }
                });
            }
        });

        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change keeps personal-challenge mode and leaves the module visible, but drops
                // the point and its marker so the next tap picks a new one.
                VarGlobal.setChoixDuDefis(false);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.setMargins(10,0,0,0);
                SplTextView t = new SplTextView(TraiteString.getString(R.string.choixPlace));
                t.setLayoutParams(param);
                t.setTextColor(Color.parseColor(Colors.black));
                Typeface tf = Typeface.create("sans", Typeface.BOLD);
                t.setTypeface(tf);
                t.setTextSize(18);

                LinearLayout l = (LinearLayout) AppVar.act.findViewById(R.id.defisPersoModule);
                l.removeAllViews();
                l.addView(t);
                if (mark_ != null)
                    mark_.remove();
                VarGlobal.setDefisPesoLat(0);
                VarGlobal.setDefisPesoLon(0);
            }
        });

        a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes everything posDefPerso set: the flag, the marker, the coordinates
                // and the mode itself, and it hides the module.
                VarGlobal.setChoixDuDefis(false);
                if (mark_ != null)
                    mark_.remove();
                VarGlobal.setDefisPesoLat(0);
                VarGlobal.setDefisPesoLon(0);
                VarGlobal.setEnDefisPerso(false);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.setMargins(10,0,0,0);
                SplTextView t = new SplTextView(TraiteString.getString(R.string.choixPlace));
                t.setLayoutParams(param);
                t.setTextColor(Color.parseColor(Colors.black));
                Typeface tf = Typeface.create("sans", Typeface.BOLD);
                t.setTypeface(tf);
                t.setTextSize(18);

                LinearLayout l = (LinearLayout) AppVar.act.findViewById(R.id.defisPersoModule);
                l.removeAllViews();
                l.addView(t);
                l.setVisibility(View.GONE);
            }
        });
    }

}
