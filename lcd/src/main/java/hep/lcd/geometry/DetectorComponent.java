package hep.lcd.geometry;

/**
 * A part of the detector that can be drawn. Endcaps are drawn only in the side view.
 */
public interface DetectorComponent {
    public double getMaxRadius();

    public boolean isEndCap();

    public void paint(PlotGraphics g);
}
