/*
 * Implemented by record handlers that supply the Detector a record describes.
 */
package hep.lcd.io.jas.sio;

import hep.lcd.geometry.Detector;

public interface DetectorRecord
{
    public Detector getDetector();
}
