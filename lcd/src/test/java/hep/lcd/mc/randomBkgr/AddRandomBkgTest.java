/*
 * Runs the random background processors on TestEvent's small detector and checks the hits they
 * append. The cases are barrel background per tracker layer, vertex background placed at each real
 * hit's radius when AsciiIOVersion is set, endcap background on both disks, and endcap radii
 * spread by area. Each test drains the hit collection into a Vector, checks that the real hits
 * stay in front, then inspects the added ones.
 */
package hep.lcd.mc.randomBkgr;

import static org.junit.Assert.*;

import hep.lcd.event.TrackerHit;
import hep.lcd.geometry.Detector;
import hep.lcd.recon.tracking.TestEvent;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import org.junit.Test;

public class AddRandomBkgTest {

    /**
     * Copies an enumeration into a Vector so the hits can be indexed and counted.
     */
    private static Vector list(Enumeration e) {
        Vector v = new Vector();
        while (e.hasMoreElements()) v.addElement(e.nextElement());
        return v;
    }

    /**
     * Transverse radius of a hit, from x and y only.
     */
    private static double r(TrackerHit h) {
        double[] p = h.getPoint();
        return Math.sqrt(p[0]*p[0] + p[1]*p[1]);
    }

    @Test
    public void tpcBackgroundFollowsDetectorLayers() throws Exception {
        TestEvent e = new TestEvent();
        TrackerHit a = TestEvent.hit(0, 50, 0, 10, 0, false), b = TestEvent.hit(1, 0, 100, -20, 0, false);
        // Layer 7 has no barrel and so gets no quota. A background hit on any layer above 1 would
        // overflow the two-slot counter below.
        TrackerHit c = TestEvent.hit(7, 120, 0, 0, 0, false);      // a layer beyond the tracker's two
        e.put("TrackerHits", TestEvent.hits(new TrackerHit[] {a, b, c}));
        // The quotas below work out as 4π·50·100·0.001 = 62.8, truncated to 62, and
        // 4π·100·100·0.001 = 125.7, truncated to 125.
        new AddRandomTPCBkg(1e-3, 0).process(e);
        Vector v = list(e.getTrackerHits().getHits());
        // quotas (int)(4*pi*r*halfLength*density): 62 at r 50, 125 at r 100; real hits first
        assertEquals(3 + 62 + 125, v.size());
        assertSame(a, v.get(0));
        assertSame(b, v.get(1));
        assertSame(c, v.get(2));
        int[] n = new int[2];
        for (int i = 3; i < v.size(); i++) {
            TrackerHit h = (TrackerHit) v.get(i);
            n[h.getLayer()]++;
            assertEquals(h.getLayer() == 0 ? 50 : 100, r(h), 1e-9);
            // Background stays within the barrels' half length of 100 in z.
            assertTrue(Math.abs(h.getPoint()[2]) <= 100);
            assertEquals(0.5, h.getDEdx(), 0);
            assertEquals(100, h.getSystem());
            assertNull(h.getMCParticle());
        }
        assertArrayEquals(new int[] {62, 125}, n);
    }

    @Test
    public void withVersionEachRealHitGetsOneAtItsRadius() throws Exception {
        TestEvent e = new TestEvent();
        // With this key set, background goes to the real hit's radius of 2.05 rather than the
        // detector's 2. The quota still comes from the detector: 4π·2·5·1 = 125.7, truncated to
        // 125.
        e.put("AsciiIOVersion", Double.valueOf(1.0));
        TrackerHit a = TestEvent.hit(128, 2.05, 0, 1, 1, false);   // VXD layer word 128 is layer 0
        e.put("VXDHits", TestEvent.hits(new TrackerHit[] {a}));
        new AddRandomCCDBkg(1, 0).process(e);
        Vector v = list(e.getVXDHits().getHits());
        assertEquals(1 + 125, v.size());                           // (int)(4*pi*2*5)
        assertSame(a, v.get(0));
        for (int i = 1; i < v.size(); i++) {
            TrackerHit h = (TrackerHit) v.get(i);
            assertEquals(0, h.getLayer());
            assertEquals(2.05, r(h), 1e-9);
            assertEquals(101, h.getSystem());
        }
        // Only the vertex collection is touched; no tracker collection is created.
        assertNull(e.getTrackerHits());
    }

    @Test
    public void endcapBackgroundOnBothDisks() throws Exception {
        TestEvent e = new TestEvent();
        e.put("TrackerHits", TestEvent.hits(new TrackerHit[] {TestEvent.hit(0, 30.1, 0, 151, 0, true)}));
        // Density 1 gives 0.4π·60.1 = 75.5, truncated to the 75 expected below.
        new AddRandomEndCpBkg(1, 0).process(e);
        Vector v = list(e.getTrackerHits().getHits());
        assertEquals(1 + 75, v.size());                            // 0.4*pi*(30 + 30.1)
        int north = 0;
        for (int i = 1; i < v.size(); i++) {
            TrackerHit h = (TrackerHit) v.get(i);
            assertTrue(h.isEndcap());
            // Every added hit sits at |z| 151, midway between the disk faces at 150 and 152, and
            // its north flag follows the sign of z.
            assertEquals(151, Math.abs(h.getPoint()[2]), 1e-9);
            assertEquals(h.isNorth(), h.getPoint()[2] > 0);
            assertTrue(r(h) >= 30 && r(h) <= 30.2);
            if (h.isNorth()) north++;
        }
        // Both disks must receive some of the 75 hits.
        assertTrue(north > 0 && north < 75);
    }

    @Test
    public void endcapRadiiAreWeightedByRTimesDensity() throws Exception {
        TestEvent e = new TestEvent();
        // Replaces the test detector with one wide disk from r 10 to 100, so the radius
        // distribution can be measured.
        e.put(TestEvent.CurrentDetector, new Detector(new LineNumberReader(new StringReader("root = Wide\nMultiLayer_TRACK_EndCap\n"
            + "num_of_endcaps = 1\ninner_radius1 = 10\nouter_radius1 = 100\nz_inner1 = 150\nz_outer1 = 152\nslope1 = 0\nend;\n"))));
        e.put("TrackerHits", TestEvent.hits(new TrackerHit[0]));
        new AddRandomEndCpBkg(0.01, 0).process(e);
        Vector v = list(e.getTrackerHits().getHits());
        double sum = 0;
        // Sums the radii of all added hits. The check allows 3 either side of 67.3 (2/3 of 999000
        // / 9900 = 100.9), which still excludes 55.
        for (int i = 0; i < v.size(); i++) sum += r((TrackerHit) v.get(i));
        // constant density: mean r is 2/3 (100^3 - 10^3) / (100^2 - 10^2) = 67.3 (55 if uniform in r)
        assertEquals(67.3, sum / v.size(), 3);
    }
}
