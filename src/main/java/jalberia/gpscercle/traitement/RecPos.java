/*
 * Starts position tracking through PositionActuelle and RefreshPosition, and sends each reported
 * location to the server before creating a TestCoffre.
 */
package jalberia.gpscercle.traitement;

import android.location.Location;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.EnregistrePos;
import jalberia.gpscercle.asynchrone.TestCoffre;
import jalberia.gpscercle.variables.PositionActuelle;

public class RecPos {
    public RecPos()
    {
        PositionActuelle pos =new PositionActuelle();
        new RefreshPosition(pos.getLocationManager());
    }

    public static void enregistrePos(Location l)
    {
        String serveur = TraiteString.getString(R.string.serveurPath);
        String file  = TraiteString.getString(R.string.file_insertPos);

        // The URL is the server path resource joined directly to the insert-file resource, and
        // TestCoffre is created as soon as execute is called, without waiting for the upload.
        EnregistrePos e = new EnregistrePos(l);
        e.execute(serveur+file);

        new TestCoffre();
    }
}
