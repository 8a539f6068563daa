/*
 * Checks the player's distance to stored coffers, the lutin and the active challenge, and applies
 * the rewards. The constructor executes the task itself, so creating an instance starts the check.
 * doInBackground runs chopePiece, chopeLutin and, when VarGlobal reports an active challenge,
 * chopeDefis, and each sets a flag. onPostExecute reads those flags on the UI thread to show
 * messages, regenerate pieces with InitPieceAleatoire, or remove the challenge on the server with
 * SupDefis(1).
 */
package jalberia.gpscercle.asynchrone;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.PuitVar;
import jalberia.gpscercle.variables.VarGlobal;

public class TestCoffre extends AsyncTask<String, Integer, Void> {

    private boolean defiTrouve;
    private boolean isLutinChope;
    private boolean pieceRecuperee;
    private int diamonds;
    private int pieces;

    public TestCoffre() {
        // AsyncTask.execute must be called on the main thread, so instances must be created there.
        // Each instance runs once.
        execute("");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... strings) {
        chopePiece();
        chopeLutin();
        if (VarGlobal.isEnDefis()) {
            chopeDefis(DefisVar.getLat(),DefisVar.getLon());
        }
        return null;
    }
    
    /**
     * Collects the lutin described by PuitVar at most once. If several rows exist, the clefLutin
     * kept is the last row's; if there are none, clef stays "" and is compared as such.
     */
    private void chopeLutin() {
        isLutinChope = false;
        String clef = "";
        SQLiteDatabase bdd = SystemGlobal.initBase();
        String sql ="select clefLutin from cercle_membre";
        Cursor c = bdd.rawQuery(sql,null);
        while (c.moveToNext()) {
            clef = c.getString(0);
        }
        c.close();
        // After a collection the PuitVar key is stored, so later runs see an equal key and skip.
        if (!clef.equals(PuitVar.getClefDef())) {
            int value = TraiteInt.getInt(R.integer.distanceRecupereCoffre);
            int dis = SystemGlobal.distance(PuitVar.getLat(), PuitVar.getLon());
            // The comparison is strict. With a limit of 20, a distance of 19 collects and 20 does
            // not.
            if (dis < value && dis != -1) {
                VarGlobal.setDVar(VarGlobal.getD()+PuitVar.getDiamant());
                ContentValues cnt = new ContentValues();
                cnt.put("clefLutin",PuitVar.getClefDef());
                // An empty where clause updates clefLutin on every row of cercle_membre.
                bdd.update("cercle_membre", cnt, "", null);
                isLutinChope = true;
            }
        }
    }

    /**
     * Scans every cercle_piece row by column index: 2 and 3 go to distance, 6 is diamonds, 7 is
     * pieces and 8 is the key used to delete the row. Totals build up for the alert while
     * VarGlobal is credited row by row.
     */
    private void chopePiece(){
        // The totals are reset on each run, so the alert shows only this run's gain.
        pieces = 0;
        diamonds = 0;
        SQLiteDatabase bdd = SystemGlobal.initBase();
        String sql = "select * from cercle_piece";
        int distanceValue = TraiteInt.getInt(R.integer.distanceRecupereCoffre);
        Cursor c = bdd.rawQuery(sql,null);
        pieceRecuperee = false;

        while (c.moveToNext()){
            int dis = SystemGlobal.distance(c.getDouble(2), c.getDouble(3));
            if (dis < distanceValue && dis != -1) {
                pieceRecuperee = true;
                pieces += c.getInt(7);
                diamonds += c.getInt(6);
                VarGlobal.setDVar(VarGlobal.getD()+c.getInt(6));
                VarGlobal.setPVar(VarGlobal.getP()+c.getInt(7));
                // Deleting the collected row stops it from being collected again. The integer key
                // is joined into the SQL text.
                sql ="delete from cercle_piece where clef="+c.getInt(8);
                bdd.execSQL(sql);
            }
        }
        c.close();

    }

    /**
     * Only sets defiTrouve. The reward and server removal happen later through SupDefis in
     * onPostExecute.
     */
    private void chopeDefis(double latDefis,double lonDefis) {
        int distanceValue = TraiteInt.getInt(R.integer.distanceRecupereDefis);
        int dis = SystemGlobal.distance(latDefis, lonDefis);
        defiTrouve = false;
        // As for pieces and the lutin, a distance of -1 is never counted as in range.
        if (dis < distanceValue && dis != -1) {
            defiTrouve = true;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // The lutin alert uses PuitVar.getDiamant, the same amount credited in chopeLutin.
        if (isLutinChope) {
            new Chargement(TraiteString.getString(R.string.LutinChp),1);
            SystemGlobal.alerteGain(PuitVar.getDiamant(), 0,TraiteString.getString(R.string.leLutin));
        }
        if (pieceRecuperee) {
            new Chargement(TraiteString.getString(R.string.pieceRecupe),1);
            VarGlobal.setD(VarGlobal.getD());
            VarGlobal.setP(VarGlobal.getP());
            SystemGlobal.alerteGain(diamonds,pieces,TraiteString.getString(R.string.danscecoffre));
            // New pieces are requested only after at least one coffer was collected in this run.
            InitPieceAleatoire ini = new InitPieceAleatoire(false);
            ini.execute("");
        }
        if (defiTrouve) {
            new Chargement(TraiteString.getString(R.string.defiGagne),1);
            //va supprimer le defis sur le serveur
            String serveur = TraiteString.getString(R.string.serveurPath);
            String file = TraiteString.getString(R.string.getSupDef);
            // Type 1 makes SupDefis credit the challenge diamonds. The URL is the serveurPath
            // resource followed by getSupDef.
            SupDefis interroge = new SupDefis(1);
            interroge.execute(serveur+file);
        }
    }
}
