/*
 * Binds the avatar area of the member sheet. It finds the image, its container and a "modify"
 * label in the view from AppVar.ficheMembres(), so that sheet must already be built. It then shows
 * the picture matching the avatar code. Only on the user's own page are the label shown and all
 * three views made to react to a tap by calling actionChange for the selected member. getImgId is
 * a static code-to-drawable lookup that needs no sheet and can be called on its own.
 */
package jalberia.gpscercle.traitement.FicheMembre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenAvat;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;

public class Avatar {
	/**
	 * Selected member, kept only so actionChange can hand it to FenAvat.
	 */
	MembreSelect s;
    ImageView i;
	LinearLayout l;
	TextView t;
    public Avatar(String avatar, boolean isMaPage, MembreSelect s ){
        this.s = s;
        i = (ImageView) AppVar.ficheMembres().findViewById(R.id.avatarImg);
		l = (LinearLayout) AppVar.ficheMembres().findViewById(R.id.avatar);
		t = (TextView) AppVar.ficheMembres().findViewById(R.id.avatarModifier);
		// These views belong to the shared sheet and keep any listener set by an earlier display,
		// so the else branch clears them explicitly rather than leaving them untouched.
		if (isMaPage) {
			t.setVisibility(View.VISIBLE);
			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionChange();
				}
			});
			l.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionChange();
				}
			});
			i.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionChange();
				}
			});
		} else {
			t.setVisibility(View.GONE);
			t.setOnClickListener(null);
			l.setOnClickListener(null);
			i.setOnClickListener(null);
		}
        // The image is set whether or not the page is the user's own.
        i.setImageResource(getImgId(avatar));
    }

    /**
     * Returns the drawable id for codes "1" to "45"; any other string, including "", keeps the
     * default xn14, the same picture as code "35". The branches test exact equality, so their
     * order (e.g. "21" before "18") does not matter: "19" gives fan6. A null code throws
     * NullPointerException, since equals is called on it.
     */
    public static int getImgId(String avatar){
		int i=R.drawable.xn14;
		if (avatar.equals("1")) {
            i= R.drawable.avatfille1;
        } else if (avatar.equals("2")) {
            i= R.drawable.avatfille2;
        } else if (avatar.equals("3")) {
            i= R.drawable.avatgarcon1;
        } else if (avatar.equals("4")) {
            i= R.drawable.avatgarcon2;
        } else if (avatar.equals("5")) {
            i= R.drawable.avatbateau;
        } else if (avatar.equals("6")) {
            i= R.drawable.avatbus;
        } else if (avatar.equals("7")) {
            i= R.drawable.avatcycliste;
        } else if (avatar.equals("8")) {
            i= R.drawable.avatmarcheur;
        } else if (avatar.equals("9")) {
            i= R.drawable.avattrain;
        } else if (avatar.equals("10")) {
            i= R.drawable.avatvoiture;
        } else if (avatar.equals("11")) {
            i= R.drawable.cit;
        } else if (avatar.equals("12")) {
            i= R.drawable.fra;
        } else if (avatar.equals("13")) {
            i= R.drawable.fan;
        }else if (avatar.equals("14")) {
			i= R.drawable.fan1;
		}else if (avatar.equals("15")) {
			i= R.drawable.fan2;
		}else if (avatar.equals("16")) {
			i= R.drawable.fan3;
		}else if (avatar.equals("17")) {
			i= R.drawable.fan4;
		}else if (avatar.equals("21")) {
			i= R.drawable.fan8;
		} else if (avatar.equals("19")) {
			i= R.drawable.fan6;
		} else if (avatar.equals("20")) {
			i=R.drawable.fan7;
		} else if (avatar.equals("18")) {
			i= R.drawable.fan5;
		} else if (avatar.equals("22")) {
			i= R.drawable.xn1;
		} else if (avatar.equals("23")) {
            i= R.drawable.xn2;
        } else if (avatar.equals("24")) {
			i= R.drawable.xn3;
		} else if (avatar.equals("25")) {
			i= R.drawable.xn4;
		} else if (avatar.equals("26")) {
			i= R.drawable.xn5;
		} else if (avatar.equals("27")) {
			i= R.drawable.xn6;
		} else if (avatar.equals("28")) {
			i= R.drawable.xn7;
		} else if (avatar.equals("29")) {
			i= R.drawable.xn8;
		} else if (avatar.equals("30")) {
			i= R.drawable.xn9;
		} else if (avatar.equals("31")) {
			i= R.drawable.xn10;
		} else if (avatar.equals("32")) {
			i= R.drawable.xn11;
		} else if (avatar.equals("33")) {
			i= R.drawable.xn12;
		} else if (avatar.equals("34")) {
			i= R.drawable.xn13;
		} else if (avatar.equals("35")) {
			i= R.drawable.xn14;
		} else if (avatar.equals("36")) {
			i= R.drawable.xn15;
		} else if (avatar.equals("37")) {
			i= R.drawable.xn16;
		} else if (avatar.equals("38")) {
			i= R.drawable.xn17;
		} else if (avatar.equals("39")) {
			i= R.drawable.xn18;
		} else if (avatar.equals("40")) {
			i= R.drawable.xn19;
		} else if (avatar.equals("41")) {
			i= R.drawable.xn20;
		} else if (avatar.equals("42")) {
			i= R.drawable.xn21;
		} else if (avatar.equals("43")) {
			i= R.drawable.xn22;
		} else if (avatar.equals("44")) {
			i= R.drawable.xn23;
		} else if (avatar.equals("45")) {
			i= R.drawable.xn24;
		}
		return i;
	}

	/**
	 * All three click listeners route here; it builds a FenAvat for the selected member.
	 */
	private void actionChange(){
		new FenAvat(s);
	}
}
