/*
 * Builds SIO files with SIOWriter, a detector record followed by two event records, and reads them
 * back through SIOLocal, SIOEventSource, MultiFileEventSource and the two servers. event lays out
 * the blocks of one event, and write wraps them in records, compressing the second event. The
 * tests check particle parent links and hit contents, plus errors for blocks that are short or
 * have data left over. They also check the order of events across several files and the event dump
 * printed by main.
 */
package hep.lcd.io.jas.sio;

import static org.junit.Assert.*;

import hep.analysis.EndOfDataException;
import hep.analysis.EventSource;
import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MCParticle;
import hep.lcd.event.MuonStripHit;
import hep.lcd.event.TrackerHit;
import hep.lcd.geometry.CalorimeterCellNewTag;
import hep.lcd.io.sio.SIOWriter;
import jas.jds.module.DIM;
import jas.jds.module.ServerRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SIOEventSourceTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * w and b keep chained writes short: w gives an empty writer, and b wraps a writer's bytes as
     * a named block.
     */
    private static SIOWriter w() { return new SIOWriter(); }

    private static byte[] b(String name, SIOWriter data) throws IOException { return SIOWriter.block(name, data); }

    /** An event record's blocks: 3 MC particles (a Z, then e- and e+ with the Z as parent), hits pointing at them. */
    private static byte[][] event(int ev, int nMC, byte[] extra) throws IOException
    {
	// The count written need not match the three particles that follow, which
	// blocksThatDoNotFitFail uses by writing 1000.
	SIOWriter mc = w().i(nMC);
	// Rows are tag, parent tag and id: tag 11 has parent 0 and so ends up without a parent, and
	// tags 12 and 13 name 11 as their parent.
	int[][] p = { { 11, 0, 23 }, { 12, 11, 11 }, { 13, 11, -11 } };
	for (int i = 0; i < 3; i++)
	{   // tag, parent, id, status, charge, end point (0,1,2), momentum (tag,4,5), energy, calorimeter entry
	    mc.i(p[i][0]).i(p[i][1]).i(p[i][2]).i(101).f(0);
	    // Of the 13 doubles, index 3, the first momentum component, is set to the tag and the rest
	    // are their own indices, so the electron's x momentum is 12 and every end point is
	    // (0,1,2).
	    for (int k = 0; k < 13; k++) mc.d(k == 3 ? p[i][0] : k);
	}
	// The Tracker hit ends in 12 and the calorimeter and muon blocks list tags 12 and 13, linking
	// hits to the electron and positron; the VXD hit's trailing 0 names no particle, and extra is
	// appended as the last entry.
	return new byte[][] { b("EventMarker", w().i(7).i(ev)), b("MCPrint", mc),
	    b("Tracker", w().i(1).i(3).d(1).d(2).d(3).f(0.5f).f(0).i(12)),
	    b("VXD", w().i(1).i(0x10000001).d(1).d(0).d(0).f(0).f(0).i(0)),
	    b("EMCalorimeter", w().i(1).i(0xa0000000).f(2.5f).i(2).i(12).f(0.75f).i(13).f(0.25f)),
	    b("HADCalorimeter", w().i(0)), b("LUMCalorimeter", w().i(0)),
	    b("MUCalorimeter", w().i(0).i(1).i(42).i(2).i(12).i(13)), extra };
    }

    /** A detector record and two events numbered first, first+1 (the second compressed). */
    private File write(String name, int first, byte[][] ev1, byte[][] ev2) throws IOException
    {
	File f = new File(tmp.getRoot(), name);
	// The record flag is true only for the second event, the one written compressed.
	w().record("LCD_Gismo_Detector", false, new byte[][] {
		b("LCD_detector_ID", w().s("Standard").i(1).i(0)), b("LCD_detector_CVS", w().s("$Id$").i(0)) })
	    .record("LCD_Gismo_Event", false, ev1 != null ? ev1 : event(first, 3, new byte[0]))
	    .record("LCD_Gismo_Event", true, ev2 != null ? ev2 : event(first + 1, 3, new byte[0]))
	    .write(f.getPath());
	return f;
    }

    /**
     * Copies an enumeration into an array so that whole sequences can be compared with
     * assertArrayEquals.
     */
    private static Object[] all(java.util.Enumeration e)
    {
	Vector v = new Vector();
	while (e.hasMoreElements()) v.addElement(e.nextElement());
	return v.toArray();
    }

    @Test
    public void readsSioFileThroughSIOLocal() throws Exception
    {
	EventSource es = new SIOLocal().openDataSet(write("a.sio", 1, null, null).getPath());
	assertTrue(es instanceof SIOEventSource);
	// Two passes check that beforeFirstEvent rewinds and that the second read rebuilds the same
	// content.
	for (int pass = 0; pass < 2; pass++)
	{
	    es.beforeFirstEvent();
	    LCDEvent e = (LCDEvent) es.getNextEvent();
	    assertEquals(7, e.getRunNumber());
	    assertEquals(1, e.getEventNumber());
	    assertEquals("Standard", e.getCurrentDetector().getRoot());
	    assertTrue(e.getCalorimeterCell() instanceof CalorimeterCellNewTag);

	    Object[] mc = all(e.getMCParticles().particles());
	    assertEquals(3, mc.length);
	    MCParticle z = (MCParticle) mc[0], em = (MCParticle) mc[1];
	    assertNull(z.getParent());
	    assertSame(z, em.getParent());
	    assertArrayEquals(new Object[] { em, mc[2] }, all(z.getDaughters()));
	    assertArrayEquals(new double[] { 0, 1, 2 }, em.getOrigin(), 0);
	    assertEquals(12, em.getMomentum()[0], 0);

	    TrackerHit t = (TrackerHit) e.getTrackerHits().getHits().nextElement();
	    assertEquals(3, t.getLayer());
	    assertArrayEquals(new double[] { 1, 2, 3 }, t.getPoint(), 0);
	    assertSame(em, t.getMCParticle());
	    TrackerHit v = (TrackerHit) e.getVXDHits().getHits().nextElement();
	    assertEquals(TrackerHit.SYSTEM_VXD, v.getSystem());
	    // The VXD hit's particle tag 0 matches no particle, so it has none.
	    assertNull(v.getMCParticle());

	    CalorimeterHit c = (CalorimeterHit) e.getEMCalorimeterHits().getHits().nextElement();
	    assertEquals(0xa0000000, c.getTowerID());
	    assertArrayEquals(new Object[] { em, mc[2] }, c.getMCParticles());
	    assertArrayEquals(new double[] { 0.75, 0.25 }, c.getContributedEnergy(), 0);
	    assertEquals(0, e.getHADCalorimeterHits().getNHits() + e.getLUMCalorimeterHits().getNHits()
		+ e.getMuonCalorimeterHits().getNHits());
	    MuonStripHit s = (MuonStripHit) e.getMuonStripHits().getHits().nextElement();
	    assertArrayEquals(new Object[] { em, mc[2] }, s.getMCParticles());

	    e = (LCDEvent) es.getNextEvent();
	    assertEquals(2, e.getEventNumber());
	    // Each event builds its own particles, so the second event's electron is a different
	    // object.
	    assertNotSame(em, all(e.getMCParticles().particles())[1]);
	    try { es.getNextEvent(); fail(); } catch (EndOfDataException x) { }
	}
    }

    private static void assertFails(EventSource es, String message)
    {
	// The decoding error arrives wrapped in a RuntimeException whose cause carries the message; an
	// EndOfDataException would mean the bad event had been taken for the end of the file.
	try { es.getNextEvent(); fail(); }
	catch (RuntimeException x) { assertEquals(message, x.getCause().getMessage()); }
	catch (EndOfDataException x) { fail("a bad block is not the end of the data"); }
    }

    @Test
    public void blocksThatDoNotFitFail() throws Exception
    {
	// leftover replaces the EMCalorimeter block at index 4 with a count of 0 followed by a stray
	// 99; cut's Tracker block at index 2 stops after one coordinate.
	byte[][] leftover = event(1, 3, new byte[0]);
	leftover[4] = b("EMCalorimeter", w().i(0).i(99));
	byte[][] cut = event(3, 3, new byte[0]);
	cut[2] = b("Tracker", w().i(1).i(3).d(1));
	EventSource es = new SIOEventSource(write("bad.sio", 1, leftover, event(2, 1000, new byte[0])).getPath());
	File f2 = write("cut.sio", 3, cut, null);
	es.beforeFirstEvent();
	assertFails(es, "Data underrun");
	assertFails(es, "Invalid particle count: 1000");
	// After the short Tracker block fails, event 4 still reads, so one bad event does not end the
	// file.
	es = new SIOEventSource(f2.getPath());
	es.beforeFirstEvent();
	assertFails(es, "Read past the end of SIO block Tracker");
	assertEquals(4, ((LCDEvent) es.getNextEvent()).getEventNumber());
    }

    private static String events(EventSource es) throws Exception
    {
	String s = "";
	es.beforeFirstEvent();
	// Event numbers are concatenated, so events 1 to 4 read as 1234.
	try { for (;;) s += ((LCDEvent) es.getNextEvent()).getEventNumber(); }
	catch (EndOfDataException x) { return s; }
    }

    @Test
    public void filesAsOneDatasetAndServers() throws Exception
    {
	File a = write("run_a.sio", 1, null, null), b = write("run_b.sio", 3, null, null);
	write("other.sio", 5, null, null);
	// Joining the paths with File.pathSeparator gives a multi-file source that reads a and then b.
	EventSource es = new SIOLocal().openDataSet(a + File.pathSeparator + b);
	assertTrue(es instanceof MultiFileEventSource);
	assertEquals("1234", events(es));
	assertEquals("1234", events(es));

	File list = tmp.newFile("list.txt");
	FileWriter out = new FileWriter(list);
	// The path ending in run_ matches run_a.sio and run_b.sio but not other.sio.
	out.write("runs " + new File(tmp.getRoot(), "run_").getPath() + "\n");
	out.close();
	MultiFileServer.main(new String[] { "SIO sets", list.getPath() });
	DIM server = (DIM) ServerRegistry.getServers().lastElement();
	assertEquals("[runs]", server.getDataSets().toString());
	assertEquals("1234", events(server.openDataSet("runs")));

	// The folder server lists the three .sio files in name order and leaves out list.txt.
	SIOEventServer.main(new String[] { tmp.getRoot().getPath() });
	server = (DIM) ServerRegistry.getServers().lastElement();
	assertEquals("[other.sio, run_a.sio, run_b.sio]", server.getDataSets().toString());
	assertEquals("56", events(server.openDataSet("other.sio")));
    }

    @Test
    public void dumpPrintsRunAndEvent() throws Exception
    {
	File f = write("d.sio", 1, null, null);
	PrintStream old = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	// System.out is swapped for a buffer around main and restored in finally, so later tests print
	// normally.
	System.setOut(new PrintStream(buf, true));
	try { SIOEventSource.main(new String[] { f.getPath() }); }
	finally { System.setOut(old); }
	String s = buf.toString();
	assertTrue(s, s.startsWith("Run 7 event 1"));
	assertTrue(s, s.contains("Run 7 event 2"));
	// Only the two events of d.sio are printed.
	assertFalse(s, s.contains("event 3"));
    }
}
