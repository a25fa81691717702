package evvoto.hepevt;

import hep.analysis.EndOfDataException;
import hep.analysis.EventData;
import hep.analysis.EventSource;

import jas.jds.module.ModuleException;
import jas.util.NestedRuntimeException;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

/**
 * Reads a HEPEVT text file. Each event is a line "NEVHEP NHEP" followed by NHEP particle
 * lines "ISTHEP IDHEP JMOHEP1 JMOHEP2 JDAHEP1 JDAHEP2 PX PY PZ E M VX VY VZ T". Mothers and
 * daughters are 1-based indices within the event, 0 meaning none; the daughters are the range
 * JDAHEP1 to JDAHEP2. A malformed line throws a NestedRuntimeException naming its line number.
 */
public class HepEventSource implements EventSource
{
    public HepEventSource(String file) throws ModuleException
    {
	name = file;
	try
	{
	    open();
	}
	catch (IOException x)
	{
	    throw new ModuleException("Error opening " + file,x);
	}
    }

    private void open() throws IOException
    {
	close();
	input = new LineNumberReader(new FileReader(name));
    }

    public EventData getNextEvent() throws EndOfDataException
    {
	try
	{
	    String line = input.readLine();
	    if (line == null) throw new EndOfDataException();
	    double[] head = parse(line,2,2);
	    int n = (int) head[1];
	    HepParticle[] particles = new HepParticle[n];
	    int[][] links = new int[n][];
	    int[] lineNumbers = new int[n];
	    HepParticleVector all = new HepParticleVector();
	    for (int i = 0; i < n; i++)
	    {
		line = input.readLine();
		if (line == null) throw error(input.getLineNumber(),"end of file, " + (n - i) + " particle lines missing",null);
		double[] f = parse(line,15,6);
		particles[i] = new HepParticle((int) f[0],(int) f[1],
					       new double[] {f[6],f[7],f[8],f[9],f[10]},
					       new double[] {f[11],f[12],f[13]});
		links[i] = new int[] {(int) f[2],(int) f[3],(int) f[4],(int) f[5]};
		lineNumbers[i] = input.getLineNumber();
		all.addElement(particles[i]);
	    }
	    for (int i = 0; i < n; i++)
	    {
		int[] l = links[i];
		for (int k = 0; k < 4; k++)
		    if (l[k] < 0 || l[k] > n)
			throw error(lineNumbers[i],"index " + l[k] + " outside 1.." + n,null);
		if (l[0] > 0) particles[i].parents.addElement(particles[l[0] - 1]);
		if (l[1] > 0 && l[1] != l[0]) particles[i].parents.addElement(particles[l[1] - 1]);
		for (int d = l[2]; d > 0 && d <= Math.max(l[2],l[3]); d++)
		    particles[i].daughters.addElement(particles[d - 1]);
	    }
	    return new HepEvent((int) head[0],all);
	}
	catch (IOException x)
	{
	    throw new NestedRuntimeException("Read error",x);
	}
    }

    /**
     * The line's numbers, which must be exactly count, the first ints of them integers.
     */
    private double[] parse(String line, int count, int ints)
    {
	StringTokenizer st = new StringTokenizer(line);
	if (st.countTokens() != count) throw error(input.getLineNumber(),count + " numbers expected: " + line,null);
	double[] result = new double[count];
	try
	{
	    for (int i = 0; i < count; i++)
		result[i] = i < ints ? Integer.parseInt(st.nextToken()) : Double.parseDouble(st.nextToken());
	}
	catch (NumberFormatException x)
	{
	    throw error(input.getLineNumber(),"bad number: " + line,x);
	}
	return result;
    }

    private NestedRuntimeException error(int lineNumber, String message, Throwable cause)
    {
	return new NestedRuntimeException("Line " + lineNumber + " of " + name + ": " + message,cause);
    }

    public void beforeFirstEvent()
    {
	try
	{
	    open();
	}
	catch (IOException x)
	{
	    throw new NestedRuntimeException("Read error",x);
	}
    }

    public void afterLastEvent()
    {
    }

    public void close()
    {
	try
	{
	    if (input != null) input.close();
	}
	catch (IOException x) {}
	input = null;
    }

    public String getName()
    {
	return name;
    }

    /**
     * Not known without reading the whole file.
     */
    public int getTotalNumberOfEvents()
    {
	return -1;
    }

    public Class getEventDataClass()
    {
	return HepEvent.class;
    }

    private String name;
    private LineNumberReader input;
}
