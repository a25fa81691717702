/*
 * Event header backed by a SmartHashtable. Each newly built or deserialized header becomes the one
 * returned by current(), which the hit containers use to find the event's MC particles.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.geometry.Detector;
import hep.lcd.io.smart.SmartHashtable;
import hep.lcd.util.event.AbstractLCDEvent;
import hep.lcd.util.event.EventException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps a static pointer to the current event header, available through
 * current().
 * 
 */
class LCDEventHeader extends AbstractLCDEvent implements Serializable
{
	static final long serialVersionUID = -962738033706669654L;

	
	public LCDEventHeader(int run, int event)
	{
		currentEvent = this;
		m_run = run;
		m_event = event;
		put("DetectorRoot", Detector.instance().getRoot());

		 // Put the AsciiIOVersion in, if any
		 String version =
		 System.getProperty(
		 "AsciiIOVersion");
		 
		// The version comes from the system property that is set when an AsciiIOVersion record is
		// read. Without one, 0 is stored, and the warning is printed only for the first such
		// header.
		if (version != null) {
			put("AsciiIOVersion", Double.valueOf(version));
		}
		else {
			if (defaultVersion == null) {
				System.out.println("Warning, no AsciiIOVersion record found");
			}
			defaultVersion = new Double(0);
			put("AsciiIOVersion", defaultVersion);
		}
 
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		// Set before the fields are read, so current() already returns this header while its
		// stored components are being deserialized.
		currentEvent = this;
		s.defaultReadObject();
	}

	static private Double defaultVersion;
	
	public void put(String key, Object component)
	{
		m_hash.put(key, component);
	}

	/**
	 * A missing key throws EventException and does not return null.
	 */
	public Object get(String key) throws EventException
	{
		Object result = m_hash.get(key);
		if (result == null)
			throw new EventException("Key " + key + " not found in EventHeader");
		return result;
	}

	public int getEventNumber()
	{
		return m_event;
	}

	public int getRunNumber()
	{
		return m_run;
	}

	public Properties getProperties()
	{
		return null;
	}
	

	static LCDEventHeader current()
	{
		return currentEvent;
	}

	public Enumeration keys()
	{
		return m_hash.keys();
	}

	private Hashtable m_hash = new SmartHashtable();
	
	private int m_run, m_event;

	private static LCDEventHeader currentEvent;

}
