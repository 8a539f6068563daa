/*
 * Constructing it starts the GetInitVar task on the URL made of the server path and init-variables
 * resource strings, and does nothing else.
 */
package jalberia.gpscercle.traitement;

import jalberia.gpscercle.R;
import jalberia.gpscercle.asynchrone.GetInitVar;

public class InitVarDemarrage {


    public InitVarDemarrage(){
        String serveur = TraiteString.getString(R.string.serveurPath);
        String file = TraiteString.getString(R.string.getInitVar);

        GetInitVar interroge = new GetInitVar();
        interroge.execute(serveur+file);
    }

}
