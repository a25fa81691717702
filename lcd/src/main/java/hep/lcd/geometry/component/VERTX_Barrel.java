/*
 * Vertex detector barrel built on CylindricalDetector: the superclass constructor consumes the
 * reader, then the fill colour is set to pink.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The barrel part of the vertex detector
 */
public class VERTX_Barrel extends CylindricalDetector {
    public VERTX_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.pink);
    }    
}
