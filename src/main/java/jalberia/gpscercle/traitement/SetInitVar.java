/*
 * Applies the server's startup answer: the raw response is parsed by InitVar, read through
 * InitVarSelect, then copied into global state in VarGlobal and DefisVar and into the main
 * activity's text views. Every view lookup goes through AppVar.act, so the activity must already
 * show its layout.
 */
package jalberia.gpscercle.traitement;

import android.widget.TextView;

import jalberia.gpscercle.R;
import jalberia.gpscercle.variables.AppVar;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.InitVarSelect;
import jalberia.gpscercle.variables.VarGlobal;
import jalberia.gpscercle.variables.json.InitVar;

public class SetInitVar
{
    @SuppressWarnings("unused")
    public SetInitVar(String reponse)
    {
        InitVar i = new InitVar(reponse);
        InitVarSelect v = new InitVarSelect(i);
        //on redefinie les textView de la page principal de l'activite
        setNbAmis(v.getAmisEnLigne());
        setNbNot(v.getNbNotifie());
        setCercle(v.getVisibilite());
        setIsEndefis(v.getNbDefis());
        setNbDpDiams(v.getNbDpDiamand());
        setLastLonLat(v.getLastLat(),v.getLastLon());
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric count here,
        // unlike setNbDpDiams, which falls back to 0.
        VarGlobal.setD(Integer.parseInt(v.getNbDiamand()));

        VarGlobal.setP(Integer.parseInt(v.getNbPiece()));

        setNbDiamand();
        setNbPiece();
    }

    private void setLastLonLat(String lat, String lon)
    {
        // Only the marker "-x" skips parsing and stores fixed values; any other text must parse as
        // a double, or Double.parseDouble throws.
        if(!lat.equals("-x"))
        {
            VarGlobal.setLastLonLat(Double.parseDouble(lat),Double.parseDouble(lon));
        }else{

            VarGlobal.setLastLonLat(5,6);

        }

    }

    //je redefini les defis
    private void setIsEndefis(String v)
    {
        // Only the exact text "0" means no challenge; any other value, empty text included, sets
        // the flag.
        if(v.equals("0"))
        {
            VarGlobal.setDefis(false);
        }else{
            VarGlobal.setDefis(true);
        }
    }
    //donne le nombre de diamants dispo pour l'user
    private void setNbDpDiams(String v)
    {

        // Null, the text "null" and malformed numbers all give 0 available diamonds.
        if(v == null || v.equals("null"))
        {
            DefisVar.setDiamant(0);
        }else{
            try
            {

                DefisVar.setDiamant(Integer.parseInt(v));

            }catch (NumberFormatException e)
            {

                DefisVar.setDiamant(0);
            }
        }
    }

    //j'actualise mes amis en ligne
    private void setNbAmis(String v)
    {
        // A count of "0" shows as an empty badge instead of a zero.
        if(v.equals("0"))
        {
            v="";
        }

        TextView nbAmis = AppVar.act.findViewById(R.id.nbAmis);
        nbAmis.setText(v);
    }
    //notifications
    private void setNbNot(String v)
    {
        // Same rule as the friends badge: "0" is shown as empty text.
        if(v.equals("0"))
        {
            v="";
        }

        TextView nbNot = AppVar.act.findViewById(R.id.nbNotification);
        nbNot.setText(v);
    }
    public static void setCercle(String v)
    {
        String t="";
        // Maps "aucun" or "0", "1" and "2" to their label resources; any other value leaves the
        // text empty.
        if(v.equals("aucun") || v.equals("0"))
        {
            t=TraiteString.getString(R.string.enLigne);
        }else if(v.equals("1"))
        {
            t=TraiteString.getString(R.string.horsLigne);
        }else if(v.equals("2"))
        {
            t=TraiteString.getString(R.string.publique);
        }

        TextView cercle = AppVar.act.findViewById(R.id.lesCercles);
        cercle.setText(t);
    }
    //pieces
    public static void setNbPiece()
    {
        TextView pieceNb = AppVar.act.findViewById(R.id.pieceNb);
        pieceNb.setText(""+VarGlobal.getP());
    }
    //diamants
    public static void setNbDiamand()
    {
        TextView diamandNb = AppVar.act.findViewById(R.id.diamandnb);
        diamandNb.setText(""+VarGlobal.getD());
    }
}
