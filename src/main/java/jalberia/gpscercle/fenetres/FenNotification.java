/*
 * Shows a notifications window. It inflates the notifier layout, sets it as content, and starts a
 * GetNotification request that is given that view. A single button closes the window.
 */
package jalberia.gpscercle.fenetres;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.GetNotification;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenNotification extends FenetrePerso {

    private View notify;
    LayoutInflater factory;


    public FenNotification() {
        setFenetreEnCours("FenNotification");
        makeTitre(); makeContentT(); makeBut();
        setImg(R.drawable.fen_notification);
    }

    private void makeTitre() {
        setTitre(TraiteString.getString(R.string.notification));
    }

    /**
     * The view must be inflated before lesNotifications runs, because GetNotification is
     * constructed with it.
     */
    private void makeContentT() {
        factory = LayoutInflater.from(AppVar.cnt);
        notify = factory.inflate(R.layout.notifier, null);
        setContentT(notify);
        lesNotifications();
    }

    private void lesNotifications() {
        // The URL is the serveurPath string followed by the getNotification string. A new request
        // is started every time this window is built.
        String serveur = TraiteString.getString(R.string.serveurPath);
        String file = TraiteString.getString(R.string.getNotification);
        GetNotification interroge = new GetNotification(notify);
        interroge.execute(serveur + file);
    }

    private void makeBut() {
        ArrayList<Button> boutons = new ArrayList<>();
        boutons.add(unBouton(TraiteString.getString(R.string.fermer)));

        addBut(boutons);

        boutons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ferme();
            }
        });
    }

}
