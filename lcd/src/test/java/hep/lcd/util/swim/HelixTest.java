/*
 * Checks Helix.swim, which follows a track from an origin through a solenoid field to where it
 * leaves a cylinder of radius 100 and half length 200. It reports the exit point and a surface
 * code: 1 for the barrel, 2 for an endcap and 0 when the track never leaves. HelixSwim is then
 * checked to sample points along the same path, from where it crosses an inner radius to that
 * exit.
 */
package hep.lcd.util.swim;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class HelixTest {

    /**
     * rho = pT / (0.003·B) = 1 / 0.012 = 83.3.
     */
    static final double RHO = 1/(0.003*4);          // pT 1 GeV in 4 T: 83.3 cm

    @Test
    public void leavesThroughBarrelOrEndcapAndFlipTurnsOtherWay() {
        Helix h = new Helix(4, 100, 200);
        double[] o = {0, 0, 0};
        h.swim(new double[] {1, 0, 0.5}, o, 1);
        double[] end = h.getIntersect();
        assertEquals(1, h.getPlane());
        assertEquals(100, Math.hypot(end[0], end[1]), 1e-6);
        // A chord of 100 subtends 2·asin(0.6) = 1.29 rad, an arc of 107 cm, so z = 0.5·107 = 53.6,
        // well short of 200.
        assertEquals(0.5*RHO*2*Math.asin(100/(2*RHO)), end[2], 1e-6);   // arc length * pz/pT
        assertTrue(end[1] < 0);                      // positive charge, B along +z: clockwise
        h.swim(new double[] {1, 0, 0.5}, o, 1, true);
        double[] flipped = h.getIntersect();
        assertEquals(end[0], flipped[0], 1e-6);
        assertEquals(-end[1], flipped[1], 1e-6);
        h.swim(new double[] {1, 0, -0.5}, o, -1);
        assertTrue(h.getIntersect()[1] > 0 && h.getIntersect()[2] < 0);

        h.swim(new double[] {1, 0, 5}, o, 1);        // 40 cm of arc before z = 200
        assertEquals(2, h.getPlane());
        end = h.getIntersect();
        assertEquals(200, end[2], 1e-6);
        // The chord after 40 cm of arc is about 39.6, still inside the barrel radius.
        assertEquals(2*RHO*Math.sin(20/RHO), Math.hypot(end[0], end[1]), 1e-6);

        // A neutral track goes straight; the step t = 20 scales (3, 4) to radius 100.
        h.swim(new double[] {3, 4, 0}, new double[] {0, 0, 1}, 0);
        assertEquals(1, h.getPlane());
        assertArrayEquals(new double[] {60, 80, 1}, h.getIntersect(), 1e-9);

        h.swim(new double[] {0.1, 0, 0}, o, 1);      // a looper of radius 8.3 never leaves
        assertEquals(0, h.getPlane());
    }

    @Test
    public void pointsAlongTrackInsideVolume() {
        HelixSwim s = new HelixSwim(4, 10, 100, 200);
        double[] p = {1, 0, 0.5};
        s.setTrack(p, new double[] {0, 0, 0}, 1);
        // -1 asks for the default number of points.
        Vector v = s.asPoints(-1);
        assertEquals(HelixSwim.DEFAULT_POINTS, v.size());
        Helix h = new Helix(4, 100, 200);
        h.swim(p, new double[] {0, 0, 0}, 1);
        assertArrayEquals(h.getIntersect(), (double[]) v.lastElement(), 1e-9);
        double[] first = (double[]) v.firstElement();
        assertEquals(10, Math.hypot(first[0], first[1]), 1e-6);   // starts where it crosses minR
        for (int i = 0; i < v.size(); i++) {
            double[] x = (double[]) v.get(i);
            // A positive track starting along +x at the origin circles about (0, -rho), so every
            // point has y <= 0.
            assertEquals(RHO, Math.hypot(x[0], x[1] + RHO), 1e-6); // on the circle centred (0,-rho)
            assertTrue(x[1] <= 0);
        }
        s.setCurvatureFlip(true);
        s.setTrack(p, new double[] {0, 0, 0}, 1);
        assertTrue(((double[]) s.asPoints(5).get(4))[1] > 0);
        s.setTrack(new double[] {0, 1, 1}, new double[] {0, 0, 0}, 0);   // neutral: straight
        // Along (0, 1, 1) the track reaches r 100 at z 100, before z 200, so the last of 3 points
        // is the exit.
        assertArrayEquals(new double[] {0, 100, 100}, (double[]) s.asPoints(3).get(2), 1e-9);
        s.setTrack(p, new double[] {150, 0, 0}, 1);                        // starts outside
        // An origin at r 150 is already outside radius 100, so there are no points.
        assertEquals(0, s.asPoints(-1).size());
    }
}
