/*
 * Joins a challenge on the server and, when it is accepted, stores its key and coordinates in
 * DefisVar. The constructor takes a type and the challenge key. doInBackground POSTs these with
 * the user key, pseudo, current time and a value from resources. onPostExecute, on the UI thread,
 * closes the window, parses the reply into latitude and longitude and creates ExeMain(true). Type
 * 0 also marks VarGlobal as in a challenge.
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

public class RejoinDefisAleatoire extends AsyncTask<String, Integer, Void> {

    private String clefDefis;
    /**
     * "-1" marks that no reply was stored, so a server reply of exactly "-1" is also reported as
     * no reply.
     */
    private String responseStr;
    /**
     * Sent as the "type" parameter and tested again in onPostExecute.
     */
    private int type;

    public RejoinDefisAleatoire(int type, String clef) {
        this.clefDefis = clef;
        this.type = type;
        this.responseStr = "-1";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.traitement),0);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (responseStr.equals("-1") || responseStr.equals("658_")){
            new Chargement(TraiteString.getString(R.string.noReponse),2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet),2);
        } else {
            SystemGlobal.alerteSimple(TraiteString.getString(R.string.defisRejoint),1);
            new Chargement(TraiteString.getString(R.string.defisRejoint),1);
            // The key is stored and the window closed before parsing. A reply that cannot be
            // parsed throws NumberFormatException or ArrayIndexOutOfBoundsException after those
            // steps, with the coordinates unchanged.
            DefisVar.setClefDef(clefDefis);
            FenetrePerso.ferme();
            // The first element is latitude and the second longitude. For example, out ["48.85",
            // "2.35"] sets lat 48.85 and lon 2.35.
            String[] out = TraiteString.explodeStr(responseStr);
            DefisVar.setLon(Double.parseDouble(out[1]));
            DefisVar.setLat(Double.parseDouble(out[0]));
            new ExeMain(true);
            // Only type 0 calls setEnDefis. Other types skip it.
            if (type == 0) {
                VarGlobal.setEnDefis();
            }
        }
    }

    private String variable() {
        // Read from the integer resource valeur1defis and sent as "val".
        int val1Defis = TraiteInt.getInt(R.integer.valeur1defis);
        UserVar user = new UserVar();
        // The "" + prefix turns each value into text, so a null key or pseudo is sent as "null".
        // creation is the epoch-millisecond time at which the body is built.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", "" + user.getClef())
                .appendQueryParameter("code", "YOUR_APP_CODE")
                .appendQueryParameter("pseudo", "" + user.getPseudo())
                .appendQueryParameter("creation", "" + System.currentTimeMillis())
                .appendQueryParameter("val",""+val1Defis)
                .appendQueryParameter("type","" + type)
                .appendQueryParameter("clefDefis", "" + clefDefis);
        return builder.build().getEncodedQuery();
    }

    @Override
    protected Void doInBackground(String... strings) {
        UserVar user = new UserVar();
        // Same request pattern as the other tasks: the status and body decide responseStr, and no
        // connection gives "657_".
        if (user.isConnect()) {
            URL url;
            HttpURLConnection urlConnection = null;
            OutputStream os;
            BufferedWriter writer;
            BufferedReader br;
            StringBuilder sb;
            String response;
            try {
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                String message = variable();
                os = urlConnection.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(message);
                writer.flush();
                writer.close();
                os.close();
                int responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    sb = new StringBuilder();
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while((response = br.readLine()) != null){
                        sb.append(response);
                    }
                    br.close();
                    this.responseStr = sb.toString();
                } else {
                    this.responseStr = "658_";
                }
                urlConnection.connect();
            } catch (MalformedURLException ex){
                // Exceptions are only logged. "-1" stays, and onPostExecute shows the no-reply
                // message.
                ex.printStackTrace();
            } catch (IOException ex){
                ex.printStackTrace();
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
        } else {
            this.responseStr = "657_";
        }
        return null;
    }
}
