/*
 * A muon strip hit read as a tower ID followed by a count-prefixed list of particle pointers,
 * which are turned into particles only when getMCParticles is called.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.MCParticle;
import hep.lcd.event.MuonStripHit;
import hep.lcd.io.sio.SIOInputStream;
import hep.lcd.io.sio.SIORef;

import java.io.IOException;

class SIOStripHit implements MuonStripHit {
    
    private SIORef[] mc;
    private int id;

    SIOStripHit(SIOInputStream xdr) throws IOException {
        int n;
        id=xdr.readInt();
        n = xdr.readInt();
        // The pointer count is checked against the bytes left before the array is sized.
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid particle count: " + n); }
        mc = new SIORef[n];
        for (int i=0; i < n; i++) {
            mc[i] = xdr.readPntr();
        }
    }
    
    public int getTowerID() {
        return id;
    }
    
    public MCParticle[] getMCParticles() {
        MCParticle[] result = new MCParticle[mc.length];
        // Each call resolves every reference again and returns a new array.
        for (int i=0; i < result.length; i++) {
            result[i] = (MCParticle) mc[i].getObject();
        }
        return result;
    }
    
}
