/*
 * Wraps an Android Location and turns it into a city, country and postal code through reverse
 * geocoding, which runs once in the constructor. The numeric getters read straight from the
 * Location and return -1 if reading it throws. When geocoding finds nothing or fails, the city and
 * country get the R.string.enAttente text instead.
 */
package jalberia.gpscercle.variables;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import jalberia.gpscercle.R;
import jalberia.gpscercle.traitement.TraiteString;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class VarLocation {

    private Location location;
    private String ville;
    private String departement;
    private String pays;
    private String codePostal;

    public VarLocation(Location loc) {
        this.location = loc;
        this.extract();
    }

    /**
     * This asks Geocoder for at most one address at the stored coordinates. getFromLocation blocks
     * while it resolves, so constructing a VarLocation carries that cost.
     */
    public void extract() {

        Geocoder gcd = new Geocoder(AppVar.cnt, Locale.getDefault());
        try {
            List<Address> addresses = gcd.getFromLocation(this.location
                    .getLatitude(), this.location.getLongitude(), 1);
            // codePostal is set only inside this branch. On the empty-result and exception paths
            // it keeps its earlier value, which is null on first construction.
            if (addresses.size() > 0) {
                if (addresses.get(0).getLocality() != null) {
                    this.ville = addresses.get(0).getLocality();
                } else {
                    this.ville = TraiteString.getString(R.string.enAttente);
                }

                if (addresses.get(0).getCountryName() != null) {
                    this.pays = addresses.get(0).getCountryName();
                } else {
                    this.pays = TraiteString.getString(R.string.enAttente);
                }
                if (addresses.get(0).getPostalCode() != null) {
                    this.codePostal = addresses.get(0).getPostalCode();
                } else {
                    // A missing postal code becomes "", not the waiting text used for the city and
                    // country.
                    this.codePostal = "";
                }

            } else {
                this.ville = TraiteString.getString(R.string.enAttente);
                this.pays = TraiteString.getString(R.string.enAttente);
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.ville = TraiteString.getString(R.string.enAttente);
            this.pays = TraiteString.getString(R.string.enAttente);
        } catch (NullPointerException e) {
            this.ville = TraiteString.getString(R.string.enAttente);
            this.pays = TraiteString.getString(R.string.enAttente);
        }
    }

    /**
     * This returns -1 when reading the Location throws, as it does when the Location is null. The
     * altitude, latitude and longitude getters below follow the same pattern.
     */
    public float getVitesse() {
        float vitesse;
        try {
            vitesse = this.location.getSpeed();
        } catch (Exception e) {
            vitesse = -1;
        }
        return vitesse;
    }

    public double getAltitude() {
        double alti;
        try {
            alti = this.location.getAltitude();
        } catch (Exception e) {
            alti = -1;
        }
        return alti;
    }

    public double getLatitude() {
        double lat;
        try {
            lat = this.location.getLatitude();
        } catch (Exception e) {
            lat = -1;
        }
        return lat;
    }

    public double getLongitude() {
        double lon;
        try {
            lon = this.location.getLongitude();
        } catch (Exception e) {
            lon = -1;
        }
        return lon;
    }

    /**
     * The time is returned as a boxed Long, and failure gives -1L.
     */
    public Long getTime() {
        Long time;
        try {
            time = this.location.getTime();
        } catch (Exception e) {
            time = -1L;
        }
        return time;
    }

    public String getVille() {
        return this.ville;
    }

    public String getPays() {
        return this.pays;
    }

    public String getCodePostal() {
        return this.codePostal;
    }

}
