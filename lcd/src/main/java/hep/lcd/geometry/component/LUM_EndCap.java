/*
 * Endcap calorimeter that lets the superclass consume the reader, then uses a yellow fill and
 * LUM_Segmentation as its segmentation.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

public class LUM_EndCap extends EndCapCalorimeter {
    public LUM_EndCap(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);

        setFillColor(Color.yellow);
        setSegmentation("LUM_Segmentation");
    }
}
