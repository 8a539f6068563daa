/*
 * Builds the options menu window. It first calls SystemGlobal.outDefisPerso, then shows the view
 * from AppVar.getOptions. Four text entries on that view open the user's own member sheet,
 * FenDefisAleatoire, FenCarte or FenDes. A single button closes the window.
 */
package jalberia.gpscercle.fenetres;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.json.ListeDesMembres;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenMenu extends FenetrePerso {
    private View notify;
    LayoutInflater factory;

    public FenMenu() {
        // This runs before the title, content or buttons are built.
        SystemGlobal.outDefisPerso();
        setFenetreEnCours("FenMenu");
        makeTitre();
        makeContentT();
        makeBut();
        setImg(R.drawable.fen_menu);
    }

    private void makeTitre() {
        setTitre(TraiteString.getString(R.string.option));
    }

    private void makeContentT() {
        // The listeners below are set on the views returned by AppVar.getOptions each time a menu
        // is built. setOnClickListener replaces any listener left by an earlier menu.
        setContentT(AppVar.getOptions());
        TextView vtrePge = AppVar.getOptions().findViewById(R.id.txtVtrPge);
        TextView defisAleatoire = AppVar.getOptions().findViewById(R.id.txtDefisAleatoire);
        TextView carte = AppVar.getOptions().findViewById(R.id.txtCarte);
        TextView design = AppVar.getOptions().findViewById(R.id.txtDes);

        final LinearLayout layout = AppVar.getOptions().findViewById(R.id.menuCarte);

        vtrePge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A getCpt of -1 means no sheet is available, and an indispo alert with code 2 is
                // shown instead. Otherwise the sheet opens with type 3, so its back button returns
                // to a new FenMenu.
                MembreSelect leMembre = new MembreSelect(new ListeDesMembres(), 0, true);
                if(leMembre.getCpt() == -1){
                    SystemGlobal.alerteSimple(TraiteString.getString(R.string.indispo), 2);
                }
                else{
                    new FenFicheMembre(leMembre, 3);
                }
            }
        });

        defisAleatoire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FenDefisAleatoire();
            }
        });

        carte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FenCarte();
            }
        });

        design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FenDes();
            }
        });
    }

    private void makeBut() {
        ArrayList<Button> boutons = new ArrayList<>();
        boutons.add(unBouton(TraiteString.getString(R.string.fermer)));

        addBut(boutons);

        // The only button closes the window through the static FenetrePerso.ferme.
        boutons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenetrePerso.ferme();
            }
        });
    }

}
