/*
 * Writes a system status message into the activity's status text, shortened by limiteStr to 25 and
 * followed by the current time. Type 0 dims it with the wait icon, 1 shows the right icon, and any
 * other value shows the wrong icon.
 */
package jalberia.gpscercle.traitement;

import android.widget.ImageView;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;

public class Chargement {
	private TextView t;
	private ImageView i;
	
	
	public Chargement(String str,int type){
		t = (TextView)AppVar.act.findViewById(R.id.lesWarningSys);
		i = (ImageView)AppVar.act.findViewById(R.id.warningSysImg);
		
		//on écrit le texte avec une date
		t.setText(TraiteString.limiteStr(25,str)+" ("+SystemGlobal.getCurrentTime(System.currentTimeMillis())+")");
		//on gere l'image à afficher
		if(type==0){
			t.setAlpha(0.7f);
			i.setImageResource(R.drawable.wait);
		}else if(type==1){
			t.setAlpha(1f);
			i.setImageResource(R.drawable.right);
		}else{
			t.setAlpha(1f);
			i.setImageResource(R.drawable.wrong);
		}
	}

}
