package hep.lcd.mc.randomBkgr;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.TrackerHits;
import hep.lcd.recon.tracking.ccd.CCDSpecifications;

/**
 * Adds ccd background hits to tracker hit list
 * <p>
 * To set the background, modify the "type" element of 
 * <LI>TPCSpecifications.java (for TPC)
 * <LI>CCDSpecifications.java (for SICCD)
 * <LI>EndCpSpecifications.java (for Endcaps)
 */

public final class AddRandomCCDBkg extends AddRandomBkg {
  
    //---------------------------------
    public AddRandomCCDBkg(double baseden,double pow){
        this(new PowerFun(baseden,pow));
    }
    /**
     * @param fun The base density function
     */
    public AddRandomCCDBkg(OneArgumentFunction fun){
        // dfun must be set before setParameters, which copies it into the layer parameters.
        dfun=fun;
        super.init("CCDBckgr");
        setParameters(new CCDSpecifications());
    }
    //---------------------------------
    public void start() {
        super.init("CCDBckgr");
    }
    //---------------------------------
    public void process(LCDEvent e) {
        if(e == null) return;
   // Specifications and the file version must be updated before addBackground uses them.
   updateSpecs(e);
      
        if(e.getVXDHits() != null){
            // The VXDHits entry is replaced by the merged list; events without VXD hits are left
            // as they are.
            TrackerHits hits = addBackground(e.getVXDHits());
            e.put("VXDHits", hits);
        }


    }
    //---------------------------------
   
}
