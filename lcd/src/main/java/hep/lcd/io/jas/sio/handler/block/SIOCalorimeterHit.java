/*
 * A calorimeter hit read from an SIO stream as tower ID, energy and a count, then that many pairs
 * of particle pointer and contributed energy, kept as parallel arrays. The pointers are turned
 * into particles only when getMCParticles is called.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.MCParticle;
import hep.lcd.io.sio.SIOInputStream;
import hep.lcd.io.sio.SIORef;

import java.io.IOException;

class SIOCalorimeterHit implements CalorimeterHit {
    
    private float e;
    private int towerID;
    private double[] contrib;
    private SIORef[] mc;
    
    SIOCalorimeterHit(SIOInputStream xdr) throws IOException {
        towerID = xdr.readInt();
        e = xdr.readFloat();
        int n = xdr.readInt();
        // The contribution count is checked against the bytes left before the two arrays are
        // sized.
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid contribution count: " + n); }
        contrib=new double[n];
        mc = new SIORef[n];
        // Each pair is read pointer first, then float; index i of mc matches index i of contrib.
        for (int i=0; i < n; i++) {
            mc[i] = xdr.readPntr();
            contrib[i] = xdr.readFloat();
        }
    }
    
    public double getEnergy() {
        return e;
    }
    
    public int getTowerID() {
        return towerID;
    }
    
    public MCParticle[] getMCParticles() {
        MCParticle[] result = new MCParticle[mc.length];
        // Each call resolves every reference again and returns a new array.
        for (int i=0; i < result.length; i++) {
            result[i] = (MCParticle) mc[i].getObject();
        }
        return result;
    }
    
    public double[] getContributedEnergy() {
        // Returns the internal array itself, so writes by a caller change this hit.
        return contrib;
    }
    
}
