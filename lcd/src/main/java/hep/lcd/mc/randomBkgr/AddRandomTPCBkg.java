package hep.lcd.mc.randomBkgr;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHits;
import hep.lcd.recon.tracking.tpc.TPCSpecifications;

/**
 * Adds TPC background hits to tracker hit list 
 *
 * To set the background, modify the "type" element of 
 * <LI>TPCSpecifications.java (for TPC)
 * <LI>CCDSpecifications.java (for SICCD)
 * <LI>EndCpSpecifications.java (for Endcaps)
 */

public final class AddRandomTPCBkg extends AddRandomBkg {
  
    //---------------------------------
    public AddRandomTPCBkg(double norm, double pow){
        this(new PowerFun(norm,pow));
   

    }
    //---------------------------------
    /**
     * @param fun The base density function
     */
    public AddRandomTPCBkg(OneArgumentFunction fun){
        // dfun must be set before setParameters, because setParameters copies it into the layer
        // parameters.
        dfun=fun;//this function is used in base class
        super.init("TPCBckgr");
        setParameters(new TPCSpecifications());
    }
    //---------------------------------
    public void start() {
        super.init("TPCBckgr");
    }
    //---------------------------------
    public void process(LCDEvent e) {
        if(e == null) return;
        // Specifications and the file version must be updated before addBackground uses them.
        updateSpecs(e);
      
     
        if(e.getTrackerHits() != null){
            // The TrackerHits entry is replaced by the merged list of real and TPC background
            // hits; events without tracker hits are left as they are.
            TrackerHits hits = addBackground(e.getTrackerHits());
            e.put("TrackerHits", hits);
        }


    }
    //---------------------------------
   
}
