/*
 * Tracker hits are kept as parallel arrays of packed layer words, points, dE/dx values and
 * particle indices. They are exposed as views created fresh on each enumeration step. The
 * file-format version passed at construction decides how the layer words are decoded.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;
import hep.lcd.event.TrackerHits;
import hep.lcd.mc.smear.MutableTrackerHit;

import java.io.Serializable;
import java.util.Enumeration;

class LCDTrackerHits implements Serializable, TrackerHits
{
	static final long serialVersionUID = 8220120682035274481L;


 void setSize(int size)
 {
    layer = new int[size];
    point = new float[size][];
    dedx = new float[size];
    partID = new int[size];
    nhits = size;
 }
 
 /**
  * Keeps a reference to the given point array itself. setSize must already have sized the arrays
  * beyond index.
  */
 void addHit(int index, int layer, float[] point, float dedx, int partID)
 {
    this.layer[index] = layer;
    this.point[index] = point;
    this.dedx[index] = dedx;
    this.partID[index] = partID;
 }
 
 public int getNHits()
 {
    return nhits;
 }
 
 public Enumeration getHits()
 {
    return new Enumeration()
       {
          public boolean hasMoreElements()
          {
             return i < nhits;
          }
          
          public Object nextElement()
          {
             return hit(i++);
          }
          
          private int i = 0;
       };
 }
 
 private LCDTrackerHit hit(int i)
 {
    return new LCDTrackerHit(i);
 }
 
 LCDTrackerHits(double version)
 {
	this.version = version;
 }
 
 private class LCDTrackerHit implements MutableTrackerHit
 {
    public LCDTrackerHit(int index)
    {
       this.index = index;
    }

   

		public int getLayer()
    {
			// Before version 1.0 the layer sits in bits 21 to 28, so 0x00A00000 decodes to 5. From
			// 1.0 it is the low 8 bits.
			if (version < 1.0) {
				return
					(layer[index] & 0x1FE00000) >> 21;
			}
			else {
				return layer[index] & 0xFF;
			}
    }
    
		/**
		 * From version 1.0 the word also packs the system in bits 28 and 29, north in bit 30 and
		 * endcap in bit 31. For older files these accessors throw.
		 */
		public int getSystem()
    {
			if (version < 1.0) {
				throw new RuntimeException("Data not available due to LCD Gismo bug");				
			}
			else {
				return (layer[index] & 0x30000000) >> 28;				
			}
		}
		
		public boolean isEndcap()
    {
			if (version < 1.0) {
				throw new RuntimeException("Data not available due to LCD Gismo bug");				
			}
			else {
				return (layer[index] & 0x80000000) != 0;
			}
    }

		public boolean isNorth()
		{
			if (version < 1.0) {
				throw new RuntimeException("Data not available due to LCD Gismo bug");								
			}
			else {
				return (layer[index] & 0x40000000) != 0;				
			}
		}


    public double getDEdx()
    {
       return dedx[index];
    }
    
	public MCParticle getMCParticle()
	{
		if (particle
			== null)
				particle =
					(MCParticles) LCDEventHeader.current().get("MCParticles");
		// A negative particle id means there is no associated particle and yields null. The
		// particle list is fetched once from the current header.
		return partID[index] < 0 ? null
			: particle.particle(partID[index]);
	}

	public double[] getPoint()
	{
		// Converts the stored floats to doubles once per view. setPoint replaces only this view's
		// copy, so a later enumeration shows the original point again.
		if (p == null)
		{
			p = new double[point[index].length];
			for (int i = 0; i < p.length; i++)
			{
				p[i] = point[index][i];
			}
		}
		return p;
	}
	   
	public void setPoint(double[] point)
	{
		p = point;
	}
	   
	private double[] p;
	private int index;
 }

 private int[] layer;
 private float[][] point;
 private float[] dedx;
 private int[] partID;
 private transient MCParticles particle;
 private int nhits;
 private double version;
}
