/*
 * Fills the challenge sheet returned by AppVar.ficheDefis() for one selected map entry, all from
 * the constructor. An entry whose mail is -6 shows the lutin creator text, a city and country
 * resolved from its coordinates through VarLocation, and an expiry based on duree_puit. Any other
 * entry shows its shortened pseudo, the city and country it carries, and an expiry based on
 * duree_defis. Both kinds then get the participant text, the distance and the Waze link. Each
 * private helper looks up one view on the sheet and sets it.
 */
package jalberia.gpscercle.traitement;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.fenetres.FenConfirmation;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.VarLocation;
import jalberia.gpscercle.variables.VariablesFicheMembre;
import jalberia.gpscercle.vu.FenetrePerso;

public class ManageFicheDefis {

    private VariablesFicheMembre variablesFiche;

    public ManageFicheDefis(MembreSelect select){

        if(select.getMail().equals("-6")) {
            Location l = new Location("");
            // Coordinates arrive as strings and are parsed here and again below. A non-numeric
            // value throws NumberFormatException out of the constructor.
            l.setLatitude(Double.parseDouble(select.getLatitude()));
            l.setLongitude(Double.parseDouble(select.getLongitude()));

            VarLocation v = new VarLocation(l);

            creerParLutin();
            ville(v.getVille());
            pays(v.getPays());
            validiteLutin(select.getDerniereConnexion());
            description(select.getHumeur(),select.getBanniere());

        }else {

            // The pseudo passes through TraiteString.limiteStr with a limit of 20 before it is
            // displayed.
            creerPar(TraiteString.limiteStr(20, select.getPseudo()));
            ville(select.getVille());
            pays(select.getPays());
            validite(select.getDerniereConnexion());
            description(select.getHumeur(),select.getBanniere());
        }

        distance(Double.parseDouble(select.getLatitude()),Double.parseDouble(select.getLongitude()));
        waza(Double.parseDouble(select.getLatitude()),Double.parseDouble(select.getLongitude()));
    }

    private void creerParLutin(){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.creerPar);
        t.setText(TraiteString.getString(R.string.creerPar)+" "+TraiteString.getString(R.string.lutin));
    }

    private void validiteLutin(String creation){
        // The last-connection field is read as a creation time in seconds. duree_puit hours times
        // 3600 are added, and the sum is multiplied by 1000 for milliseconds: with 24 hours, a
        // creation of 1000 gives 87400 s, passed as 87400000 ms.
        Long expire = Long.parseLong(creation)+(TraiteInt.getInt(R.integer.duree_puit)*60*60);

        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.validitee);
        t.setText(TraiteString.getString(R.string.expiration)+" "+SystemGlobal.getCurrentDate(expire*1000));
    }

    private void waza(final double lat, final double lon){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.waze2);

        // on test si waze est installé
        if(!CheckWaze.appInstalledOrNot()){
            // Without Waze the link is hidden and no listener is set.
            t.setVisibility(View.GONE);
        }else{
            t.setVisibility(View.VISIBLE);

            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String m = TraiteString.getString(R.string.activeWaze);
                    String action = TraiteString.getString(R.string.confirmer);

                    final FenConfirmation confirmation = new FenConfirmation(m,action,action);
                    confirmation.getButConfirm().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                           new CheckWaze(lat,lon);
                           // After CheckWaze is built with the coordinates, the app ends its own
                           // process and exits, so nothing after these lines runs.
                           android.os.Process.killProcess(android.os.Process.myPid());
                           System.exit(1);

                        }
                    });

                    confirmation.getButRetour().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back only closes the confirmation popup.
                            FenetrePerso.ferme();
                        }
                    });
                }
            });
        }
    }

    private void creerPar(String pseudo){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.creerPar);
        t.setText(TraiteString.getString(R.string.creerPar)+" "+pseudo);
    }

    private void ville(String ville){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.villeD);
        t.setText(ville);
    }

    private void pays(String pays){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.paysD);
        t.setText(pays);
    }

    private void description(String nbPart,String nbDiamnt){
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.descriptionD);
        // Only the exact text "1" picks the singular wording. nbPart comes from the humeur column
        // and nbDiamnt from the banner column, and both are shown as received.
        if(nbPart.equals("1")) {
            t.setText(nbPart + " " + TraiteString.getString(R.string.ficheDefisDescriptionOne) + " " + nbDiamnt + " " + TraiteString.getString(R.string.diamants));
        }else{
            t.setText(nbPart + " " + TraiteString.getString(R.string.ficheDefisDescription) + " " + nbDiamnt + " " + TraiteString.getString(R.string.diamants));
        }
    }

    private void distance(double lat, double lon){
    // calcul de la distance
        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.distance2);
        // The raw value from SystemGlobal.distance is formatted by TraiteString.convertDistance.
        t.setText(TraiteString.convertDistance(SystemGlobal.distance(lat,lon)));
    }

    private void validite(String creation){
        // Same expiry computation as validiteLutin, using duree_defis hours instead of duree_puit.
        Long expire = Long.parseLong(creation)+(TraiteInt.getInt(R.integer.duree_defis)*60*60);

        TextView t = (TextView)AppVar.ficheDefis().findViewById(R.id.validitee);
        t.setText(TraiteString.getString(R.string.expiration)+" "+SystemGlobal.getCurrentDate(expire*1000));
    }
}
