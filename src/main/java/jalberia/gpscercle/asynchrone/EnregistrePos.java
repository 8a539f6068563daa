/*
 * Uploads a device location to the server and, as it starts, launches a refresh of the local chest
 * table. The Location is wrapped in a VarLocation when the task is built. variable() turns it into
 * a form body that doInBackground posts to the URL given as the first argument to execute.
 * responseStr starts at "-1" and becomes the reply on HTTP 200, "658_" on another status or "657_"
 * when offline. onPostExecute shows a failure message for those three values and a success message
 * for any other body, which is not used further.
 */
package jalberia.gpscercle.asynchrone;

import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.VarLocation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class EnregistrePos extends AsyncTask<String, Integer, Void> {
    private String responseStr;
    private VarLocation var;

    public EnregistrePos(Location l) {

        this.responseStr = "-1";
        this.var = new VarLocation(l);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Each position save also executes InitPieceAleatoire(true), which rebuilds the chest
        // table when due and redraws the markers; its own onPreExecute runs inside execute, before
        // the recPos message below is created.
        InitPieceAleatoire i= new InitPieceAleatoire(true);
        i.execute("");
        new Chargement(TraiteString.getString(R.string.recPos), 0);

    }

    @Override
    protected void onPostExecute(Void result) {
        if (responseStr.equals("-1") || responseStr.equals("658_")) {
            new Chargement(TraiteString.getString(R.string.noReponse), 2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet), 2);
        } else {

            new Chargement(TraiteString.getString(R.string.savePos), 1);


        }
    }

    private String variable() {
        UserVar userVar = new UserVar();


        // Longitude goes under the key lng, unlike the lon key in the challenge request; ville and
        // pays are passed as they are, while the numbers are turned into strings.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("ville", var.getVille())
                .appendQueryParameter("pays", var.getPays())
                .appendQueryParameter("lat", "" +  var.getLatitude())
                .appendQueryParameter("lng", "" +  var.getLongitude())
                .appendQueryParameter("altitude", "" +  var.getAltitude())
                .appendQueryParameter("time", "" +  var.getTime())
                .appendQueryParameter("vitesse", "" + var.getVitesse())
                .appendQueryParameter("clef", "" + userVar.getClef())
                .appendQueryParameter("codePost", "" + var.getCodePostal())
                .appendQueryParameter("code", "YOUR_SERVER_CODE");

        return builder.build().getEncodedQuery();
    }

    @Override
    protected Void doInBackground(String... arg0) {

        UserVar userVar = new UserVar();
        if (userVar.isConnect()) {
            HttpURLConnection conn = null;
            try {

                // arg0[0] must hold the URL; an exception in this block leaves responseStr at
                // "-1", shown as no reply.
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

                // Only status 200 keeps the body; any other code records "658_".
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    StringBuilder responseOutput = new StringBuilder();

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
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
            // When offline no request is made and variable() is not called.
            responseStr = "657_";
        }

        return null;
    }




}
