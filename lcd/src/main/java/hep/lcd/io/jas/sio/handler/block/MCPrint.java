/*
 * Reads a count followed by that many Monte Carlo particles, then walks the list once to add each
 * particle as a daughter of its parent. The list is then stored in the event as MCParticles.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;

import java.io.IOException;

/**
 * Reads the Monte Carlo particles and links daughters to their parents
 */
public class MCPrint implements BlockHandler {

    public void read(SIOBlock b, LCDEvent evt) throws IOException {
        
        SIOInputStream xdr = b.getData();
        int n = xdr.readInt();
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid particle count: " + n); }
        
        DefaultParticleVector v = new DefaultParticleVector(n);
        for (int i=0; i < n; i++) {
            v.addParticle(new SIOParticle(xdr));
        }

	// The underrun check runs before linking and storing, so a malformed block leaves the event
	// unchanged.
	if (xdr.available()>0) { throw new IOException("Data underrun"); }
	// establish daughters.
	ParticleEnumeration e = v.particles();
	// Daughters are added in list order, so each parent keeps its daughters in the order of the
	// block.
	while (e.hasMoreParticles()) {
	    Particle daughter = e.nextParticle();
	    SIOParticle parent = (SIOParticle) daughter.getParent();
	    // Particles with no parent are roots and are not added to any parent.
	    if (parent != null) {
		parent.addDaughter(daughter);
	    }
	}
        evt.put("MCParticles",v);
    }

}
