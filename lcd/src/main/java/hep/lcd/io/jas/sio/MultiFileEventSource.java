package hep.lcd.io.jas.sio;

import hep.analysis.EndOfDataException;
import hep.analysis.EventData;
import hep.analysis.EventSource;
import hep.lcd.event.LCDEvent;

import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Several SIO files read in turn as one dataset, each through its own SIOEventSource.
 */
public class MultiFileEventSource implements EventSource
{
    /**
     * The files in the folder of pathPrefix whose names start with its last part, in name order.
     */
    public MultiFileEventSource(String fileName, String pathPrefix)
    {
	filename = fileName;
	File f = new File(pathPrefix).getAbsoluteFile();
	String prefix = f.getName();
	String[] names = f.getParentFile().list();
	if (names != null)
	{
	    Arrays.sort(names);
	    for (int i = 0; i < names.length; i++)
		if (names[i].startsWith(prefix)) dataSetList.addElement(new File(f.getParentFile(), names[i]).getPath());
	}
    }

    /**
     * The files named in path, joined by the path separator.
     */
    MultiFileEventSource(String path)
    {
	filename = "Multi-File Dataset";
	StringTokenizer t = new StringTokenizer(path, File.pathSeparator);
	while (t.hasMoreTokens()) dataSetList.addElement(t.nextToken());
    }

    public EventData getNextEvent() throws EndOfDataException
    {
	for (;;)
	{
	    if (source == null)
	    {
		if (fileIndex >= dataSetList.size()) throw new EndOfDataException();
		source = new SIOEventSource((String) dataSetList.elementAt(fileIndex++));
		source.beforeFirstEvent();
	    }
	    try
	    {
		return source.getNextEvent();
	    }
	    catch (EndOfDataException x)
	    {
		close();
	    }
	}
    }

    public void beforeFirstEvent()
    {
	close();
	fileIndex = 0;
    }

    public void afterLastEvent()
    {
    }

    public void close()
    {
	if (source != null) source.close();
	source = null;
    }

    public String getName()
    {
	return filename;
    }

    public int getTotalNumberOfEvents()
    {
	return -1;
    }

    public Class getEventDataClass()
    {
	return LCDEvent.class;
    }

    private Vector dataSetList = new Vector();
    private SIOEventSource source;
    private String filename;
    private int fileIndex;
}
