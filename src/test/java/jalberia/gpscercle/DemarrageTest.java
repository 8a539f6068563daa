/*
 * Robolectric tests of the app's first start, each of which starts MapsActivity through
 * Appli.demarre and reads the database through SystemGlobal.initBase. On a fresh install they
 * expect a map, two tables whose names begin with cercle, and the welcome window with four text
 * fields and two buttons. A database left at schema version 3 must come out at version 4 with the
 * missing column added. A sign-up with a missing field or a mismatched repeated password must
 * raise an alert, send nothing and leave the welcome window open.
 */
package jalberia.gpscercle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.vu.FenetrePerso;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

    @Test
    public void premierLancementOuvreLaFenetreDeBienvenue() {
        MapsActivity a = Appli.demarre();

        assertTrue(Map_var.getMap() != null);
        // In LIKE the underscore matches any single character, so 'cercle_%' matches any name made
        // of "cercle", one more character and anything after it; the test expects exactly two such
        // tables.
        Cursor c = SystemGlobal.initBase().rawQuery(
                "select name from sqlite_master where type='table' and name like 'cercle_%' order by name", null);
        assertEquals(2, c.getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fenetre).getVisibility());
        assertEquals("FenIntitialiation", FenetrePerso.getFenetreEnCours());
        assertEquals(a.getString(R.string.bienvenue), Appli.texte(a, R.id.fenTitre));
        for (int id : new int[]{R.id.psdChp, R.id.mailChp, R.id.mdpChp, R.id.rMdpChp}) {
            assertTrue(a.findViewById(id) instanceof EditText);
        }
        assertEquals(2, Appli.boutons(a).size());
    }

    @Test
    public void uneBaseDeLaVersionPrecedenteSansCompteEstMiseAJour() {
        // The file is made at the path the app opens under the name "cercle" before the activity
        // starts, so the app finds an existing version-3 schema and has to upgrade it.
        File f = RuntimeEnvironment.getApplication().getDatabasePath("cercle");
        f.getParentFile().mkdirs();
        SQLiteDatabase v3 = SQLiteDatabase.openOrCreateDatabase(f, null);
        v3.execSQL("create table cercle_membre(mail text,pseudo text,clef INTEGER ,connect INTEGER ,clef_prm INTEGER PRIMARY KEY AUTOINCREMENT,`creation` integer,isNote integer,clefCgm text,val real,mapDes integer)");
        // The version is set and the handle closed before starting, so the app opens the file on
        // its own and reads version 3.
        v3.setVersion(3);
        v3.close();

        Appli.demarre();
        // Version 4 after start shows the upgrade from 3 ran; the query below would fail if either
        // column were missing.
        assertEquals(4, SystemGlobal.initBase().getVersion());
        // mapDes was there with no row; clefLutin was missing and is added.
        SystemGlobal.initBase().rawQuery("select mapDes, clefLutin from cercle_membre", null).close();
        assertEquals("FenIntitialiation", FenetrePerso.getFenetreEnCours());
    }

    @Test
    public void inscriptionIncompleteOuMotsDePasseDifferentsRefusee() {
        MapsActivity a = Appli.demarre();
        ((EditText) a.findViewById(R.id.psdChp)).setText("alice");
        ((EditText) a.findViewById(R.id.mailChp)).setText("alice@exemple.fr");
        ((EditText) a.findViewById(R.id.mdpChp)).setText("secret");

        // Pseudo, mail and password are filled but the repeated password is left empty, and the
        // alert that comes up is the rMdp message.
        Appli.appuie(a, a.getString(R.string.inscription));
        assertTrue(Appli.alerte(a, R.string.rMdp));

        ((EditText) a.findViewById(R.id.rMdpChp)).setText("secret");
        ((EditText) a.findViewById(R.id.mailChp)).setText("");
        // Now the repeated password matches but the mail is emptied, so the alert must be
        // champsObligatoire.
        Appli.appuie(a, a.getString(R.string.inscription));
        assertTrue(Appli.alerte(a, R.string.champsObligatoire));

        // Nothing was sent: no task showed its progress, and the window is still open.
        assertFalse(Appli.texte(a, R.id.lesWarningSys).contains(a.getString(R.string.traitement)));
        assertEquals("FenIntitialiation", FenetrePerso.getFenetreEnCours());
    }
}
