/*
 * Parses the muon strip hit segment into a hit list and a shared list of associated particle IDs.
 * After a count line, each hit takes one line whose first token is the tower ID and one line whose
 * last token is a particle count. That many lines follow, each starting with a particle ID, which
 * is appended to the shared list. Each hit then records the range of the shared list that its
 * particles occupy.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.SegmentHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class MUStripSystem extends BasicHandler implements SegmentHandler
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        LCDMuonStripHits hits = new LCDMuonStripHits();
        header.put("MuonStripHits",hits);
        LCDAssociatedMCParticles mc = new LCDAssociatedMCParticles();
        hits.setAssociatedParticles(mc);
        
        String line = input.readLine();
        int nhits = parseInt(line.trim());
        hits.setSize(nhits);
        mc.setSize(nhits);
        for (int i=0;i<nhits;i++)
        {
            StringTokenizer token = new StringTokenizer(input.readLine());
            int towerID = parseInt(token.nextToken());
            token = new StringTokenizer(input.readLine());
            String number=null;
            while (token.hasMoreTokens()) number = token.nextToken();
            int npart = parseInt(number);
            int firstPart = mc.getCount();
            for (int n=0;n<npart;n++)
            {
                token = new StringTokenizer(input.readLine());
                int partID = parseInt(token.nextToken());
                mc.addParticle(partID);
            }
            // The hit owns positions firstPart up to, but not including, the new count; e.g.
            // firstPart 4 with two particles gives 4 to 6.
            hits.addHit(i,towerID,firstPart,mc.getCount());
        }
        checkEnd(input);
        // Kept so that endEvent can finish the list read last.
        this.mc = mc;
     }
    private LCDAssociatedMCParticles mc;
    
    public Class outputClass() { return LCDMuonStripHits.class; }
    public void endEvent(EventHeader header)
    {
        mc.endEvent();   
    }
}
