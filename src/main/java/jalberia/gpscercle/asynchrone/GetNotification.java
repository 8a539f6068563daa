/*
 * Fetches the user's notifications, and when a reply arrives replaces whatever the given view held
 * with one Notification view built from it.
 */
package jalberia.gpscercle.asynchrone;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import jalberia.gpscercle.vu.Notification;

/**
 * Lists the user's notifications in the notifier view.
 */
public class GetNotification extends RequeteServeur {

    private final ViewGroup notify;

    public GetNotification(View notify) {
        // The cast throws ClassCastException unless the view passed in is a ViewGroup.
        this.notify = (ViewGroup) notify;
    }

    @Override
    protected void variable(Uri.Builder builder) {
    }

    @Override
    protected void reponse(String reponse) {
        notify.removeAllViews();
        notify.addView(new Notification(reponse));
    }
}
