// Stand-in for the event display host (ch.cern.wired): turns simple shapes into point lists.
package ch.cern.wired.graphics;

public class Convert {
    private static final int SEGMENTS = 36;

    /** A closed circle of radius r around the z axis at z. */
    public static PolyHedron circle(double r, double z) {
        PolyHedron p = new PolyHedron(SEGMENTS + 1);
        for (int i = 0; i <= SEGMENTS; i++) {
            double phi = 2 * Math.PI * i / SEGMENTS;
            p.addVertex(r * Math.cos(phi), r * Math.sin(phi), z);
        }
        return p;
    }

    /** A closed rectangle from z1 to z2 and r1 to r2 in the y-z plane (y = r). */
    public static PolyHedron rectangle(double z1, double z2, double r1, double r2) {
        PolyHedron p = new PolyHedron(5);
        p.addVertex(0, r1, z1);
        p.addVertex(0, r1, z2);
        p.addVertex(0, r2, z2);
        p.addVertex(0, r2, z1);
        p.addVertex(0, r1, z1);
        return p;
    }
}
