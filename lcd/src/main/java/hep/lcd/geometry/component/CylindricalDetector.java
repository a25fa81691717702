/*
 * Describes one cylindrical tube of the detector, read from a section of the geometry description.
 * The constructor takes the inner and outer radius and the z range from that section. After that,
 * paint draws the tube and the getters give its bounds to the rest of the geometry. A missing
 * z_inner makes the tube symmetric about z = 0.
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
 * A detector that is one cylindrical tube: inner_radius, outer_radius, z_outer and z_inner (by
 * default -z_outer).
 */
public class CylindricalDetector extends IniSectionReader implements DetectorComponent {
    public CylindricalDetector(Detector detector, LineNumberReader in) throws IOException {
        super(in);
        parent = detector;
        radiusInner = getDouble("inner_radius");
        radiusOuter = getDouble("outer_radius");
        zOuter = getDouble("z_outer");
        // With z_outer = 200 and no z_inner, the tube spans z from -200 to 200.
        zInner = getDouble("z_inner", -zOuter);
    }

    public String toString() {
        return "CylindricalDetector r=(" + radiusInner + "," + radiusOuter + ") z=(" + zInner + "," + zOuter + ")";
    }

    public Detector getDetector() {
        return parent;
    }

    /**
     * Painted like one barrel of MultiLayerBarrelDetector.
     */
    public void paint(PlotGraphics g) {
        // In view 0 the tube is drawn end-on as a filled outer circle with the inner circle drawn
        // over it in black. Any other view gets two rectangles, one above and one below the axis,
        // each spanning the z range between the two radii.
        if (g.getView() == 0) {
            g.drawCircle(0, 0, radiusOuter, fillColor);
            g.drawCircle(0, 0, radiusInner, Color.black);
        } else {
            g.drawRectangle(zInner, radiusInner, zOuter, radiusOuter, fillColor);
            g.drawRectangle(zInner, -radiusInner, zOuter, -radiusOuter, fillColor);
        }
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    public double getMaxRadius() {
        return radiusOuter;
    }

    public double getInnerRadius() {
        return radiusInner;
    }

    public double getOuterRadius() {
        return radiusOuter;
    }

    public double getZInner() {
        return zInner;
    }

    public double getZOuter() {
        return zOuter;
    }

    public boolean isEndCap() {
        return false;
    }

    private Color fillColor = Color.white;
    protected double radiusInner;
    protected double radiusOuter;
    protected double zInner;
    protected double zOuter;
    protected Detector parent;
}
