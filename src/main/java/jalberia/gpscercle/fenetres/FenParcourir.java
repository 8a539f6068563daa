/*
 * Shows a searchable list of members, or of friends when isAmis is not 0. Each change to the
 * search field starts a GetMembre request with the current text, the list view and isAmis. Closing
 * the window empties the field and hides the keyboard.
 */
package jalberia.gpscercle.fenetres;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.GetMembre;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenParcourir extends FenetrePerso {

    private View parcourir;
    LayoutInflater factory;
    /**
     * 0 selects the members title. Any other value selects the friends title. The value is passed
     * unchanged to every GetMembre request.
     */
    private int isAmis;

    public FenParcourir(int amis) {

        isAmis = amis;
        setFenetreEnCours("FenParcourir");
        makeTitre();
        makeContentT();
        makeBut();
        setImg(R.drawable.fen_man);
    }

    private void makeTitre() {
        if(isAmis == 0) setTitre(TraiteString.getString(R.string.lesMembres));
        else setTitre(TraiteString.getString(R.string.lesAmis));
    }

    private void makeContentT() {
        factory = LayoutInflater.from(AppVar.cnt);
        parcourir = factory.inflate(R.layout.parcourir, null);
        EditText edit = parcourir.findViewById(R.id.recherche);
        // The first request uses an empty search and is made before the watcher is attached, so it
        // does not come from a text change.
        fiche("");
        saisieClavier(edit);
        setContentT(parcourir);
    }

    private void fiche(String rech){
        String serveur = TraiteString.getString(R.string.serveurPath);
        String file = TraiteString.getString(R.string.getMembre);
        GetMembre interroge = new GetMembre(parcourir, rech, isAmis);
        interroge.execute(serveur + file);
    }

    private void saisieClavier(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new request. Typing "abc" starts three requests, for "a",
                // "ab" and "abc".
                fiche(s.toString());
            }
        });
    }

    private void makeBut() {
        ArrayList<Button> boutons = new ArrayList<>();
        boutons.add(unBouton(TraiteString.getString(R.string.fermer)));
        addBut(boutons);

        boutons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ferme();
                // After closing, the shown search field is emptied and the keyboard is hidden.
                quitte();
            }
        });
    }

    /**
     * setText("") on a non-empty field also fires afterTextChanged, which starts one more request
     * with an empty search.
     */
    private void quitte() {
        EditText recherche = parcourir.findViewById(R.id.recherche);
        recherche.setText("");
        SystemGlobal.fermeClavier(recherche);
    }

}
