/*
 * Reads one block that holds calorimeter hits followed by a count-prefixed list of muon strip
 * hits. It checks that the block is fully used, then stores both collections in the event.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Reads the muon calorimeter hits and the muon strip hits
 */
public class MUCalorimeter extends BasicCalorimeter implements BlockHandler {
    
    public void read(SIOBlock b, LCDEvent evt) throws IOException {

	SIOInputStream xdr = b.getData();
	CalorimeterHits hits = read(xdr);
        // The strip section starts right after the calorimeter hits, so these two reads must stay
        // in this order.
        int n = xdr.readInt();
        if (n < 0 || n > xdr.available()) { throw new IOException("Invalid hit count: " + n); }
        SIOStripHits muhits = new SIOStripHits(n);
        for (int i=0; i< n; i++) {
            muhits.add(new SIOStripHit(xdr));
        }
	if (xdr.available()>0) { throw new IOException("Data underrun"); }
	// Both puts come after the underrun check, so a bad block stores neither collection.
	evt.put("MuonCalorimeterHits",hits);
        evt.put("MuonStripHits", muhits);
    }
    
}
