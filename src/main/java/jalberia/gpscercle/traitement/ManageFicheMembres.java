/*
 * Fills the member profile sheet by constructing one FicheMembre helper per field of the selected
 * member, each doing its work in its own constructor. testInt is true when the selected key,
 * parsed as an integer, equals the current user's key from UserVar. It is passed to both Humeur
 * helpers, to Etat and to Avatar, so they can treat one's own profile differently. Humeur runs
 * twice: first with the mood text and the flag true, then with the description and the flag false.
 */
package jalberia.gpscercle.traitement;

import jalberia.gpscercle.traitement.FicheMembre.Avatar;
import jalberia.gpscercle.traitement.FicheMembre.DerniereConnexion;
import jalberia.gpscercle.traitement.FicheMembre.Distance;
import jalberia.gpscercle.traitement.FicheMembre.Etat;
import jalberia.gpscercle.traitement.FicheMembre.Humeur;
import jalberia.gpscercle.traitement.FicheMembre.Message;
import jalberia.gpscercle.traitement.FicheMembre.Pays;
import jalberia.gpscercle.traitement.FicheMembre.Ville;
import jalberia.gpscercle.traitement.FicheMembre.Waza;
import jalberia.gpscercle.variables.MembreSelect;
import jalberia.gpscercle.variables.UserVar;
import jalberia.gpscercle.variables.VariablesFicheMembre;

public class ManageFicheMembres {

    private VariablesFicheMembre variablesFiche;

    public ManageFicheMembres(MembreSelect select){

        UserVar u = new UserVar();
        // A non-numeric key throws NumberFormatException here, before any helper runs.
        boolean testInt = SystemGlobal.isMemeInteger(u.getClef(),Integer.parseInt(select.getClef()));

        new Humeur(select.getHumeur(),testInt,select.getClef(),true);
        new Humeur(select.getDescription(),testInt,select.getClef(),false);
        new Etat(testInt,select.getIsAmis(),select.getIsDansCercle());
        new DerniereConnexion(select.getDerniereConnexion());
        new Distance(Double.parseDouble(select.getLatitude()),Double.parseDouble(select.getLongitude()));
        new Pays(select.getPays());
        new Ville(select.getVille());
        new Message(u.getClef(),Integer.parseInt(select.getClef()),select);
        new Waza(Double.parseDouble(select.getLatitude()),Double.parseDouble(select.getLongitude()));
        new Avatar(select.getAvatar(),SystemGlobal.isMemeInteger(u.getClef(),Integer.parseInt(select.getClef())),select);

    }

}
