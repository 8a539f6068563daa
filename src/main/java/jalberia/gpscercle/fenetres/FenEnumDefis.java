/*
 * Builds a window showing the défis sheet for a selected member and, when isPuit is false, a
 * delete button. The constructor stores isPuit and select before building the title, content and
 * buttons, because each of those steps reads them. The delete button opens a FenConfirmation. Its
 * confirm button starts a SupDefis request and clears the défis markers from the map, and its back
 * button rebuilds this window.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.SupDefis;
import jalberia.gpscercle.traitement.ManageFicheDefis;
import jalberia.gpscercle.traitement.MapGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenEnumDefis extends FenetrePerso {

    private boolean isPuit;
    private MembreSelect select;
    private View fiche;

    public FenEnumDefis(MembreSelect select, boolean isPuit) {
        this.isPuit = isPuit;
        this.select = select;
        setFenetreEnCours("FenEnumDefis");
        makeTitre(); makeContentT(); makeBut();
        setImg(R.drawable.fen_defi);
    }

    /**
     * The title depends only on isPuit: false gives the defis string and true gives the lutin
     * string.
     */
    private void makeTitre() {
        if(!isPuit) setTitre(TraiteString.getString(R.string.defis));
        else setTitre(TraiteString.getString(R.string.lutin));
    }

    /**
     * The ManageFicheDefis instance is not kept. Only its construction with select is needed
     * between fetching the sheet and placing it as content.
     */
    private void makeContentT() {
        fiche = AppVar.ficheDefis();
        new ManageFicheDefis(select);
        setContentT(fiche);
    }

    private void makeBut() {
        ArrayList<Button> boutons = new ArrayList<>();
        // The delete button is always created and given a listener, but it goes into the list
        // passed to addBut only when isPuit is false.
        final Button supprimer = unBouton(TraiteString.getString(R.string.supprimer));
        if(!isPuit) boutons.add(supprimer);

        supprimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = TraiteString.getString(R.string.ConfirmeSupDefis2);
                // The second and third arguments are both the confirmer string, so the confirm
                // dialog shows the same label twice.
                FenConfirmation fen = new FenConfirmation(message, TraiteString.getString(R.string.confirmer), TraiteString.getString(R.string.confirmer));
                fen.getButConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String serveur = TraiteString.getString(R.string.serveurPath);
                        String file = TraiteString.getString(R.string.getSupDef);
                        // The URL is the serveurPath string followed by the getSupDef string.
                        // MapGlobal.retireMarkDefis runs as soon as execute returns.
                        SupDefis interroge = new SupDefis(0);
                        interroge.execute(serveur + file);
                        MapGlobal.retireMarkDefis();
                    }
                });
                fen.getButRetour().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false is consistent with how this is reached: the delete button,
                        // and so this dialog, only appears when isPuit was false.
                        new FenEnumDefis(select, false);
                    }
                });
            }
        });

        final Button fermer = unBouton(TraiteString.getString(R.string.fermer));
        boutons.add(fermer);
        addBut(boutons);

        fermer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ferme();
            }
        });
    }

}
