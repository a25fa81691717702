package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.SegmentedDetectorComponent;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * A calorimeter endcap: a disk from inner_radius to outer_radius and from z_inner to z_outer,
 * made of num_of_layers layers stacked in z. A cell lies in the middle plane of its layer, at
 * the centres of its theta and phi bins. The description gives the north (+z) endcap; mirror()
 * makes the south one.
 */
public abstract class EndCapCalorimeter extends CylindricalDetector implements SegmentedDetectorComponent {
    EndCapCalorimeter(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
        layers = (int) getDouble("num_of_layers");
    }

    /**
     * Names the segmentation section of the same detector; it is looked up when first used, so
     * it may come later in the description.
     */
    public void setSegmentation(String name) {
        segmentationName = name;
    }

    CalorimeterSegmentation getSegmentation() {
        if (segmentation == null) segmentation = (CalorimeterSegmentation) parent.get(segmentationName);
        return segmentation;
    }

    /**
     * A copy at negative z, e.g. z 180 to 198 becomes -180 to -198.
     */
    public EndCapCalorimeter mirror() {
        EndCapCalorimeter result = (EndCapCalorimeter) clone();
        result.zInner = -zInner;
        result.zOuter = -zOuter;
        return result;
    }

    public boolean isEndCap() {
        return true;
    }

    public int getLayers() {
        return layers;
    }

    public int getThetaBins() {
        return getSegmentation().getThetaBins();
    }

    public int getPhiBins() {
        return getSegmentation().getPhiBins();
    }

    public double getLayerZ(int layer) {
        return zInner + (layer + 0.5) * (zOuter - zInner) / layers;
    }

    public double getTheta(int thetaBin, int phiBin, int layer) {
        return getSegmentation().getTheta(thetaBin);
    }

    public double getCosTheta(int thetaBin, int phiBin, int layer) {
        return Math.cos(getTheta(thetaBin, phiBin, layer));
    }

    public double getPhi(int thetaBin, int phiBin, int layer) {
        return getSegmentation().getPhi(phiBin);
    }

    /**
     * The radius where the bin's theta meets the layer's plane; positive when the bin points
     * towards this endcap.
     */
    private double getRadius(int thetaBin, int layer) {
        return getLayerZ(layer) * Math.tan(getSegmentation().getTheta(thetaBin));
    }

    public double getX(int thetaBin, int phiBin, int layer) {
        return getRadius(thetaBin, layer) * Math.cos(getPhi(thetaBin, phiBin, layer));
    }

    public double getY(int thetaBin, int phiBin, int layer) {
        return getRadius(thetaBin, layer) * Math.sin(getPhi(thetaBin, phiBin, layer));
    }

    public double getZ(int thetaBin, int phiBin, int layer) {
        return getLayerZ(layer);
    }

    private int layers;
    private String segmentationName;
    private CalorimeterSegmentation segmentation;
}
