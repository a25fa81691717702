/*
 * Encodes the same towers in the two tower-ID conventions and checks that CalorimeterCellOldTag
 * and CalorimeterCellNewTag decode them to the same layer, bins, position, half and component of
 * one detector. The detector is read once and shared. oldId and newId pack the fields, and theta
 * and phi give bin centres for 400 bins, so the expected positions are worked out in the tests.
 * Further tests cover how the systems map to components, a missing component, and neighbour lists
 * at an inner point and at an edge.
 */
package hep.lcd.geometry;

import static org.junit.Assert.*;

import hep.lcd.util.error.LCDException;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 2: decoding calorimeter tower IDs in both conventions against the shipped detector
 * (EM: barrel r 127-145, endcap z 180-198, 30 layers, 400 theta and 400 phi bins).
 */
public class CalorimeterCellTest {
    static Detector det;

    @BeforeClass
    public static void read() throws IOException {
        det = new Detector("Standard");
    }

    // System-3: theta 3-11, phi 12-20, layer 21-27, system 28-29 (EM 0 .. LUM 3), south 30, endcap 31
    static int oldId(int system, boolean endcap, boolean south, int layer, int theta, int phi) {
        // Fields are not masked, so a value wider than its field spills into the next one. For
        // example, oldId(0, false, false, 3, 150, 10) = 6291456 + 40960 + 1200 = 6333616.
        return (endcap ? 1 << 31 : 0) | (south ? 1 << 30 : 0) | system << 28 | layer << 21 | phi << 12 | theta << 3;
    }

    // System-5: phi 0-10, theta 11-20, layer 21-27, endcap 28, system 29-31 (LUM 2, EM 5, HAD 6, MU 7)
    static int newId(int system, boolean endcap, int layer, int theta, int phi) {
        // Systems 5 to 7 set bit 31, so these IDs are negative. For example, newId(5, false, 3,
        // 150, 10) = -1610612736 + 6291456 + 307200 + 10 = -1604014070.
        return system << 29 | (endcap ? 1 << 28 : 0) | layer << 21 | theta << 11 | phi;
    }

    static double theta(int bin) { return (bin + 0.5) * Math.PI / 400; }
    static double phi(int bin) { return (bin + 0.5) * 2 * Math.PI / 400; }

    private void assertEMBarrelTower(CalorimeterCell cell) {
        assertEquals(3, cell.getLayer());
        assertEquals(150, cell.getThetaBin());
        assertEquals(10, cell.getPhiBin());
        assertFalse(cell.isEndcap());
        assertSame(det.getComponent("EM_Barrel"), cell.getComponent());
        // Layer 3 has its centre 3.5 layer thicknesses out, each 18/30 = 0.6 cm, so r = 127 + 2.1
        // = 129.1.
        double r = 127 + 3.5 * 18 / 30;
        double[] p = cell.getPosition();
        assertEquals(r, Math.hypot(p[0], p[1]), 1e-9);
        assertEquals(phi(10), Math.atan2(p[1], p[0]), 1e-9);
        assertEquals(r / Math.tan(theta(150)), p[2], 1e-9);
        assertEquals(Math.cos(theta(150)), cell.getCosTheta(), 1e-12);
    }

    @Test
    public void oldTagDecodesAnEMBarrelTower() {
        CalorimeterCell cell = new CalorimeterCellOldTag(det);
        cell.setTowerID(oldId(0, false, false, 3, 150, 10));
        assertEquals(0, cell.getSystem());
        assertEMBarrelTower(cell);
    }

    @Test
    public void newTagDecodesAnEMBarrelTower() {
        CalorimeterCell cell = new CalorimeterCellNewTag(det);
        // This is the same tower as in the old-tag test; only the system number changes, 5 here
        // against 0 there.
        cell.setTowerID(newId(5, false, 3, 150, 10));
        assertEquals(5, cell.getSystem());
        assertEMBarrelTower(cell);
    }

    @Test
    public void endcapTowersLieNorthAndSouth() {
        CalorimeterCell old = new CalorimeterCellOldTag(det);
        CalorimeterCell neu = new CalorimeterCellNewTag(det);
        // The centre of layer 0 is 180 + 0.3 = 180.3.
        double z = 180 + 0.5 * 18 / 30;
        // north: theta bin 20, +z
        old.setTowerID(oldId(0, true, false, 0, 20, 7));
        neu.setTowerID(newId(5, true, 0, 20, 7));
        CalorimeterCell[] cells = { old, neu };
        for (int i = 0; i < 2; i++) {
            assertEquals(z, cells[i].getZ(), 1e-9);
            assertTrue(cells[i].isNorth());
            assertSame(det.getComponent("EM_EndCap_North"), cells[i].getComponent());
            assertEquals(z * Math.tan(theta(20)), Math.hypot(cells[i].getX(), cells[i].getY()), 1e-9);
        }
        // south: theta bin 379, -z, same radius
        old.setTowerID(oldId(0, true, true, 0, 379, 7));
        // Theta bin 379 mirrors bin 20 (399 - 20), so theta(379) = pi - theta(20). That gives the
        // same radius at -z.
        neu.setTowerID(newId(5, true, 0, 379, 7));
        for (int i = 0; i < 2; i++) {
            assertEquals(-z, cells[i].getZ(), 1e-9);
            assertFalse(cells[i].isNorth());
            assertSame(det.getComponent("EM_EndCap_South"), cells[i].getComponent());
            assertEquals(z * Math.tan(theta(20)), Math.hypot(cells[i].getX(), cells[i].getY()), 1e-9);
        }
    }

