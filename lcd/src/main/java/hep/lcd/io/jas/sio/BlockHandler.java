/*
 * Callback that reads one SIO block's contents into an LCDEvent.
 */
package hep.lcd.io.jas.sio;

import hep.lcd.event.LCDEvent;
import hep.lcd.io.sio.SIOBlock;

import java.io.IOException;

public interface BlockHandler
{
    public void read(SIOBlock block,LCDEvent event) throws IOException;
}
