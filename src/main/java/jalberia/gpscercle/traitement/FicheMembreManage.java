/*
 * Checks whether a member key equals the key of the current user, read from a new UserVar.
 */
package jalberia.gpscercle.traitement;

import jalberia.gpscercle.variables.UserVar;

public class FicheMembreManage {

	public FicheMembreManage() {
		
	}
	
	private boolean isPeutVoir(){
		
		return false;
	}

	public static boolean isMaFiche(int clef){
		UserVar user=new UserVar();
		return (user.getClef()==clef);
	}
	
}
