/*
 * Snapshot of user state taken from UserTraite. An instance initializer builds a UserTraite and
 * copies isConnect, isInscrit and isGps, so those three getters return the values from
 * construction time. getClef and isAdmin ask this instance's UserTraite on every call. getConnect,
 * getPseudo and getClefPuits call UserTraite's static methods. To see updated connection,
 * registration or GPS state, create a new UserVar.
 */
package jalberia.gpscercle.variables;

import android.provider.Settings;

import jalberia.gpscercle.traitement.UserTraite;

public class UserVar {
    private UserTraite traite;
    private boolean isConnect ;
    private boolean isInscrit ;
    private boolean isGps ;
    private boolean isAdmin;

    {
        traite = new UserTraite();
        isConnect = traite.isConnect();
        isInscrit = traite.isInscrit();
        isGps = traite.isGps();
    }

    public long getConnect() {
        return UserTraite.getConnect();
    }

    public int getClef(){
        return traite.getClef();
    }
    public String getPseudo(){
        return UserTraite.getPseudo();
    }
    public String getClefPuits(){return UserTraite.getClefPuit();}
    public boolean isConnect() {
        return isConnect;
    }

    public boolean  isGps() {
        return isGps;
    }

    public boolean  isAdmin() {
        return traite.isAdmin();
    }

    public boolean isInscrit() {
        return isInscrit;
    }

    /**
     * Reads the ANDROID_ID secure setting through AppVar.cnt, so AppVar.init must have run first.
     */
    public static String PhoneId(){
        return Settings.Secure.getString(AppVar.cnt.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
