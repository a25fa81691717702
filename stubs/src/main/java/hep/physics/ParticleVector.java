// Stand-in for the physics library's ParticleVector: a collection of Particles.
package hep.physics;

public interface ParticleVector
{
    /**
     * A new enumeration over the particles, from the first.
     */
    public ParticleEnumeration particles();
}
