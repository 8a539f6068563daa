/*
 * Holds the text values describing one member in static fields, so the app shares a single set of
 * them and each setter overwrites the value for every reader. Each field stays null until its
 * setter runs. Callers set the values first and read them back later through the matching getters.
 */
package jalberia.gpscercle.variables;

public class VariablesFicheMembre {
	private MembreSelect select;

	private static String ville;
	private static String pays;
	private static String avatar;
	private static String description;
	private static String message;
	private static String derniereConnexion;
	private static String distance;
	private static String humeur;
	private static String etat;


	/**
	 * The constructor stores nothing: select stays null and the static values are not reset, so
	 * creating an instance leaves the previous member's values in place.
	 */
	public VariablesFicheMembre(MembreSelect select){


	}

	public static void setAvatar(String avatars){
		avatar =avatars;

	}

	public static void setDescription(String descriptions){
		description = descriptions;

	}

	public static void setMessage(String messages){
		message = messages;

	}

	public static void setDerniereConnexion(String derniereConnexions){
		derniereConnexion = derniereConnexions;

	}


	public static void setDistance(String distances){
		distance = distances;

	}

	public static void setHumeur(String humeurs){
		humeur = humeurs;

	}

	public static void setEtat(String etats){
		etat = etats;

	}

	public static void setVille(String vil){
		ville = vil;
	}

	public static void setPays(String pay){
		pays = pay;

	}

	public static String getVille(){
		return ville;
	} 

	public static String getPays(){
		return pays;
	}

	public static String getAvatar(){
		return avatar;
	}

	public static String getDescription(){
		return description;
	}

	public static String getMessage(){
		return message;
	}

	public static String getDerniereConnexion(){
		return derniereConnexion;
	}

	public static String getDistance(){
		return distance;
	}

	public static String getHumeur(){
		return humeur;
	}

	public static String getEtat(){
		return etat;
	}

}
