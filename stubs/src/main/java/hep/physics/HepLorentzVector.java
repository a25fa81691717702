// Stand-in for the physics library's HepLorentzVector: a four-vector, its time part and its space part.
package hep.physics;

public interface HepLorentzVector
{
    public double t();

    public Hep3Vector v3();

    /**
     * t*t - v3.mag2.
     */
    public double lorMag2();

    public double lorMag();
}
