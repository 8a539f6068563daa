/*
 * Gathers shared helpers for the app: it holds the single SQLite handle that the other methods
 * read through initBase, shows one-off prompts driven by timestamps stored in cercle_membre,
 * formats dates by device language, moves the map camera and toggles parts of the main screen
 * found through AppVar.act. INIT_Base must run before any database helper, and the methods that
 * select from cercle_membre keep only the last row returned. Gains are both announced through
 * AlerteVu and added to the coin count in VarGlobal.
 */
package jalberia.gpscercle.traitement;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.fenetres.FenInitialisation;
import jalberia.gpscercle.menu.Defis;
import jalberia.gpscercle.menu.Diamand;
import jalberia.gpscercle.menu.Notification;
import jalberia.gpscercle.menu.Parcourir;
import jalberia.gpscercle.menu.Visibilite;
import jalberia.gpscercle.menu.VotrePosition;
import jalberia.gpscercle.variables.AlertePhrs;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.PositionActuelle;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.vu.FenetrePerso;
import jalberia.gpscercle.vu.SplTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

//ma classe global
public class SystemGlobal {

    /**
     * Set by INIT_Base and closed by CloseBase; it stays null until INIT_Base has run, so every
     * database helper depends on that call.
     */
    private static SQLiteDatabase  bdd ;

