/*
 * Sends a change to one profile field to the server and updates the displayed text when the reply
 * arrives. The constructor takes the field name, the user key, the new text, the TextView showing
 * the value and the LinearLayout holding the edit row. doInBackground POSTs these to the URL given
 * as the first execute argument and stores the reply. onPostExecute then switches the screen from
 * the edit row back to the TextView.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.UserVar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ModifChamp extends AsyncTask<String, Integer, Void> {

    /**
     * "-166" marks that no reply was stored. The shared markers "658_" (non-200) and "657_" (no
     * connection) replace it in doInBackground.
     */
    private String responseStr;
    private String clef;
    private String champ;
    private String texte;
    /**
     * textView and ligne are touched only in onPostExecute, which runs on the UI thread.
     */
    private TextView textView;
    private LinearLayout ligne;

    public ModifChamp(String champ,String clef,String txt,TextView tv,LinearLayout line) {
        this.ligne = line;
        this.clef = clef;
        this.champ = champ;
        this.texte = txt;
        this.responseStr = "-166";
        this.textView = tv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.modifprofile),0);
    }

    @Override
    protected void onPostExecute(Void result) {
        // The markers are checked first. On failure the edit row stays visible and the TextView is
        // not changed.
        if (responseStr.equals("-166") || responseStr.equals("658_")){
            new Chargement(TraiteString.getString(R.string.noReponse),2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet),2);
        } else {
            SystemGlobal.alerteSimple(TraiteString.getString(R.string.modifTrue),1);
            new Chargement(TraiteString.getString(R.string.finTraitement),1);
            // A reply of "-1" resets the TextView to a prompt chosen by champ: "humeur" gets
            // entrerUneHumeur and any other field gets entrerUneDescription. Otherwise the reply
            // itself is shown, so a reply "Bonjour" displays "Bonjour".
            if (responseStr.equals("-1")) {
                if (champ.equals("humeur")) {
                    textView.setText(R.string.entrerUneHumeur);
                } else{
                    textView.setText(R.string.entrerUneDescription);
                }
            } else {
                textView.setText(responseStr);
            }
            // The keyboard is closed for the EditText R.id.humeurEdit looked up in AppVar.act,
            // whatever value champ has.
            SystemGlobal.fermeClavier((EditText)AppVar.act.findViewById(R.id.humeurEdit));
            textView.setVisibility(View.VISIBLE);
            // GONE removes the edit row from layout, so the TextView takes its place.
            ligne.setVisibility(View.GONE);
        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        UserVar user = new UserVar();
        // With no connection the request is skipped and "657_" leads to the no-internet message.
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

    /**
     * Uri.Builder percent-encodes each value, so spaces or "&" in texte stay inside the txt field.
     */
    private String variable() {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", clef)
                .appendQueryParameter("champ", champ)
                .appendQueryParameter("txt",texte)
                .appendQueryParameter("code", "YOUR_APP_CODE");
        return builder.build().getEncodedQuery();
    }
}
