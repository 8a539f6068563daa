/*
 * Returns fixed resource ids for the parts of a window layout. The class holds no state, so every
 * FenVar instance gives the same ids.
 */
package jalberia.gpscercle.variables;

import jalberia.gpscercle.R;

public class FenVar {
    public int getImg() {
        return R.id.fenImg;
    }
    public int getTitre(){
        return R.id.fenTitre;
    }

    public int getExt() {
        return R.id.fenExt;
    }

    public int getContentT(){
        return R.id.fenContent;
    }
    public int getBut(){
        return R.id.fenBut;
    }
    public int getFen(){ return R.id.fenetre; }
}
