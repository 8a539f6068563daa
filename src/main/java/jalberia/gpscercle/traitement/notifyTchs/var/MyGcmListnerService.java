/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification
 * that opens MapsActivity when tapped. onMessageReceived takes the "message" and "title" entries
 * from the payload's data map and passes them to sendNotification. sendNotification builds the tap
 * intent, the sound and the notification. The notification id and the request code are both fixed
 * at 0, so each new message replaces the notification still on screen.
 */
package jalberia.gpscercle.traitement.notifyTchs.var;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jalberia.gpscercle.MapsActivity;
import jalberia.gpscercle.R;

public class MyGcmListnerService extends FirebaseMessagingService {
    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map must carry both keys. Their values go through unchanged as the body text
        // and the title.
        String message = remoteMessage.getData().get("message").toString();
        String title = remoteMessage.getData().get("title").toString();

        sendNotification(message,title);
    }

    /**
     * Create and show a simple notification containing the received message.
     */
    private void sendNotification(String message,String title) {
        Intent intent = new Intent(this, MapsActivity.class);
        // If MapsActivity is already in the task, the activities above it are closed and that
        // instance is brought forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Uses the device's default notification sound rather than one bundled with the app.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.not_bors)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
