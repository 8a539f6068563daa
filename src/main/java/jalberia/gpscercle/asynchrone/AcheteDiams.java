/*
 * Sends a purchase that trades pieceCount pieces for diamCount diamonds, then updates the screen
 * from the server's reply. execute must get the endpoint URL as its first argument. doInBackground
 * posts the form body built by variable() and leaves a reply in responseStr, which onPostExecute
 * reads on the UI thread. responseStr starts at "-1" and becomes the body on HTTP 200, "658_" on
 * any other status, or "657_" when the user is offline, so an exception leaves "-1".
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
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

public class AcheteDiams extends AsyncTask<String, Integer, Void> {

    TextView counterView;
    TextView priceView;

    int pieceCount;
    int diamCount;

    private String responseStr;


    /**
     * res becomes priceView and cpt becomes counterView, so the argument order is the reverse of
     * the field order.
     */
    public AcheteDiams(int nbPiece, int nbDiams, TextView res, TextView cpt) {
        counterView = cpt;
        priceView = res;
        pieceCount = nbPiece;
        diamCount = nbDiams;

        this.responseStr = "-1";

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Chargement chargement = new Chargement(TraiteString.getString(R.string.traitement), 0);
    }

    @Override
    protected void onPostExecute(Void result) {
        // A reply of "0" from the server counts as a refused purchase, kept apart from the failure
        // markers set locally.
        if (responseStr.equals("0")) {
            SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssez), 0);
            Chargement chargement = new Chargement(TraiteString.getString(R.string.pasAssez), 2);

        } else if (responseStr.equals("-1") || responseStr.equals("658_")) {
            Chargement chargement = new Chargement(TraiteString.getString(R.string.noReponse), 2);

        } else if (responseStr.equals("657_")) {
            Chargement chargement = new Chargement(TraiteString.getString(R.string.noInternet), 2);
        } else {

            Chargement chargement = new Chargement(TraiteString.getString(R.string.transactionValide), 1);


            FenetrePerso.ferme();

            // The gain is reported before the counts are reset: with diamCount 3 and pieceCount
            // 500 it gets 3 and -500, whereas after the reset both would be 0.
            SystemGlobal.alerteGain(diamCount, pieceCount * -1, "");

            pieceCount = 0;
            diamCount = 0;

            // Both views go back to the zero state, so the purchase form reads 0 after a completed
            // purchase.
            counterView.setText("" + 0);

            String labelDeplacement = TraiteString.getString(R.string.acheter) + " " + 0
                    + " " + TraiteString.getString(R.string.diamantpour) + " " + 0 + " " +
                    TraiteString.getString(R.string.pieces);
            priceView.setText(labelDeplacement);

            // Any other reply must be two integers joined by "k": "12k340" passes 12 to setD and
            // 340 to setP, and a reply without "k" or with non-digits throws here.
            String[] separated = responseStr.split("k");
            String part1 = separated[0];
            String part2 = separated[1];

            VarGlobal.setD(Integer.parseInt(part1));
            VarGlobal.setP(Integer.parseInt(part2));

        }


    }

    private String variable() {

        UserVar userVar = new UserVar();


        // Uri.Builder percent-encodes each value, and getEncodedQuery joins them as
        // clef=..&nbDiams=..&nbPiece=..&code=.., the form body written in doInBackground.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("clef", "" + userVar.getClef())
                .appendQueryParameter("nbDiams", "" + diamCount)
                .appendQueryParameter("nbPiece", "" + pieceCount)
                .appendQueryParameter("code", "YOUR_SERVER_CODE");

        return builder.build().getEncodedQuery();
    }

    @Override
    protected Void doInBackground(String... arg0) {

        UserVar userVar = new UserVar();
        if (userVar.isConnect()) {
            HttpURLConnection conn = null;
            try {

                // Only arg0[0] is used; calling execute with no arguments throws here before
                // responseStr changes.
                URL url = new URL(arg0[0]);

                conn = (HttpURLConnection) url.openConnection();
                // A read times out after 10 seconds and a connect after 15; a timeout is an
                // IOException, which leaves responseStr at "-1".
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                String data = variable();

                BufferedWriter writer = null;

                OutputStream os = conn.getOutputStream();
                writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(data);

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == 200) {

                    String responseString = "";

                    StringBuilder responseOutput = new StringBuilder();

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    // Lines are appended without separators, so a multi-line reply arrives as one
                    // string for the split in onPostExecute.
                    while ((line = br.readLine()) != null) {
                        responseOutput.append(line);
                    }


                    br.close();
                    responseString = responseOutput.toString();
                    responseStr = responseString;

                } else {
                    responseStr = "658_";
                }
                conn.connect();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including after a caught exception.
                if (conn != null) conn.disconnect();
            }


        } else {
            responseStr = "657_";
        }

        return null;
    }
}
