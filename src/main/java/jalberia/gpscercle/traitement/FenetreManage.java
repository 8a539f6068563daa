/*
 * Drives a window layout whose view ids come from FenVar. It sets the icon and title, replaces the
 * single child of the content and extension containers, shows or hides the extension, and manages
 * a row of buttons. Making an instance clears the button row, so each new instance starts with no
 * buttons.
 */
package jalberia.gpscercle.traitement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.FenVar;

public class FenetreManage {

	private LinearLayout but;
	private FenVar fenVar=new FenVar();

	public FenetreManage() {
		but=(LinearLayout)AppVar.act.findViewById(fenVar.getBut());
		but.removeAllViews();
	}

	public void setImg(int resource){
		ImageView img=(ImageView)AppVar.act.findViewById(fenVar.getImg());
		img.setImageResource(resource);
		}
	
	public void setTitre(String titre){
		// Titles longer than 35 characters after formatting are cut to 35 and given "...", so a
		// 40-character title becomes 38 characters.
		int i=35;
		String s=TraiteString.formateStr(titre,0);
		if(s.length()>i){
			s=s.substring(0,i)+"...";
		}
		TextView txt=(TextView)AppVar.act.findViewById(fenVar.getTitre());
		txt.setText(s);
		
		}
		
		/**
		 * Clearing first leaves the given view as the only child.
		 */
		public void setContentT(View view){
			LinearLayout txt=(LinearLayout)AppVar.act.findViewById(fenVar.getContentT());
			txt.removeAllViews();
			txt.addView(view);
			
			}
		
		public void setExt(View view){
			LinearLayout txt=(LinearLayout)AppVar.act.findViewById(fenVar.getExt());
			txt.removeAllViews();
			txt.addView(view);
			}
		
		public void displayExt(){
			LinearLayout txt=(LinearLayout)AppVar.act.findViewById(fenVar.getExt());
			// Only VISIBLE turns to GONE, so both GONE and INVISIBLE turn to VISIBLE.
			if (txt.getVisibility()==View.VISIBLE) {
				txt.setVisibility(View.GONE);
				}else{
					txt.setVisibility(View.VISIBLE);
				}
			}
	
	/**
	 * view must be a Button, or the cast throws ClassCastException. Its label is reformatted with
	 * formateStr mode 0 before it is added.
	 */
	public void addBut(View view){
		Button b=(Button)view;
		b.setText(TraiteString.formateStr(b.getText().toString(), 0));
		
		but.addView(b);
		}
	
	public void supBut(){
		but.removeAllViews();
		}
	
}
