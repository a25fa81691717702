/*
 * Reads several .lcd files one after another as a single JAS event source. The files come either
 * from a folder listing, taking every name that starts with the last part of the path, or from a
 * list joined by the path separator. openNextFile opens the file at fileIndex, reads its Dataset
 * header and advances the index. getNextEvent reads the open stream and moves on to the next file
 * at its end. It attaches to each event the Detector and CalorimeterCell for the event's
 * DetectorRoot.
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
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class MultiFileEventSource implements EventSource, FilenameFilter
{

    public MultiFileEventSource(String fileName, String filePath) throws ModuleException
    {
	    filename = fileName;

	try
	{
	    // The path is split at its last separator: for /data/run/ev the folder is /data/run and
	    // the prefix is ev.
	    int index = filePath.lastIndexOf(File.separator);  
	    String directory = filePath.substring(0,index);
	    prefix = filePath.substring(index+1);
	    File dir = new File(directory);
  	    // Listing the folder with this object as the filter fills dataSetList through accept, in
  	    // the order the listing returns the names.
  	    dir.list(this);

	    fileIndex = 0;
	    openNextFile();
	    
	    atBOF = true;
	}
	catch (ClassNotFoundException x)
	{
	    close();
	    throw new ModuleException("Error opening " + fileName,x);
	}
	catch (IOException x)
	{
	    close();
	    throw new ModuleException("Error opening " + fileName,x);
	}
    }

    MultiFileEventSource(String path) throws ModuleException
    {    
	filename = "Multi-File Dataset"; 

	try
	{
	     StringTokenizer t = new StringTokenizer(path,File.pathSeparator);
	     while (t.hasMoreTokens())
	     {
		     dataSetList.addElement(t.nextToken());
	     }

	     fileIndex = 0;
	     openNextFile();
   
	     atBOF = true;
	}
	catch (ClassNotFoundException x)
	{
	    close();
	    throw new ModuleException("Error opening " + filename,x);
	}
	catch (IOException x)
	{
	    close();
	    throw new ModuleException("Error opening " + filename,x);
	}

    }

    private void openNextFile() throws IOException,ClassNotFoundException
    {
	    if (input != null) input.close();
	    input = new EventInputStream((String) dataSetList.elementAt(fileIndex));
	    dataset = (Dataset) input.getHeader();
	    fileIndex++;
    }

    public boolean accept(File dir,String name)
    {
 	// Matching paths are gathered here while list runs.
 	if ( name.startsWith(prefix) )
	{
	    dataSetList.addElement( dir + File.separator + name);
  	}
	return true;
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
	    try
	    {
		atBOF = false;
   
		LCDEvent event = (LCDEvent) input.readObject();

	    	// See if we've changed detectors

	    	String root = (String) event.get("DetectorRoot");
	    	// The Detector and cell map are rebuilt only when an event names a different root than
	    	// the one before, so consecutive events from one detector share them.
	    	if (!root.equals(currentRoot))
	    	{
		    detector = new Detector(root);
		    cell = new CalorimeterCellOldTag(detector);
		    currentRoot = root;
		}

		event.put("CurrentDetector",detector);
	    	event.put("CalorimeterCell",cell);
     		return event;
	    }
	    catch (EOFException e)
	    {
		// fileIndex already points past the open file, so this is true only while unopened files
		// remain; the next file is opened and its first event read.
		if ( fileIndex < dataSetList.size() ) 
		{
           		openNextFile();
	   		LCDEvent event;
	   		// A file without events moves on to the next one, or ends the data.
	   		try { event = (LCDEvent) input.readObject(); }
	   		catch (EOFException x) { return getNextEvent(); }

			// See if we've changed detectors

			String root = (String) event.get("DetectorRoot");
			if (!root.equals(currentRoot))
		    	{
			    detector = new Detector(root);
			    cell = new CalorimeterCellOldTag(detector);
			    currentRoot = root;
			}

			event.put("CurrentDetector",detector);
	    		event.put("CalorimeterCell",cell);
	    		return event;
		}
	       throw new EndOfDataException();
	   }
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
	return dataset.getNumberOfEvents() * dataSetList.size();
    }

    public String getName()
    {
	return filename;
    }

    public void beforeFirstEvent()
    {
	if (!atBOF)
	{
	    try
	    {
		// If only the first file has been opened, its stream is rewound. Otherwise the list
		// restarts at file 0, and openNextFile closes the current stream and reopens the first
		// file.
		if ( fileIndex == 1 )  input.rewind();
		else
		{
		    fileIndex = 0;
	    	    openNextFile();
		}
	        atBOF = true;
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
    }

    public void afterLastEvent()
    {
    }

    private Vector dataSetList = new Vector();
    private EventInputStream input;
    private String filename;
    private boolean atBOF;
    private Dataset dataset;
    private String prefix;
    private String currentRoot;
    private Detector detector;
    private CalorimeterCell cell;
    private int fileIndex;
}
