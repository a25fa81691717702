// Stand-in for the event display host (ch.cern.wired): a line through a list of 3D points.
package ch.cern.wired.graphics;

import java.util.Vector;

public class PolyHedron {
    private Vector vertices;

    public PolyHedron(int n) {
        vertices = new Vector(n);
    }

    public void addVertex(double x, double y, double z) {
        vertices.addElement(new double[] {x, y, z});
    }

    public int noOfVertices() {
        return vertices.size();
    }

    /** The number of points and the last one, for printing. */
    public String toString() {
        if (vertices.isEmpty()) return "0 points";
        double[] x = (double[]) vertices.lastElement();
        return vertices.size() + " points to " + String.format("(%.3f, %.3f, %.3f)", x[0], x[1], x[2]);
    }
}
