package hep.lcd.io.jas.sio;

import hep.analysis.EventSource;

import jas.jds.module.ModuleException;
import jas.jds.module.MultiFileLocalDIM;

import java.io.File;

/**
 * A DIM which loads EventSources from a local dataset.
 *
 * The dataset name is either a single file name or a list
 * of file names joined by the path separator.
 */

public class SIOLocal extends MultiFileLocalDIM {

    public SIOLocal() {
        super("LCD SIO file (*.sio)", ".sio");
    }

    public EventSource openDataSet(String fileName) throws ModuleException {
        if (fileName.indexOf(File.pathSeparatorChar) < 0)
            return new SIOEventSource(fileName);
        return new MultiFileEventSource(fileName);
    }

}
