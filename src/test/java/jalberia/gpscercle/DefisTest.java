/*
 * Tests the game side of the app: buying diamonds, collecting chests and the lutin on GPS fixes,
 * and listing, creating, joining, leaving, deleting and winning challenges. Each test starts from
 * demarre(), which leaves alice logged in at 48.85, 2.35 with carole as her friend. Other members
 * act by posting directly to the server. Results are read from the counters, the alert bar, the
 * map's markers (told apart by their icon) and the local tables cercle_piece and cercle_membre.
 */
package jalberia.gpscercle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.variables.DefisVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.VarGlobal;

public class DefisTest extends AvecServeur {
    /**
     * Server keys of the two members, set by demarre().
     */
    int alice, carole;

    /** alice uses the app at 48.85, 2.35 with 10 diamonds and 700 pieces; carole is her friend. */
    MapsActivity demarre() {
        alice = Appli.inscrit("alice");
        carole = Appli.inscrit("carole");
        // alice's position is already on the server before the app starts.
        Appli.poste("file_insertPos", "clef=" + alice + "&lat=48.85&lng=2.35&ville=Paris&pays=France");
        Appli.poste("ajouteAmis", "clef=" + alice + "&clefAmis=" + carole + "&isAmis=0");
        MapsActivity a = CompteTest.demarreConnecte("alice@exemple.fr");
        // This first fix at her own position lays out the chests that the later tests count.
        Appli.fix(a, 48.85, 2.35);
        return a;
    }

    /**
     * Returns the server's reply, which later checks look for in listings as the challenge's key.
     * Here val=5 is the stake and type=0 a random challenge.
     */
    String defiDeCarole(String lat, String lon) {
        return Appli.poste("createDefisAleatoire", "clef=" + carole + "&pseudo=carole&lat=" + lat + "&lon=" + lon
                + "&ville=Lyon&pays=France&val=5&type=0&statut=0");
    }

    /**
     * Returns the first marker drawn with that icon, or null when there is none; tests use it to
     * find the lutin, the challenge and the chests.
     */
    static Marker markerDe(int icone) {
        for (Marker m : Map_var.getMap().getMarkers()) {
            if (m.getIcon().getResourceId() == icone) return m;
        }
        return null;
    }

    /**
     * Calls the map's listener as a tap would, then runs the main looper so that the tasks the tap
     * started have delivered their replies.
     */
    static void tape(Marker m) {
        Map_var.getMap().getOnMarkerClickListener().onMarkerClick(m);
        Appli.attends();
    }

    @Test
    public void acheterDesDiamantsAvecDesPieces() {
        MapsActivity a = demarre();
        SocialTest.clique(a, R.id.diamandImg);
        // One minus press on the fresh shop still shows 0, so the count does not go below zero.
        SocialTest.clique(a, R.id.moinsDiams);
        assertEquals("0", Appli.texte(a, R.id.nbDiams));
        SocialTest.clique(a, R.id.plusDiams);
        SocialTest.clique(a, R.id.plusDiams);
        // Each diamond costs 100 pieces here, so 2 cost 200.
        assertEquals("Acheter 2 diamant(s) pour 200 pièces", Appli.texte(a, R.id.resultPhr));
        SocialTest.clique(a, R.id.resultPhr);
        assertEquals("12", Appli.texte(a, R.id.diamandnb));
        // 10 + 2 diamonds, and 700 − 200 pieces.
        assertEquals("500", Appli.texte(a, R.id.pieceNb));

        SocialTest.clique(a, R.id.diamandnb);
        // Six diamonds cost at least 600 pieces, more than the 500 left, so nothing is bought.
        for (int i = 0; i < 6; i++) SocialTest.clique(a, R.id.plusDiams);
        SocialTest.clique(a, R.id.resultPhr);
        assertTrue(Appli.alerte(a, R.string.pasAssez));
        assertEquals("500", Appli.texte(a, R.id.pieceNb));
    }

