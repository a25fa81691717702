package hep.lcd.util.swim;

/**
 * Swims a track along its helix in a solenoid field along z, from its origin to where it leaves
 * the cylinder of the given radius and half length zMax (centred on the z axis).
 * Units: momentum in GeV, lengths in cm, field in Tesla; the radius of curvature is
 * R[cm] = pT[GeV] / (0.003 * B[T] * |charge|). Seen from +z a positive charge in a positive
 * field turns clockwise.
 */
public class Helix {

    public Helix(double B, double radius, double zMax) {
        this.B = B;
        this.radius = radius;
        this.zMax = zMax;
    }

    public void swim(double[] momentum, double[] origin, int charge) {
        swim(momentum, origin, charge, false);
    }

    /**
     * @param flip turns the track the other way round
     */
    public void swim(double[] momentum, double[] origin, int charge, boolean flip) {
        x0 = origin[0];
        y0 = origin[1];
        z0 = origin[2];
        double pt = Math.sqrt(momentum[0]*momentum[0] + momentum[1]*momentum[1]);
        double p = Math.sqrt(pt*pt + momentum[2]*momentum[2]);
        phi0 = Math.atan2(momentum[1], momentum[0]);
        // signed curvature in the transverse plane (1/cm), positive turning counter-clockwise
        kappa = (pt == 0) ? 0 : -0.003*B*charge/pt;
        if (flip) kappa = -kappa;
        if (p == 0) {
            cosL = sinL = length = 0;
            plane = 0;
            return;
        }
        cosL = pt/p;
        sinL = momentum[2]/p;
        double lR = transverseToWall()/cosL;
        double lZ = (momentum[2] == 0) ? Double.POSITIVE_INFINITY
                                       : ((sinL > 0 ? zMax : -zMax) - z0)/sinL;
        length = Math.min(lR, lZ);
        plane = (lR <= lZ) ? 1 : 2;
        // a track that never leaves (a looper with pz = 0) is swum one full turn
        if (Double.isInfinite(length)) {
            plane = 0;
            length = (kappa == 0) ? 0 : 2*Math.PI/Math.abs(kappa)/cosL;
        }
    }

    /**
     * The point where the track leaves the cylinder.
     */
    public double[] getIntersect() {
        return getPoint(length);
    }

    /**
     * 1 when the track leaves through the barrel wall, 2 through an endcap plane (|z| = zMax),
     * 0 when it never leaves.
     */
    public int getPlane() {
        return plane;
    }

    // path length from the origin to where the track leaves
    double getLength() {
        return length;
    }

    // the point at path length l along the track
    double[] getPoint(double l) {
        double s = l*cosL;
        double[] point = new double[3];
        if (kappa == 0) {
            point[0] = x0 + s*Math.cos(phi0);
            point[1] = y0 + s*Math.sin(phi0);
        } else {
            double phi = phi0 + kappa*s;
            point[0] = x0 + (Math.sin(phi) - Math.sin(phi0))/kappa;
            point[1] = y0 - (Math.cos(phi) - Math.cos(phi0))/kappa;
        }
        point[2] = z0 + l*sinL;
        return point;
    }

    // transverse arc length from the origin to the wall, infinite when the track never reaches it
    private double transverseToWall() {
        if (kappa == 0) {
            double b = x0*Math.cos(phi0) + y0*Math.sin(phi0);
            double disc = b*b - (x0*x0 + y0*y0 - radius*radius);
            if (cosL == 0 || disc < 0) return Double.POSITIVE_INFINITY;
            return -b + Math.sqrt(disc);
        }
        // the circle of the track (centre cx,cy, radius rho) crosses the wall where the angle
        // round the centre, seen from the direction of the centre, is +-a
        double rho = 1/Math.abs(kappa);
        double cx = x0 - Math.sin(phi0)/kappa;
        double cy = y0 + Math.cos(phi0)/kappa;
        double d = Math.sqrt(cx*cx + cy*cy);
        double cosA = (radius*radius - d*d - rho*rho)/(2*rho*d);
        if (!(Math.abs(cosA) <= 1)) return Double.POSITIVE_INFINITY;
        double a = Math.acos(cosA);
        double psi0 = Math.atan2(y0 - cy, x0 - cx);
        double psiC = Math.atan2(cy, cx);
        double sign = (kappa > 0) ? 1 : -1;
        double turn = Math.min(turn(sign*(psiC + a - psi0)), turn(sign*(psiC - a - psi0)));
        return turn*rho;
    }

    // an angle brought into [0, 2*pi)
    private static double turn(double angle) {
        angle %= 2*Math.PI;
        return (angle < 0) ? angle + 2*Math.PI : angle;
    }

    private double B, radius, zMax;
    private double x0, y0, z0, phi0, kappa, cosL, sinL, length;
    private int plane;
}
