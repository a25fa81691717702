package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The part of the accelerator beam pipe that runs through the barrel.
 */
public class Pipe_BARREL extends CylindricalDetector {
    public Pipe_BARREL(Detector detector, LineNumberReader in) throws IOException {
        // Colour is set after the superclass has read the section.
        super(detector, in);
        setFillColor(Color.darkGray);
    }    
}
