package hep.lcd.geometry;

import java.awt.Color;

/**
 * Where a DetectorComponent paints itself, in detector coordinates (cm). In the end view
 * (getView() == 0) x and y are the detector's x and y; in the side view x is z and y is the radius.
 */
public interface PlotGraphics {
    public void drawCircle(double x, double y, double radius, Color c);

    public void drawRectangle(double x1, double y1, double x2, double y2, Color c);

    public int getView();
}
