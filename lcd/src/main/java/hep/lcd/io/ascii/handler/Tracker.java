/*
 * Reads a tracker hit segment into a new hit list built with the header's "AsciiIOVersion" value,
 * or 0 when absent. The list is stored as "TrackerHits" before the inherited parser fills it.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

public class Tracker extends BasicTracker
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        Double version = (Double)header.get("AsciiIOVersion");
        LCDTrackerHits hits = new LCDTrackerHits(version==null? 0:version.doubleValue());
        header.put("TrackerHits",hits);
        readSegment(input,hits);
    }
    public Class outputClass(){ return LCDTrackerHits.class; }
}
