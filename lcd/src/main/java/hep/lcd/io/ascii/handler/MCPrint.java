/*
 * Parses the simulated-particle segment: a count line, then one line per particle whose tokens are
 * split on spaces and ')'. It builds the MCParticles list and stores it in the header. It also
 * records in a static map each particle's file ID against its position in the list. The parent ID
 * of each line is resolved through that map, and Tracks later uses the same map through
 * getMCParticle. startEvent empties the map, so IDs never carry over between events.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.SegmentHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MCPrint extends BasicHandler implements SegmentHandler
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        String line = input.readLine();
        int npart = parseInt(line.trim());
        MCParticles mc = new MCParticles(npart);
        header.put("MCParticles",mc);
        for (int i=0;i<npart;i++)
        {
            StringTokenizer token = new StringTokenizer(input.readLine()," )");
            Integer partID  = Integer.valueOf(token.nextToken());
            Integer parentID= Integer.valueOf(token.nextToken());
            int ptype = parseInt(token.nextToken());
            int status= parseInt(token.nextToken());
            parseFloat(token.nextToken()); // charge, read but not stored
            float endPoint[] =parsePoint(token);
            float momentum[] =parsePoint(token); 
            float energy=parseFloat(token.nextToken());
            float calentry[] =parsePoint(token);
            float pcal[] =parsePoint(token);    
            // Parent ID 0 means no parent. Any other parent must have appeared on an earlier line,
            // or the map lookup yields null and intValue throws NullPointerException.
            int parent = (parentID.equals(zero))?  -1 :((Integer) m_hash.get(parentID)).intValue();
            mc.addParticle(i,parent,ptype,status,endPoint,momentum,energy,calentry,pcal);
            // Recorded only after the parent lookup, so a line cannot resolve to itself as its own
            // parent.
            m_hash.put(partID,new Integer(i));
        }
        checkEnd(input);
    }
    public Class outputClass() { return MCParticles.class; }
    public void startEvent(EventHeader header)
    {
        m_hash.clear();
    }
    /**
     * Returns the list index for a file particle ID, or -1 when the ID was not read in the current
     * event.
     */
    static int getMCParticle(int id)
    {
        Integer i = (Integer)m_hash.get(new Integer(id));
        if (i==null) return -1;
        else return i.intValue();
    }
    /**
     * Static, so it is shared by every MCPrint instance and read by Tracks without a reference to
     * the handler.
     */
    private static final Hashtable m_hash = new Hashtable();
    private static final Integer zero=new Integer(0);
}
