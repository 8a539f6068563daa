package jalberia.gpscercle.traitement;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.PositionActuelle;
import jalberia.gpscercle.variables.VarGlobal;

public class ExeMain {

	/**
	 * The map has to exist before the camera moves. isDefis takes the challenge coordinates
	 * instead of the current position.
	 */
	public ExeMain(boolean isDefis) {

		//creation des variables de l'application
		new InitVarDemarrage();
		SystemGlobal.initMenu();
		
		//on recupere les positions
		new RecPos();
		
		//on createu la map s'il le faut
		new Map_make();
		
		//on recup la position actuelle
		PositionActuelle p=new PositionActuelle();
		
		//positionner la map sur la position actuelle
		LatLng l;
		if(isDefis){
			l=new LatLng(DefisVar.getLat(),DefisVar.getLon());
			// The challenge gets its marker at once, the one that retireMarkDefis removes.
			MapGlobal.placeMarkDefis();
		}else{
			l=new LatLng(p.lat(),p.lon());
		}
			
		
		Map_var.setPosASuivre(l);
		
		// Zoom 12 around the followed point.
		Map_var.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(l,12));

		
		SystemGlobal.isTempsDeNoter();
		SystemGlobal.avertissement();		

		//demarage d'un défi spécial
		if(VarGlobal.isEnDefisPerso()){
			SystemGlobal.initDefisPerso();
		}
	}

}
