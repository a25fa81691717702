// Stand-in for the physics library's Hep3Vector: a vector in three dimensions.
package hep.physics;

public interface Hep3Vector
{
    public double x();

    public double y();

    public double z();

    /**
     * The components as {x, y, z}.
     */
    public double[] v();

    public double mag();

    public double mag2();

    /**
     * z / mag.
     */
    public double cosTheta();
}
