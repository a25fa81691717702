/*
 * Reads one SIO record; SIOEventSource instantiates implementations by record name.
 */
package hep.lcd.io.jas.sio;

import hep.lcd.io.sio.SIORecord;

import java.io.IOException;

public interface RecordHandler
{
    public void read(SIORecord record) throws IOException;
}
