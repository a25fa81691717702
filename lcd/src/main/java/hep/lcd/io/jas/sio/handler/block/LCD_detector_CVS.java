/*
 * Reads a detector block made of a length-prefixed string and one integer. It discards both values
 * and leaves the event unchanged.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Reads and skips the CVS version block of the detector
 */
public class LCD_detector_CVS implements BlockHandler {
    
    public void read(SIOBlock b, LCDEvent evt) throws IOException {

	SIOInputStream xdr = b.getData();
	int l = xdr.readInt();
	// The string length is checked against the bytes left before the string is read.
	if (l < 0 || l > xdr.available()) { throw new IOException("Invalid string length: " + l); }
	xdr.readString(l);
	// The trailing integer is read only so that the underrun check sees an empty block.
	xdr.readInt();
	if (xdr.available()>0) { throw new IOException("Data underrun"); }

    }
}
