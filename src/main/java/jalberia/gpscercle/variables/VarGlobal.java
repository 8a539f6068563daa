/*
 * Static, process-wide state for the current game session: the player's identity and position, the
 * state of a challenge, tuning values, and the diamond and piece counters. Every member is static,
 * so all callers read and write the same values and no instance is ever needed. The counters have
 * two kinds of setter: setD and setP also write the count into a TextView on AppVar.act, while
 * setDVar and setPVar only store it.
 */
package jalberia.gpscercle.variables;

import android.widget.TextView;

import jalberia.gpscercle.R;

public class VarGlobal {

	/**
	 * These are public and are also written through setLastLonLat, so direct assignment and the
	 * setter change the same values. Both start at 0.0 until something sets them.
	 */
	public static double lastLat ;
	public static double lastLon ;

	private static int defisPersoClef = 0;
	private static String defisPersoPseudo = "";
	/**
	 * This key starts at "-1", while the int keys start at 0.
	 */
	private static String clefCgm = "-1";
	private static String suisPseudo = "";
	private static int suisClef = 0;

	private static boolean enDefis = false;
	private static boolean enDefisPerso = false;
	private static boolean choixDuDefis = false;
	private static int isDefisPersoEnCours = 0;

	/**
	 * Other code reads these public values directly, and nothing in this class changes them.
	 */
	public static double variationLat = 0.015;
	public static double variationLon = 0.015;
	public static double gainPiece = 0.6;

	public static double suisLat = 0.0;
	public static double suisLon = 0.0;
	public static double defisPesoLat = 0.0;
	public static double defisPesoLon = 0.0;

	private static int diamonds;
	private static int pieces;

	public static boolean isChoixDuDefis() {
		return choixDuDefis;
	}

	public static void setLastLonLat(double lat, double lon) {
		lastLat = lat;
		lastLon = lon;
	}

	public static double getLastLat(){
		return lastLat;
	}

	public static double getLastLon(){
		return lastLon;
	}

	public static void setChoixDuDefis(boolean choixDuDefis) {
		VarGlobal.choixDuDefis = choixDuDefis;
	}

	public static int getIsDefisPersoEnCours() {
		return isDefisPersoEnCours;
	}

	public static void setIsDefisPersoEnCours(int isDefisPersoEnCours) {
		VarGlobal.isDefisPersoEnCours = isDefisPersoEnCours;
	}

	public static boolean isEnDefisPerso() {
		return enDefisPerso;
	}

	public static void setEnDefisPerso(boolean enDefisPerso) {
		VarGlobal.enDefisPerso = enDefisPerso;
	}

	public static double getDefisPesoLat() {
		return defisPesoLat;
	}

	public static double getDefisPesoLon() {
		return defisPesoLon;
	}

	public static int getDefisPersoClef() {
		return defisPersoClef;
	}

	public static String getDefisPersoPseudo() {
		return defisPersoPseudo;
	}

	public static void setDefisPersoClef(int defisPersoClef) {
		VarGlobal.defisPersoClef = defisPersoClef;
	}

	public static void setDefisPersoPseudo(String defisPersoPseudo) {
		VarGlobal.defisPersoPseudo = defisPersoPseudo;
	}

	public static void setDefisPesoLat(double defisPesoLat) {
		VarGlobal.defisPesoLat = defisPesoLat;
	}

	public static void setDefisPesoLon(double defisPesoLon) {
		VarGlobal.defisPesoLon = defisPesoLon;
	}

	public static String getSuisPseudo() {
		return suisPseudo;
	}

	public static void setSuisPseudo(String suisPseudo) {
		VarGlobal.suisPseudo = suisPseudo;
	}

	public static int getSuisClef() {
		return suisClef;
	}

	public static void setSuisClef(int suisClef) {
		VarGlobal.suisClef = suisClef;
	}

	public static double getSuisLat() {
		return suisLat;
	}

	public static void setSuisLat(double suisLat) {
		VarGlobal.suisLat = suisLat;
	}

	public static double getSuisLon() {
		return suisLon;
	}

	public static void setSuisLon(double suisLon) {
		VarGlobal.suisLon = suisLon;
	}

	public static String getClefCgm() {
		return clefCgm;
	}

	public static void setClefCgm(String clefCgm) {
		VarGlobal.clefCgm = clefCgm;
	}



	public static int getD() {
		return diamonds;
	}

	public static boolean isEnDefis() {
		return enDefis;
	}

	/**
	 * This flips the flag instead of setting it: false becomes true and true becomes false, so two
	 * calls in a row restore the first value. Use setDefis to set it outright.
	 */
	public static void setEnDefis() {
		if(enDefis){
			enDefis = false;
		}
		else {
			enDefis = true;
		}
	}
	
	public static void setDefis(boolean b) {
			enDefis = b;
	}


	/**
	 * The view is looked up on AppVar.act at each call, so that activity must be set and its
	 * layout must contain R.id.diamandnb. Otherwise findViewById returns null and setText throws
	 * before diamonds is stored. Because it touches a view, it must run on the UI thread. For
	 * example, setD(12) shows "12", and getD then returns 12.
	 */
	public static void setD(int diamond){
		final TextView diamandNb = (TextView) AppVar.act.findViewById(R.id.diamandnb);
		diamandNb.setText(""+diamond);
		diamonds = diamond;
	}
	
	/**
	 * This works like setD, but for pieces and R.id.pieceNb; the field is written only after
	 * setText succeeds.
	 */
	public static void setP(int piece){
		final TextView pieceNb = (TextView) AppVar.act.findViewById(R.id.pieceNb);
		pieceNb.setText(""+piece);
		pieces = piece;
	}
	
	
	
	/**
	 * This stores the count without touching any view, so it needs no activity and no UI thread.
	 */
	public static void setDVar(int diamond){
		diamonds = diamond;
	}
	
	public static void setPVar(int piece){
		pieces = piece;
	}

	

	public static int getP() {
		return pieces;
	}

}
