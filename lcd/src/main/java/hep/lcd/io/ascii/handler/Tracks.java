/*
 * Parses the track segment: a count line, then one line per track with the momentum point, start
 * point, charge and file particle ID. Each file ID is translated through MCPrint's map into an
 * index into MCParticles, or -1 when unknown.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.SegmentHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class Tracks extends BasicHandler implements SegmentHandler
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        String line = input.readLine();
        int ntracks = parseInt(line.trim());
        LCDTracks tracks = new LCDTracks(ntracks);
        header.put("TrackList",tracks);
        for (int i=0;i<ntracks;i++)
        {
            StringTokenizer token = new StringTokenizer(input.readLine());
            // Momentum comes before the start point on the line, though addTrack takes start
            // first.
            float momentum[] = parsePoint(token);
            float start[] = parsePoint(token);
            int charge  = parseInt(token.nextToken());
            int partID  = parseInt(token.nextToken());
         // The translation only works if the particle segment was read earlier in the same event;
         // otherwise every track gets -1 and no matched particle.
         tracks.addTrack(i,start,momentum,charge,MCPrint.getMCParticle(partID));
        }
        checkEnd(input);
    }
    public Class outputClass() { return LCDTracks.class; }
}
