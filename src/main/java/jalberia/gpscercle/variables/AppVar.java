/*
 * Inflates nine layouts once and keeps each resulting View in a static field, along with the
 * Activity passed in, stored as both act and cnt. init must run before any getter, before
 * PositionActuelle and before UserVar.PhoneId; until then every field is null. Each getter returns
 * the same View instance every time, so all callers share and change one view per layout.
 */
package jalberia.gpscercle.variables;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jalberia.gpscercle.R;

public class AppVar {
    private static View fiche;
    private static View ficheD;
    private static View edit;
    private static View parcourir;
    private static View avatars;
    private static View diams;
    private static View options;
    private static View defisPerso;
    private static View des;


    public static Context cnt;
    public static Activity act;

    /**
     * Calling init again inflates fresh views and replaces the shared ones. Views handed out
     * earlier keep pointing to the old instances.
     */
    public static void init(Activity a){
        act=a;cnt = a;  
        // Passing a null parent means the views are not attached to any hierarchy here, and the
        // root layout parameters from the XML are not applied.
        LayoutInflater mInflater = LayoutInflater.from(cnt);
        fiche = mInflater.inflate(R.layout.fiche_de_membre, null);
        edit = mInflater.inflate(R.layout.saisi_message, null);
        parcourir = mInflater.inflate(R.layout.parcourir,null);
        avatars = mInflater.inflate(R.layout.les_avatars,null);
        diams = mInflater.inflate(R.layout.achete_diamant,null);
        options = mInflater.inflate(R.layout.options,null);
        ficheD = mInflater.inflate(R.layout.fiche_de_defis,null);
        defisPerso = mInflater.inflate(R.layout.valide_defi_perso,null);
        des = mInflater.inflate(R.layout.design,null);
    }
    static public View getOptions(){return options;}
    static public View diams(){return diams;}
    static public View ficheMembres(){ return fiche;}
    static public View ficheDefis(){return ficheD;}
    static public View editMessage(){ return edit;}
    static public View parcourir(){ return parcourir;}
    static  public  View avatar(){return avatars;}
    static  public  View getDefisPerso(){return defisPerso;}
    static  public  View getDes(){return des;}
}
