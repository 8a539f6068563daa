/*
 * Avatar picker for one member. Each of the 45 images in the view from AppVar.avatar() gets a
 * click handler that sends the image's number and the selected member to the server through
 * ModifAvatar. The number sent is the same as the one in the view id, so avatarImg7 sends "7". The
 * back button reopens FenFicheMembre for the same member, and close dismisses the window. The
 * constructor stores the member before building the title, content, buttons and image, so every
 * handler can use it.
 */
package jalberia.gpscercle.fenetres;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.ModifAvatar;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.vu.FenetrePerso;

import java.util.ArrayList;

public class FenAvat extends FenetrePerso {
	private View lesAvatars;
	/**
	 * Member whose avatar is changed; it is passed to each ModifAvatar request and to
	 * FenFicheMembre on back.
	 */
	MembreSelect s;
	public FenAvat(MembreSelect s) {
		this.s=s;
		this.setFenetreEnCours("FenAvat");
		makeTitre();
		makeContentT();
		makeBut();
		this.setImg(R.drawable.fen_man);
	}
	private void makeTitre(){
		this.setTitre(TraiteString.getString(R.string.changeravatar));
	}
	private void makeContentT(){
		// Adding an avatar needs both a view id in the layout and a line here with its number. A
		// missing id makes findViewById return null, and the listener call then fails.
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg1),"1");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg2),"2");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg3),"3");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg4),"4");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg5),"5");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg6),"6");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg7),"7");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg8),"8");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg9),"9");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg10),"10");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg11),"11");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg12),"12");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg13),"13");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg14),"14");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg15),"15");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg16),"16");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg17),"17");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg18),"18");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg19),"19");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg20),"20");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg21),"21");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg22),"22");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg23),"23");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg24),"24");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg25),"25");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg26),"26");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg27),"27");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg28),"28");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg29),"29");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg30),"30");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg31),"31");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg32),"32");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg33),"33");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg34),"34");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg35),"35");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg36),"36");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg37),"37");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg38),"38");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg39),"39");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg40),"40");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg41),"41");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg42),"42");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg43),"43");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg44),"44");
		actionChxAvatar((ImageView)AppVar.avatar().findViewById(R.id.avatarImg45),"45");
		// The whole avatar grid becomes the window content once every image has its listener.
		this.setContentT(AppVar.avatar());
	}
	/**
	 * id is final because the anonymous listener captures it. Each tap builds a new ModifAvatar
	 * with this number and the member s, and runs it against the server path joined with the
	 * modifAvatar resource.
	 */
	private void actionChxAvatar(ImageView i,final String id){
		i.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String serveur	= TraiteString.getString(R.string.serveurPath);
		    	String file	= TraiteString.getString(R.string.modifAvatar);	    
		        ModifAvatar interroge = new ModifAvatar(id,s);
		        interroge.execute(serveur+file);
			}
		});
	}
	
	private void makeBut(){
		ArrayList<Button> b = new ArrayList<Button>();
		b.add(this.unBouton(TraiteString.getString(R.string.retour)));
		b.add(this.unBouton(TraiteString.getString(R.string.fermer)));
		// Listeners are bound by list index, so index 0 is the back button and index 1 the close
		// button. Changing the order of the adds swaps their actions.
		b.get(1).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				ferme();
			}
		});
		b.get(0).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				new FenFicheMembre(s,1);
			}
		});
		this.addBut(b);
	}
}
