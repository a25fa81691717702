// Stand-in for the analysis host's DIM (data interface module): a provider of datasets the host can open.
package jas.jds.module;

import hep.analysis.EventSource;

import java.util.Vector;

public interface DIM
{
    /**
     * The names of the datasets this DIM offers (Strings).
     */
    public Vector getDataSets();

    public EventSource openDataSet(String name) throws ModuleException;
}
