/*
 * Reads an integer resource through the activity held in AppVar.act, which must be set before any
 * call.
 */
package jalberia.gpscercle.traitement;

import android.app.Activity;
import android.content.res.Resources;

import jalberia.gpscercle.variables.AppVar;

public class TraiteInt {
    //renvoie l'entier d'une ressource
    public static int getInt(int id)
    {
        Activity act = AppVar.act;
        Resources res = act.getResources();
        return res.getInteger(id);
    }
}
