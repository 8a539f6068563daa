/*
 * Process-wide static holder for a latitude, a longitude, a key string clefDef and a diamant
 * count, read and written through static accessors. The values start at 0 and the empty string and
 * stay until set again. Because there is no instance state, every caller sees the last value
 * written from anywhere in the app.
 */
package jalberia.gpscercle.variables;

public class DefisVar {
    private static double lat = 0;
    private static double lon = 0;
    private static String clefDef = "";
    private static int diamant = 0;

    static public double getLat() {
        return lat;
    }

    public static int getDiamant() {
        return diamant;
    }

    public static void setDiamant(int diamant) {
        DefisVar.diamant = diamant;
    }

    public static void setLat(double lat) {
        DefisVar.lat = lat;
    }

    static public double getLon() {
        return lon;
    }

    public static void setLon(double lon) {
        DefisVar.lon = lon;
    }

    public static String getClefDef() {
        return clefDef;
    }

    public static void setClefDef(String clefDef) {
        DefisVar.clefDef = clefDef;
    }
}
