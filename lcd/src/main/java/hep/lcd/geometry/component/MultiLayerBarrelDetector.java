/*
 * Reads one geometry section describing concentric cylindrical tubes into parallel arrays of inner
 * and outer radius and z extent, indexed by tube. The constructor fills every array from numbered
 * keys through the inherited getDouble lookups. After that the getters, the extent queries and
 * paint only read the arrays. Subclasses choose the fill colour used by paint.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.DetectorComponent;
import hep.lcd.geometry.IniSectionReader;
import hep.lcd.geometry.PlotGraphics;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * A detector that consists of multiple cylindrical tube
 */
public abstract class MultiLayerBarrelDetector extends IniSectionReader implements DetectorComponent {
    MultiLayerBarrelDetector(Detector detector, LineNumberReader in) throws IOException {
        super(in);
        parent = detector;
        
        // The number of barrels is read as a double and truncated to an int
        nBarrels = (int)getDouble("num_of_barrels");

        // All four arrays have length nBarrels, so indices 0 to getNBarrels()-1 are valid in each
        // getter. A negative count throws NegativeArraySizeException.
        radiusInner = new double[nBarrels];
        radiusOuter = new double[nBarrels];
        
        zInner = new double[nBarrels];
        zOuter = new double[nBarrels];
        
        for( int i=0; i<nBarrels; i++ ) {
            // Keys are numbered from 1, so index 0 reads inner_radius1, outer_radius1 and so on.
            radiusInner[i] = getDouble("inner_radius"+(i+1));
            radiusOuter[i] = getDouble("outer_radius"+(i+1));
            
            zOuter[i] = getDouble("z_outer"+(i+1));
            // zOuter is read first because its negation is the fallback passed for z_inner:
            // z_outer1 of 150 gives a fallback of -150.
            zInner[i] = getDouble("z_inner"+(i+1),-zOuter[i]);
        }        
    }
    
    public String toString() {
        return "MultiLayerBarrelDetector (" + nBarrels + " barrels)";
    }
    
    public Detector getDetector() {
        return parent;
    }
    
    /**
     * Paint the geometry of the detector
     */
    public void paint(PlotGraphics g) {
        // Tubes are drawn from the highest index down to 0, so later-drawn lower indices paint
        // over higher ones. For each tube a filled circle at the outer radius is followed by a
        // black circle at the inner radius.
        for( int i=nBarrels-1; i>=0; i-- ) {
            if( g.getView() == 0 ) {
                g.drawCircle(0,0, radiusOuter[i], fillColor);
                g.drawCircle(0,0, radiusInner[i], Color.black );
            } else {
                g.drawRectangle(zInner[i], radiusInner[i],
                    zOuter[i], radiusOuter[i],
                    fillColor);
                // The second rectangle repeats the first with both radii negated, so each tube
                // appears on both sides of radius zero.
                g.drawRectangle(zInner[i], -radiusInner[i],
                    zOuter[i], -radiusOuter[i],
                    fillColor);
            }
        }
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
    
    public double getZMax() {
        // As with getMaxRadius, the result is never below 0, even if every zOuter is negative.
        double result = 0;
        for( int i=0; i<zOuter.length; i++ ) {
            if( zOuter[i] > result ) result = zOuter[i];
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
    
    /**
     * The number of cylindrical tubes in this sub-detector
     */
    public int getNBarrels() {
        return nBarrels;
    }
    
    public boolean isEndCap() {
        return false;
    }
    
    MultiLayerBarrelDetector mirror() {        
        throw new RuntimeException("Unimplemented method");
    }
    
    
    private Color fillColor = Color.white;    
    protected double[] zInner;
    protected double[] zOuter;    
    protected double[] radiusInner;
    protected double[] radiusOuter;    
    
    protected int nBarrels;
    protected Detector parent;
}
