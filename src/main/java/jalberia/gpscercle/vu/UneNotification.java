/*
 * Renders one notification as a date, a bold title and an italic action line, colored with txtLien
 * when the vu flag is "0" and with txtFenBase otherwise. The title text picks the behavior. A
 * title containing "-> message" opens the message in a FenConfirmation that leads to a reply. One
 * containing "lutin" moves the map camera to the PuitVar position and closes the window. One
 * containing "a créé un défi" offers to join the challenge whose key is the getDataCercle() value.
 * Any other title just shows the message text. The join flow matches LineUnDefis, except that back
 * reopens FenNotification.
 */
package jalberia.gpscercle.vu;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.RejoinDefisAleatoire;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.fenetres.FenNotification;
import jalberia.gpscercle.fenetres.FenSaisieMessage;
import jalberia.gpscercle.fenetres.FenSupDef;
import jalberia.gpscercle.traitement.MapGlobal;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteInt;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;
import jalberia.gpscercle.variables.NotificationSelect;
import jalberia.gpscercle.variables.PuitVar;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.VarGlobal;

public class UneNotification extends LinearLayout {
    public UneNotification(final NotificationSelect select){
        super(AppVar.cnt);

        // Challenge key carried by the notification; the value "-1" gets the defTer text and no
        // click handlers.
        final String clefDefis=select.getDataCercle();

        int c;
        if(select.getVu().equals("0"))
        {
            c= Color.parseColor(Colors.txtLien);
        }
        else{
            c= Color.parseColor(Colors.txtFenBase);
        }

        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 15);
        setOrientation(VERTICAL);
        // The notification key must be a numeric string or Integer.parseInt throws; it becomes the
        // view id.
        setId(Integer.parseInt(select.getclef()));
        setLayoutParams(params);

        TextView date=new TextView(AppVar.cnt);
        date.setGravity(Gravity.RIGHT);
        date.setTextSize(13);
        date.setTextColor(c);

        TextView intitule=new TextView(AppVar.cnt);
        intitule.setTextColor(c);
        intitule.setTextSize(18);
        Typeface t=Typeface.create("sans", Typeface.BOLD);
        intitule.setTypeface(t);

        TextView message=new TextView(AppVar.cnt);
        message.setTextSize(15);
        message.setTextColor(c);
        Typeface t2=Typeface.create("sans", Typeface.ITALIC);
        message.setTypeface(t2);
        message.setGravity(Gravity.CENTER);
        message.setPadding(7,7,7,7);

        date.setText(select.getTime());
        intitule.setText(select.getIntitule());

        // The checks run in order, so a title containing both "-> message" and "lutin" is treated
        // as a message. The same handler goes on the message, title and date, so a tap on any of
        // them acts.
        if(SystemGlobal.isDansText(select.getIntitule(),"-> message")){
            message.setText(TraiteString.getString(R.string.voirMessage));
            message.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionMessage(select.getMessage(), select);
                }
            });

            intitule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionMessage(select.getMessage(), select);
                }
            });
            date.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionMessage(select.getMessage(), select);
                }
            });
        }
        else if(SystemGlobal.isDansText(select.getIntitule(),"lutin")){
            message.setText(TraiteString.getString(R.string.voirPos));
            message.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLutin();

                }
            });
            intitule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLutin();
                }
            });
            date.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLutin();
                }
            });
        }
        else if(SystemGlobal.isDansText(select.getIntitule(),"a créé un défi"))
        {
            if(clefDefis.equals("-1"))
            {
                message.setText(TraiteString.getString(R.string.defTer));
            }
            else{
                message.setText(TraiteString.getString(R.string.rejoindre));
                message.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionMessageR(clefDefis);
                    }
                });

                intitule.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionMessageR(clefDefis);
                    }
                });
                date.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionMessageR(clefDefis);
                    }
                });
            }
        }
        else{
            message.setText(select.getMessage());
        }

        addView(date);
        addView(intitule);
        addView(message);
    }
    /**
     * Centers the map on the coordinates held in PuitVar, then hides the current FenetrePerso
     * window and resets its name.
     */
    private void ActionLutin(){
        MapGlobal.cameraTo(PuitVar.getLat(),PuitVar.getLon());
        FenetrePerso.ferme();
    }

    /**
     * Shows the message in a FenConfirmation built with the repondre and message strings. Back
     * reopens FenNotification; confirm opens FenSaisieMessage from the current user's key to the
     * friend key of the notification.
     */
    private void ActionMessage(String message,final NotificationSelect s){
        final FenConfirmation f=new FenConfirmation(message,TraiteString.getString(R.string.repondre),TraiteString.getString(R.string.message));
        f.getButRetour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FenNotification();
            }
        });
        f.getButConfirm().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVar u=new UserVar();
                // getClefAmis must be a numeric string or Integer.parseInt throws; the third
                // argument is passed as null.
                new FenSaisieMessage(u.getClef(),Integer.parseInt(s.getClefAmis()),null);
            }
        });
    }
    /**
     * Same join flow as the row tap in LineUnDefis. When already in a challenge, it opens
     * FenSupDef with the type fixed at 1. Otherwise a confirmation checks VarGlobal.getD() against
     * valeur1defis before sending RejoinDefisAleatoire.
     */
    private void ActionMessageR(final String clefDefis){
        if(!VarGlobal.isEnDefis()) {
            String m= TraiteString.getString(R.string.releveDefis) + "\r\n" + TraiteString.getString(R.string.coutDefis) + "  " + TraiteInt.getInt(R.integer.valeur1defis) + " " + TraiteString.getString(R.string.diamant);
            String action = TraiteString.getString(R.string.confirmer);
            final FenConfirmation confirmation = new FenConfirmation(m, action, action);
            confirmation.getButConfirm().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int val1Defis = TraiteInt.getInt(R.integer.valeur1defis);
                    if (VarGlobal.getD() >= val1Defis) {
                        // Disabling the confirm button before the request keeps repeated taps from
                        // sending another join and subtracting the cost again.
                        confirmation.getButConfirm().setEnabled(false);
                        String serveur = TraiteString.getString(R.string.serveurPath);
                        String file = TraiteString.getString(R.string.rejoinDefisAleatoire);

                        RejoinDefisAleatoire interroge = new RejoinDefisAleatoire(0, clefDefis);
                        interroge.execute(serveur + file);
                        // Example: with a cost of 5 and getD() at 12, the value becomes 7 as soon
                        // as execute has been called, before any server answer.
                        VarGlobal.setD(VarGlobal.getD() - val1Defis);
                    } else {
                        SystemGlobal.alerteSimple(TraiteString.getString(R.string.pasAssezDiams), 0);
                    }
                }
            });
            confirmation.getButRetour().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back returns to the notification list, whereas the flow in LineUnDefis
                    // returns to FenCarte or FenDefisAleatoire.
                    new FenNotification();
                }
            });
        }else{
            new FenSupDef(1,clefDefis,1);
        }
    }
}
