package hep.lcd.recon.tracking.ccd;

import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.recon.tracking.Specifications;

/**
 * The CCD vertex detector: one layer per barrel of the detector's MultiLayer_VERTX_Barrel.
 */
public class CCDSpecifications extends Specifications {

    public CCDSpecifications() {
        type = "CCD";
    }

    public void update(LCDEvent event) {
        setLayers((MultiLayerBarrelDetector) event.getCurrentDetector().getComponent("MultiLayer_VERTX_Barrel"));
    }
}
