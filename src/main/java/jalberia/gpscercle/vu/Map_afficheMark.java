/*
 * Map_afficheMark declares no fields, constructors or methods.
 */
package jalberia.gpscercle.vu;

public class Map_afficheMark {

}