    @Test
    public void unFixPresDUnCoffreLeRecupere() {
        MapsActivity a = demarre();
        // 20 chests as configured, 4 of them with diamonds.
        assertEquals(20, SystemGlobal.compteTable("cercle_piece", "", null));
        assertEquals(4, SystemGlobal.compteTable("cercle_piece", "where diamand > 0", null));
        // Each stored chest has one piece marker on the map.
        assertEquals(20, piecesSurLaCarte());
        // A chest away from the lutin, so that the fix takes chests alone.
        LatLng lutin = markerDe(R.drawable.lutin).getPosition();
        Cursor c = SystemGlobal.initBase().rawQuery("select lat, lon from cercle_piece", null);
        float[] d = new float[]{0};
        // d starts at 0 so that the loop runs. It stops on the first chest at least 100 m from the
        // lutin, and the cursor stays on that row for the next line.
        while (d[0] < 100 && c.moveToNext()) {
            Location.distanceBetween(lutin.latitude, lutin.longitude, c.getDouble(0), c.getDouble(1), d);
        }
        double lat = c.getDouble(0), lon = c.getDouble(1);
        // Every chest within reach of the fix is taken.
        int pieces = 0, diamants = 0, pris = 0;
        // The chosen chest is 0 m from itself, so pris is at least 1. Any other chest under 50 m
        // is expected to be taken by the same fix.
        c = SystemGlobal.initBase().rawQuery("select lat, lon, piece, diamand from cercle_piece", null);
        while (c.moveToNext()) {
            Location.distanceBetween(lat, lon, c.getDouble(0), c.getDouble(1), d);
            if (d[0] < 50) {
                pieces += c.getInt(2);
                diamants += c.getInt(3);
                pris++;
            }
        }

        Appli.fix(a, lat, lon);
        assertEquals(20 - pris, SystemGlobal.compteTable("cercle_piece", "", null));
        assertEquals(20 - pris, piecesSurLaCarte());
        // Example: with two chests taken, worth 30 and 20 pieces, the counter reads 750.
        assertEquals("" + (700 + pieces), Appli.texte(a, R.id.pieceNb));
        assertEquals("" + (10 + diamants), Appli.texte(a, R.id.diamandnb));
        assertTrue(Appli.alerte(a, R.string.danscecoffre));
    }

    static int piecesSurLaCarte() {
        int n = 0;
        for (Marker m : Map_var.getMap().getMarkers()) {
            if (m.getIcon().getResourceId() == R.drawable.piece) n++;
        }
        return n;
    }

    @Test
    public void lesCoffresExpiresSontRefaitsAutourDeLaPosition() {
        MapsActivity a = demarre();
        // creation 0 marks every chest as expired. Moving them all to 10, 10 makes it possible to
        // see where the new ones are placed.
        SystemGlobal.initBase().execSQL("update cercle_piece set creation = 0, lat = 10, lon = 10");
        Appli.fix(a, 48.852, 2.352);
        Cursor c = SystemGlobal.initBase().rawQuery("select min(creation), min(lat), max(lat) from cercle_piece", null);
        c.moveToFirst();
        // Every chest now has a fresh creation time and lies between latitude 48.8 and 48.9,
        // around the fix.
        assertTrue(c.getLong(0) > 0);
        assertTrue(c.getDouble(1) > 48.8 && c.getDouble(2) < 48.9);
    }

    @Test
    public void unePieceDePlusQuandLaFractionDepasseUn() {
        MapsActivity a = demarre();
        // The refresh at start-up stored 0.6; the next one passes 1. The server's answer is held
        // back, as over a slow network.
        List<Runnable> reseau = new ArrayList<>();
        // Queued tasks are never run, so the extra piece shown comes from the app alone, not from
        // a server reply.
        ShadowPausedAsyncTask.overrideExecutor(reseau::add);
        Appli.rafraichit();
        // 700 + 1.
        assertEquals("701", Appli.texte(a, R.id.pieceNb));
        Cursor c = SystemGlobal.initBase().rawQuery("select val from cercle_membre", null);
        c.moveToFirst();
        // The stored fraction is back to 0 once the piece has been given.
        assertEquals(0, c.getDouble(0), 0);
    }

    @Test
    public void leLutinDonneSesDiamantsUneFois() {
        MapsActivity a = demarre();
        Marker lutin = markerDe(R.drawable.lutin);
        // Standing on the lutin stores its key in clefLutin in place of "-1".
        Appli.fix(a, lutin.getPosition().latitude, lutin.getPosition().longitude);
        Cursor c = SystemGlobal.initBase().rawQuery("select clefLutin from cercle_membre", null);
        c.moveToFirst();
        String clef = c.getString(0);
        assertNotEquals("-1", clef);
        Appli.rafraichit();
        // The lutin's gift shows after the next refresh: 10 + 3 diamonds.
        assertEquals("13", Appli.texte(a, R.id.diamandnb));

        // A second fix, about 11 m from the first, gives nothing more.
        Appli.fix(a, lutin.getPosition().latitude + 0.0001, lutin.getPosition().longitude);
        Appli.rafraichit();
        assertEquals("13", Appli.texte(a, R.id.diamandnb));
    }

