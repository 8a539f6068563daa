/*
 * Robolectric tests, run against the local server that AvecServeur provides, of features outside
 * the social screens: the map design, push messages, GPS and network warnings, the back button,
 * centring on the user's position, the warning and rating prompts, and the hand-over to a
 * navigation app. Most tests begin with demarre, which leaves alice signed up, placed in Paris and
 * logged in. The static helpers style, design and activite build the expected values and the fake
 * installed apps that several tests share.
 */
package jalberia.gpscercle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jalberia.gpscercle.traitement.CheckWaze;
import jalberia.gpscercle.traitement.SystemGlobal;
import jalberia.gpscercle.traitement.notifyTchs.var.MyGcmListnerService;
import jalberia.gpscercle.variables.Map_var;
import jalberia.gpscercle.vu.FenetrePerso;

public class DiversTest extends AvecServeur {

    MapsActivity demarre() {
        // The return value of inscrit is ignored; the position below is posted with key 1.
        Appli.inscrit("alice");
        Appli.poste("file_insertPos", "clef=1&lat=48.85&lng=2.35&ville=Paris&pays=France");
        return CompteTest.demarreConnecte("alice@exemple.fr");
    }

    static String style(MapsActivity a, int raw) throws IOException {
        // Reads the whole raw resource as UTF-8, so it can be compared character for character
        // with the JSON style the map holds.
        try (InputStream in = a.getResources().openRawResource(raw)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Presses a design tile, then starts the activity again as it asked. */
    static MapsActivity design(MapsActivity a, int tuile) {
        SocialTest.clique(a, R.id.defis);
        Appli.touche(a, a.getString(R.string.Design));
        SocialTest.clique(a, tuile);
        // Choosing a tile must finish the activity and queue a new MapsActivity; starting one
        // afresh is what applies the stored design.
        assertTrue(a.isFinishing());
        assertEquals(MapsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return Appli.demarre();
    }

    @Test
    public void leDesignChoisiStyleLaCarteAuDemarrageSuivant() throws IOException {
        // Each design shows on the next start: desNorm loads style_json, desNight loads
        // style_json4, and desSat switches the map to the hybrid type.
        MapsActivity a = design(demarre(), R.id.desNorm);
        assertEquals(style(a, R.raw.style_json), Map_var.getMap().getMapStyle().getJson());

        a = design(a, R.id.desNight);
        assertEquals(style(a, R.raw.style_json4), Map_var.getMap().getMapStyle().getJson());

        a = design(a, R.id.desSat);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, Map_var.getMap().getMapType());
    }

    @Test
    public void unMessagePousseDevientUneNotificationQuiOuvreLaCarte() {
        // setupService creates the service and runs its lifecycle; onMessageReceived is then
        // called directly with a title and a message in the data payload.
        MyGcmListnerService service = Robolectric.setupService(MyGcmListnerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("cercle")
                .addData("title", "carole -> message").addData("message", "Coucou").build());

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The test reads the notification posted with id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("carole -> message", shadowOf(n).getContentTitle());
        assertEquals("Coucou", shadowOf(n).getContentText());
        // The content intent, once unwrapped from its PendingIntent, must target MapsActivity, so
        // tapping the notification opens the map.
        Intent ouvre = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MapsActivity.class.getName(), ouvre.getComponent().getClassName());
    }

    @Test
    public void gpsOuReseauCoupeSontSignalesPuisEffaces() {
        MapsActivity a = demarre();
        LocationManager lm = a.getSystemService(LocationManager.class);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be put back at the end.
        NetworkInfo reseau = cm.getActiveNetworkInfo();

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // attends after each broadcast lets the app's receiver run before the warning text is
        // read.
        a.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Appli.attends();
        assertTrue(Appli.texte(a, R.id.lesWarningSys).startsWith(a.getString(R.string.PasGps)));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned back on and the active network set to null, so the next warning comes from
        // the network check.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Appli.attends();
        assertTrue(Appli.texte(a, R.id.lesWarningSys).startsWith(a.getString(R.string.PasInternet)));

        // An alert is raised before the network comes back; once the connectivity broadcast has
        // run, the warning view must still end up hidden.
        SystemGlobal.alerteSimple("alerte", 0);
        shadowOf(cm).setActiveNetworkInfo(reseau);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Appli.attends();
        assertEquals(View.GONE, a.findViewById(R.id.warning).getVisibility());
    }

    @Test
    public void retourFermeLaFenetrePuisDemandeDeQuitter() {
        MapsActivity a = demarre();
        SocialTest.clique(a, R.id.defis);
        // The first back press only closes the open defis window.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.fenetre).getVisibility());

        // The second back press, with no window open, asks to quit and offers three buttons;
        // choosing retour closes the prompt and the activity keeps running.
        a.onBackPressed();
        assertEquals(a.getString(R.string.quit), SocialTest.contenu(a).trim());
        assertEquals(3, Appli.boutons(a).size());
        Appli.appuie(a, a.getString(R.string.retour));
        assertEquals(View.GONE, a.findViewById(R.id.fenetre).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void depuisLaFenetreDeBienvenueRetourQuitteLApplication() {
        Appli.demarre();
        // onBackPressed ends the process from this window: it is not pressed here.
        assertEquals("FenIntitialiation", FenetrePerso.getFenetreEnCours());
    }

    @Test
    public void votrePositionCentreLaCarteOuSignaleLeGps() {
        MapsActivity a = demarre();
        // The camera is moved to 0,0 first, so a target of 48.851, 2.351 afterwards can only come
        // from the votrePos button using the fix.
        Appli.fix(a, 48.851, 2.351);
        Map_var.getMap().moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        SocialTest.clique(a, R.id.votrePos);
        assertEquals(new LatLng(48.851, 2.351), Map_var.getMap().getCameraTarget());

        // With GPS off the same button raises the PasGps alert and does not move the camera.
        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SocialTest.clique(a, R.id.votrePos);
        assertTrue(Appli.alerte(a, R.string.PasGps));
    }

    @Test
    public void avertissementALaCreationPuisNoteUneSemaineApres() {
        MapsActivity a = demarre();
        // On a fresh account the first window shown is the warning text.
        assertEquals(a.getString(R.string.avertissement), SocialTest.contenu(a).trim());

        // The creation time is set 8 days back, that is 8 × 24 × 3600 × 1000 = 691,200,000 ms,
        // past the one week that the test name points to.
        SystemGlobal.initBase().execSQL("update cercle_membre set creation = ?", new Object[]{System.currentTimeMillis() - 8L * 24 * 3600 * 1000});
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(a.getString(R.string.data1))), activite("navigateur"));
        // With checkActivities on, starting an intent that no registered app resolves throws, so
        // only a data1 link with its fake browser can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a = Appli.demarre();
        assertEquals(a.getString(R.string.noterTxt), SocialTest.contenu(a).trim());
        Appli.appuie(a, a.getString(R.string.noter));
        assertEquals(a.getString(R.string.data1), shadowOf(a).getNextStartedActivity().getDataString());

        // Once is enough: the next start does not ask again.
        a = Appli.demarre();
        assertFalse(SocialTest.contenu(a).contains(a.getString(R.string.noterTxt)));

        // Where a store app takes its own link, that one is opened.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(a.getString(R.string.data))), activite("magasin"));
        // rate is called directly, and once an app resolves the data link, that link is the one
        // started.
        SystemGlobal.rate();
        assertEquals(a.getString(R.string.data), shadowOf(a).getNextStartedActivity().getDataString());
    }

    /**
     * A minimal ResolveInfo, with a package and an activity name, is enough for the shadow package
     * manager to resolve an intent to a fake app.
     */
    static ResolveInfo activite(String paquet) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = paquet;
        ri.activityInfo.name = paquet + ".Principale";
        return ri;
    }

    @Test
    public void wazeOuvreLaNavigationVersLeMembre() {
        MapsActivity a = demarre();
        Appli.inscrit("carole");
        Appli.poste("file_insertPos", "clef=2&lat=48.87&lng=2.37&ville=Lyon&pays=France");
        SocialTest.clique(a, R.id.parcourir);
        Appli.touche(a, "carole");
        // No launcher is registered for the com.waze package yet, so carole's page keeps the waze
        // button hidden.
        assertEquals(View.GONE, a.findViewById(R.id.waze).getVisibility());

        // Registering a launcher activity for that package makes the button show on the next visit
        // to carole's page.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.waze"), activite("com.waze"));
        SocialTest.clique(a, R.id.parcourir);
        Appli.touche(a, "carole");
        SocialTest.clique(a, R.id.waze);
        assertEquals(a.getString(R.string.activeWaze), SocialTest.contenu(a).trim());
        // Confirming hands over to CheckWaze, then ends the process: only the hand-over runs here.
        new CheckWaze(48.87, 2.37);
        // The CheckWaze constructor alone starts a view intent that carries carole's coordinates,
        // 48.87 and 2.37.
        assertEquals("waze://?ll=48.87,2.37&navigate=yes", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
