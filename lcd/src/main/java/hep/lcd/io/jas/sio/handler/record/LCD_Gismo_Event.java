/*
 * Holds one event read from SIO records and is itself the event passed on. read resets the
 * contents and the run and event numbers, then gives each block to its handler, which puts objects
 * into this event by key. A handler is created by class name the first time its block name is seen
 * and then cached in handlers; failed lookups are cached too.
 */
package hep.lcd.io.jas.sio.handler.record;

import hep.lcd.io.jas.sio.BlockHandler;
import hep.lcd.io.jas.sio.RecordHandler;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIORecord;
import hep.lcd.util.event.AbstractLCDEvent;
import hep.lcd.util.event.EventException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The event record. One instance is reused for every record of this name: each read clears the
 * previous event and hands each block to hep.lcd.io.jas.sio.handler.block.&lt;block name&gt;.
 */
public class LCD_Gismo_Event extends AbstractLCDEvent implements RecordHandler
{
    public void read(SIORecord record) throws IOException
    {
	// Clearing first keeps objects from the previous record out of this one. Run and event stay 0
	// unless a block handler sets them.
	hash.clear();
	run = 0;
	event = 0;
	for (Enumeration e = record.getBlocks(); e.hasMoreElements(); )
	{
	    SIOBlock block = (SIOBlock) e.nextElement();
	    BlockHandler handler = handlerFor(block.getBlockName());
	    if (handler != null) handler.read(block, this);
	}
    }

    private BlockHandler handlerFor(String blockName)
    {
	Object hand = handlers.get(blockName);
	if (hand == null)
	{
	    try
	    {
		hand = Class.forName("hep.lcd.io.jas.sio.handler.block." + blockName).newInstance();
	    }
	    catch (Exception x)
	    {
		System.err.println("No handler found for block " + blockName);
		// A shared marker stands for a missing handler, so the class lookup and the message happen
		// once per block name, and such blocks are skipped.
		hand = noHandler;
	    }
	    handlers.put(blockName, hand);
	}
	return hand == noHandler ? null : (BlockHandler) hand;
    }

    public void setRun(int run)
    {
	this.run = run;
    }

    public void setEvent(int event)
    {
	this.event = event;
    }

    public int getRunNumber()
    {
	return run;
    }

    public int getEventNumber()
    {
	return event;
    }

    public void put(String key, Object component)
    {
	// A null component removes the key, so a later get reports it as not found.
	if (component == null) hash.remove(key); // e.g. no detector record before the event
	else hash.put(key, component);
    }

    public Object get(String key) throws EventException
    {
	Object result = hash.get(key);
	// A missing key throws instead of returning null.
	if (result == null) throw new EventException("Key " + key + " not found in EventHeader");
	return result;
    }

    private int run;
    private int event;
    private Hashtable hash = new Hashtable();
    private Hashtable handlers = new Hashtable();
    private static final Object noHandler = new Object();
}
