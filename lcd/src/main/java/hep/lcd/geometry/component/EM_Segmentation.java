/*
 * Reads the ECAL segmentation section, whose theta and phi bins EM_Barrel and EM_EndCap both look
 * up by this class's name.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;

public class EM_Segmentation extends CalorimeterSegmentation {
    public EM_Segmentation(Detector detector, LineNumberReader in) throws IOException {
        super(in);
    }
}
