/*
 * Parses a calorimeter segment into a hit container plus a shared list of contributing MC
 * particles. Each hit records the range of particle entries appended while it was read. The list
 * is kept in a field so that endEvent can later convert its stored particle ids to event indices,
 * so endEvent acts on the list from the latest readSegment.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.SegmentHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

/**
 * Reads calorimeter hits together with the MC particles contributing to
 * each hit and their energies.
 *
 */
abstract class Calorimeter extends BasicHandler implements SegmentHandler
{

   public void readSegment(LineNumberReader input, LCDCalorimeterHits hits, LCDAssociatedMCParticles mc) throws IOException
   {
      String line = input.readLine();
      int nhits = parseInt(line.trim());
      hits.setSize(nhits);
      mc.setSize(nhits);
      for (int i = 0; i < nhits; i++)
      {
         StringTokenizer token = new StringTokenizer(input.readLine());
         int towerID = parseInt(token.nextToken());
         float etot = parseFloat(token.nextToken());
         
         token = new StringTokenizer(input.readLine());
         // The line may hold several fields; the last one is the particle count
         String number = null;
         while (token.hasMoreTokens()) number = token.nextToken();
         int npart = parseInt(number);

	 // Start of this hit's range. With the count taken after the loop, for example 7 and 10, the
	 // hit owns particle entries 7, 8 and 9.
	 int mc1 = mc.getCount();
         for (int n = 0; n < npart; n++)
         {
	    token = new StringTokenizer(input.readLine());
            int partID = parseInt(token.nextToken());
           float e = parseFloat(token.nextToken());
           mc.addParticle(partID, e);
         }
         hits.addHit(i, towerID, etot, mc1, mc.getCount());
      }
      checkEnd(input);
      this.mc = mc;
   }

   public void endEvent(EventHeader header)
   {
      mc.endEvent();
   }

   public abstract void readSegment(LineNumberReader input, EventHeader header) throws IOException;

   private LCDAssociatedMCParticles mc;
   
}
