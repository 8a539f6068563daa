/*
 * Copies one row of a database Cursor into typed fields by column position and exposes them only
 * through getters. The query must select, in this order, ville, pays, lat, lon, description,
 * creation, diamant, piece and clef. The cursor must already be positioned on a row, and it is not
 * kept after the constructor.
 */
package jalberia.gpscercle.variables;

import android.database.Cursor;

public class ResPieces {
    private String ville;
    private String pays;
    private double lat;
    private double lon;
    private String description;
    private Long creation;
    private Long diamant;
    private Long piece;
    private int clef;


    /**
     * Columns are read by position, so reordering the select list quietly swaps fields that share
     * a type.
     */
    public ResPieces(Cursor c) {
        this.ville = c.getString(0);
        this.pays = c.getString(1);
        this.lat = c.getDouble(2);
        this.lon = c.getDouble(3);
        this.description = c.getString(4);
        // getLong returns a primitive long that is boxed into a Long, so these three getters never
        // return null.
        this.creation = c.getLong(5);
        this.diamant = c.getLong(6);
        this.piece = c.getLong(7);
        this.clef = c.getInt(8);
    }

    public int getClef() {
        return clef;
    }

    public Long getPiece() {
        return piece;
    }

    public Long getDiamant() {
        return diamant;
    }

    public Long getCreation() {
        return creation;
    }

    public String getDescription() {
        return description;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getPays() {
        return pays;
    }

    public String getVille() {
        return ville;
    }
}
