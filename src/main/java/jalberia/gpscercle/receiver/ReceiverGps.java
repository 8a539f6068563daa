package jalberia.gpscercle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jalberia.gpscercle.traitement.SystemGlobal;

/*
 * A chaque diffusion recue, relance la verification de la disponibilite
 * du reseau et du gps via SystemGlobal.isWebGps()
 */

public class ReceiverGps extends BroadcastReceiver {
	@Override
	  public void onReceive(Context context, Intent intent) {
	    // Any RuntimeException from the check is caught here and dropped, so it does not leave
	    // onReceive. Nothing retries until the next broadcast.
	    try{
	    	SystemGlobal.isWebGps();
	    }catch(RuntimeException e){
	    	// erreur ignoree
	    }

	  }

}
