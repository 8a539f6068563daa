/*
 * Runs the startup sequence around an empty background step. onPreExecute creates InitVarDemarrage
 * and shows a loading message. onPostExecute, on the UI thread, then creates ExeMain(false) and
 * shows the end message. It also shows an alert when UserVar reports both GPS and connection.
 */
package jalberia.gpscercle.asynchrone;

import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.ExeMain;
import jalberia.gpscercle.traitement.InitVarDemarrage;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.UserVar;

public class InitiationDemarrage extends AsyncTask<String, Integer, Void> {

    private long creation;

    public InitiationDemarrage() {
    }

    @Override
    protected Void doInBackground(String... strings) {
        // No work is done off the UI thread. The task only gives the order pre-step, then
        // post-step.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new ExeMain(false);
        new Chargement(TraiteString.getString(R.string.finTraitement), 1);
        UserVar u = new UserVar();
        // The alert needs both flags. GPS alone or connection alone shows nothing.
        if (u.isGps() && u.isConnect()) {
            SystemGlobal.alerteSimple(TraiteString.getString(R.string.goodPosition),2);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new InitVarDemarrage();
        new Chargement(TraiteString.getString(R.string.traitement),0);
    }
}
