/*
 * Block handler that reads vertex detector hits with the inherited BasicTracker reader and stores
 * them in the event as VXDHits.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHits;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;

import java.io.IOException;

/**
 * VXD reader class
 */
public class VXD extends BasicTracker implements BlockHandler {
    
    public void read(SIOBlock b, LCDEvent evt) throws IOException {
        TrackerHits hits = read(b);
        evt.put("VXDHits",hits);
    }

}
