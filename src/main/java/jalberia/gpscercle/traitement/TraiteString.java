/*
 * String helpers for the app: resource lookup through AppVar.act, substring tests, sentence
 * casing, truncation, distance labels and comma splitting.
 */
package jalberia.gpscercle.traitement;

import android.app.Activity;
import android.content.res.Resources;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;

//traitement de String global
public class TraiteString
{
    //renvoie si dans une chaine on trouve un autre mot
    public static boolean isDansString(String t, String p)
    {
        // A null t or p makes contains throw, which is caught and reported as false.
        boolean z = false;
        try
        {
            z = t.contains(p);
        }catch (NullPointerException e)
        {
            z = false;
        }
        return z;
    }
    /**
     * Capitalises the first character and lowercases the rest; then type 0 drops one trailing dot,
     * and any other type adds one if missing. Example: "bONJOUR." with type 0 gives "Bonjour"; an
     * empty string throws.
     */
    public static String formateStr(String str,int type)
    {
        String s;
        //si je dois enlever le point
        if(type == 0)
        {
            s =  str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            if(s.charAt(s.length()-1) == '.'){
                s =  s.substring(0,s.length()-1);
            }
            //si je dois mettre un point
        }else{

            s  =  str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();

            if(s.charAt(s.length()-1) != '.'){
                s = s+ '.';
            }
        }

        return s;

    }

    //renvoie la chaine d'une ressource
    public static String getString(int id)
    {
        Activity act = AppVar.act;
        Resources res = act.getResources();
        return res.getString(id);
    }

    /**
     * Example: a limit of 3 on "abcdef" gives "abc..."; strings no longer than the limit are
     * returned unchanged.
     */
    public static String limiteStr(int i, String str)
    {
        return (str.length()>i) ? str.substring(0,i)+"..." : str ;
    }

    /**
     * Below 1000 the meters are shown, otherwise whole kilometres rounded down, so 2500 gives 2;
     * exactly 0 replaces the text with the on-position label.
     */
    public static String convertDistance(int distanceInMeters) {
        String km;
        if (distanceInMeters < 1000)
        {
            km = "à "+distanceInMeters+" "+TraiteString.getString(R.string.metre);
        }
        else{
            int c = distanceInMeters / 1000;
            km = "à "+c+" "+TraiteString.getString(R.string.kilometre);

        }

        if(distanceInMeters == 0)
        {
            km = TraiteString.getString(R.string.surPosition);
        }
        return km;
    }

    //séparation par virgule d'un string en un tableau.
    public static String[] explodeStr(String expl)
    {
        // String.split drops trailing empty fields, so "a,b," gives two entries, and an empty
        // input gives one empty entry.
        return expl.split(",");
    }
}
