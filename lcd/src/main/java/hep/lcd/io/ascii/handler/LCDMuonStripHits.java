/*
 * Muon strip hits are stored as parallel arrays of tower ids and packed particle ranges, like the
 * calorimeter container but without energies. Enumerated hits are the shared cached views from
 * LCDMuonStripHit, so a hit reads this container's data only until another container hands out a
 * hit.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;
import hep.lcd.event.MuonStripHits;
import hep.lcd.io.smart.SmartPointer;

import java.io.Serializable;
import java.util.Enumeration;

class LCDMuonStripHits implements Serializable, MuonStripHits
{
	static final long serialVersionUID = 1134240489565972294L;

	void setSize(int size)
	{
		towerID = new int[size];
		mc = new int[size];
		nhits = size;
	}

	void setAssociatedParticles(LCDAssociatedMCParticles mcp)
	{
		associatedParticles = new SmartPointer(mcp);
	}

	void addHit(int index, int towerID, int mc1, int mc2)
	{
		this.towerID[index] = towerID;
		if (mc2 - mc1 > 255)
			throw new RuntimeException("Too many MC particles associated with KAL hit");
		// The offset goes in the upper 24 bits and the count in the low 8. For example, offset 12
		// with count 2 packs to 3074.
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

	private LCDMuonStripHit hit(int i)
	{
		return LCDMuonStripHit.create(this, i);
	}

	int getTowerID(int index)
	{
		return towerID[index];
	}

	public MCParticle[] getMCParticles(int index)
	{
		// Decodes the packed value and returns the particles from the offset up to the offset plus
		// the count.
		int mc2 = mc[index] & 0xFF;
		int mc1 = mc[index] >> 8;
		LCDAssociatedMCParticles mcp = (LCDAssociatedMCParticles) associatedParticles.getObject();
		return mcp.getMCParticles(mc1, mc1 + mc2);
	}

	private int[] towerID;

	/**
	 * Encoded, the top 24 bits are the offset, and lower 8 bits are the count
	 */
	private int[] mc;

	private int nhits;

	private SmartPointer associatedParticles;
}
