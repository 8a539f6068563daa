/*
 * Registers or logs in a user on a server in the background and, on success, stores the returned
 * key in the local cercle_membre table. The constructor receives infos, which is read by index: 0
 * pseudo, 1 mail, 2 password, 3 a flag where "0" selects the registration branch of onPostExecute
 * and anything else selects the login branch. onPreExecute shows a loading message. doInBackground
 * POSTs the form built by variable() to the URL passed as the first execute argument and leaves
 * the reply text in responseStr. onPostExecute, on the UI thread, turns that text into messages,
 * the local insert, closing the window and a permission request.
 */
package jalberia.gpscercle.asynchrone;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.PermissionLoc;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.UserVar;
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
import java.util.ArrayList;
import java.util.Locale;

public class Initialisation extends AsyncTask<String, Integer, Void> {

    /**
     * Holds either the raw server body or a local marker: "-125" when no reply was stored (set in
     * the constructor and kept when an exception is caught), "658_" for a non-200 status, and
     * "657_" when UserVar reports no connection.
     */
    private String responseStr;
    /**
     * This is a raw list whose elements are read through toString(), so any element type works. A
     * list with fewer than four elements throws IndexOutOfBoundsException in variable() or in
     * onPostExecute.
     */
    private ArrayList infos;

    public Initialisation(ArrayList infos) {
        this.infos = infos;
        this.responseStr = "-125";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // In these files the second Chargement argument is 0 at the start of work, 1 on success
        // paths and 2 on error paths.
        new Chargement(TraiteString.getString(R.string.traitement),0);
    }

    /**
     * Inserts one new row using the given key, mail and pseudo, the creation time in epoch
     * milliseconds and fixed starting values for the other columns. It does not look for an
     * existing row first.
     */
    private void makeTableConnexion(String clef,String mail,String pseudo) {
        SQLiteDatabase bdd = SystemGlobal.initBase();
        ContentValues values = new ContentValues();
        values.put("mail", mail);
        values.put("pseudo",pseudo);
        values.put("connect",0);
        values.put("clef", clef);
        values.put("creation",System.currentTimeMillis());
        values.put("isNote",0);
        values.put("clefCgm", "fff");
        values.put("val",0);
        values.put("mapDes",0);
        bdd.insert("cercle_membre", null, values);
    }

    /**
     * affiche des pboites de dialogies pour le client
     */
    @Override
    protected void onPostExecute(Void result) {
        // The local markers are tested before anything else, so they are never taken as a key.
        if (responseStr.equals("-125") || responseStr.equals("658_")){
            new Chargement(TraiteString.getString(R.string.noReponse),2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet),2);
        } else if (infos.get(3).toString().equals("0")){
            if (responseStr.equals("-1")) {
                SystemGlobal.alerteSimple(TraiteString.getString(R.string.mailDeja),0);
                new Chargement(TraiteString.getString(R.string.mailDeja),2);
            } else if (responseStr.equals("-2")) {
                SystemGlobal.alerteSimple(TraiteString.getString(R.string.pseudoDeja),0);
                new Chargement(TraiteString.getString(R.string.pseudoDeja),2);
            } else {
                // The argument order is key, mail (infos 1), pseudo (infos 0), which matches the
                // makeTableConnexion parameters.
                makeTableConnexion(responseStr,infos.get(1).toString(),infos.get(0).toString());
                SystemGlobal.alerteSimple(TraiteString.getString(R.string.etreEnregistré),1);
                new Chargement(TraiteString.getString(R.string.etreEnregistré),1);
                FenetrePerso.ferme();
                PermissionLoc.requestThePermissionsYouNeed();
            }
        } else {
            // Login branch. A reply of "-1" means the user was not identified.
            if (responseStr.equals("-1")) {
                new Chargement(TraiteString.getString(R.string.pasIdentifié),2);
                SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasIdentifié),0);
            } else {
                // The login reply is expected as key_pseudo. For example, "ab12_Toto" gives clef
                // "ab12" and pseudo "Toto", and the stored pseudo comes from the server, not from
                // infos. A reply without "_" makes tab[1] throw ArrayIndexOutOfBoundsException.
                String[] tab = (responseStr.split("_"));
                String clef = tab[0];
                String pseudo = tab[1];
                makeTableConnexion(clef,infos.get(1).toString(),pseudo);
                SystemGlobal.alerteSimple(TraiteString.getString(R.string.etreEnregistré),1);
                new Chargement(TraiteString.getString(R.string.etreEnregistré),1);
                FenetrePerso.ferme();
                PermissionLoc.requestThePermissionsYouNeed();
            }
        }

    }

    /**
     * va effectue l'initialisation de l'utilisateur
     */
    @Override
    protected Void doInBackground(String... strings) {

        // UserVar.isConnect is checked before any network work. When it is false, no request is
        // made and only the "657_" marker is set.
        UserVar user = new UserVar();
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
                // The timeouts are in milliseconds: 10 s to read and 15 s to connect.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // The body is built before getOutputStream opens the request and is written as
                // UTF-8.
                String message = variable();
                os = urlConnection.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(message);
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode sends the request and waits for the status line.
                int responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    sb = new StringBuilder();
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // readLine drops line breaks, so a multi-line reply is joined without
                    // separators.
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
                // Runs on every path, including after an exception, so the connection is always
                // released.
                if (urlConnection != null) urlConnection.disconnect();
            }
        } else {
            this.responseStr = "657_";
        }
        return null;
    }

    /**
     * sert a generer les variables du message
     */
    private String variable() {
        // Builds an application/x-www-form-urlencoded body, and Uri.Builder percent-encodes each
        // value. lng is the language name of the default locale in that locale, for example
        // "français" on a French-locale device.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("mdp", infos.get(2).toString())
                .appendQueryParameter("mail", infos.get(1).toString())
                .appendQueryParameter("pseudo", infos.get(0).toString())
                .appendQueryParameter("lng",Locale.getDefault().getDisplayLanguage())
                .appendQueryParameter("code", "YOUR_APP_CODE")
                .appendQueryParameter("isConnect",infos.get(3).toString());
        return builder.build().getEncodedQuery();
    }
}