    /**
     * Builds each menu entry once; Parcourir is created twice, with 0 and with 1.
     */
    public static void initMenu() {

        new VotrePosition();
        new Parcourir(0);
        new Parcourir(1);
        new Notification();
        new Visibilite();
        new Diamand();
        new Defis();
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent, which lets rate
     * fall back to a second URI.
     */
    private static boolean MyStartActivity(Intent aIntent) {
        boolean ret = false;
        try
        {

            AppVar.act.startActivity(aIntent);
            ret = true;
        }
        catch (ActivityNotFoundException e) {
            //je ne le capte pas
        }

        return ret;
    }

    //j'averti l'utilisateur dans les 10s suivant la création du compte
    public static void avertissement()
    {
        // Shows the warning only within 10 seconds after the stored creation time; with no row
        // dateSys stays -1 and the window is long past. Example: created at t and called at t+4000
        // ms gives 4000 < 10000, so the dialog opens.
        SQLiteDatabase bdd = SystemGlobal.initBase();

        String sql = "select creation from cercle_membre";

        long dateSys = -1;
        Cursor c = bdd.rawQuery(sql, null);
        while(c.moveToNext())
        {
            dateSys = (c.getLong(0));
        }
        c.close();
        if(System.currentTimeMillis() <  dateSys+10000){

            final String m      = TraiteString.getString(R.string.avertissement);
            String action  = TraiteString.getString(R.string.compris);

            final FenConfirmation confirmation = new FenConfirmation(m, action,action);

            //si j'apuis sur compris
            confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenetrePerso.ferme();
                }
            });
            //si j'apuis sur retour
            confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenetrePerso.ferme();
                }
            });
        }
    }
    /**
     * 604800000 ms is seven days; the prompt needs isNote at 0, and isNote is set to 1 before the
     * dialog opens, so later calls skip it even if the user just goes back. An empty table leaves
     * rate at -1 and shows nothing.
     */
    public static void isTempsDeNoter()
    {
        SQLiteDatabase bdd = SystemGlobal.initBase();

        String sql = "select isNote,creation from cercle_membre";

        long dateSys = -1;
        int rate = -1;
        Cursor c = bdd.rawQuery(sql, null);
        while(c.moveToNext())
        {
            dateSys = (c.getLong(1));
            rate = (c.getInt(0));
        }
        c.close();
        //si la creaion du compte + une semaine, on met à jour les donnes
        if(System.currentTimeMillis() > dateSys + 604800000 && rate == 0){
            ContentValues cnt = new ContentValues();
            cnt.put("isNote", 1);
            bdd.update("cercle_membre", cnt, "", null);

            final String m      = TraiteString.getString(R.string.noterTxt);
            String action  = TraiteString.getString(R.string.noter);

            final FenConfirmation confirmation = new FenConfirmation(m, action,action);

            //si j'apuis sur noter
            confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemGlobal.rate();
                }
            });
            //si j'apuis sur retour
            confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenetrePerso.ferme();
                }
            });
        }
    }

    /**
     * Tries the data resource URI first, then data1, and shows the error alert only if neither one
     * opens an activity; the flags start the target in its own task without keeping it in history.
     */
    public static void rate()
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        intent.setData(Uri.parse((TraiteString.getString(R.string.data))));

        if (!MyStartActivity(intent)) {

            intent.setData(Uri.parse((TraiteString.getString(R.string.data1))));


            if (!MyStartActivity(intent)) {

                alerteSimple(TraiteString.getString(R.string.erreur),0);
            }
        }
    }

    /**
     * Straight-line distance in meters from the given point to the current position, with the
     * float from Location.distanceTo truncated toward zero, so 152.9 m gives 152.
     */
    public static int distance (double lat, double lon){
        PositionActuelle pos = new PositionActuelle();
        Location l1 = new Location("");
        Location l2 = new Location("");

        l1.setLatitude(lat);
        l1.setLongitude(lon);

        l2.setLatitude(pos.lat());
        l2.setLongitude(pos.lon());

        return (int) l1.distanceTo(l2);
    }


    /**
     * An empty mot is found at index 0, so the result is true; a null argument throws.
     */
    public static boolean isDansText(String txt,String mot)
    {
        boolean rep = false;
        //je recherche le pos du mot dans la phrase
        int pos= txt.indexOf(mot);
        //si le mot est bien présent, sa place ne peut pas être - de 0
        if(pos>=0)
        {
            rep = true;
        }
        return rep;
    }

    /**
     * The pattern is chosen from the language name written in the device's own language, so only a
     * locale whose name reads "français" gets day-first, 24-hour output; every other language
     * falls back to month-first with AM/PM.
     */
    private static String setDateFormateCountry(String country)
    {
        String rep = "MM-dd-yyyy h:mm:ss a";

        if(country.equals("français"))
        {
            rep = "dd-MM-yyyy H:mm:ss";
        }
        return rep;
    }
    private static String setFormatDate(String country)
    {
        String rep = "h:mm:ss a";

        if(country.equals("français"))
        {
            rep = "H:mm:ss";
        }
        return rep;
    }
    /**
     * Formats a millisecond epoch time with the pattern from setDateFormateCountry; a null time
     * throws when unboxed.
     */
    public static String getCurrentDate(Long time)
    {
        Date dte=new Date(time);
        DateFormat dfm =
                new SimpleDateFormat(setDateFormateCountry(Locale.getDefault().getDisplayLanguage()));
        return dfm.format(dte);
    }

    public static String getCurrentTime(Long time)
    {
        Date dte=new Date(time);
        DateFormat dfm =
                new SimpleDateFormat(setFormatDate(Locale.getDefault().getDisplayLanguage()));
        return dfm.format(dte);
    }

    private static String setTestJoursFormat(String country)
    {
        String rep = "MM-dd-yyyy";

        if(country.equals("français"))
        {
            rep = "dd-MM-yyyy";
        }
        return rep;
    }

    /**
     * Day-only text that connexionQuotidienne compares to tell whether two times fall on the same
     * calendar day in the device time zone.
     */
    public static String getTestJours(Long time)
    {
        Date dte=new Date(time);
        DateFormat dfm =
                new SimpleDateFormat(setTestJoursFormat(Locale.getDefault().getDisplayLanguage()));
        return dfm.format(dte);
    }

    //refresh la cam
    public static void refreshCam()
    {
        // A latitude of 0 means no member is followed, so the camera stays put, but the banner is
        // still refreshed.
        if(VarGlobal.getSuisLat()!=0) {
            LatLng l = new LatLng(VarGlobal.getSuisLat(),VarGlobal.getSuisLon());
            Map_var.getMap().animateCamera(CameraUpdateFactory.newLatLng(l));
        }
        //refresh l'affichage
        suisLine();
    }

    /**
     * Pseudos longer than 30 characters are cut to 30 and get "..." appended before being shown.
     */
    public static void suisLine()
    {
        String p = TraiteString.limiteStr(30, VarGlobal.getSuisPseudo());

        //suivi du membre
        LinearLayout line = AppVar.act.findViewById(R.id.suis);

        if(VarGlobal.getSuisLat() != 0)
        {
            TextView t = AppVar.act.findViewById(R.id.suivi);
            t.setText(TraiteString.getString(R.string.vousSuivez)+" "+p);
            line.setVisibility(View.VISIBLE);
        }else{

            line.setVisibility(View.GONE);
        }
    }

    //je test si le user est connecté et/ou a l'Gps activé
    public static void isWebGps()
    {
        // The checks run in order: both missing, then internet only, then GPS only; only when both
        // are available is the warning banner hidden, and each missing case opens a Chargement
        // that ends with the same closing sentence.
        UserVar user = new UserVar();

        if(!user.isConnect()  && !user.isGps())
        {
            //message se chargeant d'inviter l'utilisateur à se connecter à internet
            new Chargement(TraiteString.getString(R.string.PasGps)+",\r\n"+TraiteString.getString(R.string.PasInternet)+",\r\n"+TraiteString.getString(R.string.ConclusionNoWebGPS),2);

        }else{

            if(!user.isConnect())
            {
                //message se chargeant d'inviter l'utilisateur à se connecter à internet
                new Chargement(TraiteString.getString(R.string.PasInternet)+",\r\n"+TraiteString.getString(R.string.ConclusionNoWebGPS),2);

            }else{

                if(!user.isGps())
                {
                    //message se chargeant d'inviter l'utilisateur à activer le GPS
                    new Chargement(TraiteString.getString(R.string.PasGps)+",\r\n"+TraiteString.getString(R.string.ConclusionNoWebGPS),2);

                }else{

                    //clean le menu avertissement si on le trouve
                    SystemGlobal.fermeNotifie();
                }
            }
        }

    }

    /**
     * Targets the challenge position held in DefisVar and also stores it as the position to
     * follow, unlike animeCamToLatLon, which keeps the current zoom and stores nothing.
     */
    public static void animeCamTo(float zoom)
    {
        LatLng l = new LatLng(DefisVar.getLat(),DefisVar.getLon());

        Map_var.setPosASuivre(l);
        Map_var.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(l,zoom));
    }

    public static void animeCamToLatLon(double lat,double lon)
    {
        LatLng l = new LatLng(lat,lon);
        Map_var.getMap().animateCamera(CameraUpdateFactory.newLatLng(l));
    }

    public static void fermeNotifie()
    {
        LinearLayout l = AppVar.act.findViewById(R.id.warning);
        l.setVisibility(View.GONE);
    }


    //je test si le user s'est inscrit
    public static void isInscrit()
    {
        // Opens FenInitialisation only when UserVar reports no registration.
        UserVar user = new UserVar();
        //si l'utilisateur n'est jamais venu, j'ouvre la fenetre d'initialisation
        if(!user.isInscrit())
        {
            new FenInitialisation();
        }
    }

    public static boolean isMemeInteger(int v,int cv)
    {
        return (v == cv );
    }


    /**
     * Returns a value in [in, out) from a fresh Random; example: in 2 and out 5 give d = 3, and a
     * draw of 0.5 yields 2 + 1.5 = 3.5. With in greater than out, the result falls between out and
     * in.
     */
    public static double aleatoireDouble(double in, double out)
    {
        Random r = new Random();
        double d = out-in;
        double random = r.nextDouble();
        random *= d;
        random += in;

        return random;
    }




    /**
     * True while timstamp plus dureeDeVie is still later than now, false once that moment has
     * passed.
     */
    @SuppressWarnings("unused")
    private boolean isDelaiDepasse( Long timstamp, Long dureeDeVie)
    {
        return timstamp  + dureeDeVie > System.currentTimeMillis();
    }


    //on recoit de kado si connecte une fois par jours
    public static boolean connexionQuotidienne()
    {
        // Compares the day of the last stored connection with today; on a new day it writes the
        // current time into every row, then grants the 200-coin daily gain. It returns true in
        // both cases.
        UserVar userVar = new UserVar();

        //si l'utilisateur s'est connecté un jour différent d'aujourd'hui j'update les options
        if(!SystemGlobal.getTestJours(userVar.getConnect()).equals(SystemGlobal.getTestJours(System.currentTimeMillis())))
        {
            SQLiteDatabase b = SystemGlobal.initBase();
            ContentValues values = new ContentValues();
            values.put("connect",System.currentTimeMillis());

            b.update("cercle_membre", values, null, null);

            //gain quotidien de 200 pièces
            SystemGlobal.ajouteGain(200,TraiteString.getString(R.string.gainQuot));
        }
        return true;
    }


    public static boolean isInteractive(PowerManager pm)
    {
        return true;
    }


    /**
     * Announces the coins through alerteGain with no diamonds, then adds them to the count in
     * VarGlobal; this method does not update the coin text view itself.
     */
    public static void ajouteGain(int piece,String str)
    {
        SystemGlobal.alerteGain(0,piece,str);
        //j'ajoute directement les pièces
        VarGlobal.setP(VarGlobal.getP() + piece);
    }

    /**
     * Builds the message from whichever amounts are positive: diamonds and coins, diamonds only,
     * or coins only; when both are 0 or less nothing is shown. Example: 0 diamonds and 200 coins
     * append " +200 " and the coin label to intit.
     */
    public static void alerteGain(int qteDiams, int qtePiece,String intit)
    {
        AlertePhrs alerte  = new AlertePhrs();

        boolean bool = false;
        String str = intit;

        if(qtePiece > 0 && qteDiams > 0)
        {
            bool = true;
            str+=" +"+qteDiams+" "+TraiteString.getString(R.string.diamant)+" &  +"+qtePiece+" "+TraiteString.getString(R.string.piece);

        }else if(qteDiams > 0)
        {
            bool = true;
            str+=" +"+qteDiams+" "+TraiteString.getString(R.string.diamant);

        }else if(qtePiece > 0) {

            bool = true;
            str+=" +"+qtePiece+" "+TraiteString.getString(R.string.piece);
        }

        if(bool)
        {
            alerte.add(str,1);
            new AlerteVu(alerte.getAlertes(), alerte.getValides(), 3000);
        }
    }


    /**
     * Wraps one message of the given type in an AlertePhrs and hands it to AlerteVu with the same
     * 3000 value as alerteGain.
     */
    public static void alerteSimple(String txt,int type)
    {
        AlertePhrs alerte = new AlertePhrs();
        alerte.add(txt,type);
        new AlerteVu(alerte.getAlertes(), alerte.getValides(), 3000);
    }


    /**
     * Focus moves to the field before the forced toggle; a NullPointerException from a null
     * activity or field is only logged.
     */
    public static void ouvreClavier(EditText e)
    {
        //si clavier
        try
        {
            InputMethodManager imm = (InputMethodManager) AppVar.act.getSystemService(Context.INPUT_METHOD_SERVICE);
            e.requestFocus();
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }catch (NullPointerException exeption)
        {
            exeption.printStackTrace();
        }

    }

    /**
     * Hides the keyboard using the field's window token, then drops focus; null failures are only
     * logged.
     */
    public static void fermeClavier(EditText e)
    {
        //si clavier
        try {
            InputMethodManager imm = (InputMethodManager) AppVar.act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(e.getWindowToken(), 0);

            e.clearFocus();
        }catch (NullPointerException exeption)
        {
            exeption.printStackTrace();
        }
    }

    /**
     * Returns the shared handle as it stands, without reopening it after CloseBase.
     */
    public static SQLiteDatabase initBase()
    {
        return bdd;

    }

    /**
     * Opens the database through BaseCreation and keeps the writable handle for the whole app.
     */
    public static void INIT_Base()
    {
        BaseCreation base = new BaseCreation();
        bdd = base.getWritableDatabase();
    }

    public static void CloseBase()
    {
        bdd.close();
    }



    /**
     * where is appended as given, so it must carry its own "where" keyword or be empty, and param
     * fills its ? placeholders. Example: ("t", "where id=?", {"3"}) runs select count(*) from t
     * where id=?.
     */
    public static int compteTable(String table,String where,String[] param)
    {
        int cpt = 0;
        String sql = "select count(*) from "+table+" "+where;

        SQLiteDatabase bdd = SystemGlobal.initBase();
        Cursor c = bdd.rawQuery(sql, param);

        while(c.moveToNext())
        {
            cpt = c.getInt(0);
        }
        c.close();

        return cpt;
    }

    /**
     * True when the table holds at least one row.
     */
    public static boolean testTable(String table)
    {
        return (compteTable(table,"",null) != 0);
    }

    //initialise la page des defis
    public static void initDefisPerso()
    {VarGlobal.setEnDefisPerso(true);
        //je suis en défi, je l'indique dans le menu
        LinearLayout a = AppVar.act.findViewById(R.id.defisPersoModule);
        a.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the personal challenge: clears both flags, replaces the module's content with a
     * single bold prompt text, and resets the chosen point to 0, 0.
     */
    public static void outDefisPerso()
    {
        VarGlobal.setEnDefisPerso(false);
        //je quitte le défi, je masque le module
        LinearLayout a = AppVar.act.findViewById(R.id.defisPersoModule);
        a.setVisibility(View.GONE);

        //menu
        VarGlobal.setChoixDuDefis(false);

        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.setMargins(10, 0, 0, 0);

        SplTextView t = new SplTextView(TraiteString.getString(R.string.choixPlace));
        t.setLayoutParams(param);
        t.setTextColor(Color.parseColor(Colors.black));
        Typeface tf = Typeface.create("sans", Typeface.BOLD);
        t.setTypeface(tf);
        //je redimentionne
        t.setTextSize(18);

        LinearLayout li = AppVar.act.findViewById(R.id.defisPersoModule);
        li.removeAllViews();
        li.addView(t);

        VarGlobal.setDefisPesoLat(0);
        VarGlobal.setDefisPesoLon(0);
    }

    /**
     * Returns the mapDes value of the last row, or -1 when cercle_membre is empty.
     */
    public static int getDesignActuel()
    {
        SQLiteDatabase bdd = SystemGlobal.initBase();
        int dateSys = -1;
        Cursor c = bdd.rawQuery("select mapDes from cercle_membre", null);
        while(c.moveToNext())
        {
            dateSys = (c.getInt(0));
        }
        c.close();

        return dateSys;
    }
}
