/*
 * Reusable strip-hit views are kept in a static cache indexed by hit number. create records the
 * parent in a static field, so every cached view, including ones handed out earlier, reads from
 * the parent of the latest create call.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;
import hep.lcd.event.MuonStripHit;

class LCDMuonStripHit implements MuonStripHit
{

	private LCDMuonStripHit(int index)
	{
		this.index = index;
	}

	public static LCDMuonStripHit create(LCDMuonStripHits parent, int index)
	{
		currentParent = parent;
		if (index >= cache.length)
			expandCache(index);
		return cache[index];
	}

	public int getTowerID()
	{
		return currentParent.getTowerID(index);
	}

	public MCParticle[] getMCParticles()
	{
		return currentParent.getMCParticles(index);
	}

	private static void expandCache(int size)
	{
		int oldSize, newSize;
		if (cache != null)
		{
			oldSize = cache.length;
			// Grows to the requested size or to double the old length, whichever is larger: 1000
			// and 1500 give 2000. Only the new slots are then filled.
			newSize = Math.max(size, 2 * cache.length);
			LCDMuonStripHit[] temp = new LCDMuonStripHit[newSize];
			System.arraycopy(cache, 0, temp, 0, cache.length);
			cache = temp;
		}
		else
		{
			oldSize = 0;
			newSize = size;
			cache = new LCDMuonStripHit[newSize];
		}
		for (int i = oldSize; i < newSize; i++)
		{
			cache[i] = new LCDMuonStripHit(i);
		}
	}

	private int index;

	private static LCDMuonStripHit[] cache;

	private static LCDMuonStripHits currentParent;
	static
	{
		expandCache(1000);
	}

}
