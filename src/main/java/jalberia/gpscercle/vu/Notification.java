/*
 * Parses a notification JSON through ListeDesNotification and lays it out as a vertical
 * LinearLayout inside this RelativeLayout. Each entry of the key array gets one UneNotification,
 * built from a NotificationSelect for its index. With no key array, a pasderesultats text is shown
 * instead.
 */
package jalberia.gpscercle.vu;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.NotificationSelect;
import jalberia.gpscercle.variables.json.ListeDesNotification;

public class Notification extends RelativeLayout{
    public Notification(String json){
        super(AppVar.cnt);
        ListeDesNotification l=new ListeDesNotification(json);

        LinearLayout line=new LinearLayout(AppVar.cnt);
        // RelativeLayout.LayoutParams suit the inner line because its parent is this
        // RelativeLayout; the same object is also given to this view.
        LayoutParams params= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        setLayoutParams(params);
        line.setLayoutParams(params);
        line.setOrientation(LinearLayout.VERTICAL);

        if(l.getClef()!=null){
            for(int i=0;i<l.getClef().length();i++){
                NotificationSelect not=new NotificationSelect(l,i);
                line.addView(new UneNotification(not));
            }
        }
        else{
            line.addView(new SplTextView(TraiteString.getString(R.string.pasderesultats)));
        }
        addView(line);
    }
}
