package hep.lcd.mc.randomBkgr;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHits;
import hep.lcd.recon.tracking.tpc.EndCpSpecifications;

/**
 * Adds EndCps background hits to tracker hit list
 * 
 * To set the background, modify the "type" element of 
 * <LI>TPCSpecifications.java (for TPC)
 * <LI>CCDSpecifications.java (for SICCD)
 * <LI>EndCpSpecifications.java (for Endcaps)
 */

public final class AddRandomEndCpBkg extends AddRandomBkg {
  
    //---------------------------------
    public AddRandomEndCpBkg(double baseden, double pow){
      this(new PowerFun(baseden,pow));
    }
    /**
     * @param fun The base density function
     */
    public AddRandomEndCpBkg(OneArgumentFunction fun){
        // dfun must be set before setParameters, which copies it into the layer parameters.
        dfun=fun;
        super.init("EndCpBckgr");
        setParameters(new EndCpSpecifications());
    }
    //---------------------------------
    public void start() {
        super.init("EndCpBckgr");
    }
    //---------------------------------
    public void process(LCDEvent e) {
        if(e == null) return;
        // Specifications and the file version must be updated before addBackground uses them.
        updateSpecs(e);
      
        if(e.getTrackerHits() != null){
            // The TrackerHits entry is replaced by the merged list, which holds both the real hits
            // and the endcap background; events without tracker hits are left as they are.
            TrackerHits hits = addBackground(e.getTrackerHits());
            e.put("TrackerHits", hits);
        }


    }
   //---------------------------------
   
}
