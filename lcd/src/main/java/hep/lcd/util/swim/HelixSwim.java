package hep.lcd.util.swim;

import java.util.Vector;

/**
 * Gives points along a track in a solenoid field along z, inside the volume between the
 * cylinders of radius minR and maxR with |z| up to maxZ. Units as in Helix: GeV, cm, Tesla.
 */
public class HelixSwim {

    public HelixSwim(double B, double minR, double maxR, double maxZ) {
        inner = new Helix(B, minR, maxZ);
        outer = new Helix(B, maxR, maxZ);
        this.minR = minR;
        this.maxR = maxR;
        this.maxZ = maxZ;
    }

    /**
     * true turns the tracks the other way round
     */
    public void setCurvatureFlip(boolean flip) {
        this.flip = flip;
    }

    public void setTrack(double[] momentum, double[] origin, int charge) {
        this.origin = origin;
        outer.swim(momentum, origin, charge, flip);
        inner.swim(momentum, origin, charge, flip);
    }

    /**
     * n points (double[3]) equally spaced along the track, from where it enters the volume (its
     * origin, or where it crosses minR) to where it leaves it. The Vector is empty when the track
     * starts outside the volume or never enters it.
     * @param n the number of points; n < 0 gives DEFAULT_POINTS
     */
    public Vector asPoints(int n) {
        Vector points = new Vector();
        if (n < 0) n = DEFAULT_POINTS;
        double r0 = Math.sqrt(origin[0]*origin[0] + origin[1]*origin[1]);
        if (r0 > maxR || Math.abs(origin[2]) > maxZ) return points;
        double start = 0;
        if (r0 < minR) {
            if (inner.getPlane() != 1) return points;
            start = inner.getLength();
        }
        double end = outer.getLength();
        for (int i = 0; i < n; i++) {
            points.addElement(outer.getPoint(start + (end - start)*i/Math.max(n - 1, 1)));
        }
        return points;
    }

    public static final int DEFAULT_POINTS = 50;

    private Helix inner, outer;
    private double minR, maxR, maxZ;
    private boolean flip;
    private double[] origin;
}
