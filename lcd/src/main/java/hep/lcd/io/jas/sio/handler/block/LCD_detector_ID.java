/*
 * Reads a length-prefixed identity string and then two integers, the major and minor numbers, from
 * a detector block into fields that the getters return. The event is not touched. Until read has
 * succeeded, the getters give null and zeros.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Details of the Identity of the Gismo Detector
 */
public class LCD_detector_ID implements BlockHandler {
    
    private String id;
    private int major;
    private int minor;
    
    public void read(SIOBlock b, LCDEvent evt) throws IOException {

	SIOInputStream xdr = b.getData();
        int l = xdr.readInt();
	// A negative length, or one larger than the bytes left, is rejected before the string is read.
	if (l < 0 || l > xdr.available()) { throw new IOException("Invalid string length: " + l); }
	id = xdr.readString(l);
	major = xdr.readInt();
	minor = xdr.readInt();

	// The block must end right after the minor number; if it does not, the fields already hold
	// partly read values.
	if (xdr.available()>0) { throw new IOException("Data underrun"); }
    }
    
    public String getID() {
        return id;
    }
    
    public int getMajor() {
        return major;
    }
    
    public int getMinor() {
        return minor;
    }
    
}
