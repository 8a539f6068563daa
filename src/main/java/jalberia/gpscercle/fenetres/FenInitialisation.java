/*
 * Shows a welcome form with sign-up and log-in buttons. Both buttons call verif, which reads the
 * form fields into valeurs and returns an empty string when the input passes, or an error message
 * otherwise. On success the mode flag "0" for sign-up or "1" for log-in is appended, and an
 * Initialisation request is started with the list. On failure the message is shown in a simple
 * alert.
 */
package jalberia.gpscercle.fenetres;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.Initialisation;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenInitialisation extends FenetrePerso {

    private View form_inscription;
    /**
     * Holds, in order, the pseudo, the mail, the password and then the mode flag added by the
     * clicked button.
     */
    private ArrayList valeurs;

    public FenInitialisation() {
        setFenetreEnCours("FenIntitialiation");
        makeTitre(); makeContentT(); makeBut();
        setImg(R.drawable.fen_home);
        // Creating the list after makeBut is fine, because the listeners only read valeurs when
        // clicked, after the constructor has finished.
        valeurs = new ArrayList();
    }

    private void makeTitre() {
        setTitre(TraiteString.getString(R.string.bienvenue));
    }

    private void makeContentT() {
        form_inscription = LayoutInflater.from(AppVar.cnt).inflate(R.layout.form_inscription, null);
        setContentT(form_inscription);
    }

    private void makeBut() {
        // These locals are captured by both listeners, which build the same URL for sign-up and
        // log-in.
        String serveur = TraiteString.getString(R.string.serveurPath);
        String file = TraiteString.getString(R.string.file_initialisation);

        ArrayList<Button> boutons = new ArrayList<>();
        boutons.add(unBouton(TraiteString.getString(R.string.inscription)));
        boutons.add(unBouton(TraiteString.getString(R.string.connexion)));

        addBut(boutons);

        boutons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ok = verif(false);
                if(ok.equals("")){
                    valeurs.add("0");
                    Initialisation interroge = new Initialisation(valeurs);
                    interroge.execute(serveur + file);

                }
                else{
                    SystemGlobal.alerteSimple(ok, 0);
                }
            }
        });

        boutons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ok = verif(true);
                if(ok.equals("")){
                    valeurs.add("1");
                    Initialisation interroge = new Initialisation(valeurs);
                    interroge.execute(serveur + file);
                }
                else{
                    SystemGlobal.alerteSimple(ok, 0);
                }
            }
        });
    }

    private String verif(boolean isConnect) {

        // Clearing first stops repeated taps from piling up values. The three fields are added
        // even when the check fails, but the list is only sent on success.
        valeurs.clear();
        String ok = "";
        UserVar use = new UserVar();

        EditText pseudo = form_inscription.findViewById(R.id.psdChp);
        String psd = pseudo.getText().toString();

        EditText champMail = form_inscription.findViewById(R.id.mailChp);
        String mail = champMail.getText().toString();

        EditText champMdp = form_inscription.findViewById(R.id.mdpChp);
        String mdp = champMdp.getText().toString();

        EditText champRmdp = form_inscription.findViewById(R.id.rMdpChp);
        String rMdp = champRmdp.getText().toString();

        valeurs.add(psd);
        valeurs.add(mail);
        valeurs.add(mdp);

        // Each failing check overwrites ok, so the last failure wins. For example, a sign-up with
        // an empty mail and mismatched passwords reports rMdp. Log-in skips the pseudo and
        // password confirmation checks. Without a connection only PasInternet is returned and no
        // field is checked.
        if(use.isConnect()){
            if(!isConnect && psd.equals("")) ok = TraiteString.getString(R.string.champsObligatoire);
            if(mail.equals("")) ok = TraiteString.getString(R.string.champsObligatoire);
            if(mdp.equals("")) ok = TraiteString.getString(R.string.champsObligatoire);
            if(!isConnect && !mdp.equals(rMdp)) ok = TraiteString.getString(R.string.rMdp);
        } else {
            ok = TraiteString.getString(R.string.PasInternet);
        }

        return ok;
    }
}
