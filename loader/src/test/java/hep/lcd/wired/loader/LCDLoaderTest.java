/*
 * Exercises the event and geometry loaders by loading trees from a JASEventID or LCDGeometryID and
 * checking their text form, cut into subtrees with section. Events come from fill, which puts a
 * standard detector, a calorimeter cell, three MC particles and empty hit collections into a
 * PlainEvent or an LCD_Gismo_Event. Each test then replaces collections with proxies built by
 * fake. The checks cover splitting hits into barrel and endcap, mirrored endcap geometry, MC
 * tracks grouped by charge with a flipped copy, numbered track and vertex sets that end at the
 * first gap, and empty trees for no event.
 */
package hep.lcd.wired.loader;

import static org.junit.Assert.*;

import ch.cern.wired.cache.Cache;
import ch.cern.wired.view.View;

import hep.lcd.event.*;
import hep.lcd.geometry.CalorimeterCellNewTag;
import hep.lcd.geometry.Detector;
import hep.lcd.io.jas.sio.handler.record.LCD_Gismo_Event;
import hep.lcd.util.event.AbstractLCDEvent;
import hep.lcd.wired.application.JASEventID;
import hep.lcd.wired.application.LCDGeometryID;
import hep.physics.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Supplier;

import org.junit.Test;

public class LCDLoaderTest {

    /** An event as the ASCII converter makes them: collections under their keys. */
    static class PlainEvent extends AbstractLCDEvent {
        private Hashtable hash = new Hashtable();
        public void put(String key, Object value) { hash.put(key, value); }
        public Object get(String key) { return hash.get(key); }
        public int getRunNumber() { return 7; }
        public int getEventNumber() { return 42; }
    }

    /**
     * One interface for both hit kinds lets a single proxy stand for either a tracker or a
     * calorimeter collection.
     */
    interface HitList extends TrackerHits, CalorimeterHits {
    }

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own loaders,
     * views and caches.
     */
    private final LCDEventLoader events = new LCDEventLoader(new View(), new Cache());
    private final LCDGeometryLoader geometry = new LCDGeometryLoader(new View(), new Cache());

    @Test
    public void eventTreeSplitsHitsIntoBarrelAndEndCap() throws Exception {
        LCDEvent event = fill(new PlainEvent());
        // Two barrel tracker hits and one endcap tracker hit.
        event.put(LCDEvent.TrackerHits, hits(trackerHit(false, 30, 0, 5), trackerHit(false, 0, 50, -5), trackerHit(true, 20, 20, 40)));
        event.put(LCDEvent.VXDHits, hits(trackerHit(false, 1.2, 0, 0)));
        // Two EM hits in the barrel and one in the endcap, plus one HAD endcap hit, giving the
        // counts checked below.
        event.put(LCDEvent.EMCalorimeterHits, hits(calHit(tower(5, false, 0, 200, 10), 5e-4),
                calHit(tower(5, false, 3, 150, 20), 1e-4), calHit(tower(5, true, 2, 10, 30), 1e-3)));
        event.put(LCDEvent.HADCalorimeterHits, hits(calHit(tower(6, true, 1, 190, 5), 1e-3)));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The loader's log output is captured by switching on log4j debugging and redirecting
        // System.err; both are restored before the assertion.
        System.setProperty("log4j.debug", "");
        System.setErr(new PrintStream(log));
        // The tree's text form gives each node a number in parentheses and indents children two
        // spaces deeper.
        String tree = events.load(new JASEventID(event)).toString();
        System.setErr(err);
        System.clearProperty("log4j.debug");
        assertTrue(log.toString(), log.toString().contains("Loading run 7 event 42"));

        String barrel = section(tree, "  Barrel (6)");
        assertTrue(barrel.contains("    TrackerHits (2)\n") && barrel.contains("    EMCalorimeterHits (2)\n"));
        String endcap = section(tree, "  EndCap (6)");
        assertTrue(endcap.contains("    TrackerHits (1)\n      hit: Hit3D (20.000, 20.000, 40.000)"));
        assertTrue(endcap.contains("    EMCalorimeterHits (1)\n") && endcap.contains("    HADCalorimeterHits (1)\n"));

        // The geometry ID for an event carries that event's current detector.
        assertSame(event.getCurrentDetector(), ((LCDGeometryID) events.getGeometryID(new JASEventID(event))).getDetector());
    }

