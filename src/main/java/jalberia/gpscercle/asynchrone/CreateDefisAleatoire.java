/*
 * Creates a challenge on the server at a position chosen by statut, then marks the user as in a
 * challenge and stores the key the server returns. With statut 0 the position comes from a new
 * PositionFactice. Otherwise it comes from VarGlobal.defisPesoLat and defisPesoLon, with the city
 * and country taken from PositionCoordo. doInBackground needs the endpoint URL as its first
 * argument, posts the body from variable(), and leaves the reply in responseStr. That value starts
 * at "-1" and becomes "658_" on a non-200 status or "657_" when offline; onPostExecute treats any
 * other reply as the key.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.ExeMain;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.PositionCoordo;
import jalberia.gpscercle.variables.PositionFactice;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.vu.FenetrePerso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CreateDefisAleatoire extends AsyncTask<String, Integer, Void> {

    private String responseStr;
    private int statut;
    private int type;

    /**
     * type and statut are both sent to the server unchanged; statut also decides where variable()
     * takes the position from.
     */
    public CreateDefisAleatoire(int type, int stat) {
        statut = stat;
        this.type = type;

        this.responseStr = "-1";

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.creerDefis), 0);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (responseStr.equals("-1") || responseStr.equals("658_")) {
            new Chargement(TraiteString.getString(R.string.noReponse), 2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet), 2);
        } else {
            // Any body other than the three markers, including an empty one, counts as success.
            SystemGlobal.alerteSimple(TraiteString.getString(R.string.defisCree), 1);

            // The key is stored before setEnDefis and new ExeMain(true), which run only on this
            // success branch.
            DefisVar.setClefDef(responseStr);

            new Chargement(TraiteString.getString(R.string.finTraitement), 1);
            VarGlobal.setEnDefis();
            FenetrePerso.ferme();

            new ExeMain(true);
        }
    }

    private String variable() {
        // val1 comes from an integer resource and is sent as val with every challenge.
        int val1 = TraiteInt.getInt(R.integer.valeur1defis);
        UserVar userVar = new UserVar();


        double lat;
        double lon;

        String pays;
        String ville;



        // The chosen latitude and longitude are written to DefisVar here, before the request is
        // sent, so they stay set even if the server never answers.
        if(statut==0) {
            PositionFactice positionFactice = new PositionFactice();

             DefisVar.setLon(positionFactice.getLon());
             DefisVar.setLat( positionFactice.getLat());

            // DefisVar and the request body both take their coordinates from this one
            // PositionFactice instance.
            lat= positionFactice.getLat();
            lon=positionFactice.getLon();

            pays= positionFactice.getPays();
            ville= positionFactice.getVille();

        }else{

            // The stored coordinates are handed to PositionCoordo, which supplies only the country
            // and city sent below.
            PositionCoordo positionCoordo = new PositionCoordo(VarGlobal.defisPesoLat,VarGlobal.defisPesoLon);

             DefisVar.setLon(VarGlobal.defisPesoLon);
             DefisVar.setLat(VarGlobal.defisPesoLat);

            lat= VarGlobal.defisPesoLat;
            lon= VarGlobal.defisPesoLon;

            pays= positionCoordo.getPays();
            ville= positionCoordo.getVille();


        }


        // creation is the device clock in milliseconds at the moment the body is built, which
        // happens on the background thread.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", "" + userVar.getClef())
                .appendQueryParameter("code", "YOUR_SERVER_CODE")
                .appendQueryParameter("pseudo", "" + userVar.getPseudo())
                .appendQueryParameter("creation", "" + System.currentTimeMillis())
                .appendQueryParameter("ville", "" + ville)
                .appendQueryParameter("pays", "" + pays)
                .appendQueryParameter("lat", "" + lat)
                .appendQueryParameter("lon", "" + lon)

                .appendQueryParameter("val", "" + val1)
                .appendQueryParameter("type", "" + type)
                .appendQueryParameter("statut", "" + statut);


        return builder.build().getEncodedQuery();
    }

    @Override
    protected Void doInBackground(String... arg0) {


        UserVar userVar = new UserVar();

        if (userVar.isConnect()) {
            HttpURLConnection conn = null;
            try {

                // arg0[0] must hold the URL; an exception anywhere in this block leaves
                // responseStr at "-1", which onPostExecute reports as no reply.
                URL url = new URL(arg0[0]);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                String data = variable();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(data);

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // Only status 200 reads the body; any other status is recorded as "658_".
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    StringBuilder responseOutput = new StringBuilder();

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    // Lines are joined without separators, so a key spread over several lines
                    // arrives as one string.
                    while ((line = br.readLine()) != null) {
                        responseOutput.append(line);
                    }


                    br.close();
                    responseStr = responseOutput.toString();

                } else {
                    responseStr = "658_";
                }
                conn.connect();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }


        } else {
            // When offline no request is made and variable() is never called, so DefisVar keeps
            // its previous position.
            responseStr = "657_";
        }

        return null;
    }
}
