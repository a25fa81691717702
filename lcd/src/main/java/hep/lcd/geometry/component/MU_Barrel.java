/*
 * Barrel calorimeter whose constructor lets the superclass consume the reader, then sets a green
 * fill and names MU_Segmentation as its segmentation.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The barrel part of the MUON system
 */
public class MU_Barrel extends BarrelCalorimeter {
    public MU_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.green);
        setSegmentation("MU_Segmentation");
    }
}
