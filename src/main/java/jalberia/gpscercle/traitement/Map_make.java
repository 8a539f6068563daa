/*
 * Refreshes the map in a loop on the Android message queue: the constructor posts a Runnable, and
 * each pass clears the map state, reloads startup values, adds the pending coin fraction to the
 * local cercle_membre table, asks GenereMap to fetch data and reposts itself. A static timestamp
 * keeps passes at least 40 seconds apart across every instance.
 */
package jalberia.gpscercle.traitement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.PositionActuelle;
import jalberia.gpscercle.variables.VarGlobal;

//boucle de rafraichissement de la carte
public class Map_make {
    /**
     * Built without a Looper argument, so it uses the queue of the thread that constructs
     * Map_make, and that thread must have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Shared by all instances; starting at 0 lets the first pass run at once.
     */
    private static Long next = 0L;
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(next<System.currentTimeMillis())
            {
                Map_var.clear();
                new InitVarDemarrage();

                ajoutePiece();

                GenereMap.vaChercher();
                //on relance la boucle de message
                handler.postDelayed(runnable,TraiteInt.getInt(R.integer.refreshVu));
                //la prochaine n'arrivera pas avant 40s

                next = System.currentTimeMillis() + 40000;
                try {
                    new PositionActuelle();

                }catch (NullPointerException w)
                {
                    w.printStackTrace();
                }
            }
        }
    };

    /**
     * Only the last row's val is kept, or 0 when the table is empty, and the empty where clause
     * makes both updates touch every row. Example: 0.95 plus a gain of 0.1 gives 1.05, so one coin
     * is added and val goes back to 0; a total of exactly 1 awards nothing.
     */
    private static void ajoutePiece()
    {
        double piece = 0;
        SQLiteDatabase bdd = SystemGlobal.initBase();
        String sql = "select val from cercle_membre ";
        Cursor c = bdd.rawQuery(sql, null);
        while(c.moveToNext())
        {
            piece = c.getDouble(0);
        }
        c.close();
        piece += VarGlobal.gainPiece;

        ContentValues cnt = new ContentValues();
        cnt.put("val",piece);
        bdd.update("cercle_membre", cnt, "", null);
        //si le cumul depasse 1, l'utilisateur obtient une pièce et on remet à 0
        if(piece > 1)
        {
            VarGlobal.setP(VarGlobal.getP()+1);
            ContentValues cnt2 = new ContentValues();
            cnt2.put("val",0);
            bdd.update("cercle_membre", cnt2, "", null);
        }
    }

    public Map_make()
    {
        handler.post(runnable);
    }
}
