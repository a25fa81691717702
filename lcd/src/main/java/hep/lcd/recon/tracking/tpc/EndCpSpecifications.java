package hep.lcd.recon.tracking.tpc;

import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.component.MultiLayerEndCapDetector;
import hep.lcd.recon.tracking.Specifications;

/**
 * The tracker endcaps: one layer per disk of the detector's MultiLayer_TRACK_EndCap.
 */
public class EndCpSpecifications extends Specifications {

    public EndCpSpecifications() {
        type = "EndCap";
    }

    public void update(LCDEvent event) {
        setLayers((MultiLayerEndCapDetector) event.getCurrentDetector().getComponent("MultiLayer_TRACK_EndCap"));
    }
}
