/*
 * Checks that Detector parses a sectioned text description into named components reachable through
 * getComponent and get. The description can come from a file path, a LineNumberReader or the name
 * of the shipped description. SMALL is written to a temporary file by write and read back in
 * several tests. A stream must open with a root line, and the root it names can then be opened
 * again by name. The last test feeds in malformed descriptions and expects an IOException whose
 * message names the key, line or section at fault.
 */
package hep.lcd.geometry;

import static org.junit.Assert.*;

import hep.lcd.geometry.component.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Enumeration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: reading a detector description from a user's file, a stream and the shipped one.
 */
public class DetectorTest {
    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it afterwards, so files
     * made by write do not outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Six sections, each closed by end;, with // comments both after values and on lines of their
     * own; the barrel gives z_inner2 but not z_inner1, and the MaterialList lines mix a comma, a
     * trailing $ and a trailing x.
     */
    static final String SMALL = "// a small detector\n\n"
        + "MultiLayer_TRACK_Barrel\n num_of_barrels = 2\n inner_radius1 = 20 // first\n outer_radius1 = 21\n"
        + " z_outer1 = 30\n inner_radius2 = 50\n outer_radius2 = 51\n z_inner2 = -40\n z_outer2 = 60\nend;\n"
        + "HAD_EndCap\n inner_radius = 10\n outer_radius = 100\n z_inner = 200\n z_outer = 300\n num_of_layers = 10\nend;\n"
        + "HAD_Segmentation\n num_of_theta_bins = 100\n num_of_phi_bins = 50\nend;\n"
        + "MaterialList\n absorber, 1.5\n // a comment line\n scintillator 0.5 $ // active\n gap 0.25 x\nend; // done\n"
        + "Field_Strength\nSolenoid_Vector (0, 0, 4)\nOutside_Vector (0, 0, -1.5)\nend;\n";

