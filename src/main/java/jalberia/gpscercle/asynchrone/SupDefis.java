/*
 * Removes the current challenge on the server and resets the local challenge state. The
 * constructor reads the key from DefisVar at that moment. doInBackground POSTs the key with the
 * user key, pseudo and type. On any reply other than the markers, onPostExecute clears the key,
 * closes the window, removes the map marker and clears both VarGlobal challenge flags. Type 1 also
 * credits DefisVar diamonds to VarGlobal and zeros them and the coordinates. TestCoffre uses type
 * 1 when the player reaches the challenge.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.MapGlobal;
import jalberia.gpscercle.traitement.SystemGlobal;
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

public class SupDefis extends AsyncTask<String, Integer, Void> {

    private String clefDefis;
    private String responseStr;
    private int type;

    public SupDefis(int typ) {
        this.type = typ;
        // The key is captured here, so a later change in DefisVar does not alter the request.
        this.clefDefis = DefisVar.getClefDef();
        this.responseStr = "-1";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.supDefi),0);
    }

    @Override
    protected void onPostExecute(Void result) {
        // On failure nothing local is reset, and the challenge key and flags stay as they were.
        if (responseStr.equals("-1") || responseStr.equals("658_")){
            new Chargement(TraiteString.getString(R.string.noReponse),2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet),2);
        } else {
            new Chargement(TraiteString.getString(R.string.defiOk),1);
            // This runs for every type, so the local challenge is dropped even when no reward is
            // given.
            DefisVar.setClefDef("");
            FenetrePerso.ferme();
            MapGlobal.retireMarkDefis();
            VarGlobal.setDefis(false);
            VarGlobal.setEnDefisPerso(false);
            // For type 1 the diamonds are added, shown, then zeroed, in that order. The alert
            // reads getDiamant before setDiamant(0); for example, 40 held plus 15 in the challenge
            // gives 55 and shows 15.
            if (type == 1) {
                VarGlobal.setDVar(VarGlobal.getD() + DefisVar.getDiamant());
                SystemGlobal.alerteGain(DefisVar.getDiamant(), 0, TraiteString.getString(R.string.danscedefi));
                DefisVar.setDiamant(0);
                DefisVar.setLon(0.0);
                DefisVar.setLat(0.0);
            }
        }
    }

    private String variable() {
        UserVar user = new UserVar();
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", "" + user.getClef())
                .appendQueryParameter("code", "YOUR_APP_CODE")
                .appendQueryParameter("type", "" + type)
                .appendQueryParameter("clefDefi", "" + clefDefis)
                .appendQueryParameter("pseudo", ""+user.getPseudo());
        return builder.build().getEncodedQuery();
    }

    @Override
    protected Void doInBackground(String... strings) {
        UserVar user = new UserVar();
        // Without a connection the request is skipped and "657_" leads to the no-internet message.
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
                // Exceptions are only logged. "-1" stays, and onPostExecute reports no reply.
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
