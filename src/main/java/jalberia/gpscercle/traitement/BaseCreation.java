/*
 * Opens the local SQLite database "cercle" at schema version 4, creating its member and place
 * tables on first use and adding missing member columns on upgrade. onCreate already declares
 * mapDes and clefLutin, so onUpgrade only changes databases made before those columns existed. It
 * ends by posting a system status line through Chargement. compteTable counts rows.
 */
package jalberia.gpscercle.traitement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;

public class BaseCreation extends SQLiteOpenHelper{

	/**
	 * The helper is bound to AppVar.cnt, so that context has to be set before the first instance
	 * is made.
	 */
	public BaseCreation() {
		super(AppVar.cnt, "cercle", null, 4);
	}

	public void onCreate(SQLiteDatabase bdd) {
		String sql="create table if not exists cercle_membre(mail text,pseudo text,clef INTEGER ,connect INTEGER ,clef_prm INTEGER PRIMARY KEY AUTOINCREMENT,`creation` integer,isNote integer,clefCgm text,val real,mapDes integer,clefLutin text default '-1');";
		bdd.execSQL(sql);
		sql="create table if not exists cercle_piece(`ville` text,`pays` text,`lat` real,`lon` real,`description` text,`creation` integer,`diamand` integer,`piece` integer,`isALerte` integer,`clef` INTEGER PRIMARY KEY AUTOINCREMENT);";
		bdd.execSQL(sql);
	}

	/**
	 * where is appended after a space and must carry its own "where" keyword, with ? placeholders
	 * matching param; e.g. "cercle_membre" and "where mail=?" give select count(*) from
	 * cercle_membre where mail=?. An empty where counts every row.
	 */
	public int compteTable(String table,String where,String[] param,SQLiteDatabase bdd){
		int cpt = 0;
		Cursor c = bdd.rawQuery("select count(*) from "+table+" "+where,param);
		while(c.moveToNext()){
			cpt=c.getInt(0);
		}
		c.close();
		return cpt;
	}
	
	/**
	 * Each column is probed with a select, and an SQLiteException counts as the column being
	 * absent, so only missing columns are added. The cursor's columns are read, not its rows,
	 * so an empty table still counts.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			boolean isMapDesExiste=false;
			boolean isClefLutinExiste=false;
			try {
				String sql="select mapDes from cercle_membre";
				Cursor c = db.rawQuery(sql,null);
				if(c.getColumnIndex("mapDes")>=0){
					isMapDesExiste=true;
				}
				c.close();
			} catch (SQLiteException e) {
				isMapDesExiste=false;
			}
			
			try {
				String sql="select clefLutin from cercle_membre";
				Cursor c = db.rawQuery(sql,null);
				if(c.getColumnIndex("clefLutin")>=0){
					isClefLutinExiste=true;
				}
				c.close();
			} catch (SQLiteException e) {
				isClefLutinExiste=false;
			}
			if(!isMapDesExiste){
				// The defaults fill existing rows with the same values that onCreate gives new
				// ones: 0 for mapDes and '-1' for clefLutin.
				String sql="alter table cercle_membre add column mapDes integer default 0";
				db.execSQL(sql);
			}
			if(!isClefLutinExiste){
				String sql="alter table cercle_membre add column clefLutin text default '-1'";
				db.execSQL(sql);
			}
			// Type 1 shows the status line with the right icon, so the activity's views must
			// already exist.
			new Chargement(TraiteString.getString(R.string.bdd), 1);
	}
}
