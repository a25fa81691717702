/*
 * Muon strip hit collection that appends hits to the inherited Vector, in the order MUCalorimeter
 * reads them.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.MuonStripHit;
import hep.lcd.event.MuonStripHits;

class SIOStripHits extends BasicHitList implements MuonStripHits {

    /**
     * Creates a new instance of SIOStripHits
     */
    SIOStripHits(int size) {
        super(size);
    }

    void add(MuonStripHit hit) {
        v.addElement(hit);
    }

}
