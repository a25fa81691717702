/*
 * Each test writes text to events.hep in a temporary folder and registers the HEPEVT plug-in. It
 * then opens the file through the DIM registered last and rewinds it. One test checks parsed
 * values, parent and daughter links, end of data and rewinding; the other checks that each
 * malformed input fails with a message starting with its line number.
 */
package evvoto.hepevt;

import static org.junit.Assert.*;

import hep.analysis.EndOfDataException;
import hep.analysis.EventHeader;
import hep.analysis.EventSource;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleVector;

import jas.jds.module.DIM;
import jas.plugin.ExtensionPlugin;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HepEventLocalTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // Z (1) decays to mu- (2) and mu+ (3).
    static final String EVENT =
	"7 3\n" +
	"2 23 0 0 2 3  0 0 0 91.2 91.2  0 0 0 0\n" +
	"1 13 1 0 0 0  10 20 30 40 0.1  0.5 0 0 0\n" +
	"1 -13 1 0 0 0  -10 -20 -30 40 0.1  0.5 0 0 0\n";

    EventSource open(String text) throws Exception
    {
	File f = tmp.newFile("events.hep");
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	// This assumes Register.init adds the .hep DIM at the end of the registered list.
	new Register().init();
	Vector dims = ExtensionPlugin.getRegisteredDIMs();
	EventSource source = ((DIM) dims.lastElement()).openDataSet(f.getPath());
	source.beforeFirstEvent();
	return source;
    }

    static Particle[] particles(EventHeader event)
    {
	Vector v = new Vector();
	for (ParticleEnumeration e = ((ParticleVector) event.get("MCParticles")).particles(); e.hasMoreParticles();)
	    v.addElement(e.nextParticle());
	return (Particle[]) v.toArray(new Particle[0]);
    }

    @Test
    public void registeredDimReadsEventsUntilEndOfDataAndStartsAgain() throws Exception
    {
	// replaceFirst changes only the header's "7", giving an identical second event numbered 8.
	EventSource source = open(EVENT + EVENT.replaceFirst("7", "8"));
	EventHeader event = (EventHeader) source.getNextEvent();
	assertEquals(7, event.getEventNumber());
	Particle[] p = particles(event);
	assertEquals(3, p.length);
	assertEquals("Z0", p[0].getType().getName());
	assertEquals("mu-", p[1].getType().getName());
	// IDHEP -13 is mu+, so the charge is +1.
	assertEquals(1, p[2].getType().getCharge(), 0);
	assertEquals(2, p[0].getStatusCode());
	assertArrayEquals(new double[] {10, 20, 30}, p[1].getMomentum(), 0);
	assertEquals(40, p[1].getEnergy(), 0);
	assertEquals(0.5, p[1].getOrigin()[0], 0);
	// mu-'s JMOHEP1 of 1 is a 1-based index, so it points at p[0].
	assertSame(p[0], p[1].getParent());
	assertNull(p[0].getParent());
	ParticleEnumeration d = p[0].getDaughters();
	// The Z's JDAHEP range 2..3 gives p[1] then p[2].
	assertSame(p[1], d.nextParticle());
	assertSame(p[2], d.nextParticle());
	assertFalse(d.hasMoreParticles());
	assertFalse(p[1].getDaughters().hasMoreParticles());

	assertEquals(8, ((EventHeader) source.getNextEvent()).getEventNumber());
	try
	{
	    source.getNextEvent();
	    fail("no end of data");
	}
	catch (EndOfDataException x) {}
	source.beforeFirstEvent();
	assertEquals(7, ((EventHeader) source.getNextEvent()).getEventNumber());
    }

    void assertFailsAtLine(String text, int line) throws Exception
    {
	// newFile refuses a name that already exists, so the folder is emptied before each case.
	tmp.delete();
	tmp.create();
	EventSource source = open(text);
	try
	{
	    source.getNextEvent();
	    fail("accepted: " + text);
	}
	catch (RuntimeException x)
	{
	    // Read errors surface as NestedRuntimeException; only the "Line N " prefix is checked.
	    assertTrue(x.getMessage(), x.getMessage().startsWith("Line " + line + " "));
	}
    }

    @Test
    public void malformedLineIsReportedWithItsLineNumber() throws Exception
    {
	assertFailsAtLine(EVENT.replace("-10 -20", "-10 x"), 4);	// not a number
	assertFailsAtLine(EVENT.replace(" 0.5 0 0 0\n1 -13", " 0.5 0 0\n1 -13"), 3);	// a field missing
	assertFailsAtLine(EVENT.replace("2 23", "2.5 23"), 2);	// a fractional status
	assertFailsAtLine(EVENT.replace("7 3", "7 4"), 4);	// end of file inside the event
	assertFailsAtLine(EVENT.replace("0 0 2 3", "0 0 2 4"), 2);	// a daughter beyond the event
    }
}
