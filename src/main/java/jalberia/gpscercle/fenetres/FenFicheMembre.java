/*
 * Shows a member's sheet with a back button, an add or remove friend button, an optional map
 * position button and a close button. The constructor reads the key and the string flags from
 * MembreSelect, where "0" means no. It then builds the title, content and buttons, and finally
 * toggles two layouts on the sheet from AppVar.ficheMembres. The static quitte closes the window,
 * restores the mood and description views, and hides the keyboard for both editors.
 */
package jalberia.gpscercle.fenetres;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.AjouteAmis;
import jalberia.gpscercle.traitement.FicheMembreManage;
import jalberia.gpscercle.traitement.ManageFicheMembres;
import jalberia.gpscercle.traitement.MapGlobal;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenFicheMembre extends FenetrePerso {

    private View fiche;
    private String isAmis;
    private String isFenAmis;
    private String isDansCercle;
    LayoutInflater factory;
    int clef;
    /**
     * These static view fields are reassigned both by the constructor and by quitte, so they hold
     * whichever views the last of those two calls looked up.
     */
    private static TextView textHumeur;
    private static LinearLayout layoutValide;
    private static TextView textDescription;
    private static LinearLayout layoutValideDesc;

    /**
     * The views are looked up again on every call. The constructor leaves layoutValide and
     * layoutValideDesc pointing at glbTamp and pasVisible, whereas this method needs EditValide
     * and EditValideDesc.
     */
    public static void quitte(){
        ferme();
        textHumeur = AppVar.ficheMembres().findViewById(R.id.humeur);
        layoutValide = AppVar.ficheMembres().findViewById(R.id.EditValide);
        textDescription = AppVar.ficheMembres().findViewById(R.id.description);
        layoutValideDesc = AppVar.ficheMembres().findViewById(R.id.EditValideDesc);
        textHumeur.setVisibility(View.VISIBLE);
        layoutValide.setVisibility(View.GONE);
        textDescription.setVisibility(View.VISIBLE);
        layoutValideDesc.setVisibility(View.GONE);
        SystemGlobal.fermeClavier((EditText) AppVar.act.findViewById(R.id.humeurEdit));
        SystemGlobal.fermeClavier((EditText) AppVar.act.findViewById(R.id.descriptionEdit));
    }

    public FenFicheMembre(final MembreSelect select, final int type) {

        UserVar user = new UserVar();
        // parseInt throws NumberFormatException if the key is not a decimal integer. The parsed
        // key is then reused by isMaFiche and AjouteAmis.
        clef = Integer.parseInt(select.getClef());
        isAmis = select.getIsAmis();
        isDansCercle = select.getIsDansCercle();
        isFenAmis = select.getIsFenAmis();

        makeTitre(select.getPseudo());
        makeContentT(select);
        makeBut(type, select);
        setFenetreEnCours("FenFicheMembre");
        setImg(R.drawable.fen_man);

        layoutValide = AppVar.ficheMembres().findViewById(R.id.glbTamp);
        layoutValideDesc = AppVar.ficheMembres().findViewById(R.id.pasVisible);
        // glbTamp is shown when the member is in the circle, the sheet is the user's own, or the
        // user is an admin. Otherwise pasVisible is shown. For example, isDansCercle "0" on
        // another member's sheet with a non-admin user shows pasVisible and hides glbTamp.
        if(!isDansCercle.equals("0") || FicheMembreManage.isMaFiche(clef) || user.isAdmin()){
            layoutValide.setVisibility(View.VISIBLE);
            layoutValideDesc.setVisibility(View.GONE);
        }
        else{
            layoutValideDesc.setVisibility(View.VISIBLE);
            layoutValide.setVisibility(View.GONE);
        }
    }

    private void makeTitre(String titre) {
        setTitre(titre);
    }

    private void makeContentT(MembreSelect select) {
        fiche = AppVar.ficheMembres();
        new ManageFicheMembres(select);
        setContentT(fiche);
    }

    private void makeBut(final int type, final MembreSelect select) {
        String libelle;
        String message;

        // An isAmis of exactly "0" selects the add wording. Any other value, including an
        // unexpected one, selects the remove wording.
        if(isAmis.equals("0")){
            libelle = TraiteString.getString(R.string.ajouter);
            message = TraiteString.getString(R.string.confirmerAjout);
        }else{
            libelle = TraiteString.getString(R.string.retirer);
            message = TraiteString.getString(R.string.confirmerSuppression);
        }

        ArrayList<Button> boutons = new ArrayList<>();
        boutons.add(unBouton(TraiteString.getString(R.string.retour)));

        // No add or remove button is offered on the user's own sheet.
        if(!FicheMembreManage.isMaFiche(clef)){
            Button ajouter = unBouton(libelle);
            boutons.add(ajouter);
            final String messageAction = message;
            final String libelleAction = libelle;

            ajouter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenConfirmation fen = new FenConfirmation(messageAction, libelleAction, TraiteString.getString(R.string.confirmer));

                    fen.getButConfirm().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String serveur = TraiteString.getString(R.string.serveurPath);
                            String file = TraiteString.getString(R.string.ajouteAmis);
                            // AjouteAmis receives the same isAmis that chose the button label and
                            // the message.
                            AjouteAmis interroge = new AjouteAmis(clef, isAmis);
                            interroge.execute(serveur + file);

                        }
                    });

                    fen.getButRetour().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilding with type 0 means the new sheet's back button returns to
                            // FenParcourir.
                            new FenFicheMembre(select, 0);
                        }
                    });

                }
            });
        }

        // Unlike the layout rule in the constructor, being an admin alone does not show the
        // position button. parseDouble throws if the stored latitude or longitude is not numeric.
        if(!isDansCercle.equals("0") || FicheMembreManage.isMaFiche(clef)){
            Button position = unBouton(TraiteString.getString(R.string.position));
            boutons.add(position);
            position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapGlobal.cameraTo(Double.parseDouble(select.getLatitude()), Double.parseDouble(select.getLongitude()));
                    ferme();
                }
            });
        }

        final Button fermer = unBouton(TraiteString.getString(R.string.fermer));
        boutons.add(fermer);
        addBut(boutons);

        // Index 0 is always the back button, because it is added before every other button. Type 0
        // reopens FenParcourir with the parsed isFenAmis, type 1 calls quitte, and type 3 opens
        // FenMenu. Any other type, such as 2, does nothing.
        boutons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0) new FenParcourir(Integer.parseInt(isFenAmis));
                else if(type == 1) quitte();
                else if(type == 3) new FenMenu();
            }
        });

        fermer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through quitte so that the sheet's editors are reset and the
                // keyboard is hidden.
                quitte();
            }
        });
    }
}
