// Stand-in for the event display host (ch.cern.wired): a drawable point (a hit) in one colour.
package ch.cern.wired.view.representable;

import ch.cern.wired.view.representation.Hit3DAsCross3D;

import java.awt.Color;

/**
 * Holds a point, its colour and an optional cross marker, and prints them with rgb values.
 */
public class Hit3D {
    private double x, y, z;
    private Color color;
    private Hit3DAsCross3D representation;

    public Hit3D(double x, double y, double z, Color color) {
        this(null, x, y, z, color);
    }

    public Hit3D(Hit3DAsCross3D representation, double x, double y, double z, Color color) {
        this.representation = representation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }

    public String toString() {
        return (representation == null ? "Hit3D" : "Hit3D as cross") + String.format(" (%.3f, %.3f, %.3f) ", x, y, z) + name(color);
    }

    static String name(Color c) {
        return "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")";
    }
}
