/*
 * Wraps any Enumeration so that it also serves as a ParticleEnumeration. The generic methods and
 * the particle methods both advance the same underlying enumeration, so mixing the two skips
 * elements.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.physics.Particle;
import hep.physics.ParticleEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumeration over a set of particles
 */
class DefaultParticleEnumeration implements ParticleEnumeration {
    
    public DefaultParticleEnumeration(Enumeration e) {
        this.e=e;
    }
    
    public boolean hasMoreElements() {
        return e.hasMoreElements();
    }
    
    public boolean hasMoreParticles() {
        return e.hasMoreElements();
    }
    
    public Object nextElement() {
        return e.nextElement();
    }
    
    public Particle nextParticle() {
        // The cast throws ClassCastException if an element is not a Particle.
        return (Particle) e.nextElement();
    }
    
    private Enumeration e;
    
    static ParticleEnumeration emptyEnumeration() {
        return emptyEnumeration;
    }

    /**
     * A single shared instance over an empty Vector; it never yields elements, so every parentless
     * or childless caller can reuse it.
     */
    private static final ParticleEnumeration emptyEnumeration = new DefaultParticleEnumeration(new Vector().elements());
}
