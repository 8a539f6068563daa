/*
 * Shows one challenge from a ListeDesDefis entry as two horizontal lines: city and launcher name
 * on top, distance and expiry time below. A tap on the row opens a FenConfirmation to join when
 * VarGlobal.isEnDefis() is false, and otherwise builds a FenSupDef with this row's key and type.
 * Confirming checks VarGlobal.getD() against the valeur1defis cost, starts a RejoinDefisAleatoire
 * request and subtracts the cost. Going back reopens FenCarte or FenDefisAleatoire depending on
 * the type given at construction.
 */
package jalberia.gpscercle.vu;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.RejoinDefisAleatoire;
import jalberia.gpscercle.fenetres.FenCarte;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.fenetres.FenDefisAleatoire;
import jalberia.gpscercle.fenetres.FenSupDef;
import jalberia.gpscercle.traitement.FicheMembre.Distance;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.variables.json.ListeDesDefis;

import org.json.JSONException;

public class LineUnDefis extends LinearLayout {

    private double lat;
    private double lon;
    /**
     * Key of this challenge, read in the constructor and used by the tap handlers; it stays null
     * if reading it throws.
     */
    private String clefDefis;
    /**
     * Type passed in by LineDefis; 1 makes the back button open FenCarte, and any other value
     * opens FenDefisAleatoire.
     */
    private int ty;


    public LineUnDefis(ListeDesDefis l, int i, int type){
        super(AppVar.cnt);
        ty=type;
        LinearLayout line1;
        LinearLayout line2;

        LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // A 30 px bottom margin separates consecutive rows.
        param.setMargins(0, 0, 0, 30);
        setLayoutParams(param);
        setOrientation(VERTICAL);

        line1=new LinearLayout(AppVar.cnt);

        line2 = new LinearLayout(AppVar.cnt);
        line1.setOrientation(HORIZONTAL);
        line2.setOrientation(HORIZONTAL);

        // All values come from the same index i. If any read throws, the lines keep only the views
        // added before the failure, and the row is still shown and clickable.
        try {
            clefDefis=l.getclefDefis().get(i).toString();
            line1.addView(ville(l.getVille().get(i).toString()));
            // The launcher's name goes through limiteStr with a limit of 20 before filling the
            // column weighted 35.
            line1.addView(auteur(TraiteString.limiteStr(20,l.getPseudoLanceur().get(i).toString())));
            line2.addView(distance(l.getLat().get(i).toString(),l.getLon().get(i).toString()));
            line2.addView(valide(l.getCreation().get(i).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addView(line1);
        addView(line2);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!VarGlobal.isEnDefis()){
                    // The prompt joins the two messages with CRLF, then appends the cost from the
                    // valeur1defis integer resource and the diamant label.
                    String m= TraiteString.getString(R.string.releveDefis)+"\r\n"+ TraiteString.getString(R.string.coutDefis)+"  "+ TraiteInt.getInt(R.integer.valeur1defis)+" "+ TraiteString.getString(R.string.diamant);
                    String action=TraiteString.getString(R.string.confirmer);
                    final FenConfirmation confirmation=new FenConfirmation(m,action,action);
                    confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int val1Defis= TraiteInt.getInt(R.integer.valeur1defis);
                            // Example: with a cost of 5 and getD() at 7, the request starts and
                            // getD() becomes 2; at 4, only the pasAssezDiams alert is shown and
                            // nothing is sent.
                            if(VarGlobal.getD()>=val1Defis){
                                // Disabling the confirm button first keeps a second tap from
                                // sending another join and subtracting the cost twice.
                                confirmation.getButConfirm().setEnabled(false);
                                String serveur= TraiteString.getString(R.string.serveurPath);
                                String file= TraiteString.getString(R.string.rejoinDefisAleatoire);

                                RejoinDefisAleatoire interroge=new RejoinDefisAleatoire(0,clefDefis);
                                interroge.execute(serveur+file);
                                // The cost is subtracted here right after execute is called, not
                                // in response to the server's answer.
                                VarGlobal.setD(VarGlobal.getD()-val1Defis);
                            }
                            else{
                                SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssezDiams),0);
                            }
                        }
                    });
                    confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(ty==1) {
                                new FenCarte();
                            }
                            else{
                                new FenDefisAleatoire();
                            }
                        }
                    });

                }else{
                    new FenSupDef(1,clefDefis,ty);
                }
            }
        });
    }

    /**
     * City column weighted 64 against 35 for the author. A city equal to the enAttente string is
     * replaced by the lieuInconnus text.
     */
    private TextView ville(String v){
        TextView t=new TextView(AppVar.cnt);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,64);
        param.setMargins(0,0,10,0);
        t.setLayoutParams(param);
        t.setTypeface(null,Typeface.BOLD);
        t.setTextSize(18);
        if(!v.equals(TraiteString.getString(R.string.enAttente)))
        {
            t.setText(v);
        }
        else{
            t.setText(TraiteString.getString(R.string.lieuInconnus));
        }

        return t;
    }
    private TextView auteur(String v){
        TextView t=new TextView(AppVar.cnt);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,35);
        param.setMargins(0,0,10,0);
        t.setLayoutParams(param);
        t.setTypeface(null,Typeface.ITALIC);
        t.setGravity(Gravity.RIGHT);
        t.setTextSize(15);
        t.setText(v);

        return t;
    }
    /**
     * Coordinates arrive as strings and are parsed with Double.parseDouble. Distance builds the
     * TextView, which is then restyled here to take weight 49 beside the expiry text weighted 50.
     */
    private TextView distance(String lat,String lon){
        Distance d=new Distance(Double.parseDouble(lat),Double.parseDouble(lon),false);
        TextView t=d.getTextView();
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,49);
        param.setMargins(0,0,10,0);
        t.setLayoutParams(param);
        t.setTypeface(null,Typeface.BOLD);
        t.setTextSize(16);
        return t;
    }
    private TextView valide(String time){
        // duree_defis est en heures
        Long momentFin= TraiteInt.getInt(R.integer.duree_defis) * 60L * 60L * 1000L;
        // time is treated as seconds and scaled to milliseconds before the duration is added.
        // Example: for duree_defis of 24, momentFin is 86,400,000 ms, so a creation time of 1,000
        // gives an expiry of 1,000,000 + 86,400,000 = 87,400,000 ms.
        Long expire= (Long.parseLong(time)*1000)+momentFin;

        TextView t=new TextView(AppVar.cnt);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,50);
        param.setMargins(0,0,10,0);
        t.setLayoutParams(param);
        t.setTypeface(null,Typeface.ITALIC);
        t.setGravity(Gravity.RIGHT);
        t.setTextSize(13);
        t.setText(TraiteString.getString(R.string.expiration)+" "+ SystemGlobal.getCurrentDate(expire));

        return t;
    }
}
