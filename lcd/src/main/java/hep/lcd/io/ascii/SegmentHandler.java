package hep.lcd.io.ascii;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Reads one segment of an event into the event's header. The converter makes one handler per
 * segment name, calls startEvent on it at each event marker and endEvent at the end of each
 * event in which it read a segment.
 */
public interface SegmentHandler
{
   public void readSegment(LineNumberReader input, EventHeader header) throws IOException;

   public void startEvent(EventHeader header);

   public void endEvent(EventHeader header);
}
