/*
 * Shows a list of alert messages in the activity's warning panel, one bold text row per alert, and
 * sets a status icon from a matching list of codes: 0 shows the wrong icon, 1 the right icon, and
 * any other value the wait icon. The constructor fills the panel and makes a tap on the panel, its
 * scroll view or its message list hide it again. IsValide later reads the same codes to report
 * whether none of them is 0.
 */
package jalberia.gpscercle.traitement;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;

import java.util.ArrayList;

public class AlerteVu {

	private LinearLayout line,warningReçoit;
	private ScrollView lineSrc;
	private ArrayList<Integer> val;
	
	/**
	 * alerte and valide are read by the same index, so alerte needs at least as many entries as
	 * valide.
	 */
	public AlerteVu(ArrayList<String> alerte,ArrayList<Integer> valide,int time) {
		Activity ac=AppVar.act;
		line = (LinearLayout)ac.findViewById(R.id.warning);
		warningReçoit = (LinearLayout)ac.findViewById(R.id.warning_recoit);
		lineSrc = (ScrollView)ac.findViewById(R.id.warningSrc);
		LinearLayout lineGenere=(LinearLayout)ac.findViewById(R.id.warning_recoit);
		line.setVisibility(View.VISIBLE);
		
		val=valide;
		int i=0;
		boolean isValide = true;
		
		// Old rows are cleared first so each call shows only the current alerts.
		lineGenere.removeAllViews();
		line.setBackgroundResource(R.drawable.warning_);
		for (Integer s : val) {
			TextView txt = new TextView(AppVar.cnt);
			
			txt.setTextColor(Color.parseColor(Colors.txtFenBase));
			 
			txt.setText(TraiteString.formateStr(alerte.get(i), 1));
			Typeface t = Typeface.create("sans", Typeface.BOLD);
			txt.setTypeface(t);
			txt.setTextSize(18f);
			
			lineGenere.addView(txt);
			// Each pass replaces the icon set by the one before, so the last code decides it, e.g.
			// codes [1, 2] end on the wait icon.
			if(s==0){
				isValide = false;
				((ImageView)ac.findViewById(R.id.warningImg)).setImageResource(R.drawable.wrong);
			}else if(s==1){
				((ImageView)ac.findViewById(R.id.warningImg)).setImageResource(R.drawable.right);
			}else{
				((ImageView)ac.findViewById(R.id.warningImg)).setImageResource(R.drawable.wait);
			}
			i++;
			 line.setOnClickListener(new View.OnClickListener() {
				   public void onClick(View v) {
				      line.setVisibility(View.GONE);
				   }
			 });
			 lineSrc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					line.setVisibility(View.GONE);
				}
			});
			 
			 warningReçoit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					line.setVisibility(View.GONE);
				}
			});
		}
		// If any code was 0, the wrong icon is set again after the loop, so codes [0, 1] show
		// wrong even though the last code is 1.
		if(!isValide){
			((ImageView)ac.findViewById(R.id.warningImg)).setImageResource(R.drawable.wrong);
			line.setBackgroundResource(R.drawable.warning_);
		}
	}
	
	/**
	 * Gives false if any code is 0 and true otherwise, including for an empty list.
	 */
	public Boolean IsValide(){
		Boolean rep=true;
		for (Integer s : val) {
			if(s==0){
				rep = false;
			}
		}
		return rep;
	}

}
