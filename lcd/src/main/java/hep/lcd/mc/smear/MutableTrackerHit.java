package hep.lcd.mc.smear;

import hep.lcd.event.TrackerHit;

/**
 * A tracker hit whose position can be changed (to smear it).
 */
public interface MutableTrackerHit extends TrackerHit {
    /**
     * point holds x, y, z.
     */
    public void setPoint(double[] point);
}
