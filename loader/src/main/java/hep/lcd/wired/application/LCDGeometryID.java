package hep.lcd.wired.application;

import ch.cern.wired.geometry.GeometryID;

import hep.lcd.geometry.Detector;

/** The geometry ID of a detector; a null detector stands for no detector. */
public class LCDGeometryID implements GeometryID {

    private Detector detector;

    public LCDGeometryID(Detector detector) {
        this.detector = detector;
    }

    public Detector getDetector() {
        return detector;
    }
}
