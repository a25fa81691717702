// Stand-in for the physics library's ParticleEnumeration: an Enumeration of Particles.
package hep.physics;

import java.util.Enumeration;

public interface ParticleEnumeration extends Enumeration
{
    public boolean hasMoreParticles();

    public Particle nextParticle();
}
