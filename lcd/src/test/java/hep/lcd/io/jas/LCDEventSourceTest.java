/*
 * Runs converted .lcd files through the JAS plug-in layer. It covers the DIM that LCDPlugin
 * registers for .lcd, multi-file sources built from paths joined with File.pathSeparator, and the
 * folder and list-file servers. Before each test, convert writes two files into the data folder
 * through AsciiToLCDTest. readAll drains a source until EndOfDataException, checking each event's
 * detector, calorimeter cell and hit-to-particle link.
 */
package hep.lcd.io.jas;

import static org.junit.Assert.*;

import hep.analysis.EndOfDataException;
import hep.analysis.EventSource;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHit;
import hep.lcd.geometry.CalorimeterCellOldTag;
import hep.lcd.io.ascii.AsciiToLCDTest;

import jas.jds.module.DIM;
import jas.jds.module.MultiFileLocalDIM;
import jas.jds.module.ServerRegistry;
import jas.plugin.ExtensionPlugin;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LCDEventSourceTest
{
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   private File data;
   private String a, b;

   /** data/run1.lcd holds run 7 events 1 and 2, data/run2.lcd run 8 event 1. */
   @Before
   public void convert() throws Exception
   {
      // run1 and run2 go into their own data folder while their ascii sources stay in the root, so
      // serving the folder lists only the two .lcd files.
      data = tmp.newFolder("data");
      a = AsciiToLCDTest.convert(tmp.getRoot(), data, "run1", AsciiToLCDTest.HEAD + AsciiToLCDTest.event(7, 1) + AsciiToLCDTest.event(7, 2));
      b = AsciiToLCDTest.convert(tmp.getRoot(), data, "run2", AsciiToLCDTest.HEAD + AsciiToLCDTest.event(8, 1));
   }

   private static DIM lcdDIM()
   {
      // init registers the plug-in's DIMs with ExtensionPlugin; the loop returns the
      // MultiFileLocalDIM whose extension is .lcd.
      new LCDPlugin().init();
      for (Enumeration e = ExtensionPlugin.getRegisteredDIMs().elements(); e.hasMoreElements();)
      {
         Object dim = e.nextElement();
         if (dim instanceof MultiFileLocalDIM && ((MultiFileLocalDIM) dim).getExtension().equals(".lcd")) return (DIM) dim;
      }
      throw new AssertionError("no DIM for .lcd");
   }

   /** Reads every event left, as "run/event", checking that each carries its detector and cell. */
   private static Vector readAll(EventSource source) throws Exception
   {
      Vector result = new Vector();
      try
      {
         while (true)
         {
            LCDEvent e = (LCDEvent) source.getNextEvent();
            assertEquals("AsciiTestDetector", e.getCurrentDetector().getRoot());
            assertNotNull(e.getCurrentDetector().getComponent("EM_Barrel"));
            assertTrue(e.getCalorimeterCell() instanceof CalorimeterCellOldTag);
            // a hit's particle is this event's own photon (momentum (0,n,0))
            TrackerHit hit = (TrackerHit) e.getTrackerHits().getHits().nextElement();
            assertEquals(e.getEventNumber(), hit.getMCParticle().getMomentum()[1], 0);
            result.addElement(e.getRunNumber() + "/" + e.getEventNumber());
         }
      }
      catch (EndOfDataException x)
      {
         // The end of data is the loop's only normal exit; any other exception fails the test.
         return result;
      }
   }

   @Test
   public void readsOneFileThroughThePlugin() throws Exception
   {
      EventSource source = lcdDIM().openDataSet(a);
      assertTrue(source instanceof LCDEventSource);
      assertEquals(2, source.getTotalNumberOfEvents());
      assertEquals("run1.lcd", source.getName());
      assertEquals(LCDEvent.class, source.getEventDataClass());
      // beforeFirstEvent rewinds, so the second pass starts again at event 1.
      source.beforeFirstEvent();
      assertEquals("[7/1, 7/2]", readAll(source).toString());
      source.beforeFirstEvent();
      assertEquals(1, ((LCDEvent) source.getNextEvent()).getEventNumber());
      source.close();
   }

   @Test
   public void readsFilesJoinedByThePathSeparatorInTurn() throws Exception
   {
      EventSource source = lcdDIM().openDataSet(a + File.pathSeparator + b);
      assertTrue(source instanceof MultiFileEventSource);
      assertEquals("[7/1, 7/2, 8/1]", readAll(source).toString());
      source.beforeFirstEvent();
      assertEquals("[7/1, 7/2, 8/1]", readAll(source).toString());
      source.close();
      // a file without events in between is passed over
      String empty = AsciiToLCDTest.convert(tmp.getRoot(), tmp.getRoot(), "empty", AsciiToLCDTest.HEAD);
      // The empty file holds HEAD only, so its zero events add nothing between the two runs.
      source = lcdDIM().openDataSet(a + File.pathSeparator + empty + File.pathSeparator + b);
      assertEquals("[7/1, 7/2, 8/1]", readAll(source).toString());
   }

   @Test
   public void serversServeAFolderAndAListFile() throws Exception
   {
      // LCDEventServer.main serves the folder's files under their file names; the new server is
      // taken as the last one registered.
      LCDEventServer.main(new String[] { data.getPath() });
      DIM server = (DIM) ServerRegistry.getServers().lastElement();
      assertEquals("[run1.lcd, run2.lcd]", server.getDataSets().toString());
      assertEquals("[8/1]", readAll(server.openDataSet("run2.lcd")).toString());

      File list = tmp.newFile("datasets.txt");
      FileWriter w = new FileWriter(list);
      // Each list line is a dataset name followed by a path; data/run matches both files and
      // data/run1 only the first.
      w.write("all " + new File(data, "run").getPath() + "\nfirst " + new File(data, "run1").getPath() + "\n");
      w.close();
      MultiFileServer.main(new String[] { "My runs", list.getPath() });
      server = (DIM) ServerRegistry.getServers().lastElement();
      assertEquals("My runs", server.toString());
      assertEquals("[all, first]", server.getDataSets().toString());
      // Compared as sets, so the order in which the matched files are read does not matter.
      assertEquals(new HashSet(Arrays.asList(new String[] { "7/1", "7/2", "8/1" })), new HashSet(readAll(server.openDataSet("all"))));
      assertEquals("[7/1, 7/2]", readAll(server.openDataSet("first")).toString());
   }
}
