/*
 * Builds the ECAL barrel from its section of the description: a cyan barrel calorimeter whose
 * theta and phi bins come from the EM_Segmentation section.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The barrel part of the ECAL
 */
public class EM_Barrel extends BarrelCalorimeter {
    public EM_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.cyan);
        setSegmentation("EM_Segmentation");
    }    
}
