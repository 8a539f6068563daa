package jalberia.gpscercle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helper: starts MapsActivity as Android does and reads its screen. */
public final class Appli {
    private Appli() {
    }

    public static MapsActivity demarre() {
        ActivityController<MapsActivity> c = Robolectric.buildActivity(MapsActivity.class).setup();
        attends();
        return c.get();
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
