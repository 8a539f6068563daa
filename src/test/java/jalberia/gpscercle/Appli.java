package jalberia.gpscercle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts MapsActivity as Android does and reads its screen. */
public final class Appli {
    private Appli() {
    }

    /** The port that the serveurPath string names. */
    public static final int PORT = 8642;

    /** Posts a form to the server's stand-in, as another member's device would. */
    public static String poste(String endpoint, String corps) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + endpoint).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(corps.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up a member on the stand-in and returns their key. */
    public static int inscrit(String pseudo) {
        return Integer.parseInt(poste("file_initialisation", "isConnect=0&pseudo=" + pseudo + "&mail=" + pseudo + "@exemple.fr&mdp=mdp"));
    }

    public static MapsActivity demarre() {
        // The app's tasks run their background part at once, so that each test is deterministic.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test is a new launch of the app: the map refresh starts again at once.
        carteAJour(0);
        ActivityController<MapsActivity> c = Robolectric.buildActivity(MapsActivity.class).setup();
        attends();
        return c.get();
    }

    /** Sets when the map refresh may run again (it waits 40 s of real time after each one). */
    static void carteAJour(long quand) {
        try {
            java.lang.reflect.Field next = jalberia.gpscercle.traitement.Map_make.class.getDeclaredField("next");
            next.setAccessible(true);
            next.set(null, quand);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets a minute pass, so that the map refreshes as it does every refreshVu. */
    public static void rafraichit() {
        carteAJour(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
    }

    /** A GPS fix, 11 s after the last one (RefreshPosition asks for one every 10 s at most). */
    public static void fix(MapsActivity a, double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(a.getSystemService(android.location.LocationManager.class)).simulateLocation(l);
        attends();
    }

    /** Runs what the main looper holds, the results of the app's tasks included. */
    public static void attends() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String texte(MapsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the alert bar. */
    public static String alerte(MapsActivity a) {
        return a.findViewById(R.id.warning).getVisibility() == View.VISIBLE ? textes(a.findViewById(R.id.warning_recoit)) : "";
    }

    /** Whether the alert bar says this text (alerts are shown in sentence case). */
    public static boolean alerte(MapsActivity a, int texte) {
        return alerte(a).toLowerCase().contains(a.getString(texte).toLowerCase());
    }

    public static String textes(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textes(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static List<Button> boutons(MapsActivity a) {
        List<Button> l = new ArrayList<>();
        ViewGroup g = a.findViewById(R.id.fenBut);
        for (int i = 0; i < g.getChildCount(); i++) {
            l.add((Button) g.getChildAt(i));
        }
        return l;
    }

    /** Taps the first shown text of the window that contains the given one. */
    public static void touche(MapsActivity a, String texte) {
        TextView t = trouve(a.findViewById(R.id.fenContent), texte);
        if (t == null) {
            throw new AssertionError("pas de texte " + texte + " dans " + textes(a.findViewById(R.id.fenContent)));
        }
        // A tap on a text reaches the nearest view that listens for it.
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        attends();
    }

    static TextView trouve(View v, String texte) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(texte)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = trouve(((ViewGroup) v).getChildAt(i), texte);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Presses the window's button whose text starts like the given one. */
    public static void appuie(MapsActivity a, String texte) {
        for (Button b : boutons(a)) {
            if (b.getText().toString().toLowerCase().startsWith(texte.toLowerCase())) {
                b.performClick();
                attends();
                return;
            }
        }
        throw new AssertionError("pas de bouton " + texte + " dans " + textes(a.findViewById(R.id.fenBut)));
    }
}
