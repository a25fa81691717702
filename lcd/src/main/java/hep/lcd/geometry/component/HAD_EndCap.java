/*
 * Endcap calorimeter whose constructor lets the superclass consume the reader, then sets a light
 * grey fill and names HAD_Segmentation as its segmentation.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The endcap part of the HCAL
 */
public class HAD_EndCap extends EndCapCalorimeter {
    public HAD_EndCap(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.lightGray);
        setSegmentation("HAD_Segmentation");
    }    
}
