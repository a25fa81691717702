// Stand-in for the analysis host's BasicServer: a DIM serving the files of one extension in a folder.
package jas.jds.module;

import hep.analysis.EventSource;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public abstract class BasicServer implements DIM
{
    /**
     * args[0] names the folder; extension is the file ending without the dot, e.g. "lcd".
     */
    protected BasicServer(String[] args, String title, String extension)
    {
        this.folder = new File(args[0]);
        this.title = title;
        this.extension = "." + extension;
    }

    /**
     * The names of the files in the folder that end with the extension, in order.
     */
    public Vector getDataSets()
    {
        Vector result = new Vector();
        String[] names = folder.list();
        if (names == null) return result;
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++)
            if (names[i].endsWith(extension)) result.addElement(names[i]);
        return result;
    }

    public EventSource openDataSet(String name) throws ModuleException
    {
        return createEventSource(new File(folder, name).getPath());
    }

    public abstract EventSource createEventSource(String fullName) throws ModuleException;

    public String toString()
    {
        return title;
    }

    private File folder;
    private String title;
    private String extension;
}
