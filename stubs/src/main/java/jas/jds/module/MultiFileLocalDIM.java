// Stand-in for the analysis host's MultiFileLocalDIM: a DIM for local files of one extension, which the
// user names (several joined by the path separator).
package jas.jds.module;

import java.util.Vector;

public abstract class MultiFileLocalDIM implements DIM
{
    /**
     * description is what the host shows for the file type, e.g. "LCD file (*.lcd)"; extension
     * the file ending it opens, e.g. ".lcd".
     */
    public MultiFileLocalDIM(String description, String extension)
    {
        this.description = description;
        this.extension = extension;
    }

    /**
     * A local DIM has no list of its own: the user picks the files.
     */
    public Vector getDataSets()
    {
        return new Vector();
    }

    public String getDescription()
    {
        return description;
    }

    public String getExtension()
    {
        return extension;
    }

    public String toString()
    {
        return description;
    }

    private String description;
    private String extension;
}
