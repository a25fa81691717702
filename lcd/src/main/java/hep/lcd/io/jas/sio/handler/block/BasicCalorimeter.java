/*
 * Reads a count followed by that many calorimeter hits from an SIO stream into a hit collection.
 * It does not check for leftover bytes, because MUCalorimeter reads strip hits after the
 * calorimeter hits.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.CalorimeterHits;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Class for reading in calorimeter hits
 */
class BasicCalorimeter {
    
    CalorimeterHits read(SIOInputStream xdr) throws IOException {
        int n = xdr.readInt();
        // The count must be no larger than the bytes left, so a corrupt count fails before any
        // allocation; zero gives an empty collection.
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid hit count: " + n); }
        
        SIOCalorimeterHits v = new SIOCalorimeterHits(n);
        for (int i = 0; i < n; i++) {
            v.addHit(new SIOCalorimeterHit(xdr));
        }
        
        return v;
    }
    
}
