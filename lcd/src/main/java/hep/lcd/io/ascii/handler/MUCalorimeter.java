/*
 * Reads one calorimeter hit segment into a new hit list with its own associated-particle list, and
 * registers it in the header as "MuonCalorimeterHits" before the inherited parser fills it.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

public class MUCalorimeter extends Calorimeter
{
    public void readSegment(LineNumberReader input, EventHeader header) throws IOException
    {
        LCDCalorimeterHits hits = new LCDCalorimeterHits();
        header.put("MuonCalorimeterHits",hits);
        LCDAssociatedMCParticles mc = new LCDAssociatedMCParticles();
        hits.setAssociatedParticles(mc);
        readSegment(input,hits,mc);
    }
    
}
