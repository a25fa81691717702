package hep.lcd.recon.tracking.tpc;

import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.recon.tracking.Specifications;

/**
 * The TPC: one layer per barrel of the detector's MultiLayer_TRACK_Barrel.
 */
public class TPCSpecifications extends Specifications {

    public TPCSpecifications() {
        type = "TPC";
    }

    public void update(LCDEvent event) {
        setLayers((MultiLayerBarrelDetector) event.getCurrentDetector().getComponent("MultiLayer_TRACK_Barrel"));
    }
}
