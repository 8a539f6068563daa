/*
 * Robolectric tests of members, friends, messages, notifications and the user's own page, run
 * against the local server. demarre signs up alice, bob and carole, posts a position for each,
 * changes carole's state and logs in as alice. The keys it gets back are kept in fields for later
 * server calls. Appli.poste talks to the server directly, either to set up state the app should
 * pick up or to check what the app sent. The static helpers clique, contenu, marker, mot,
 * tapeAuCentre, montreEntier and couvre drive the screen or read it back, and DiversTest reuses
 * several of them.
 */
package jalberia.gpscercle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jalberia.gpscercle.traitement.SetInitVar;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.variables.VarGlobal;
import serveur.ServeurCercle;

public class SocialTest extends AvecServeur {
    /**
     * Keys returned by Appli.inscrit, set again by demarre in each test and used to build the
     * server calls.
     */
    int alice, bob, carole;

    /** alice uses the app; bob is online with no friends; carole is public. */
    MapsActivity demarre() {
        alice = Appli.inscrit("alice");
        bob = Appli.inscrit("bob");
        carole = Appli.inscrit("carole");
        Appli.poste("file_insertPos", "clef=" + alice + "&lat=48.85&lng=2.35&ville=Paris&pays=France");
        Appli.poste("file_insertPos", "clef=" + bob + "&lat=48.86&lng=2.36&ville=Paris&pays=France");
        Appli.poste("file_insertPos", "clef=" + carole + "&lat=48.87&lng=2.37&ville=Lyon&pays=France");
        Appli.poste("changeEtat", "clef=" + carole + "&etat=2");
        return CompteTest.demarreConnecte("alice@exemple.fr");
    }

    static void clique(MapsActivity a, int id) {
        a.findViewById(id).performClick();
        // attends runs the work queued by the click, so assertions see the window it opened.
        Appli.attends();
    }

    static String contenu(MapsActivity a) {
        // Collects the text shown in the window's content area through Appli.textes.
        return Appli.textes(a.findViewById(R.id.fenContent));
    }

    static Marker marker(String titre) {
        // Markers are matched by title; the tests use row numbers such as "0" and "1" as titles.
        for (Marker m : Map_var.getMap().getMarkers()) {
            if (titre.equals(m.getTitle())) return m;
        }
        // A missing marker fails the test with its title, not with a null pointer later on.
        throw new AssertionError("pas de marker " + titre);
    }

    @Test
    public void parcourirLesMembresEtLesAmis() {
        MapsActivity a = demarre();
        // carole is made alice's friend through the server before the list opens, so the friends
        // view further down can show her.
        Appli.poste("ajouteAmis", "clef=" + alice + "&clefAmis=" + carole + "&isAmis=0");

        clique(a, R.id.parcourir);
        String liste = contenu(a);
        assertTrue(liste.contains("alice") && liste.contains("bob") && liste.contains("carole"));
        // bob hides his position from alice: city and distance are hidden.
        assertTrue(liste.contains("bob\n" + a.getString(R.string.cache) + "\n" + a.getString(R.string.cache)));
        // carole's row shows her city, Lyon, right after her name.
        assertTrue(liste.contains("carole\nLyon\n"));

        ((EditText) a.findViewById(R.id.recherche)).setText("car");
        Appli.attends();
        assertFalse(contenu(a).contains("bob"));
        assertTrue(contenu(a).contains("carole"));
        ((EditText) a.findViewById(R.id.recherche)).setText("zzz");
        Appli.attends();
        assertTrue(contenu(a).contains(a.getString(R.string.pasderesultats)));

        // The friends view has its own title and lists carole but not bob.
        clique(a, R.id.amis);
        assertEquals(a.getString(R.string.lesAmis), Appli.texte(a, R.id.fenTitre));
        assertTrue(contenu(a).contains("carole"));
        assertFalse(contenu(a).contains("bob"));
    }

    @Test
    public void toucherLeMotDUnBoutonOuvreSaFenetre() {
        MapsActivity a = demarre();
        // The word is laid over the button and lets the tap through.
        tapeAuCentre(a, mot(a, R.id.parcourir));
        assertEquals(a.getString(R.string.lesMembres), Appli.texte(a, R.id.fenTitre));
    }

    /** The word laid over a button's image. */
    static TextView mot(MapsActivity a, int image) {
        // The word is taken as the second child, index 1, of the image's parent; the cast fails if
        // that layout changes.
        return (TextView) ((ViewGroup) a.findViewById(image).getParent()).getChildAt(1);
    }

