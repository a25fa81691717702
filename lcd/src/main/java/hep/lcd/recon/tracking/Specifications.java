package hep.lcd.recon.tracking;

import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.geometry.component.MultiLayerEndCapDetector;

/**
 * The layers of one tracking system, taken from the event's detector in update(event).
 * Lengths in cm. Before the first update, or when the detector lacks the system, there are no
 * layers.
 */
public abstract class Specifications {

    /**
     * "TPC", "CCD" or "EndCap"
     */
    public String getType() {
        return type;
    }

    public int getNLayers() {
        return radius.length;
    }

    /**
     * Barrel: the radius in the middle of the tube; endcap: the inner radius of the disk.
     */
    public double getLayerRadius(int layer) {
        return radius[layer];
    }

    /**
     * Barrel: the half length (outer z); endcap: |z| in the middle of the disk.
     */
    public double getLayerZ(int layer) {
        return z[layer];
    }

    /**
     * The outer radius of the tube or disk.
     */
    public double getLayerOuterRadius(int layer) {
        return outerRadius[layer];
    }

    /**
     * Reads the layers from event.getCurrentDetector().
     */
    public abstract void update(LCDEvent event);

    protected void setLayers(MultiLayerBarrelDetector barrel) {
        int n = (barrel == null) ? 0 : barrel.getNBarrels();
        setSize(n);
        for (int i = 0; i < n; i++) {
            radius[i] = (barrel.getInnerRadius(i) + barrel.getOuterRadius(i))/2;
            z[i] = barrel.getZOuter(i);
            outerRadius[i] = barrel.getOuterRadius(i);
        }
    }

    protected void setLayers(MultiLayerEndCapDetector endcap) {
        int n = (endcap == null) ? 0 : endcap.getNEndCaps();
        setSize(n);
        for (int i = 0; i < n; i++) {
            radius[i] = endcap.getInnerRadius(i);
            z[i] = Math.abs(endcap.getZInner(i) + endcap.getZOuter(i))/2;
            outerRadius[i] = endcap.getOuterRadius(i);
        }
    }

    private void setSize(int n) {
        radius = new double[n];
        z = new double[n];
        outerRadius = new double[n];
    }

    protected String type;
    private double[] radius = new double[0];
    private double[] z = new double[0];
    private double[] outerRadius = new double[0];
}
