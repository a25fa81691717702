// Stand-in for the physics library's VecOp: operations on Hep3Vectors.
package hep.physics;

public class VecOp
{
    public static double dot(Hep3Vector a, Hep3Vector b)
    {
        return a.x()*b.x() + a.y()*b.y() + a.z()*b.z();
    }
}
