/*
 * Checks that mirror, called on a one-disk MultiLayerEndCapDetector read from a stream, returns a
 * copy with z_inner, z_outer and slope negated and the radius kept, while the original keeps its
 * positive values.
 */
package hep.lcd.geometry.component;

import static org.junit.Assert.*;

import hep.lcd.geometry.Detector;

import java.io.LineNumberReader;
import java.io.StringReader;

import org.junit.Test;

public class MultiLayerEndCapDetectorTest {
    @Test
    public void mirrorLeavesTheOriginalInPlace() throws Exception {
        // The stream needs its root line; the single endcap spans z 150 to 152 with slope 1.
        MultiLayerEndCapDetector disk = (MultiLayerEndCapDetector) new Detector(new LineNumberReader(new StringReader(
            "root = Disk\nMultiLayer_TRACK_EndCap\nnum_of_endcaps = 1\ninner_radius1 = 30\nouter_radius1 = 31\n"
            + "z_inner1 = 150\nz_outer1 = 152\nslope1 = 1\nend;\n"))).getComponent("MultiLayer_TRACK_EndCap");
        MultiLayerEndCapDetector mirror = disk.mirror();
        assertEquals(-150, mirror.getZInner(0), 0);
        assertEquals(-152, mirror.getZOuter(0), 0);
        assertEquals(-1, mirror.getSlope(0), 0);
        assertEquals(150, disk.getZInner(0), 0);
        assertEquals(152, disk.getZOuter(0), 0);
        assertEquals(1, disk.getSlope(0), 0);
        assertEquals(30, mirror.getInnerRadius(0), 0);
    }
}