    /** A finger's tap on the middle of the view, sent to the window as the screen sends it. */
    static void tapeAuCentre(MapsActivity a, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The centre is the view's window position plus half its size: a view at x = 100 that is
        // 60 wide gives x = 130.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View fenetre = a.getWindow().getDecorView();
        // The events go through the decor view, so the window's hit testing decides which view
        // gets the tap, unlike performClick; the up comes 50 ms after the down at the same point.
        fenetre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        fenetre.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Appli.attends();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laBarreDuHautTientSurUnPetitEcranEtChaqueMotSurSaCouleur() {
        MapsActivity a = demarre();
        // The widest values that the bar holds.
        VarGlobal.setD(99);
        VarGlobal.setP(99999);
        SetInitVar.setCercle("1");
        ((TextView) a.findViewById(R.id.nbAmis)).setText("12");
        ((TextView) a.findViewById(R.id.nbNotification)).setText("12");
        Appli.attends();
        View barre = a.findViewById(R.id.menuHaut);
        // The bar's own width is the limit that every view's right edge, in window coordinates,
        // must stay within.
        montreEntier(barre, barre.getWidth());
        for (int image : new int[]{R.id.votrePos, R.id.parcourir, R.id.amis, R.id.notification}) {
            couvre(a, image);
        }

        // The defis button is reached with a real tap, then the page and both edit boxes are
        // opened to check their confirm buttons.
        tapeAuCentre(a, a.findViewById(R.id.defis));
        Appli.touche(a, "Votre page");
        Appli.touche(a, a.getString(R.string.entrerUneHumeur));
        Appli.touche(a, a.getString(R.string.entrerUneDescription));
        couvre(a, R.id.valideHumeur);
        couvre(a, R.id.valideDesc);
    }

    /** Each view under v has a width, lies left of the right edge, and shows its text on one line. */
    static void montreEntier(View v, int droite) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        assertTrue(v + " w=" + v.getWidth() + " x=" + xy[0], v.getWidth() > 0 && xy[0] + v.getWidth() <= droite);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // getLineEnd(0) equals the text length only when the whole text fits on the first
            // line: "12345" wrapped after "123" gives 3, not 5.
            assertEquals(t.getText() + "", t.getText().length(), t.getLayout().getLineEnd(0));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                montreEntier(((ViewGroup) v).getChildAt(i), droite);
            }
        }
    }

    /** The button's image spans the whole box of its word. */
    static void couvre(MapsActivity a, int image) {
        View img = a.findViewById(image);
        TextView mot = mot(a, image);
        // The image must be exactly as wide and high as its word, and the width must not be zero.
        assertTrue(mot.getText() + "", mot.getWidth() > 0 && img.getWidth() == mot.getWidth() && img.getHeight() == mot.getHeight());
    }

    @Test
    public void ficheDuMembreDepuisSonMarkerEtSuivi() {
        MapsActivity a = demarre();
        // Rows of getPos: alice, then carole; bob does not show his position to alice. The list
        // of members, opened first, has bob at row 1.
        clique(a, R.id.parcourir);
        Marker m = marker("1");
        // The map's click listener is called directly with the marker, as if it had been tapped.
        Map_var.getMap().getOnMarkerClickListener().onMarkerClick(m);
        Appli.attends();

        assertEquals("Carole", Appli.texte(a, R.id.fenTitre));
        assertTrue(contenu(a).contains("Lyon"));
        // Opening carole's page from her marker also starts following her: the suis view shows and
        // the suivi text names her.
        assertEquals(View.VISIBLE, a.findViewById(R.id.suis).getVisibility());
        assertEquals(a.getString(R.string.vousSuivez) + " carole", Appli.texte(a, R.id.suivi));

        // The position button centres the camera on carole's posted point, 48.87, 2.37.
        Appli.appuie(a, a.getString(R.string.position));
        assertEquals(new LatLng(48.87, 2.37), Map_var.getMap().getCameraTarget());

        // A tap anywhere on the map stops following and hides suis.
        Map_var.getMap().getOnMapClickListener().onMapClick(new LatLng(1, 1));
        assertEquals(View.GONE, a.findViewById(R.id.suis).getVisibility());
    }

    @Test
    public void votrePageOuvreSaPropreFiche() {
        MapsActivity a = demarre();
        clique(a, R.id.defis);
        Appli.touche(a, "Votre page");
        // The title is the pseudo with a capital first letter, and the page offers the avatar
        // change.
        assertEquals("Alice", Appli.texte(a, R.id.fenTitre));
        assertTrue(contenu(a).contains(a.getString(R.string.etatVotreFiche)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.avatarModifier).getVisibility());
    }

    @Test
    public void votrePageApresUneRechercheSansResultat() {
        MapsActivity a = demarre();
        clique(a, R.id.parcourir);
        ((EditText) a.findViewById(R.id.recherche)).setText("zzz");
        Appli.attends();
        clique(a, R.id.defis);
        Appli.touche(a, "Votre page");
        // After a search with no result, asking for the user's own page raises the indispo alert
        // instead of opening it.
        assertTrue(Appli.alerte(a, R.string.indispo));
    }

    @Test
    public void ajouterPuisRetirerUnAmi() {
        MapsActivity a = demarre();
        clique(a, R.id.parcourir);
        Appli.touche(a, "bob");
        assertEquals("Bob", Appli.texte(a, R.id.fenTitre));
        // The ajouter label is pressed twice before the server is asked whether bob is now a
        // friend (isAmis=1).
        Appli.appuie(a, a.getString(R.string.ajouter));
        Appli.appuie(a, a.getString(R.string.ajouter));
        assertTrue(Appli.poste("getMembre", "clef=" + alice + "&rech=bob&isAmis=1").contains("\"isAmis\":[\"1\"]"));

        clique(a, R.id.parcourir);
        Appli.touche(a, "bob");
        assertTrue(contenu(a).contains(a.getString(R.string.etatDansSonCercle)));
        Appli.appuie(a, a.getString(R.string.retirer));
        Appli.appuie(a, a.getString(R.string.retirer));
        // After retirer is pressed twice, the same friends query for bob returns an empty object.
        assertEquals("{}", Appli.poste("getMembre", "clef=" + alice + "&rech=bob&isAmis=1"));

        clique(a, R.id.parcourir);
        Appli.touche(a, "bob");
        // bob's page no longer shows the in-circle state and offers ajouter again.
        assertFalse(contenu(a).contains(a.getString(R.string.etatDansSonCercle)));
        Appli.appuie(a, a.getString(R.string.ajouter));
    }

    @Test
    public void envoyerUnMessage() {
        MapsActivity a = demarre();
        clique(a, R.id.parcourir);
        Appli.touche(a, "carole");
        Appli.touche(a, a.getString(R.string.envoyerMessage));
        assertEquals(a.getString(R.string.envoyerMessage), Appli.texte(a, R.id.fenTitre));

        // Validating with an empty message raises the vide alert and leaves the form open.
        Appli.appuie(a, a.getString(R.string.valider));
        assertTrue(Appli.alerte(a, R.string.vide));

        ((EditText) a.findViewById(R.id.saisiMessage)).setText("On se voit ?");
        Appli.appuie(a, a.getString(R.string.valider));
        // A sent message goes back to carole's page, and the server holds a notification for her
        // that is titled with the sender.
        assertEquals("Carole", Appli.texte(a, R.id.fenTitre));
        String notes = Appli.poste("getNotification", "clef=" + carole);
        assertTrue(notes.contains("alice -> message") && notes.contains("On se voit ?"));
    }

    @Test
    public void notificationsMessageDefiEtLutin() {
        MapsActivity a = demarre();
        Appli.poste("ajouteAmis", "clef=" + alice + "&clefAmis=" + carole + "&isAmis=0");
        // A friend request, a random challenge and a message make three notifications, which show
        // after rafraichit.
        Appli.poste("createDefisAleatoire", "clef=" + carole + "&pseudo=carole&lat=48.9&lon=2.4&ville=Lyon&pays=France&val=5&type=0&statut=0");
        Appli.poste("PostMessage", "clef=" + carole + "&destinataire=" + alice + "&message=Coucou");
        Appli.rafraichit();
        assertEquals("3", Appli.texte(a, R.id.nbNotification));

        clique(a, R.id.notification);
        // Opening the list clears the counter to an empty string.
        assertEquals("", Appli.texte(a, R.id.nbNotification));
        String liste = contenu(a);
        assertTrue(liste.contains("carole a créé un défi\n" + a.getString(R.string.rejoindre)));

        // Touching the lutin entry closes the window and centres the map on the marker that is
        // drawn with the lutin icon.
        Appli.touche(a, "lutin");
        assertEquals(View.GONE, a.findViewById(R.id.fenetre).getVisibility());
        Marker lutin = null;
        for (Marker m : Map_var.getMap().getMarkers()) {
            if (m.getIcon().getResourceId() == R.drawable.lutin) lutin = m;
        }
        assertEquals(lutin.getPosition(), Map_var.getMap().getCameraTarget());

        clique(a, R.id.notification);
        Appli.touche(a, "carole -> message");
        assertTrue(contenu(a).contains("Coucou"));
        // repondre on a message opens the message form.
        Appli.appuie(a, a.getString(R.string.repondre));
        assertEquals(a.getString(R.string.envoyerMessage), Appli.texte(a, R.id.fenTitre));
    }

    @Test
    public void changerSaVisibilite() {
        MapsActivity a = demarre();
        Appli.poste("ajouteAmis", "clef=" + alice + "&clefAmis=" + carole + "&isAmis=0");
        // Once alice and carole are friends, carole's position query includes alice.
        assertTrue(Appli.poste("getPos", "clef=" + carole).contains("alice"));

        clique(a, R.id.lesCercles);
        // Going offline relabels the button and removes alice from carole's results.
        Appli.appuie(a, a.getString(R.string.horsLigne));
        assertEquals(a.getString(R.string.horsLigne), Appli.texte(a, R.id.lesCercles));
        assertFalse(Appli.poste("getPos", "clef=" + carole).contains("alice"));

        clique(a, R.id.lesCercles);
        Appli.appuie(a, a.getString(R.string.publique));
        assertEquals(a.getString(R.string.publique), Appli.texte(a, R.id.lesCercles));
        // Going public lets bob, who is not a friend, see alice.
        assertTrue(Appli.poste("getPos", "clef=" + bob).contains("alice"));
    }

    @Test
    public void modifierHumeurEtDescription() {
        MapsActivity a = demarre();
        clique(a, R.id.defis);
        Appli.touche(a, "Votre page");
        Appli.touche(a, a.getString(R.string.entrerUneHumeur));
        ((EditText) a.findViewById(R.id.humeurEdit)).setText("Joyeux");
        clique(a, R.id.valideHumeur);
        assertEquals("Joyeux", Appli.texte(a, R.id.humeur));
        assertEquals(View.GONE, a.findViewById(R.id.EditValide).getVisibility());

        Appli.touche(a, a.getString(R.string.entrerUneDescription));
        ((EditText) a.findViewById(R.id.descriptionEdit)).setText("");
        clique(a, R.id.valideDesc);
        assertEquals(a.getString(R.string.entrerUneDescription), Appli.texte(a, R.id.description));
        // The mood is stored on the server, where bob's search for alice returns it.
        assertTrue(Appli.poste("getMembre", "clef=" + bob + "&rech=alice&isAmis=0").contains("Joyeux"));
    }

    @Test
    public void changerDAvatar() {
        MapsActivity a = demarre();
        clique(a, R.id.defis);
        Appli.touche(a, "Votre page");
        clique(a, R.id.avatarModifier);
        // avatarImg7 sets the avatcycliste drawable on the page straight away.
        clique(a, R.id.avatarImg7);

        assertEquals("Alice", Appli.texte(a, R.id.fenTitre));
        ImageView img = a.findViewById(R.id.avatarImg);
        assertEquals(R.drawable.avatcycliste, shadowOf(img.getDrawable()).getCreatedFromResId());
        // The next refresh of the map draws alice's marker (row 0) with it.
        Appli.rafraichit();
        // alice is row 0, so marker "0" takes the new avatar on the next refresh.
        assertEquals(R.drawable.avatcycliste, marker("0").getIcon().getResourceId());
    }

    @Test
    public void sansReseauOuSansServeurLaDemandeLeDit() throws java.io.IOException {
        MapsActivity a = demarre();
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo reseau = cm.getActiveNetworkInfo();
        // With no active network the request shows noInternet in the warning area.
        shadowOf(cm).setActiveNetworkInfo(null);
        clique(a, R.id.notification);
        assertTrue(Appli.texte(a, R.id.lesWarningSys).startsWith(a.getString(R.string.noInternet)));

        shadowOf(cm).setActiveNetworkInfo(reseau);
        // With the network back but the server stopped, the request shows noReponse instead.
        serveur.arrete();
        clique(a, R.id.parcourir);
        assertTrue(Appli.texte(a, R.id.lesWarningSys).startsWith(a.getString(R.string.noReponse)));
        // The server is started again on Appli.PORT, so the field holds a running server when the
        // test ends.
        serveur = ServeurCercle.demarre(Appli.PORT);
    }
}
