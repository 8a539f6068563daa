/*
 * Keeps a local SQLite table of chests at generated positions and draws one map marker per row.
 * With init true, doInBackground reads the creation time of the first row. It rebuilds the table
 * when it is empty or older than a validity period taken from resources, and onPostExecute then
 * runs Map_make and redraws every marker. With init false the background step does nothing and
 * only the redraw happens. Integer resources set the chest count and how many of the chests hold
 * diamonds.
 */
package jalberia.gpscercle.asynchrone;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.Marker;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.MapGlobal;
import jalberia.gpscercle.traitement.Map_make;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.PositionFactice;
import jalberia.gpscercle.variables.ResPieces;

import java.util.Random;

public class InitPieceAleatoire extends AsyncTask<String, Integer, Void> {

    /**
     * Set from the table or to the rebuild time in doInBackground; stays 0 when init is false.
     */
    private long creation;
    private boolean init;

    public InitPieceAleatoire(boolean init){
      this.init=init;
    }


    @Override
    protected Void doInBackground(String... urls) {
        if(init) {

            SQLiteDatabase bdd = SystemGlobal.initBase();
            creation = testTableRenseigner(bdd);

            // -1 means the table had no row, so it is built from scratch; otherwise it is rebuilt
            // only once its lifetime has passed.
            if (creation != -1) {

                if (testRegenere(creation)) {

                    initTablePiece(bdd);
                }


            } else {

                initTablePiece(bdd);
            }



        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        new Chargement(TraiteString.getString(R.string.rafraichisFin), 1);
        // Map_make runs only when init is true, but the markers are redrawn in both cases.
        if(init) {

            new Map_make();
        }
            // This query runs on the UI thread after the background step has finished any rebuild,
            // so the markers come from the current rows.
            placeLesPieces(SystemGlobal.initBase(),creation);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        new Chargement(TraiteString.getString(R.string.placePiece), 0);
    }

    private void placeLesPieces(SQLiteDatabase bdd,Long creation) {

        int i = 0;
        // Every existing marker is removed from the map and the list is emptied before adding, so
        // calling this twice does not duplicate markers.
        for (Marker m : Map_var.getMark())
            m.remove();
        Map_var.clear();


        String sql = "select * from cercle_piece ";
        Cursor c = bdd.rawQuery(sql, null);

        while (c.moveToNext()) {

            ResPieces resPieces = new ResPieces(c);

            // Titles count up from piece0 in cursor order; they are not the rows' clef values.
            MapGlobal.gereLesMark(resPieces.getLat(), resPieces.getLon(), "piece" + i, "piece", "", "-1");
            i++;

        }
        c.close();

    }

    private boolean testRegenere(Long creation) {

        // The int resource is widened to long before the sum. For example, a table created at
        // 1,000,000 with a lifetime of 3,600,000 is stale once the clock passes 4,600,000.
        long dureeDeVie = TraiteInt.getInt(R.integer.validiteEnMillisAleatoire);
        return (creation + dureeDeVie) < System.currentTimeMillis();

    }

    private long testTableRenseigner(SQLiteDatabase bdd) {

        long creation;
        // limit 0,1 asks for at most one row from offset 0, so the loop runs zero or one time, and
        // an empty table returns -1.
        String sql = "select creation from cercle_piece limit 0,1";
        Cursor c = bdd.rawQuery(sql, null);
        creation = -1L;
        while (c.moveToNext()) {
            creation = c.getLong(0);
        }
        c.close();
        return creation;
    }

    private void initTablePiece(SQLiteDatabase bdd) {
        int Nbcoffre = TraiteInt.getInt(R.integer.nbCoffreAleatoir);
        int NbDiamant = TraiteInt.getInt(R.integer.nombreDeDiamantAleatoir);
        // Nbcoffre becomes the count of plain chests. For example, 20 chests with 4 diamond chests
        // leaves 16. The two plain loops then insert 8 rows each (an odd count gives the second
        // one more), and the diamond loop inserts 4 rows.
        Nbcoffre -= NbDiamant;

        // Dropping the table first discards every old chest, so a rebuild never mixes old and new
        // rows.
        String sql = "drop table if exists cercle_piece";
        bdd.execSQL(sql);
        sql = "create table if not exists cercle_piece(" +
                "`ville` text," +
                "`pays` text," +
                "`lat` real," +
                "`lon` real," +
                "`description` text," +
                "`creation` integer," +
                "`diamand` integer," +
                "`piece` integer," +
                "`clef` INTEGER PRIMARY KEY AUTOINCREMENT);";
        bdd.execSQL(sql);

        // If NbDiamant exceeds the configured chest count, Nbcoffre is negative and both plain
        // loops insert nothing: for -3 the bounds are -1 and -2.
        for (int i = 0; i < Nbcoffre / 2; i++) {
            PositionFactice positionFactice = new PositionFactice();
            ContentValues val = new ContentValues();

            val.put("ville", positionFactice.getVille());

            val.put("pays", positionFactice.getPays());
            val.put("lat", positionFactice.getLat());
            val.put("lon", positionFactice.getLon());
            val.put("description", "" + TraiteString.getString(R.string.coffreOrdinaire));
            // Each row stores its own insert time; testTableRenseigner later reads one row's value
            // as the whole table's creation time.
            val.put("creation", System.currentTimeMillis());
            val.put("diamand", 0);
            // Ordinary chests hold 200 to 499 pieces and no diamonds.
            val.put("piece", aleatoire(200, 500));

            bdd.insert("cercle_piece", null, val);

        }

        for (int i = 0; i < Nbcoffre - Nbcoffre / 2; i++) {
            PositionFactice positionFactice = new PositionFactice();
            ContentValues val = new ContentValues();
            val.put("ville", positionFactice.getVille());

            val.put("pays", positionFactice.getPays());
            val.put("lat", positionFactice.getLat());
            val.put("lon", positionFactice.getLon());
            val.put("description", "" + TraiteString.getString(R.string.coffreBien));
            val.put("creation", System.currentTimeMillis());
            val.put("diamand", 0);
            // Better chests hold 500 to 999 pieces and no diamonds.
            val.put("piece", aleatoire(500, 1000));

            bdd.insert("cercle_piece", null, val);

        }
        for (int i = 0; i < NbDiamant; i++) {
            PositionFactice positionFactice = new PositionFactice();
            ContentValues val = new ContentValues();
            val.put("ville", positionFactice.getVille());

            val.put("pays", positionFactice.getPays());
            val.put("lat", positionFactice.getLat());
            val.put("lon", positionFactice.getLon());
            val.put("description", "" + TraiteString.getString(R.string.coffreUltime));
            val.put("creation", System.currentTimeMillis());
            // Ultimate chests hold 1 to 4 diamonds and 1000 to 1999 pieces, since aleatoire
            // excludes the upper bound.
            val.put("diamand", aleatoire(1, 5));
            val.put("piece", aleatoire(1000, 2000));

            bdd.insert("cercle_piece", null, val);

        }
        // The field takes the time after the last insert, slightly later than the rows' own
        // stamps.
        creation = System.currentTimeMillis();
    }

    private int aleatoire(int in, int out) {

        Random random = new Random();
        // nextInt(out - in) yields in to out - 1, so aleatoire(200, 500) gives 200 to 499. out
        // must exceed in, or nextInt throws.
        return in + random.nextInt(out - in);


    }

}
