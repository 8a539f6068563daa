/*
 * Shows a message-writing window for a given sender and recipient id, using the view from
 * AppVar.editMessage as content. The back button returns to the member sheet when one was given.
 * The validate button posts non-empty text with a PostMessage request. The static quitte empties
 * the input field and hides the keyboard, and every button handler in this window calls it.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.PostMessage;
import jalberia.gpscercle.traitement.Chargement;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenSaisieMessage extends FenetrePerso {

    private int emetteur;
    private int destinataire;

    /**
     * This is static so that it can reset the field from AppVar.editMessage without an instance of
     * this window.
     */
    public static void quitte() {
        EditText saisie = AppVar.editMessage().findViewById(R.id.saisiMessage);
        saisie.setText("");
        SystemGlobal.fermeClavier(saisie);
    }

    public FenSaisieMessage(final int idEmetteur, final int idDestinataire, final MembreSelect select) {

        destinataire = idDestinataire;
        emetteur = idEmetteur;

        setFenetreEnCours("FenSaisieMessage");
        makeTitre(TraiteString.getString(R.string.envoyerMessage));
        makeContentT();
        makeBut(select);
        setImg(R.drawable.fen_edit);
    }

    private void makeTitre(String titre) {
        setTitre(titre);
    }

    private void makeContentT() {
        setContentT(AppVar.editMessage());
    }

    private void makeBut(final MembreSelect select) {
        ArrayList<Button> boutons = new ArrayList<>();
        final Button fermer = unBouton(TraiteString.getString(R.string.fermer));
        final Button retour = unBouton(TraiteString.getString(R.string.retour));
        final Button valider = unBouton(TraiteString.getString(R.string.valider));

        boutons.add(retour);
        boutons.add(valider);
        boutons.add(fermer);

        addBut(boutons);

        retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitte();
                // A null select means there is no sheet to return to, so the window is closed.
                // Otherwise the sheet reopens with type 1, whose back button calls
                // FenFicheMembre.quitte.
                if(select == null) ferme();
                else new FenFicheMembre(select, 1);
            }
        });

        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText saisie = AppVar.editMessage().findViewById(R.id.saisiMessage);
                // Only an exactly empty text is rejected, so text made only of spaces is sent.
                if(!saisie.getText().toString().equals("")){
                    String serveur = TraiteString.getString(R.string.serveurPath);
                    String file = TraiteString.getString(R.string.PostMessage);
                    // The text is read into PostMessage before quitte empties the field. Reversing
                    // these steps would send an empty message.
                    PostMessage interroge = new PostMessage(emetteur, destinataire, saisie.getText().toString(), select);
                    interroge.execute(serveur + file);
                    quitte();
                }
                else{
                    // Empty input shows a vide alert with code 0 and also creates a Chargement
                    // with the same string and code 2.
                    SystemGlobal.alerteSimple(TraiteString.getString(R.string.vide), 0);
                    new Chargement(TraiteString.getString(R.string.vide), 2);
                }
            }
        });

        fermer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is reset and the keyboard hidden before the window closes.
                quitte();
                ferme();
            }
        });

    }

}
