package evvoto.hepevt;

import hep.analysis.EventSource;

import jas.jds.module.ModuleException;
import jas.jds.module.MultiFileLocalDIM;

/**
 * A DIM which opens HEPEVT text files (*.hep) as EventSources.
 */
public class HepEventLocal extends MultiFileLocalDIM
{
    public HepEventLocal()
    {
	super("HEPEVT file (*.hep)",".hep");
    }

    public EventSource openDataSet(String fileName) throws ModuleException
    {
	return new HepEventSource(fileName);
    }
}
