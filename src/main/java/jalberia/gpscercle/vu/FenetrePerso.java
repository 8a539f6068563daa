/*
 * Wraps a shared window layout: the constructor finds the window's RelativeLayout through the
 * activity held in AppVar and makes it visible. Title, image, content, extra view and buttons are
 * all forwarded to a FenetreManage instance. The layout reference and the current window name are
 * static, so every instance and the static ferme() act on the window opened last. ferme() sets the
 * current name to the string "null" and hides the layout, leaving the layout alone if no instance
 * has been built yet.
 */
package jalberia.gpscercle.vu;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.FenetreManage;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;
import jalberia.gpscercle.variables.FenVar;

import java.util.ArrayList;

public class FenetrePerso {
    private static RelativeLayout fen;
    private static FenVar var;
    /**
     * Name of the window currently shown; it starts as "FenetrePerso", and ferme() sets it to the
     * string "null", not to a null reference.
     */
    private static String encours = "FenetrePerso";
    protected FenetreManage manage= new FenetreManage();

    public FenetrePerso(){
        var=new FenVar();
        // The cast requires the id from FenVar to refer to a RelativeLayout, otherwise a
        // ClassCastException is thrown here.
        fen = (RelativeLayout) AppVar.act.findViewById(var.getFen());
        fen.setVisibility(View.VISIBLE);
    }
    public void setImg(int re)
    {
        manage.setImg(re);
    }
    public static void setFenetreEnCours(String s){
        encours=s;
    }
    public static String getFenetreEnCours(){
        return encours;
    }
    public void setTitre(String s){
        manage.setTitre(s);
    }
    public void setContentT(View v){
        manage.setContentT(v);
    }
    public void setExt(View v){
        manage.setExt(v);
    }

    public void addBut(ArrayList<Button> but)
    {
        // One params object with weight 50 is shared by every button, so each button gets the same
        // share of the parent's free space.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,50);

            for(Button v:but)
            {
                v.setBackgroundResource(R.drawable.shape_boutton_fen);
                v.setPadding(10, 10, 10, 10);
                v.setLayoutParams(param);
                v.setTextColor(Color.parseColor(Colors.txtLien));
                v.setTextSize(16);
                v.setTypeface(Typeface.DEFAULT_BOLD);
                manage.addBut(v);
            }
    }
    /**
     * Only creates the button with its text; addBut applies the styling and hands it to
     * FenetreManage.
     */
    public Button unBouton(String s)
    {
        Button but=new Button(AppVar.cnt);
        but.setText(s);
        return but;
    }
    public static void ferme()
    {
        setFenetreEnCours("null");
        if(fen!=null)
        {
            fen.setVisibility(View.GONE);
        }
    }
}
