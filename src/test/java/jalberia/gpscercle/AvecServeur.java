package jalberia.gpscercle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import serveur.ServeurCercle;

/** Tests that run the app against a fresh game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AvecServeur {
    protected ServeurCercle serveur;

    @Before
    public void demarreServeur() throws java.io.IOException {
        serveur = ServeurCercle.demarre(Appli.PORT);
    }

    @After
    public void arreteServeur() {
        serveur.arrete();
    }
}
