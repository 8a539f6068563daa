/*
 * Broadcast receiver holding a notification builder, a context and a notification manager, with
 * NOTIFICATION_ID fixed at 1. Its receive callback returns without acting on the intent.
 */
package jalberia.gpscercle.traitement.notifyTchs.var;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotificationReceive extends BroadcastReceiver {
    NotificationCompat.Builder builder;
    Context ctx;
    static final String TAG = "GCMDemo";
    private NotificationManager mNotificationManager;
    /**
     * Public so other classes can use the same id; posting again under id 1 replaces any
     * notification still shown with that id.
     */
    public static final int NOTIFICATION_ID = 1;
    @Override
    public void onReceive(Context context, Intent intent) {
    }
    private void sendNotification(String msg) {}
}
