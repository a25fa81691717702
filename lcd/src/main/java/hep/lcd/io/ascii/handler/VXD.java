/*
 * Reads a vertex hit segment into a new hit list built with the header's "AsciiIOVersion" value,
 * or 0 when absent, stored as "VXDHits" before parsing.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

public class VXD extends BasicTracker
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        Double version = (Double)header.get("AsciiIOVersion");
        LCDTrackerHits hits = new LCDTrackerHits(version==null? 0:version.doubleValue());
        header.put("VXDHits",hits);
        readSegment(input,hits);
    }
}
