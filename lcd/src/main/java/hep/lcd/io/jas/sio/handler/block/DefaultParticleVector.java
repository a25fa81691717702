/*
 * A Vector of particles that can hand out particle enumerations over its contents.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleVector;

import java.util.Vector;

/**
 * A vector of particles
 */
class DefaultParticleVector extends Vector implements ParticleVector {
    
    public DefaultParticleVector() {
        super();
    }
    
    public DefaultParticleVector(int initialSize) {
        super(initialSize);
    }
    
    public void addParticle(Particle p) {
        addElement(p);
    }
    
    /**
     * Each call gives a fresh enumeration, starting at the first element.
     */
    public ParticleEnumeration particles() {
        return new DefaultParticleEnumeration(this.elements());
    }
    
    
}
