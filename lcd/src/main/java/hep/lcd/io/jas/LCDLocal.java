/*
 * Opens a local LCD dataset: a name without the platform path separator becomes a single
 * LCDEventSource, and a separator-joined list goes to MultiFileEventSource.
 */
package hep.lcd.io.jas;

import hep.analysis.EventSource;

import jas.jds.module.ModuleException;
import jas.jds.module.MultiFileLocalDIM;

import java.io.File;

/**
 * A DIM which loads EventSources from a local dataset.
 *
 */

public class LCDLocal extends MultiFileLocalDIM
{
    public LCDLocal()
    {
	super("LCD file (*.lcd)",".lcd");
    }

    public EventSource openDataSet(String fileName) throws ModuleException
    {       
        if ( fileName.indexOf(File.pathSeparatorChar) < 0 )  return new LCDEventSource(fileName);
	return new MultiFileEventSource(fileName);
    }

}
