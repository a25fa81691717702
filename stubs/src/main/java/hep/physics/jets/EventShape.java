// Stand-in for the physics library's EventShape: the thrust axis of the particles of an event.
package hep.physics.jets;

import hep.physics.Hep3Vector;
import hep.physics.ParticleEnumeration;

import java.util.Vector;

public class EventShape
{
    /**
     * Takes the momenta of the particles the enumeration gives.
     */
    public void setEvent(ParticleEnumeration e)
    {
        Vector v = new Vector();
        while (e.hasMoreParticles()) v.addElement(e.nextParticle().getMomentum());
        momenta = (double[][]) v.toArray(new double[v.size()][]);
    }

    /**
     * The unit vector n that maximises sum|p.n| / sum|p| over the particles (its sign is
     * arbitrary); the zero vector when no particle has momentum. For a given n the best signs
     * e_k = sign(p_k.n) give sum|p_k.n| = |sum e_k p_k| along n = sum e_k p_k, so the thrust is the
     * largest |sum e_k p_k|. Up to EXACT_LIMIT particles every split of the momenta by a plane
     * through two of them is tried (the best split is one of these); above that, and as a start,
     * the axis is iterated (n := sum sign(p.n) p) from the directions of the largest momenta.
     */
    public Hep3Vector thrustAxis()
    {
        int n = momenta.length;
        best = new double[3];
        bestMag2 = 0;

        // iterate from the directions of the largest momenta
        boolean[] used = new boolean[n];
        for (int s = 0; s < Math.min(n, SEEDS); s++)
        {
            int largest = -1;
            for (int k = 0; k < n; k++)
                if (!used[k] && (largest < 0 || mag2(momenta[k]) > mag2(momenta[largest]))) largest = k;
            used[largest] = true;
            double[] axis = momenta[largest];
            for (int iter = 0; iter < 100 && mag2(axis) > 0; iter++)
            {
                double[] sum = signedSum(axis, -1, -1);
                consider(sum);
                if (dot(sum, axis) >= Math.sqrt(mag2(sum) * mag2(axis)) * (1 - 1e-12)) break;
                axis = sum;
            }
        }

        // every split by a plane through two momenta, with the two on either side
        if (n <= EXACT_LIMIT)
        {
            for (int i = 0; i < n; i++)
            {
                for (int j = i + 1; j < n; j++)
                {
                    double[] pi = momenta[i];
                    double[] pj = momenta[j];
                    double[] normal = { pi[1]*pj[2] - pi[2]*pj[1], pi[2]*pj[0] - pi[0]*pj[2], pi[0]*pj[1] - pi[1]*pj[0] };
                    if (mag2(normal) == 0) continue;
                    double[] sum = signedSum(normal, i, j);
                    for (int si = -1; si <= 1; si += 2)
                        for (int sj = -1; sj <= 1; sj += 2)
                            consider(new double[] { sum[0] + si*pi[0] + sj*pj[0], sum[1] + si*pi[1] + sj*pj[1], sum[2] + si*pi[2] + sj*pj[2] });
                }
            }
        }

        double mag = Math.sqrt(bestMag2);
        if (mag > 0) return new Vector3(best[0]/mag, best[1]/mag, best[2]/mag);
        return new Vector3(0, 0, 0);
    }

    // sum of the momenta, each signed by the side of the plane normal to axis; skip1 and skip2 are left out
    private double[] signedSum(double[] axis, int skip1, int skip2)
    {
        double[] sum = new double[3];
        for (int k = 0; k < momenta.length; k++)
        {
            if (k == skip1 || k == skip2) continue;
            double[] p = momenta[k];
            double sign = dot(p, axis) < 0 ? -1 : 1;
            sum[0] += sign*p[0];
            sum[1] += sign*p[1];
            sum[2] += sign*p[2];
        }
        return sum;
    }

    private void consider(double[] sum)
    {
        double m2 = mag2(sum);
        if (m2 > bestMag2)
        {
            bestMag2 = m2;
            best = sum;
        }
    }

    private static double dot(double[] a, double[] b)
    {
        return a[0]*b[0] + a[1]*b[1] + a[2]*b[2];
    }

    private static double mag2(double[] a)
    {
        return dot(a, a);
    }

    private static final int EXACT_LIMIT = 100;
    private static final int SEEDS = 10;

    private double[][] momenta = new double[0][];
    private double[] best;
    private double bestMag2;

    private static class Vector3 implements Hep3Vector
    {
        Vector3(double x, double y, double z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public double x() { return x; }

        public double y() { return y; }

        public double z() { return z; }

        public double[] v() { return new double[] { x, y, z }; }

        public double mag() { return Math.sqrt(mag2()); }

        public double mag2() { return x*x + y*y + z*z; }

        public double cosTheta() { return z/mag(); }

        private double x, y, z;
    }
}
