/*
 * Reads LCDEvent objects one after another from an EventInputStream file whose header is a
 * Dataset, which supplies the name, event class and event count. Each event read is tagged with a
 * Detector and a CalorimeterCell built from its "DetectorRoot" string, and these are rebuilt only
 * when that string differs from the previous event's. An atBOF flag lets beforeFirstEvent skip the
 * rewind when nothing has been read since opening or the last rewind.
 */
package hep.lcd.io.jas;

import hep.analysis.EndOfDataException;
import hep.analysis.EventData;
import hep.analysis.EventSource;
import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.CalorimeterCellOldTag;
import hep.lcd.geometry.Detector;
import hep.lcd.io.Dataset;
import hep.lcd.io.smart.EventInputStream;

import jas.jds.module.ModuleException;
import jas.util.NestedRuntimeException;

import java.io.EOFException;
import java.io.IOException;

public class LCDEventSource implements EventSource
{
    public LCDEventSource(String file) throws ModuleException
    {
	try
	{
	    filename = file;
	    input = new EventInputStream(file);
	    dataset = (Dataset) input.getHeader();
	    atBOF = true;
	}
	catch (ClassNotFoundException x)
	{
	    // Releases a partly opened stream; input is still null if the EventInputStream constructor
	    // itself failed, and close checks for that.
	    close();
	    throw new ModuleException("Error opening " + file,x);
	}
	catch (IOException x)
	{
	    close();
	    throw new ModuleException("Error opening " + file,x);
	}
    }

    public void close()
    {
	try
	{
	    if (input != null) input.close();
	}
	catch (IOException x) {}
    }

    public EventData getNextEvent() throws EndOfDataException
    {
 	try
	{
	    // Cleared before the read, so any read attempt, even a failing one, makes a later
	    // beforeFirstEvent rewind.
	    atBOF = false;

	    LCDEvent event = (LCDEvent) input.readObject();

	    // See if we've changed detectors

	    String root = (String) event.get("DetectorRoot");
	    // currentRoot starts null, so the first event always builds a detector and cell.
	    if (!root.equals(currentRoot))
	    {
		detector = new Detector(root);
		cell = new CalorimeterCellOldTag(detector);	// Assume old-style tags
		currentRoot = root;
	    }

	    event.put("CurrentDetector",detector);
	    event.put("CalorimeterCell",cell);
	    return event;
	}
	catch (EOFException x)
	{
	    // End of stream becomes EndOfDataException; other read failures become unchecked
	    // exceptions because this method may only throw EndOfDataException.
	    throw new EndOfDataException();
	}
	catch (IOException x)
	{
	    throw new NestedRuntimeException("Read error",x);
	}
	catch (ClassNotFoundException x)
	{
	    throw new NestedRuntimeException("Read error",x);
	}
    }

    public Class getEventDataClass()
    {
	return dataset.getEventClass();
    }

    public int getTotalNumberOfEvents()
    {
	return dataset.getNumberOfEvents();
    }

    public String getName()
    {
	return dataset.getName();
    }

    public void beforeFirstEvent()
    {
	// A fresh or just-rewound stream is already at the start, so no rewind is needed.
	if (!atBOF)
	{
	    try
	    {
		input.rewind();
		atBOF = true;
	    }
	    catch (IOException x)
	    {
		throw new NestedRuntimeException("Read error",x);
	    }
	}
    }

    public void afterLastEvent()
    {
    }

    private Dataset dataset;
    private EventInputStream input;
    private String filename;
    private boolean atBOF;
    private String currentRoot;
    private Detector detector;
    private CalorimeterCell cell;
}
