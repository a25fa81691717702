/*
 * A tracker hit read from an SIO stream as a packed layer word, three double coordinates, two
 * floats for energy loss and time, and a particle pointer. The getters split the layer word into
 * bit fields, and setPoint replaces the stored position.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.MCParticle;
import hep.lcd.event.TrackerHit;
import hep.lcd.io.sio.SIOInputStream;
import hep.lcd.io.sio.SIORef;
import hep.lcd.mc.smear.MutableTrackerHit;

import java.io.IOException;

class SIOHit implements TrackerHit, MutableTrackerHit {
    
    private int layer;
    private double x, y, z;
    private double eloss;
    private double time;
    private SIORef parent;
    
    SIOHit(SIOInputStream xdr) throws IOException {
        layer = xdr.readInt();
        x = xdr.readDouble();
        y = xdr.readDouble();
        z = xdr.readDouble();
        eloss = xdr.readFloat();
        time = xdr.readFloat();
        parent = xdr.readPntr();
    }
    
    public int getLayer() {
        // The low eight bits give the layer; for example, word 0x50000103 gives layer 3.
        return (layer&0xff);
    }
    
    public double[] getPoint() {
        double[] result = {x, y, z};
        return result;
    }
    
    public double getDEdx() {
        return eloss;
    }
    
    public MCParticle getMCParticle() {
        return (MCParticle) parent.getObject();
    }
    
    // MutableTrackerHit methods
    
    public int getSystem() {
        // Bits 28 and 29 give the system; 0x50000103 masks to 0x10000000, which shifts to 1. Bit
        // 31 is masked away, so the signed shift stays non-negative.
        return (layer&0x30000000)>>28;
    }
    public boolean isEndcap() {
        return (layer&0x80000000)!=0;
    }
    
    public boolean isNorth() {
        // Bit 30 marks north; 0x50000103 has it set, and bit 31 is clear, so that hit is north and
        // not endcap.
        return (layer&0x40000000)!=0;
    }
    
    /**
     * Only the first three entries are copied; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setPoint(double[] point) {
        x = point[0];
        y = point[1];
        z = point[2];
    }
    
}
