package jalberia.gpscercle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jalberia.gpscercle.traitement.SystemGlobal;

/*
 * A chaque diffusion recue, relance la verification de la disponibilite
 * du reseau et du gps via SystemGlobal.isWebGps()
 */

public class ReceiverWeb extends BroadcastReceiver{
	@Override
	  public void onReceive(Context context, Intent intent) {
			connexion();
	}
	/**
	 * This is the same check as ReceiverGps. A RuntimeException is dropped here, and the check
	 * only runs again on the next broadcast.
	 */
	private void connexion(){
		try{
	    	SystemGlobal.isWebGps();
	    }catch(RuntimeException e){
	    	// erreur ignoree
	    }
	}
	
}