    @Test
    public void geometryTreeHoldsBarrelAndMirroredEndCapComponents() throws Exception {
        String tree = geometry.load(new LCDGeometryID(new Detector("Standard"))).toString();
        String barrel = section(tree, "    Barrel (6)");
        assertTrue(barrel.contains("      MultiLayer_TRACK_Barrel (5)\n"));
        String endcap = section(tree, "    EndCap (9)");
        // four disks at +z and their mirrors at -z; the calorimeter endcaps as North and South
        assertTrue(endcap.contains("      MultiLayer_TRACK_EndCap (8)\n"));
        assertTrue(endcap.contains("rectangle: Geometry [5 points to (0.000, 8.000, 40.000)]"));
        assertTrue(endcap.contains("rectangle: Geometry [5 points to (0.000, 8.000, -40.000)]"));
        // Splitting on the header yields one more piece than there are occurrences, so this counts
        // two EM_EndCap subtrees.
        assertEquals(2, endcap.split("      EM_EndCap \\(6\\)").length - 1);
    }

    @Test
    public void mcTracksSplitByChargeAndFlipTurnsThemTheOtherWay() throws Exception {
        // The event holds the pi+ (status 1), a Z0 (status 2) and a photon (status 1). Only two
        // are drawn, but the labels keep their list index, 0 and 2.
        String plain = events.load(new JASEventID(fill(new PlainEvent()))).toString();
        String unflipped = section(plain, "  McTracks (2)");
        String flipped = section(plain, "  McTracksFlipped (2) [hidden]");
        // only final-state particles; labels count every particle in the list
        assertTrue(unflipped.contains("    charged (1)\n      0 pi+: "));
        assertTrue(unflipped.contains("    neutral (1)\n      2 gamma: Geometry [50 points to (0.000, 125.030, 0.000)]"));
        // the pi+ starts along +x: it turns to -y, flipped to +y
        assertTrue(unflipped.matches("(?s).*0 pi\\+: Geometry \\[50 points to \\([0-9.]+, -[1-9].*"));
        assertTrue(flipped.matches("(?s).*0 pi\\+: Geometry \\[50 points to \\([0-9.]+, [1-9].*"));

        // events read from SIO files show the flipped set
        String sio = events.load(new JASEventID(fill(new LCD_Gismo_Event()))).toString();
        assertTrue(sio.contains("  McTracksFlipped (2)\n"));
        assertTrue(sio.contains("  McTracks (2) [hidden]\n"));
    }

    @Test
    public void jetTrackAndVertexSetsEndAtTheFirstMissingIndex() throws Exception {
        LCDEvent event = fill(new PlainEvent());
        Track track = (Track) fake(Track.class, "getMomentum", new double[] {0, 0, 1}, "getOrigin", new double[3], "getCharge", 1);
        // Sets 0, 1 and 3 exist. The set list stops at the missing 2, so it holds two sets and
        // never TrackSet3.
        for (int k : new int[] {0, 1, 3}) event.put("TrackSet" + k, fake(TrackList.class, "getTracks", vector(track)));
        // Variances of 1e-5 give bars of sqrt(1e3·1e-5) = 0.1 each way, hence the 0.9, 1.9 and 2.9
        // endpoints. The first vertex has no getVertexErr answer, so the proxy returns null and it
        // is drawn as a cross.
        double[][] err = {{1e-5, 0, 0}, {0, 1e-5, 0}, {0, 0, 1e-5}};
        event.put("VertexSet0", fake(VertexList.class, "getVertices", vector(fake(Vertex.class, "getVertexPos", new double[] {1, 2, 3}),
                fake(Vertex.class, "getVertexPos", new double[] {1, 2, 3}, "getVertexErr", err))));
        String tree = events.load(new JASEventID(event)).toString();
        assertTrue(tree.contains("  TrackSet (2)\n    TrackSet0 (1)\n"));
        assertFalse(tree.contains("TrackSet3"));
        // no covariance: a cross; else a bar of sqrt(1e3 * variance) each way along each axis
        assertTrue(tree.contains("  VertexSet (1)\n    VertexSet0 (2)\n      vertex: Hit3D as cross (1.000, 2.000, 3.000) rgb(255,0,0)\n"
                + "      vertex: Geometry [2 points to (0.900, 2.000, 3.000), 2 points to (1.000, 1.900, 3.000), 2 points to (1.000, 2.000, 2.900)]"));
    }

    @Test
    public void noEventGivesEmptyTreesAndNoDetector() throws Exception {
        // A null event gives an empty event tree. Its geometry ID holds no detector, so the
        // geometry tree is empty too.
        JASEventID id = new JASEventID(null);
        assertEquals("Event Data (0)\n", events.load(id).toString());
        assertEquals("Detector (0)\n", geometry.load(events.getGeometryID(id)).toString());
    }

