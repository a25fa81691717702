// Stand-in for the event display host (ch.cern.wired): a drawable made of point lists in one colour.
package ch.cern.wired.view.representable;

import ch.cern.wired.graphics.PolyHedron;

import java.awt.Color;
import java.util.Vector;

public class Geometry {
    private Vector lines = new Vector();
    private Color color;

    public Geometry(PolyHedron p) {
        this(p, Color.white);
    }

    public Geometry(PolyHedron p, Color color) {
        lines.addElement(p);
        this.color = color;
    }

    /** lines holds PolyHedron objects. */
    public Geometry(Vector lines, Color color) {
        this.lines.addAll(lines);
        this.color = color;
    }

    public String toString() {
        return "Geometry " + lines + " " + Hit3D.name(color);
    }
}
