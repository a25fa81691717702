// Stand-in for the physics library's Particle: a particle of an event with its type, momentum, origin and family.
package hep.physics;

public interface Particle
{
    public ParticleType getType();

    public double getMass();

    public double getEnergy();

    /**
     * {px, py, pz}.
     */
    public double[] getMomentum();

    /**
     * {x, y, z} where the particle was made.
     */
    public double[] getOrigin();

    public int getStatusCode();

    /**
     * null when the particle has no parent.
     */
    public Particle getParent();

    public ParticleEnumeration getParents();

    public ParticleEnumeration getDaughters();
}
