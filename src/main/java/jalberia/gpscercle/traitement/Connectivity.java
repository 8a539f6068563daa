/*
 * Answers whether the device has a connected active network, asking the ConnectivityManager of the
 * context held in AppVar.cnt.
 */
package jalberia.gpscercle.traitement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jalberia.gpscercle.variables.AppVar;

public class Connectivity {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectedFast() {
        ConnectivityManager cm = (ConnectivityManager) AppVar.cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
