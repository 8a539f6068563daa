/*
 * Keeps the user's identity in static fields loaded from the local SQLite table cercle_membre and
 * answers status questions about network, GPS, admin rights and registration. The constructor
 * reloads the fields through initVar. The static getters return whatever the last initVar call
 * left, so before any call they hold null strings and zeros.
 */
package jalberia.gpscercle.traitement;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;

import jalberia.gpscercle.variables.AppVar;

public class UserTraite {
	private static String mail, pseudo, clefPuit;
	private static long connect = 0;
	private static int clef = 0;

	public UserTraite() {
		initVar();
	}

	public boolean isConnect() {
		return Connectivity.isConnectedFast();
	}

	public boolean isGps() {
		Activity act = AppVar.act;
		Context cnt = AppVar.cnt;
		return ((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isAdmin() {
		// Admin needs both clef 1 and the exact pseudo; a null pseudo throws once clef is 1.
		return (clef == 1 && pseudo.equals("AdminCercle"));
	}

	public boolean isInscrit() {
		return SystemGlobal.testTable("cercle_membre");
	}

	public static String getMail() {
		return mail;
	}

	public static String getPseudo() {
		return pseudo;
	}

	public static String getClefPuit() {
		return clefPuit;
	}

	public static Long getConnect() {
		return connect;
	}

	public int getClef() {
		return clef;
	}

	/**
	 * Every row overwrites the fields, so with several rows the last one wins. Columns 0 to 3 and
	 * 10 are read by position. With an empty table the fields take "-1", clef -1 and connect 0,
	 * and the method returns false.
	 */
	public static boolean initVar() {
		boolean b = false;
		SQLiteDatabase base = SystemGlobal.initBase();
		String cole = "select * from cercle_membre";
		Cursor c = base.rawQuery(cole, null);
		while (c.moveToNext()) {
			b = true;
			mail = c.getString(0);
			pseudo = c.getString(1);
			clef = c.getInt(2);
			connect = c.getLong(3);
			clefPuit = c.getString(10);
		}
		c.close();
		if (!b) {
			mail = "-1";
			pseudo = "-1";
			clef = -1;
			connect = 0;
			clefPuit = "-1";
		}
		return b;
	}
}
