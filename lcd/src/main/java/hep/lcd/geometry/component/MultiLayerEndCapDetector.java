/*
 * Reads one geometry section describing annular disks into parallel arrays of inner and outer
 * radius, z extent and slope, indexed by disk. The constructor fills them from numbered keys
 * through the inherited getDouble lookups, and the getters only read them. mirror derives a copy
 * on the other side of z=0 by negating z and slope.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.DetectorComponent;
import hep.lcd.geometry.IniSectionReader;
import hep.lcd.geometry.PlotGraphics;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Arrays;

/**
 * A detector that consists of one or more annular disks
 */
public abstract class MultiLayerEndCapDetector extends IniSectionReader implements DetectorComponent {
    MultiLayerEndCapDetector(Detector detector, LineNumberReader in) throws IOException {
        super(in);
        parent = detector;
        
        // The number of endcaps is read as a double and truncated to an int
        nEndCaps = (int) getDouble("num_of_endcaps");

        // All five arrays have length nEndCaps, so indices 0 to getNEndCaps()-1 are valid in each
        // getter.
        radiusInner = new double[nEndCaps];
        radiusOuter = new double[nEndCaps];
        
        zInner = new double[nEndCaps];
        zOuter = new double[nEndCaps];
        
        slope = new double[nEndCaps];
        
        for( int i=0; i<nEndCaps; i++ ) {
            // Keys are numbered from 1, so index 0 reads inner_radius1, outer_radius1 and so on.
            radiusInner[i] = getDouble("inner_radius"+(i+1));
            radiusOuter[i] = getDouble("outer_radius"+(i+1));
            
            zOuter[i] = getDouble("z_outer"+(i+1));
            // zOuter is read first because its negation is the fallback passed for z_inner, e.g.
            // -120 when z_outer1 is 120.
            zInner[i] = getDouble("z_inner"+(i+1),-zOuter[i]);

            // Unlike z_inner, slope is read with no fallback argument.
            slope[i] = getDouble("slope"+(i+1));
        }        
    }
    
    public String toString() {
        // Each array prints in index order. One disk with radii 10 and 20 and z from -5 to 5 gives
        // radius([10.0],[20.0]) z([-5.0],[5.0]).
        return "radius("+Arrays.toString(radiusInner)+","+Arrays.toString(radiusOuter)+") z("+Arrays.toString(zInner)+","+Arrays.toString(zOuter)+")";
    }
    
    public Detector getDetector() {
        return parent;
    }
        
    /**
     * Painting is not implemented for endcaps; nothing is drawn
     */
    public void paint(PlotGraphics g) {
    }
    
    public void setFillColor(Color color) {
        fillColor = color;
    }
    
    public double getMaxRadius() {
        // Starting at 0 means an empty detector, or one with only negative radii, reports 0.
        double result = 0;
        for( int i=0; i<radiusOuter.length; i++ ) {
            if( radiusOuter[i] > result ) result = radiusOuter[i];
        }
        return result;
    }
    
    public double getOuterRadius(int layer) {
        return radiusOuter[layer];
    }
    
    public double getInnerRadius(int layer) {
        return radiusInner[layer];
    }
    
    public double getZInner(int layer) {
        return zInner[layer];
    }
    
    public double getZOuter(int layer) {
        return zOuter[layer];
    }
    
    public double getSlope(int layer) {
        return slope[layer];
    }
    
    public int getNEndCaps() {
        return nEndCaps;
    }
    
    public boolean isEndCap() {
        return true;
    }
    
    /**
     * Produce a copy with reversed Z coordinates
     */
    MultiLayerEndCapDetector mirror() {        
        MultiLayerEndCapDetector result = (MultiLayerEndCapDetector)clone();
        // The clone shares the arrays, so the copy gets its own before they are negated.
        result.zInner = new double[nEndCaps];
        result.zOuter = new double[nEndCaps];
        result.slope = new double[nEndCaps];
        
        for( int i=0; i<nEndCaps; i++ ) {
            // A disk spanning z 100 to 120 spans -100 to -120 in the copy. Radii come over
            // unchanged from the clone.
            result.zInner[i] = -zInner[i];
            result.zOuter[i] = -zOuter[i];
            // Slope changes sign together with z, keeping its relation to the mirrored
            // coordinates.
            result.slope[i] = -slope[i];
        }
        return result;
    }
    
    
    private Color fillColor = Color.white;    
    protected double[] zInner;
    protected double[] zOuter;    
    protected double[] radiusInner;
    protected double[] radiusOuter;    
    protected double[] slope;
    
    protected int nEndCaps;
    protected Detector parent;
}