    @Test
    public void defisAleatoiresListerRejoindreQuitter() {
        MapsActivity a = demarre();
        String defi = defiDeCarole("48.86", "2.36");
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));
        String liste = SocialTest.contenu(a);
        // A row reads city, launcher, distance and expiry. From 48.85, 2.35 to 48.86, 2.36 is
        // about 1.3 km, shown as 1 km.
        assertTrue(liste.contains("Lyon\ncarole\nà 1 km\n" + a.getString(R.string.expiration)));

        Appli.touche(a, "Lyon");
        // Joining takes the stake of 5 from 10 diamonds and centres the map on the challenge.
        Appli.appuie(a, a.getString(R.string.confirmer));
        assertEquals("5", Appli.texte(a, R.id.diamandnb));
        assertTrue(VarGlobal.isEnDefis());
        assertEquals(new LatLng(48.86, 2.36), Map_var.getMap().getCameraTarget());
        // After alice joins, carole's challenge is still in the server's random list.
        assertTrue(Appli.poste("afficheDefis", "clef=" + carole + "&type=0").contains(defi));

        // In a challenge, "create" offers to leave it for a new one.
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));
        Appli.appuie(a, a.getString(R.string.creer));
        assertEquals(a.getString(R.string.defisEnCours), Appli.texte(a, R.id.fenTitre));
        Appli.appuie(a, a.getString(R.string.supDef));
        Appli.appuie(a, a.getString(R.string.confirmer));
        // Leaving the joined challenge and creating a new one costs 5 more: 5 − 5 = 0.
        assertEquals("0", Appli.texte(a, R.id.diamandnb));
        // The random list now holds both carole's challenge and the new one from alice.
        assertTrue(Appli.poste("afficheDefis", "clef=" + carole + "&type=0").contains("\"pseudoLanceur\":[\"carole\",\"alice\"]"));

        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));
        Appli.appuie(a, a.getString(R.string.creer));
        Appli.appuie(a, a.getString(R.string.supDef));
        Appli.appuie(a, a.getString(R.string.confirmer));
        // With 0 diamonds, a third challenge cannot be paid for.
        assertTrue(Appli.alerte(a, R.string.pasAssezDiams));
    }

    @Test
    public void creerUnDefiAleatoire() {
        MapsActivity a = demarre();
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));
        // No random challenge is open yet.
        assertTrue(SocialTest.contenu(a).contains(a.getString(R.string.pasderesultats)));
        Appli.appuie(a, a.getString(R.string.creer));
        Appli.appuie(a, a.getString(R.string.confirmer));

        // Creating takes the stake of 5 from 10.
        assertEquals("5", Appli.texte(a, R.id.diamandnb));
        assertTrue(VarGlobal.isEnDefis());
        assertEquals(new LatLng(DefisVar.getLat(), DefisVar.getLon()), Map_var.getMap().getCameraTarget());
        assertTrue(Appli.poste("getInitVar", "clef=" + alice).contains("\"nbDefis\":[\"1\"]"));
        // The new challenge is drawn as the diamond marker at the stored spot.
        assertEquals(new LatLng(DefisVar.getLat(), DefisVar.getLon()), markerDe(R.drawable.diamand).getPosition());
    }

    @Test
    public void rejoindreUnDefiDepuisUneNotification() {
        MapsActivity a = demarre();
        // carole adds alice as a friend too, before her challenge is posted.
        Appli.poste("ajouteAmis", "clef=" + carole + "&clefAmis=" + alice + "&isAmis=0");
        Appli.poste("ajouteAmis", "clef=" + alice + "&clefAmis=" + carole + "&isAmis=0");
        defiDeCarole("48.86", "2.36");
        SocialTest.clique(a, R.id.notification);
        // The notification list offers to join carole's challenge.
        Appli.touche(a, a.getString(R.string.rejoindre));
        Appli.appuie(a, a.getString(R.string.confirmer));
        assertEquals("5", Appli.texte(a, R.id.diamandnb));
        assertEquals(new LatLng(48.86, 2.36), Map_var.getMap().getCameraTarget());
    }

    @Test
    public void defiPersonnelAUnEndroitChoisiSurLaCarte() {
        MapsActivity a = demarre();
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.challengePerso));
        Appli.appuie(a, a.getString(R.string.creer));
        // Create on a personal challenge shows the module used to pick the spot on the map.
        assertEquals(View.VISIBLE, a.findViewById(R.id.defisPersoModule).getVisibility());

        Map_var.getMap().getOnMapClickListener().onMapClick(new LatLng(48.9, 2.4));
        // A map tap places the diamond marker where the map was tapped.
        assertEquals(new LatLng(48.9, 2.4), markerDe(R.drawable.diamand).getPosition());
        SocialTest.clique(a, R.id.changDefPerso);
        // changDefPerso removes the marker so that another spot can be picked.
        assertEquals(null, markerDe(R.drawable.diamand));
        Map_var.getMap().getOnMapClickListener().onMapClick(new LatLng(48.91, 2.41));
        SocialTest.clique(a, R.id.annuleDefPerso);
        assertEquals(View.GONE, a.findViewById(R.id.defisPersoModule).getVisibility());
        // Cancel hides the module and removes the marker of the second pick.
        assertEquals(null, markerDe(R.drawable.diamand));

        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.challengePerso));
        Appli.appuie(a, a.getString(R.string.creer));
        Map_var.getMap().getOnMapClickListener().onMapClick(new LatLng(48.92, 2.42));
        SocialTest.clique(a, R.id.valDefiPerso);
        Appli.appuie(a, a.getString(R.string.confirmer));
        assertEquals("5", Appli.texte(a, R.id.diamandnb));
        String perso = Appli.poste("afficheDefis", "clef=" + carole + "&type=1");
        // Seen from carole's side, the server's personal list holds the picked spot.
        assertTrue(perso.contains("\"lat\":[\"48.92\"]") && perso.contains("\"lon\":[\"2.42\"]"));
    }

    @Test
    public void ficheDUnDefiEtSuppression() {
        MapsActivity a = demarre();
        String defi = defiDeCarole("48.86", "2.36");
        // alice joins on the server, and the refresh then draws the challenge on her map.
        Appli.poste("rejoinDefisAleatoire", "clef=" + alice + "&clefDefis=" + defi + "&val=5");
        Appli.rafraichit();
        tape(markerDe(R.drawable.diamand));
        assertEquals("Défi", Appli.texte(a, R.id.fenTitre));
        String fiche = SocialTest.contenu(a);
        assertTrue(fiche.contains("carole\nLyon\nFrance\n" + a.getString(R.string.expiration)));
        // Two players at 5 each make 10 diamonds to win. The distance from 48.85, 2.35 is shown as
        // 1 km.
        assertTrue(fiche.contains("2 " + a.getString(R.string.ficheDefisDescription) + " 10 diamants\nà 1 km"));

        Appli.appuie(a, a.getString(R.string.supprimer));
        Appli.appuie(a, a.getString(R.string.confirmer));
        assertEquals(null, markerDe(R.drawable.diamand));
        // Deleting removes the marker, and the server no longer returns the challenge in getPos.
        assertFalse(Appli.poste("getPos", "clef=" + alice).contains(defi));

        tape(markerDe(R.drawable.lutin));
        assertEquals("Lutin", Appli.texte(a, R.id.fenTitre));
        // The lutin's sheet has a single button.
        assertEquals(1, Appli.boutons(a).size());
    }

    @Test
    public void gagnerUnDefiEnArrivantDessus() {
        MapsActivity a = demarre();
        defiDeCarole("48.86", "2.36");
        int gael = Appli.inscrit("gael");
        // gael's challenge in Lille puts two rows in the list, so touching Lyon must pick
        // carole's.
        Appli.poste("createDefisAleatoire", "clef=" + gael + "&pseudo=gael&lat=48.88&lon=2.38&ville=Lille&pays=France&val=5&type=0&statut=0");
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));
        Appli.touche(a, "Lyon");
        Appli.appuie(a, a.getString(R.string.confirmer));
        assertTrue(VarGlobal.isEnDefis());
        // Looking at the list again leaves the joined challenge where it is.
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.defisAleatoire));

        // Arriving on the joined challenge wins it: the alert reads +10, the stakes of both
        // players, and its marker goes away.
        Appli.fix(a, 48.86, 2.36);
        assertTrue(Appli.alerte(a).contains(a.getString(R.string.danscedefi) + " +10 " + a.getString(R.string.diamant)));
        assertFalse(VarGlobal.isEnDefis());
        assertEquals(null, markerDe(R.drawable.diamand));
        Appli.rafraichit();
        // 5 left after joining, plus the 10 won, shown after the refresh.
        assertEquals("15", Appli.texte(a, R.id.diamandnb));
    }
}
