package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.TrackerHit;
import hep.lcd.event.TrackerHits;

/**
 * A collection of hits from a single sub-detector
 */
class SIOTrackerHits extends BasicHitList implements TrackerHits {
    
    SIOTrackerHits(int size) {
        super(size);
    }
    
    /**
     * Appends in read order to the list, which is sized from the count up front.
     */
    void addHit(TrackerHit hit) {
        v.addElement(hit);
    }
    
}
