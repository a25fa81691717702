/*
 * Tracker barrel built on CylindricalDetector: the superclass constructor consumes the reader,
 * then the fill colour is set to orange.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The barrel part of the tracker
 */
public class TRACK_Barrel extends CylindricalDetector {
    public TRACK_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.orange);
    }    
}
