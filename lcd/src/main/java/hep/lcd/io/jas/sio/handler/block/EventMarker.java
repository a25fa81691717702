package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.LCDEvent;
import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.jas.sio.handler.record.LCD_Gismo_Event;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIOInputStream;

import java.io.IOException;

/**
 * Reads the run and event numbers of an LCDEvent
 */
public class EventMarker implements BlockHandler {
    
    /**
     * The block is exactly two ints: run number, then event number. evt must be an LCD_Gismo_Event
     * or the cast fails.
     */
    public void read(SIOBlock block, LCDEvent evt) throws IOException {
        SIOInputStream xdr = block.getData();
        ((LCD_Gismo_Event) evt).setRun( xdr.readInt() );
        ((LCD_Gismo_Event) evt).setEvent( xdr.readInt() );

	// check that the whole block was read
        if (xdr.available()>0) { throw new IOException("Data under run"); }
    }
}
