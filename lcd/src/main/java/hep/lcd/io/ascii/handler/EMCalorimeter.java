/*
 * Creates the calorimeter hit container and its particle list and registers the container in the
 * header under "EMCalorimeterHits" before filling it. Both are then filled through the shared
 * Calorimeter parser.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;

public class EMCalorimeter extends Calorimeter
{

   public void readSegment(LineNumberReader input, EventHeader header)
      throws IOException
   {
      LCDCalorimeterHits hits = new LCDCalorimeterHits();
      header.put("EMCalorimeterHits", hits);
      LCDAssociatedMCParticles mc = new LCDAssociatedMCParticles();
      hits.setAssociatedParticles(mc);
      readSegment(input, hits, mc);
   }

	public Class outputClass()
	{
		return LCDCalorimeterHits.class;
	}

}
