/*
 * Works like the EM case, except that the filled hit container is stored under
 * "HADCalorimeterHits" and no output class is declared here.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

public class HADCalorimeter extends Calorimeter
{

   public void readSegment(LineNumberReader input, EventHeader header) throws IOException
   {
      LCDCalorimeterHits hits = new LCDCalorimeterHits();
      header.put("HADCalorimeterHits", hits);
      LCDAssociatedMCParticles mc = new LCDAssociatedMCParticles();
      hits.setAssociatedParticles(mc);
      readSegment(input, hits, mc);
   }

}
