/*
 * Calorimeter segmentation built only from the reader, with isEndCap overridden to return true;
 * the detector argument is unused.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;

public class LUM_Segmentation extends CalorimeterSegmentation {
    public LUM_Segmentation(Detector detector, LineNumberReader in)
        throws IOException
    {
        super(in);
    }

    public boolean isEndCap() {
        return true;
    }
}
