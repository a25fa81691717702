/*
 * Stores calorimeter hits as parallel arrays indexed by hit number, each hit pointing at a range
 * of the shared associated-particle list. Hits are handed out as lightweight views that read these
 * arrays on demand. A new view is made on every enumeration step.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.MCParticle;
import hep.lcd.io.smart.SmartPointer;

import java.io.Serializable;
import java.util.Enumeration;

class LCDCalorimeterHits implements Serializable, CalorimeterHits
{
	

	static final long serialVersionUID = 1134240489565972294L;

	/**
	 * Must be called before addHit. It replaces all arrays, so any earlier hits are dropped.
	 */
	void setSize(int size)
	{
		etot = new float[size];
		towerID = new int[size];
		mc = new int[size];
		nhits = size;
	}

	void setAssociatedParticles(LCDAssociatedMCParticles mcp)
	{
		associatedParticles = new SmartPointer(mcp);
	}

	void addHit(int index, int towerID, float etot, int mc1, int mc2)
	{
		this.etot[index] = etot;
		this.towerID[index] = towerID;
		// The count must fit in 8 bits. Packing offset 300 with count 3, for example, gives (300
		// << 8) + 3 = 76803.
		if (mc2 - mc1 > 255)
			throw new RuntimeException("Too many MC particles associated with KAL hit");
		mc[index] = (mc1 << 8) + (mc2 - mc1);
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

	private LCDCalorimeterHit hit(int i)
	{
		return new LCDCalorimeterHit(i);
	}


	private class LCDCalorimeterHit implements CalorimeterHit
	{

		LCDCalorimeterHit(int index)
		{
			this.index = index;
		}

		public double getEnergy()
		{
			return etot[index];
		}

		public int getTowerID()
		{
			return towerID[index];
		}

		public MCParticle[] getMCParticles()
		{
			// Unpacks the count from the low 8 bits and the offset from the rest. For example,
			// 76803 gives count 3 and offset 300, and the particle list is then asked for entries
			// 300 up to 303.
			int mc2 = mc[index] & 0xFF;
			int mc1 = mc[index] >> 8;
			LCDAssociatedMCParticles mcp = (LCDAssociatedMCParticles) associatedParticles.getObject();
			return mcp.getMCParticles(mc1, mc1 + mc2);
		}

		public double[]
			getContributedEnergy()
		{
			int mc2 = mc[index] & 0xFF;
			int mc1 = mc[index] >> 8;
			LCDAssociatedMCParticles mcp = (LCDAssociatedMCParticles) associatedParticles.getObject();
			return mcp.getEnergy(mc1, mc1 + mc2);
		}

		private int index;
	}

	private float[] etot;

	private int[] towerID;

	/**
	 * Encoded, the top 24 bits are the offset, and lower 8 bits are the count
	 */
	private int[] mc;

	private int nhits;

	private SmartPointer associatedParticles;
	
}
