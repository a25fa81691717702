/*
 * Serves a list of named multi-file datasets to JAS. The first argument is the server's title and
 * the second is a text file in which each line gives a dataset name and a path. main builds the
 * server and registers it. openDataSet looks up the path by name and opens it as a
 * MultiFileEventSource over the files whose names start with the last part of that path.
 */
package hep.lcd.io.jas;

import hep.analysis.EventSource;

import jas.jds.module.DIM;
import jas.jds.module.ModuleException;
import jas.jds.module.ServerRegistry;
import jas.util.NestedRuntimeException;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Multi Event server.
 *
 */

public class MultiFileServer implements DIM
{
    public static void main(String[] args)
    {
    	// Register the server with the local registry

	MultiFileServer f = new MultiFileServer(args);
	ServerRegistry.registerServer(f);
    }

    private MultiFileServer(String[] args)
    {
	if (args.length != 2) throw new RuntimeException("MultiFileServer requires two arguments");

	title = args[0];
	// The reader is closed on every way out, error paths included.
	try (LineNumberReader lnr = new LineNumberReader(new FileReader(args[1])))
	{
	    while (true)
	    {
		String line = lnr.readLine();
		if (line == null)
		{
		    lnr.close();
		    return;
		}

		StringTokenizer token = new StringTokenizer(line);
		// Each line needs at least two tokens, name then path, and later tokens are ignored. A
		// repeated name replaces the stored path but appears twice in the list.
		String name = token.nextToken();
		String path = token.nextToken();
		datasets.put(name, path);
		vector.addElement(name);
	    }
	}
	catch (IOException e)
	{
	    throw new NestedRuntimeException("Error reading dataset list file",e);
	}
    }

    public Vector getDataSets()
    {
	return vector;
    }

    public EventSource openDataSet(String fileName) throws ModuleException
    {
	String path = (String) datasets.get(fileName);
	return new MultiFileEventSource(fileName, path);
    }

    public String toString()
    {
	return title;
    }

    private Vector vector = new Vector();
    private Hashtable datasets = new Hashtable();
    private String title;
}
