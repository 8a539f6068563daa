/*
 * Base of the server tasks. onPreExecute shows a loading notice, doInBackground builds the form
 * and POSTs it off the main thread, and onPostExecute turns the stored reply into a final notice.
 * Only a real reply is handed to the subclass. Subclasses add their fields in variable() and act
 * on the text in reponse(), which runs on the main thread.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.UserVar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the user's key, the code and the fields of variable() to strings[0], like the other tasks
 * of this package: "657_" without a connection, "658_" on a non-200 answer, "-1" when nothing came
 * back. Any other reply goes to reponse().
 */
public abstract class RequeteServeur extends AsyncTask<String, Integer, Void> {

    /**
     * Keeps "-1" when the request throws an IOException or the body is empty, so both cases end as
     * no answer.
     */
    private String responseStr = "-1";

    protected abstract void variable(Uri.Builder builder);

    protected abstract void reponse(String reponse);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.traitement), 0);
    }

    @Override
    protected void onPostExecute(Void result) {
        // An empty or failed reply and a non-200 status show the same no-answer notice, and
        // reponse() is not called for either.
        if (responseStr.equals("-1") || responseStr.equals("658_")) {
            new Chargement(TraiteString.getString(R.string.noReponse), 2);
        } else if (responseStr.equals("657_")) {
            new Chargement(TraiteString.getString(R.string.noInternet), 2);
        } else {
            new Chargement(TraiteString.getString(R.string.finTraitement), 1);
            reponse(responseStr);
        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        UserVar user = new UserVar();
        if (!user.isConnect()) {
            responseStr = "657_";
            return null;
        }
        // The key and app code go in first, so the fields that variable() adds follow them in the
        // same form body.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", "" + user.getClef())
                .appendQueryParameter("code", "YOUR_APP_CODE");
        variable(builder);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(strings[0]).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream os = conn.getOutputStream()) {
                // The encoded query is sent as the POST body, not in the URL.
                os.write(builder.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without their line breaks, so a multi-line body reaches
                        // reponse() as one string.
                        sb.append(line);
                    }
                }
                if (sb.length() > 0) {
                    responseStr = sb.toString();
                }
            } else {
                responseStr = "658_";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
