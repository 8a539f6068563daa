/*
 * Drives sign-up, login and the first start of MapsActivity against the server that AvecServeur
 * starts fresh for each test. Members are signed up directly on the server with Appli.inscrit. The
 * app then fills its form, presses buttons and reads the alert bar and counters, while compte()
 * reads the account row the app keeps in its local base. demarreConnecte is shared with DefisTest
 * as the way to get a logged-in user with location granted.
 */
package jalberia.gpscercle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.variables.Map_var;

public class CompteTest extends AvecServeur {

    private static void remplit(MapsActivity a, String pseudo, String mail, String mdp) {
        ((EditText) a.findViewById(R.id.psdChp)).setText(pseudo);
        ((EditText) a.findViewById(R.id.mailChp)).setText(mail);
        ((EditText) a.findViewById(R.id.mdpChp)).setText(mdp);
        ((EditText) a.findViewById(R.id.rMdpChp)).setText(mdp);
    }

    private static String[] compte() {
        // Reads only the first row of cercle_membre; null means no account is stored locally yet.
        Cursor c = SystemGlobal.initBase().rawQuery("select mail, pseudo, clef from cercle_membre", null);
        return c.moveToNext() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
    }

    @Test
    public void inscriptionCreeLeCompteSaufMailOuPseudoDejaPris() {
        Appli.inscrit("bob");
        MapsActivity a = Appli.demarre();

        remplit(a, "alice", "bob@exemple.fr", "secret");
        Appli.appuie(a, a.getString(R.string.inscription));
        assertTrue(Appli.alerte(a, R.string.mailDeja));

        // BOB differs from bob only by case, and it is still refused as taken.
        remplit(a, "BOB", "alice@exemple.fr", "secret");
        Appli.appuie(a, a.getString(R.string.inscription));
        assertTrue(Appli.alerte(a, R.string.pseudoDeja));
        // Neither refused sign-up leaves a local account.
        assertEquals(null, compte());

        remplit(a, "alice", "alice@exemple.fr", "secret");
        Appli.appuie(a, a.getString(R.string.inscription));
        // The key comes from the server: bob was signed up first, so alice is member 2.
        assertEquals("2", compte()[2]);
        assertEquals(View.GONE, a.findViewById(R.id.fenetre).getVisibility());
        // A successful sign-up closes the window and then asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        // Refused for good: it is not asked again.
        ShadowActivity.PermissionsRequest demande = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object means that no new permission request followed the refusal.
        assertSame(demande, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void connexionGardeLaClefEtLePseudoDuServeur() {
        int clef = Appli.inscrit("bob");
        MapsActivity a = Appli.demarre();

        // A wrong password is refused and stores no local account.
        remplit(a, "", "bob@exemple.fr", "faux");
        Appli.appuie(a, a.getString(R.string.connexion));
        assertTrue(Appli.alerte(a, R.string.pasIdentifié));
        assertEquals(null, compte());

        remplit(a, "", "bob@exemple.fr", "mdp");
        Appli.appuie(a, a.getString(R.string.connexion));
        String[] compte = compte();
        // The stored pseudo is bob although the form's pseudo was empty, so it comes from the
        // server's answer.
        assertEquals("bob@exemple.fr", compte[0]);
        assertEquals("bob", compte[1]);
        assertEquals("" + clef, compte[2]);
    }

    /** Logs bob in on a fresh install and grants the location permission as Android would. */
    static MapsActivity demarreConnecte(String mail) {
        MapsActivity a = Appli.demarre();
        // The pseudo is left empty because login uses only the mail and the password.
        remplit(a, "", mail, "mdp");
        Appli.appuie(a, a.getString(R.string.connexion));
        // The permission is granted before the result is delivered, so the app finds it granted
        // when it starts location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Appli.attends();
        return a;
    }

    @Test
    public void demarrageAfficheLesCompteursDuServeurEtEnvoieLaPosition() {
        int bob = Appli.inscrit("bob");
        int carole = Appli.inscrit("carole");
        // Each post sets one of bob's counters: carole as a friend, a message from her, 2 diamonds
        // bought for 200 pieces, and the public state. carole is then placed in Paris and made
        // public, so getPos returns her.
        Appli.poste("ajouteAmis", "clef=" + bob + "&clefAmis=" + carole + "&isAmis=0");
        Appli.poste("PostMessage", "clef=" + carole + "&destinataire=" + bob + "&message=salut");
        Appli.poste("acheteDiams", "clef=" + bob + "&nbDiams=2&nbPiece=200");
        Appli.poste("changeEtat", "clef=" + bob + "&etat=2");
        Appli.poste("file_insertPos", "clef=" + carole + "&lat=48.85&lng=2.35&ville=Paris&pays=France");
        Appli.poste("changeEtat", "clef=" + carole + "&etat=2");

        MapsActivity a = demarreConnecte("bob@exemple.fr");

        // 10 starting diamonds plus the 2 bought.
        assertEquals("12", Appli.texte(a, R.id.diamandnb));
        // 300 pieces on the server, and the daily gift of 200.
        assertEquals("500", Appli.texte(a, R.id.pieceNb));
        assertEquals("1", Appli.texte(a, R.id.nbAmis));
        assertEquals("1", Appli.texte(a, R.id.nbNotification));
        assertEquals(a.getString(R.string.publique), Appli.texte(a, R.id.lesCercles));
        // carole is the one row that getPos returned: her marker is titled with its row index.
        assertEquals(1, markers("0"));

        // The fix is sent to the server, and it also makes the app lay out chests, which are
        // stored locally and drawn as piece markers.
        Appli.fix(a, 48.86, 2.34);
        assertTrue(Appli.poste("getInitVar", "clef=" + bob).contains("\"LastLat\":[\"48.86\"]"));
        assertTrue(SystemGlobal.compteTable("cercle_piece", "", null) > 0);
        assertTrue(markers("piece") > 0);
    }

    @Test
    public void leCadeauQuotidienNeVientQuUneFoisParJour() {
        Appli.inscrit("bob");
        MapsActivity a = demarreConnecte("bob@exemple.fr");
        // 500 starting pieces plus the daily gift of 200.
        assertEquals("700", Appli.texte(a, R.id.pieceNb));

        // The same day, a new start gives nothing more.
        a = Appli.demarre();
        assertEquals("700", Appli.texte(a, R.id.pieceNb));
        // The server also holds 700, so the second start did not post the gift again.
        assertTrue(Appli.poste("getInitVar", "clef=1").contains("\"nbPiece\":[\"700\"]"));
    }

    private static int markers(String titre) {
        int n = 0;
        // Titles are matched by prefix, and markers without a title are skipped.
        for (Marker m : Map_var.getMap().getMarkers()) {
            if (m.getTitle() != null && m.getTitle().startsWith(titre)) n++;
        }
        return n;
    }
}
