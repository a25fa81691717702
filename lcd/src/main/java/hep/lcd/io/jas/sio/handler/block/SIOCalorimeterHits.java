/*
 * Calorimeter hit collection that appends hits to the inherited Vector, in the stream order used
 * by BasicCalorimeter.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.CalorimeterHits;

class SIOCalorimeterHits extends BasicHitList implements CalorimeterHits {
    
    /**
     * Creates a new instance of SIOCalorimeterHits
     */
    SIOCalorimeterHits(int size) {
        super(size);
    }
    
    void addHit(CalorimeterHit hit) {
        v.addElement(hit);
    }
    
}
