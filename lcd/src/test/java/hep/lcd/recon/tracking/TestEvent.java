/*
 * Provides a minimal LCDEvent for tracking and background tests. Values live in a Hashtable, the
 * constructor stores a small detector parsed from text under CurrentDetector, and static helpers
 * make hits with fixed values and collections over them. get returns null for a missing key, so
 * code reading an absent collection sees null rather than an exception.
 */
package hep.lcd.recon.tracking;

import hep.lcd.event.MCParticle;
import hep.lcd.event.TrackerHit;
import hep.lcd.event.TrackerHits;
import hep.lcd.geometry.Detector;
import hep.lcd.util.event.AbstractLCDEvent;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

/** Test-only event over a Hashtable, with a small detector and simple hits. */
public class TestEvent extends AbstractLCDEvent {
    private final Hashtable h = new Hashtable();
    /**
     * Hashtable rejects null keys and values, so put cannot store null.
     */
    public void put(String k, Object v) { h.put(k, v); }
    public Object get(String k) { return h.get(k); }
    public int getRunNumber() { return 1; }
    public int getEventNumber() { return 1; }

    /** Tracker barrels at r 50 and 100 (half length 100), one vertex barrel at r 2 (half length 5),
        one tracker endcap disk r 30..30.2 at z 150..152. */
    public TestEvent() throws Exception {
        String d = "root = HTrackTest\nMultiLayer_TRACK_Barrel\nnum_of_barrels = 2\n"
            + "inner_radius1 = 49\nouter_radius1 = 51\nz_outer1 = 100\n"
            + "inner_radius2 = 99\nouter_radius2 = 101\nz_outer2 = 100\nend;\n"
            + "MultiLayer_VERTX_Barrel\nnum_of_barrels = 1\ninner_radius1 = 1.9\nouter_radius1 = 2.1\nz_outer1 = 5\nend;\n"
            + "MultiLayer_TRACK_EndCap\nnum_of_endcaps = 1\ninner_radius1 = 30\nouter_radius1 = 30.2\n"
            + "z_inner1 = 150\nz_outer1 = 152\nslope1 = 0\nend;\n";
        put(CurrentDetector, new Detector(new LineNumberReader(new StringReader(d))));
    }

    /**
     * Each hit returns a new point array per call, dEdx 0.5 and no MC particle. It counts as north
     * only for z > 0, so z = 0 is south.
     */
    public static TrackerHit hit(final int layer, final double x, final double y, final double z,
                                 final int system, final boolean endcap) {
        return new TrackerHit() {
            public int getLayer() { return layer; }
            public double[] getPoint() { return new double[] {x, y, z}; }
            public double getDEdx() { return 0.5; }
            public MCParticle getMCParticle() { return null; }
            public int getSystem() { return system; }
            public boolean isEndcap() { return endcap; }
            public boolean isNorth() { return z > 0; }
        };
    }

    /**
     * Copies the array into a Vector once, so later changes to the array do not show. getHits
     * returns a fresh enumeration on each call, so a processor can read the hits more than once.
     */
    public static TrackerHits hits(TrackerHit[] a) {
        final Vector v = new Vector();
        for (int i = 0; i < a.length; i++) v.addElement(a[i]);
        return new TrackerHits() {
            public java.util.Enumeration getHits() { return v.elements(); }
            public int getNHits() { return v.size(); }
        };
    }
}
