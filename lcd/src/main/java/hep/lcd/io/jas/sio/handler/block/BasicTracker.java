/*
 * Reads a whole SIO block as a count followed by that many tracker hits, for the Tracker and VXD
 * handlers. The block must be used up exactly.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.TrackerHits;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Class for reading tracker hits
 */
class BasicTracker {
    
    TrackerHits read(SIOBlock block) throws IOException {
        SIOInputStream xdr = block.getData();
        
        int n = xdr.readInt();
        // A count larger than the bytes left cannot be valid, so it is rejected before the
        // collection is sized.
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid hit count: " + n); }
        SIOTrackerHits v = new SIOTrackerHits(n);
        for (int i = 0; i < n; i++) {
            v.addHit(new SIOHit(xdr));
        }
        
        // Bytes left after the last hit mean the layout did not match, so no collection is
        // returned.
        if (xdr.available()>0) { throw new IOException("Data underrun"); }
        return v;
    }
    
}