    /** Detector, cell and MC particles: a pi+ along x, an intermediate Z0 and a photon along y. */
    private static LCDEvent fill(LCDEvent event) throws Exception {
        Detector det = new Detector("Standard");
        event.put(LCDEvent.CurrentDetector, det);
        event.put(LCDEvent.CalorimeterCell, new CalorimeterCellNewTag(det));
        Supplier particles = vector(particle(211, 1, 1, 0), particle(23, 2, 0, 0), particle(22, 1, 0, 1));
        // Wrapping the enumeration in a Supplier makes fake call it on each particles() call, so
        // every call starts a fresh enumeration over the same three particles.
        event.put(LCDEvent.MCParticles, fake(ParticleVector.class, "particles", (Supplier) () -> enumerate(particles)));
        for (String key : new String[] {LCDEvent.TrackerHits, LCDEvent.VXDHits, LCDEvent.EMCalorimeterHits,
                LCDEvent.HADCalorimeterHits, LCDEvent.MuonCalorimeterHits, LCDEvent.LUMCalorimeterHits}) {
            event.put(key, hits());
        }
        return event;
    }

    private static int tower(int system, boolean endcap, int layer, int theta, int phi) {
        // Packs a tower ID: phi from bit 0, theta from bit 11, layer from bit 21, the endcap flag
        // at bit 28 and system from bit 29. Nothing masks the fields, so phi must stay below 2048,
        // theta below 1024 and layer below 128, or they spill into the next field. For example,
        // theta 200 and phi 10 give 200·2048 + 10 = 409610 before the higher fields are added.
        return (system << 29) | (endcap ? 1 << 28 : 0) | (layer << 21) | (theta << 11) | phi;
    }

    /**
     * The particle type is looked up by PDG code, and the origin is (0, 0, 0).
     */
    private static Object particle(int pdg, int status, double px, double py) {
        return fake(Particle.class, "getType", ParticleProperties.get(pdg), "getStatusCode", status,
                "getMomentum", new double[] {px, py, 0}, "getOrigin", new double[3]);
    }

    private static Object trackerHit(boolean endcap, double x, double y, double z) {
        return fake(TrackerHit.class, "isEndcap", endcap, "getPoint", new double[] {x, y, z});
    }

    private static Object calHit(int tower, double energy) {
        return fake(CalorimeterHit.class, "getTowerID", tower, "getEnergy", energy);
    }

    /**
     * Each hit collection answers getHits with a fresh enumeration on every call.
     */
    private static Object hits(Object... hits) {
        return fake(HitList.class, "getHits", vector(hits));
    }

    private static Supplier vector(Object... items) {
        Vector v = new Vector(Arrays.asList(items));
        return () -> v.elements();
    }

    /**
     * Adapts a plain enumeration: any method whose name starts with has is answered by
     * hasMoreElements, and every other method by nextElement.
     */
    private static ParticleEnumeration enumerate(Supplier elements) {
        Enumeration e = (Enumeration) elements.get();
        return (ParticleEnumeration) Proxy.newProxyInstance(LCDLoaderTest.class.getClassLoader(), new Class[] {ParticleEnumeration.class},
                (p, m, a) -> m.getName().startsWith("has") ? (Object) e.hasMoreElements() : e.nextElement());
    }

    /** An interface's object answering each named method with its value (a Supplier's anew each call). */
    private static Object fake(Class type, Object... nameValues) {
        Hashtable values = new Hashtable();
        for (int i = 0; i < nameValues.length; i += 2) values.put(nameValues[i], nameValues[i + 1]);
        return Proxy.newProxyInstance(LCDLoaderTest.class.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            Object v = values.get(m.getName());
            return v instanceof Supplier ? ((Supplier) v).get() : v;
        });
    }

    /** The header line and the lines below it, up to the next line indented no deeper. */
    private static String section(String tree, String header) {
        // Searching for the header plus a newline avoids matching a longer header that starts the
        // same way, such as one followed by [hidden].
        int start = tree.indexOf(header + "\n");
        assertTrue(tree, start >= 0);
        // depth counts the leading spaces, for example 2 for the Barrel header. Lines are taken
        // while they are indented more deeply, so the section ends at the next sibling such as the
        // EndCap header.
        int depth = header.length() - header.trim().length();
        StringBuffer b = new StringBuffer(header).append('\n');
        String[] lines = tree.substring(start + header.length() + 1).split("\n");
        for (int i = 0; i < lines.length && lines[i].length() - lines[i].trim().length() > depth; i++) b.append(lines[i]).append('\n');
        return b.toString();
    }
}