    @Test
    public void newTagNorthHalfIsThatOfTheCellsOwnSystem() {
        // before any lookup: a north EM endcap tower
        assertTrue(new CalorimeterCellNewTag(det, newId(5, true, 0, 20, 7)).isNorth());
        // after a HAD lookup (200 theta bins), EM theta bin 150 of 400 is still north
        CalorimeterCell cell = new CalorimeterCellNewTag(det);
        // A HAD tower is looked up first. With its 200 theta bins, EM bin 150 would fall in the
        // south half, so the check below fails if state from the HAD lookup is used.
        cell.setTowerID(newId(6, true, 0, 20, 7));
        cell.getComponent();
        cell.setTowerID(newId(5, true, 0, 150, 7));
        assertTrue(cell.isNorth());
        assertSame(det.getComponent("EM_EndCap_North"), cell.getComponent());
    }

    @Test
    public void systemsFindTheirComponents() {
        CalorimeterCell old = new CalorimeterCellOldTag(det);
        CalorimeterCell neu = new CalorimeterCellNewTag(det);
        String[] names = { "EM", "HAD", "MU", "LUM" };
        int[] newSystems = { 5, 6, 7, 2 };
        for (int s = 0; s < 4; s++) {
            // The old IDs name south towers (theta bin 390) and the new ones north towers (theta
            // bin 5). The system numbers in order are EM, HAD, MU, LUM: 0 to 3 old, 5, 6, 7, 2
            // new.
            old.setTowerID(oldId(s, true, true, 1, 390, 5));
            neu.setTowerID(newId(newSystems[s], true, 1, 5, 5));
            assertSame(det.getComponent(names[s] + "_EndCap_South"), old.getComponent());
            assertSame(det.getComponent(names[s] + "_EndCap_North"), neu.getComponent());
        }
        // there is no luminosity barrel
        old.setTowerID(oldId(3, false, false, 1, 100, 5));
        try {
            old.getZ();
            fail("LUM barrel found");
        } catch (LCDException x) {
            // The old system 3 is LUM, and the detector has no LUM barrel. getZ must therefore
            // throw an LCDException that names the missing component.
            assertTrue(x.getMessage().contains("LUM_Barrel"));
        }
    }

    private void assertNeighbours(CalorimeterCell cell, int inside, int edge, int lastPhi) {
        cell.setTowerID(inside);
        int[] n = cell.getNeighbouringCells();
        // A tower inside the detector has 3 x 3 x 3 - 1 = 26 neighbours.
        assertEquals(26, n.length);
        CalorimeterCell other = cell instanceof CalorimeterCellOldTag ? new CalorimeterCellOldTag(det) : (CalorimeterCell) new CalorimeterCellNewTag(det);
        for (int i = 0; i < n.length; i++) {
            other.setTowerID(n[i]);
            assertTrue(Math.abs(other.getLayer() - 5) <= 1 && Math.abs(other.getThetaBin() - 150) <= 1
                && Math.abs(other.getPhiBin() - 10) <= 1);
            assertEquals(cell.getSystem(), other.getSystem());
        }
        // layer 0 and phi bin 0: the layer is clipped, phi wraps to the last bin
        cell.setTowerID(edge);
        n = cell.getNeighbouringCells();
        // At layer 0 only layers 0 and 1 remain, which gives 2 x 9 - 1 = 17. Phi bin 0 still has
        // three phi neighbours, because the one below it wraps to lastPhi.
        assertEquals(17, n.length);
        boolean wrapped = false;
        for (int i = 0; i < n.length; i++) {
            other.setTowerID(n[i]);
            assertTrue(other.getLayer() <= 1);
            if (other.getPhiBin() == lastPhi) wrapped = true;
        }
        assertTrue(wrapped);
    }

    @Test
    public void neighboursInBothConventions() {
        // Both edge towers are HAD (old system 1, new system 6). HAD has 200 phi bins, so the
        // wrapped neighbour of phi bin 0 is 199.
        assertNeighbours(new CalorimeterCellOldTag(det), oldId(1, false, false, 5, 150, 10), oldId(1, false, false, 0, 100, 0), 199);
        assertNeighbours(new CalorimeterCellNewTag(det), newId(6, false, 5, 150, 10), newId(6, false, 0, 100, 0), 199);
    }
}
