/*
 * Vertex detector barrel made of several tubes; after the superclass reads the numbered radii and
 * z extents, it sets a pink fill.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The multi-layer barrel part of the vertex detector
 */
public class MultiLayer_VERTX_Barrel extends MultiLayerBarrelDetector {
    public MultiLayer_VERTX_Barrel(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        setFillColor(Color.pink);
    }
}
