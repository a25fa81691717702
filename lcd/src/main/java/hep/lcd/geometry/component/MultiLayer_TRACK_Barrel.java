/*
 * Tracker barrel made of several tubes; after the superclass reads the numbered radii and z
 * extents, it sets an orange fill.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The multi-layer barrel part of the tracker
 */
public class MultiLayer_TRACK_Barrel extends MultiLayerBarrelDetector {
    public MultiLayer_TRACK_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.orange);
    }
}
