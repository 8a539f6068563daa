/*
 * Starts turn-by-turn navigation to a latitude and longitude. The constructor first sends a waze:
 * URI intent and, if no activity handles it, a google.navigation: URI instead. The static helpers
 * ask the package manager for launch intents of the Waze and Google Maps packages.
 */
package jalberia.gpscercle.traitement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import jalberia.gpscercle.variables.AppVar;

public class CheckWaze {

	/**
	 * Field initializers run before the constructor body, so every instance queries the package
	 * manager first and needs AppVar.act set.
	 */
	boolean isAppInstalled=appInstalledOrNot(); 
	public CheckWaze(Double lat, Double lon) {
		try {
			//waze
			String url = "waze://?ll="+lat+","+lon+"&navigate=yes";
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			AppVar.act.startActivity( intent );
		} catch ( ActivityNotFoundException ex  ) {
			//gmap si waze n'est pas disponible
			String url = "google.navigation:q="+lat+","+lon;
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			AppVar.act.startActivity( intent );

		}	
		
	}
	
	//util
	private static int typeInstalled(){
		String packageName="com.waze";
		String packageName2="com.google.android.apps.maps";
		Intent mIntent = AppVar.act.getPackageManager().getLaunchIntentForPackage(packageName);        
		Intent mIntent2 = AppVar.act.getPackageManager().getLaunchIntentForPackage(packageName2);      
		if(mIntent2 != null){
				return 0;
		} else if(mIntent != null){
				return 1;
		} else {
				return 2;
		}   
		
		
	}
	//util
		public static boolean appInstalledOrNot(){
			String packageName="com.waze";
			String packageName2="com.google.android.apps.maps";
			Intent mIntent = AppVar.act.getPackageManager().getLaunchIntentForPackage(packageName);        
			Intent mIntent2 = AppVar.act.getPackageManager().getLaunchIntentForPackage(packageName2);      
			return (mIntent != null || mIntent2 != null);    
			
			
		}
}
