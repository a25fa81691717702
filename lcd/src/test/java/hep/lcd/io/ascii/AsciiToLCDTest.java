/*
 * Builds ASCII event text, converts it with AsciiToLCD.main into an .lcd file, and reads that file
 * back through EventInputStream. The first test checks the header, the events, their hits and the
 * hits' links to MC particles. HEAD, event and convert are public static so that
 * LCDEventSourceTest can reuse them to make its input files. The second test plants one bad line
 * and expects an IOException naming its line number and the cause.
 */
package hep.lcd.io.ascii;

import static org.junit.Assert.*;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MCParticle;
import hep.lcd.event.MuonStripHit;
import hep.lcd.event.Track;
import hep.lcd.event.TrackerHit;
import hep.lcd.io.Dataset;
import hep.lcd.io.smart.EventInputStream;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AsciiToLCDTest
{
   @Rule public TemporaryFolder tmp = new TemporaryFolder();

   /** The records before the events: the format version and a small detector. */
   public static final String HEAD = "AsciiIOVersion\n1.0\nend\nLCDGEOMETRY\nroot = AsciiTestDetector\n"
      + "EM_Barrel\n inner_radius = 127\n outer_radius = 145\n z_outer = 180\n num_of_layers = 30\nend;\n"
      + "EM_Segmentation\n num_of_theta_bins = 400\n num_of_phi_bins = 400\nend;\nend\n\n";

   /**
    * One event: particle 10 an electron with momentum (n,0,0), particle 20 a photon from it with
    * momentum (0,n,0), n being the event number; each hit and track names one of them.
    */
   public static String event(int run, int n)
   {
      // Each block is a name line, a count, the entries and end; the Tracks, Tracker, VXD,
      // EMCalorimeter and MUStripSystem entries name particle 10 or 20 by their last number or by
      // the lines after them, and the three empty calorimeters still appear with count 0.
      return "AEventMarker\nRun " + run + " Event " + n + "\nend\n"
         + "MCPrint\n2\n10) 0 11 1 -1. 0 0 0 " + n + " 0 0 " + n + " 0 0 0 0 0 0\n"
         + "20) 10 22 1 0. 0 0 0 0 " + n + " 0 " + n + " 0 0 0 0 0 0\nend\n"
         + "Tracks\n1\n" + n + " 0 0 0 0 0 -1 10\nend\n"
         + "Tracker\n1\n5 10. 0. 0. 0.001 0. 20\nend\n"
         + "VXD\n1\n2 1.5 0. 0. 0.0001 0. 10\nend\n"
         + "EMCalorimeter\n1\n1234 0.9\n  n 2\n20 0.5\n10 0.4\nend\n"
         + "HADCalorimeter\n0\nend\nLUMCalorimeter\n0\nend\nMUCalorimeter\n0\nend\n"
         + "MUStripSystem\n1\n99\n 1\n20\nend\n";
   }

   /** Writes text as folder/name.ascii and converts it with the converter's main to lcdFolder/name.lcd. */
   public static String convert(File folder, File lcdFolder, String name, String text) throws IOException
   {
      // The ascii file and the .lcd output may go to different folders; lcdFolder decides where
      // the converted file lands, and its file name is what the Dataset reports.
      File ascii = new File(folder, name + ".ascii");
      FileWriter w = new FileWriter(ascii);
      w.write(text);
      w.close();
      String lcd = new File(lcdFolder, name + ".lcd").getPath();
      // Conversion failures come out of main as IOException, which assertError relies on.
      AsciiToLCD.main(new String[] { ascii.getPath(), lcd });
      return lcd;
   }

   @Test
   public void convertsEventsWithTheirOwnParticles() throws Exception
   {
      // Two events of run 7 follow the header, separated by a blank line.
      String lcd = convert(tmp.getRoot(), tmp.getRoot(), "a", HEAD + event(7, 1) + "\n" + event(7, 2));
      EventInputStream in = new EventInputStream(lcd);
      Dataset d = (Dataset) in.getHeader();
      // The header is a Dataset counting both events and named after the output file rather than
      // its full path.
      assertEquals(2, d.getNumberOfEvents());
      assertEquals(LCDEvent.class, d.getEventClass());
      assertEquals("a.lcd", d.getName());
      for (int n = 1; n <= 2; n++)
      {
         LCDEvent e = (LCDEvent) in.readObject();
         assertEquals(7, e.getRunNumber());
         assertEquals(n, e.getEventNumber());
         // The detector root and the format version from HEAD are attached to every event as named
         // values.
         assertEquals("AsciiTestDetector", e.get("DetectorRoot"));
         assertEquals(Double.valueOf(1.0), e.get("AsciiIOVersion"));

         TrackerHit hit = (TrackerHit) e.getTrackerHits().getHits().nextElement();
         assertEquals(5, hit.getLayer());
         assertPhoton(n, hit.getMCParticle());
         // The photon's parent is the electron, whose x momentum is n, so the parent link from
         // MCPrint is kept in each event.
         assertEquals(n, hit.getMCParticle().getParent().getMomentum()[0], 0);
         TrackerHit vxd = (TrackerHit) e.getVXDHits().getHits().nextElement();
         assertEquals(-1, vxd.getMCParticle().getType().getCharge(), 0);
         Track t = (Track) e.getTrackList().getTracks().nextElement();
         assertEquals(-1, t.getCharge());
         assertEquals(n, t.getMCParticle().getMomentum()[0], 0);

         CalorimeterHit c = (CalorimeterHit) e.getEMCalorimeterHits().getHits().nextElement();
         assertEquals(1234, c.getTowerID());
         MCParticle[] p = c.getMCParticles();
         assertPhoton(n, p[0]);
         // Contributions keep their listed order: the photon first with 0.5, then the electron
         // with 0.4.
         assertEquals(n, p[1].getMomentum()[0], 0);
         assertArrayEquals(new double[] { 0.5, 0.4 }, c.getContributedEnergy(), 1e-6);
         assertEquals(0, e.getHADCalorimeterHits().getNHits());
         MuonStripHit s = (MuonStripHit) e.getMuonStripHits().getHits().nextElement();
         assertEquals(99, s.getTowerID());
         assertPhoton(n, s.getMCParticles()[0]);
      }
      try
      {
         // After the last event, a further read ends with EOFException instead of returning
         // another object.
         in.readObject();
         fail("no end of file");
      }
      catch (java.io.EOFException x) {}
      in.close();
   }

   /**
    * A photon here is neutral with y momentum n, which tells it apart from the photon of any other
    * event.
    */
   private static void assertPhoton(int n, MCParticle p)
   {
      assertEquals(0, p.getType().getCharge(), 0);
      assertEquals(n, p.getMomentum()[1], 0);
   }

   /** A mistake in the file is reported with the number of its line. */
   @Test
   public void reportsBadLinesWithTheirNumber() throws Exception
   {
      // Each case appends a bad block after one good event and passes the exact bad line, whose
      // position assertError looks up.
      String good = HEAD + event(1, 1);
      assertError(good + "Tracker\n1\n5 10. x 0. 0.001 0. 20\nend\n", "5 10. x 0. 0.001 0. 20", "NumberFormatException");
      assertError(good + "Tracks\n0\n0 hits left\nend\n", "0 hits left", "Expected end");
      assertError(good + "Nonsense\n0\nend\n", "Nonsense", "ClassNotFoundException");
      // An MCPrint block placed before any AEventMarker is refused.
      assertError(HEAD + "MCPrint\n0\nend\n" + event(1, 1), "MCPrint", "before the first event marker");
      // Parent 3 names no particle in the block, and the conversion reports a NullPointerException
      // for that line.
      assertError(good + "MCPrint\n1\n10) 3 11 1 -1. 0 0 0 1 0 0 1 0 0 0 0 0 0\nend\n", "10) 3 11 1 -1. 0 0 0 1 0 0 1 0 0 0 0 0 0", "NullPointerException");
   }

   private void assertError(String text, String badLine, String reason) throws Exception
   {
      // indexOf is 0-based and gives -1 when the line is absent, so adding 1 yields a line number
      // and makes 0 mean not found; it takes the first match, so in the MCPrint case the planted
      // block, which comes before the event's own, is the one counted.
      int line = Arrays.asList(text.split("\n")).indexOf(badLine) + 1;
      assertTrue(line > 0);
      try
      {
         convert(tmp.getRoot(), tmp.getRoot(), "bad", text);
         fail("no error for " + badLine);
      }
      catch (IOException x)
      {
         assertTrue(x.getMessage(), x.getMessage().contains("line " + line));
         assertTrue(x.getMessage(), x.getMessage().contains(reason));
      }
   }
}
