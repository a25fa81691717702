// Stand-in for the analysis host's HistogramFolder: only the name of the default folder is kept.
package hep.analysis;

public class HistogramFolder
{
    public static void setDefaultFolder(String folder)
    {
        defaultFolder = folder;
    }

    public static String getDefaultFolder()
    {
        return defaultFolder;
    }

    private static String defaultFolder = "/";
}
