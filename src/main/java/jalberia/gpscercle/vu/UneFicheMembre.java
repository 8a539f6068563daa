/*
 * Builds one tappable member row: an avatar column weighted 20 on the left, and a column weighted
 * 80 holding pseudo, city and distance. The three texts are colored with Colors.EnLigne or white
 * according to the last-connection time. For a member whose circle flag is "0", the city and
 * distance are replaced by the cache text and blurred, unless UserVar reports an admin. A tap
 * rebuilds a MembreSelect from the same list and index and opens FenFicheMembre with it.
 */
package jalberia.gpscercle.vu;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenFicheMembre;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.TraiteString;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.Colors;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.json.ListeDesMembres;

import org.json.JSONException;

@SuppressWarnings("ResourceType")
public class UneFicheMembre extends LinearLayout {
    /**
     * Member at index clef. It is built in the constructor to read the circle flag, and rebuilt on
     * every tap before the sheet opens.
     */
    MembreSelect leMembre;

    /**
     * The bold top line shows the pseudo, cut to 25 characters, and the line below it the city.
     */
    public UneFicheMembre(String villeS,String pseudoS,int imgS,final int clef,final ListeDesMembres l,Long moment)
    {
        super(AppVar.cnt);
        final UserVar u=new UserVar();
        leMembre=new MembreSelect(l,clef,false);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);

        setOrientation(HORIZONTAL);
        // The list index becomes the view id, which is unique within one FicheMembres because it
        // passes each index once.
        setId(clef);
        setLayoutParams(params);

        LinearLayout.LayoutParams params2= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout line=new LinearLayout(AppVar.cnt);
        LinearLayout line2=new LinearLayout(AppVar.cnt);

        line.setOrientation(VERTICAL);

        line.setLayoutParams(params2);

        TextView pseudo=new TextView(AppVar.cnt);
        TextView ville=new TextView(AppVar.cnt);
        ImageView img=new ImageView(AppVar.cnt);
        TextView distance = new TextView(AppVar.cnt);
        Typeface t=Typeface.create("sans",Typeface.BOLD);

        img.setImageResource(imgS);
        pseudo.setText(TraiteString.limiteStr(25,pseudoS));

        pseudo.setTextSize(18);
        ville.setTextSize(16);
        distance.setTextSize(13);

        pseudo.setTypeface(t);
        ville.setText(villeS);

        // connecte depuis moins de 6 minutes : affiche comme en ligne
        Long l1 = moment*1000;
        // moment is scaled from seconds to milliseconds for the comparison. Example: at now =
        // 1,000,000,000 ms the threshold is 999,640,000; a moment of 999,700 gives 999,700,000,
        // which is later, so the row is colored as online.
        Long i=System.currentTimeMillis()-(1000 * 60 * 6);

        if(l1 > i){
            ville.setTextColor(Color.parseColor(Colors.EnLigne));
            distance.setTextColor(Color.parseColor(Colors.EnLigne));
            pseudo.setTextColor(Color.parseColor(Colors.EnLigne));
        }
        else{
            ville.setTextColor(Color.parseColor(Colors.white));
            distance.setTextColor(Color.parseColor(Colors.white));
            pseudo.setTextColor(Color.parseColor(Colors.white));
        }
        try{
            // Distance is computed from the coordinates read from l at index clef; if that read
            // throws, the distance text stays empty.
            distance.setText(TraiteString.convertDistance(SystemGlobal.distance(Double.parseDouble(l.getLatitude().get(clef).toString()),Double.parseDouble(l.getLongitude().get(clef).toString()))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        line.addView(pseudo);
        line.addView(ville);
        line.addView(distance);
        line2.addView(img);

        LayoutParams p= new LayoutParams(0,LayoutParams.WRAP_CONTENT,20);
        LayoutParams p2= new LayoutParams(0,LayoutParams.WRAP_CONTENT,80);
        p2.setMargins(10, 0, 0, 0);
        p.setMargins(0, 40, 0, 0);
        line2.setLayoutParams(p);
        line2.setGravity(Gravity.CENTER);
        line.setLayoutParams(p2);
        addView(line2);
        addView(line);

        // City and distance are hidden only when getIsDansCercle() equals "0" and the user is not
        // an admin; in every other case they keep the values set above.
        if(!leMembre.getIsDansCercle().equals("0")||u.isAdmin()){
        }
        else
        {
            // Replacing the text before blurring means the real city and distance are no longer in
            // the view; the blur only covers the placeholder.
            distance.setText(TraiteString.getString(R.string.cache));
            flouter(distance);
            ville.setText(TraiteString.getString(R.string.cache));
            flouter(ville);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leMembre=new MembreSelect(l,clef,false);
                new FenFicheMembre(leMembre,0);
            }
        });
    }

    // rend le texte illisible par un flou
    private void flouter(TextView texte)
    {
        // setLayerType exists from API 11. The software layer is needed because a BlurMaskFilter
        // is not drawn under hardware acceleration.
        if (Build.VERSION.SDK_INT >= 11)
            texte.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The radius scales with the text's pixel size; for example, 48 px text gives a 16 px
        // blur.
        float radius = texte.getTextSize() / 3;
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        texte.getPaint().setMaskFilter(filter);
    }
}
