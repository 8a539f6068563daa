/*
 * Static registry of map markers kept in four parallel lists (id, mark, position and type), plus
 * the shared GoogleMap and a LatLng to follow. Index i in each list describes the same marker only
 * if callers call all four add methods once per marker, in step. The getters return the live
 * lists, so any change made through them is seen by every user.
 */
package jalberia.gpscercle.variables;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class Map_var {
    static private ArrayList<String> id = new ArrayList<>();
    static private ArrayList<Marker> mark = new ArrayList<>();
    static private ArrayList<Integer> position = new ArrayList<>();
    static private ArrayList<Integer> type = new ArrayList<>();
    static private LatLng PosASuivre;
    static private GoogleMap map;

    /**
     * Empties the four lists but leaves map and PosASuivre as they were. The Marker objects are
     * only dropped from the list; remove is never called on them, so they stay on the map.
     */
    static public void clear(){
        id.clear();
        mark.clear();
        position.clear();
        type.clear();
    }

    public static ArrayList<Integer> getType() {
        return type;
    }

    public static ArrayList<Integer> getPosition() {
        return position;
    }

    public static void addType(Integer type) {
        Map_var.type.add(type);
    }

    public static ArrayList<Marker> getMark() {
        return mark;
    }

    public static ArrayList<String> getId() {
        return id;
    }

    public static void addMark(Marker mark) {
        Map_var.mark.add(mark);
    }

    public static void addPosition(Integer position) {
        Map_var.position.add(position);
    }

    public static void addId(String id) {
        Map_var.id.add(id);
    }

    static public GoogleMap getMap() {
        return map;
    }

    static public void setMap(GoogleMap map) {
        Map_var.map = map;
    }

    public static LatLng getPosASuivre() {
        return PosASuivre;
    }

    /**
     * Can be set to null; nothing here supplies a default.
     */
    public static void setPosASuivre(LatLng posASuivre) {
        PosASuivre = posASuivre;
    }
}
