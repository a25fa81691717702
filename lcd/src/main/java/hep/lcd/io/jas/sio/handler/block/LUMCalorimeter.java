package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Another forward calorimeter
 */
public class LUMCalorimeter extends BasicCalorimeter implements BlockHandler {
    
    public void read(SIOBlock b, LCDEvent evt) throws IOException {
        
	SIOInputStream xdr = b.getData();
	CalorimeterHits hits = read(xdr);
	// The block must end right after the hits. They are stored under "LUMCalorimeterHits", which
	// needs evt to be an EventHeader.
	if (xdr.available()>0) { throw new IOException("Data underrun"); }
	evt.put("LUMCalorimeterHits",hits);
    }

}
