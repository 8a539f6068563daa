/*
 * Hex colour strings in #rrggbb form, held in mutable public static fields, so a change applies
 * across the whole process.
 */
package jalberia.gpscercle.variables;

public class Colors {
    public static String txtLien = "#77acf1";
    public static String txtFenBase = "#c3c6d7";
    public static String EnLigne = "#07f20b";
    public static String white = "#ffffff";
    public static String black = "#000000";
}
