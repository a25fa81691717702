package evvoto.hepevt;

import hep.analysis.EventHeader;

import java.util.Hashtable;

/**
 * One HEPEVT event: its number (NEVHEP) and its particles under "MCParticles".
 * HEPEVT files carry no run number, so the run is always 0.
 */
public class HepEvent implements EventHeader
{
    HepEvent(int eventNumber, HepParticleVector particles)
    {
	this.eventNumber = eventNumber;
	put("MCParticles",particles);
    }

    public void put(String key, Object value)
    {
	data.put(key,value);
    }

    public Object get(String key)
    {
	return data.get(key);
    }

    public int getRunNumber()
    {
	return 0;
    }

    public int getEventNumber()
    {
	return eventNumber;
    }

    private int eventNumber;
    private Hashtable data = new Hashtable();
}
