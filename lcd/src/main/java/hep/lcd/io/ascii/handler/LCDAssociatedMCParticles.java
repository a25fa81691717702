/*
 * Holds parallel, growable arrays of particle ids and energies, filled by the calorimeter parser.
 * Hits refer into these arrays by offset and count.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores the associations between calorimeter hits and MC particles. Only the
 * particle ids are kept; at the end of each event (endEvent()) they are mapped
 * through MCPrint to the indices of the event's MC particles.
 *
 */
class LCDAssociatedMCParticles implements Serializable
{
   static final long serialVersionUID = 7239548000950081832L;


   /**
    * After all lines have been read, maps the stored ids to MC particle
    * indices.
    */
   void endEvent()
   {
      for (int i = 0; i < nused; i++)
      {
         partID[i] = MCPrint.getMCParticle(partID[i]);
      }
   }

   /**
    * Clears the arrays. They are allocated lazily on the first add with guess as their length,
    * then doubled when full: guess 4 gives length 4, then 8 on the fifth add.
    */
   void setSize(int guess)
   {
      partID = null;
      e = null;
      this.guess = guess;
      nused = 0;
   }

   void addParticle(int partID)
   {
      if (this.partID == null) this.partID = new int[guess];
      if (nused >= this.partID.length)
      {
         int[] newPartID = new int[2 * nused];
         System.arraycopy(this.partID, 0, newPartID, 0, nused);
         this.partID = newPartID;
      }
      this.partID[nused] = partID;
      nused++;
   }

   /**
    * The energy is stored at slot nused before the id overload runs, because that overload is the
    * one that advances nused for both arrays.
    */
   void addParticle(int partID, float e)
   {
      if (this.e == null) this.e = new float[guess];
      if (nused >= this.e.length)
      {
         float[] newE = new float[2 * nused];
         System.arraycopy(this.e, 0, newE, 0, nused);
         this.e = newE;
      }
      this.e[nused] = e;
      addParticle(partID);
   }

   int getCount()
   {
      return nused;
   }

   /**
    * Copies the energies of entries mc1 up to but not including mc2, widened to double.
    */
   double[] getEnergy(int mc1, int mc2)
   {
      double[] result = new double[mc2 - mc1];
      for (int i = mc1; i < mc2; i++)
      {
         result[i - mc1] = e[i];
      }
      return result;
   }

   public MCParticle[] getMCParticles(int mc1, int mc2)
   {
      // The event's particle list is looked up once from the current header and cached. The field
      // is transient, so it is fetched again after deserialization.
      if (particle == null)
         particle =
            (MCParticles) LCDEventHeader.current().get("MCParticles");
      MCParticle[] result = new MCParticle[mc2 - mc1];
      for (int i = mc1; i < mc2; i++)
      {
         // Relies on endEvent having already turned the stored ids into indices.
         result[i - mc1] = particle.particle(partID[i]);
      }
      return result;
   }

   private float[] e;

   private int[] partID;

   private int nused;

   private int guess;

   private transient MCParticles particle;

   /**
    * Trims both arrays to nused before default serialization, so unused tail slots are not
    * written.
    */
   private void writeObject(ObjectOutputStream stream) throws IOException
   {
      if (partID != null && partID.length > nused)
      {
         int[] newPartID = new int[nused];
         System.arraycopy(partID, 0, newPartID, 0, nused);
         partID = newPartID;
      }
      if (e != null && e.length > nused)
      {
         float[] newE = new float[nused];
         System.arraycopy(e, 0, newE, 0, nused);
         e = newE;
      }
      stream.defaultWriteObject(); 
   }
}
