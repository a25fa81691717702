package hep.lcd.io.ascii;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Reads the segment that opens an event and gives the new event's header.
 */
public interface EventMarker
{
   public EventHeader readSegment(LineNumberReader input) throws IOException;
}
