/*
 * Checks how AbsTracker drives a TrackFinder. Hits are sorted by layer into slots, the finder is
 * set up with the tracker and called once per level from 0 to getMaxLevel, and the track found is
 * read back through getTrkPnts as slot indexes. A proxy finder records each findTracks call
 * together with the tracker's layer tables at that moment.
 */
package hep.lcd.recon.tracking;

import static org.junit.Assert.*;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHit;
import hep.lcd.recon.tracking.tpc.TPCSpecifications;

import java.lang.reflect.Proxy;
import java.util.Vector;
import org.junit.Test;

public class AbsTrackerTest {

    static class TestTracker extends AbsTracker {
        TestTracker(TrackFinder finder) { super(10, new TPCSpecifications(), finder); }
        public String getType() { return "Test"; }
        public int getTrkHitID(int itrk, int ilay) { return 0; }
        /**
         * Refreshes specs from the event and derives parameters before handing the event to
         * AbsTracker.process.
         */
        public void process(LCDEvent event) {
            specs.update(event);
            setupParameters();
            super.process(event);
        }
    }

    @Test
    public void drivesFinderLevelByLevelOnHitsSortedByLayer() throws Exception {
        final Vector calls = new Vector();
        // A one-element array lets the proxy lambda keep the tracker it receives in setupFinder.
        final AbsTracker[] tracker = new AbsTracker[1];
        // a finder with two levels that finds one track, of the points in slots 0 and 2, at level 2
        TrackFinder finder = (TrackFinder) Proxy.newProxyInstance(TrackFinder.class.getClassLoader(),
            new Class[] {TrackFinder.class}, (proxy, m, a) -> {
                String n = m.getName();
                if (n.equals("setupFinder")) tracker[0] = (AbsTracker) a[0];
                if (n.equals("getMaxLevel")) return 2;
                if (n.equals("findTracks")) {
                    calls.add(a[0] + " " + a[1] + " " + a[2] + " " + tracker[0].getIpoi()[1] + " " + tracker[0].getIlon()[1]);
                }
                // Reports a track only after three findTracks calls, for levels 0 to 2, so earlier
                // levels find nothing.
                if (n.equals("getNTracks")) return calls.size() > 2 ? 1 : 0;
                if (n.equals("getNPoints")) return 2;
                if (n.equals("getTrkPnts")) return new int[] {0, 2};
                // Void methods get null; an unmatched method returning a primitive would fail with
                // a NullPointerException when unboxed.
                return null;
            });
        TestTracker t = new TestTracker(finder);
        TestEvent e = new TestEvent();
        // The hits are given in the order a (layer 1), b (layer 0), c (layer 1). Sorting by layer
        // gives slots b, a, c, so the track's slots 0 and 2 are b and c.
        TrackerHit a = TestEvent.hit(1, 0, 100, 1, 0, false), b = TestEvent.hit(0, 50, 0, 2, 0, false),
                   c = TestEvent.hit(1, 100, 0, 3, 0, false);
        e.put("TrackerHits", TestEvent.hits(new TrackerHit[] {a, b, c}));
        t.process(e);

        assertSame(t, tracker[0]);
        // level, points, layers, first slot of layer 1, points in layer 1
        assertEquals("[0 3 2 1 2, 1 3 2 1 2, 2 3 2 1 2]", calls.toString());
        assertSame(b, t.getHits()[0]);
        assertSame(a, t.getHits()[1]);
        assertSame(c, t.getHits()[2]);
        assertEquals(1, t.getNTracks());
        assertSame(b, t.getTrkHit(0, 0));
        // Point 1 of track 0 is slot 2, which is hit c at (100, 0, 3).
        assertArrayEquals(new double[] {100, 0, 3}, t.getTrkPoint(0, 1), 0);
        // a track or point past the last gives (0,0,0) / null
        assertArrayEquals(new double[] {0, 0, 0}, t.getTrkPoint(1, 0), 0);
        assertNull(t.getTrkHit(0, 2));
    }
}