    /**
     * Returns a new temporary file holding text; the writer is closed before returning so the
     * content is on disk when Detector opens the path.
     */
    private File write(String text) throws IOException {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    @Test
    public void readsUserFile() throws IOException {
        String path = write(SMALL).getPath();
        Detector det = new Detector(path);
        // Constructing a Detector makes it the one Detector.instance returns, and a detector built
        // from a path reports that path as its root.
        assertSame(det, Detector.instance());
        assertEquals(path, det.getRoot());

        MultiLayerBarrelDetector trk = (MultiLayerBarrelDetector) det.getComponent("MultiLayer_TRACK_Barrel");
        assertEquals(2, trk.getNBarrels());
        // Index 1 is the second barrel, whose z_inner2 = -40 is kept with its sign.
        assertEquals(-40, trk.getZInner(1), 0);
        // Field_Strength is reached through get rather than getComponent; getField gives 4 for a
        // Solenoid_Vector of (0, 0, 4).
        assertEquals(4, ((Field_Strength) det.get("Field_Strength")).getField(), 0);

        // the endcap is held twice: as read at +z, and mirrored to -z
        assertNull(det.getComponent("HAD_EndCap"));
        HAD_EndCap north = (HAD_EndCap) det.getComponent("HAD_EndCap_North");
        HAD_EndCap south = (HAD_EndCap) det.getComponent("HAD_EndCap_South");
        assertEquals(200, north.getZInner(), 0);
        // The south copy has its z flipped: z_outer 300 becomes -300.
        assertEquals(-300, south.getZOuter(), 0);
        // The endcap's 100 theta bins match num_of_theta_bins in the separate HAD_Segmentation
        // section.
        assertEquals(100, south.getThetaBins());

        int n = 0;
        // The enumeration is walked only to count its entries; the loop's third clause advances
        // it.
        for (Enumeration e = det.getComponents(); e.hasMoreElements(); e.nextElement()) n++;
        assertEquals(6, n);
    }

    @Test
    public void materialListReadsItsLines() throws IOException {
        Detector det = new Detector(write(SMALL).getPath());
        MaterialList m = (MaterialList) det.get("MaterialList");
        // Three materials come from four lines, since the // comment line is skipped; a trailing $
        // marks scintillator active, while gap's trailing x does not.
        assertEquals(3, m.getNMaterials());
        assertEquals("absorber", m.getMaterial(0).getName());
        assertFalse(m.getMaterial(0).isActive());
        assertTrue(m.getMaterial(1).isActive());
        assertFalse(m.getMaterial(2).isActive());
        // The total 2.25 is 1.5 + 0.5 + 0.25.
        assertEquals(2.25, m.totalThickness(), 1e-12);
    }

    @Test
    public void streamNamesItsRootAndIsFoundAgain() throws IOException {
        // System.nanoTime makes the root name unlikely to match one left by an earlier run.
        String text = "root = fromStream-" + System.nanoTime() + "\n" + SMALL;
        Detector det = new Detector(new LineNumberReader(new StringReader(text)));
        String root = det.getRoot();
        assertTrue(root.startsWith("fromStream-"));
        // Opening the root name that the stream supplied finds the same description again,
        // mirrored south endcap included.
        Detector again = new Detector(root);
        assertNotNull(again.getComponent("HAD_EndCap_South"));

        try {
            // A description read from a stream without a root line is rejected with a message
            // mentioning root.
            new Detector(new LineNumberReader(new StringReader(SMALL)));
            fail("a stream without root");
        } catch (IOException x) {
            assertTrue(x.getMessage().contains("root"));
        }
        try {
            // A root that is neither a file nor a known description fails with its name in the
            // message.
            new Detector("no-such-detector");
            fail("unknown root");
        } catch (IOException x) {
            assertTrue(x.getMessage().contains("no-such-detector"));
        }
    }

    @Test
    public void readsShippedDescription() throws IOException {
        // Standard names the shipped description; its components and its field strength of 5 are
        // checked by name.
        Detector det = new Detector("Standard");
        assertEquals("Standard", det.getRoot());
        String[] names = { "Pipe_BARREL", "MultiLayer_VERTX_Barrel", "MultiLayer_TRACK_Barrel",
            "MultiLayer_TRACK_EndCap", "EM_Barrel", "EM_EndCap_North", "EM_EndCap_South", "HAD_Barrel",
            "HAD_EndCap_North", "HAD_EndCap_South", "MU_Barrel", "MU_EndCap_North", "MU_EndCap_South",
            "LUM_EndCap_North", "LUM_EndCap_South" };
        for (int i = 0; i < names.length; i++) assertNotNull(names[i], det.getComponent(names[i]));
        assertTrue(det.get("EM_Segmentation") instanceof EM_Segmentation);
        assertEquals(5, ((Field_Strength) det.get("Field_Strength")).getField(), 0);
    }

    /**
     * Writes text to a file, expects Detector to reject it, and checks that the message contains
     * every string in what; what[0] only labels the failure if the text is accepted.
     */
    private void assertReported(String text, String... what) {
        try {
            new Detector(write(text).getPath());
            fail("accepted: " + what[0]);
        } catch (IOException x) {
            for (int i = 0; i < what.length; i++) assertTrue(x.getMessage(), x.getMessage().contains(what[i]));
        }
    }

    @Test
    public void mistakesAreReported() {
        // missing key, with the section and where it is
        assertReported("\nEM_Barrel\n inner_radius = 1\n outer_radius = 2\n z_outer = 3\nend;\n", "num_of_layers", "EM_Barrel at line 2");
        // a line that is no key = value
        assertReported("EM_Segmentation\n num_of_theta_bins 10\nend;\n", "line 2");
        // a value that is no number
        assertReported("EM_Segmentation\n num_of_theta_bins = ten\n num_of_phi_bins = 4\nend;\n", "ten");
        // a section no class reads
        assertReported("// x\nNo_Such_Section\nend;\n", "Unknown section No_Such_Section at line 2");
        // end of file before end;
        assertReported("EM_Segmentation\n num_of_theta_bins = 10\n", "end;");
        // MaterialList: a line of one token
        assertReported("MaterialList\n lead\nend;\n", "Syntax error");
    }
}
