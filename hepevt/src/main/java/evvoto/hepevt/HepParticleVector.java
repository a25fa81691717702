/*
 * particles() wraps one elements() enumeration of this vector. The Enumeration and
 * ParticleEnumeration methods therefore share a single cursor and can be mixed freely, with
 * nextParticle casting each element to Particle.
 */
package evvoto.hepevt;

import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of particles: an event's particles, or a particle's mothers or daughters.
 */
public class HepParticleVector extends Vector implements ParticleVector
{
    public ParticleEnumeration particles()
    {
	final Enumeration e = elements();
	return new ParticleEnumeration()
	{
	    public boolean hasMoreElements() { return e.hasMoreElements(); }
	    public boolean hasMoreParticles() { return e.hasMoreElements(); }
	    public Object nextElement() { return e.nextElement(); }
	    public Particle nextParticle() { return (Particle) e.nextElement(); }
	};
    }
}
