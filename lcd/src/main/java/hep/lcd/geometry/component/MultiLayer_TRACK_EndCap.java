/*
 * Tracker endcap made of several disks; after the superclass reads the numbered radii, z extents
 * and slopes, it sets an orange fill.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The multi-layer endcap part of the tracker
 */
public class MultiLayer_TRACK_EndCap extends MultiLayerEndCapDetector {
    public MultiLayer_TRACK_EndCap(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.orange);
    }
}
