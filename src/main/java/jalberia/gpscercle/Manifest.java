/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package jalberia.gpscercle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jalberia.gpscercle.permission.C2D_MESSAGE";
    }
}
