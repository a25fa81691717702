package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.SegmentedDetectorComponent;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * A calorimeter barrel: a tube of num_of_layers layers between inner_radius and outer_radius.
 * A cell lies at the middle radius of its layer, at the centres of its theta and phi bins.
 */
public abstract class BarrelCalorimeter extends CylindricalDetector implements SegmentedDetectorComponent {
    BarrelCalorimeter(Detector detector, LineNumberReader in) throws IOException {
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

    public int getLayers() {
        return layers;
    }

    public int getThetaBins() {
        return getSegmentation().getThetaBins();
    }

    public int getPhiBins() {
        return getSegmentation().getPhiBins();
    }

    public double getLayerRadius(int layer) {
        return radiusInner + (layer + 0.5) * (radiusOuter - radiusInner) / layers;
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

    public double getX(int thetaBin, int phiBin, int layer) {
        return getLayerRadius(layer) * Math.cos(getPhi(thetaBin, phiBin, layer));
    }

    public double getY(int thetaBin, int phiBin, int layer) {
        return getLayerRadius(layer) * Math.sin(getPhi(thetaBin, phiBin, layer));
    }

    public double getZ(int thetaBin, int phiBin, int layer) {
        return getLayerRadius(layer) / Math.tan(getTheta(thetaBin, phiBin, layer));
    }

    private int layers;
    private String segmentationName;
    private CalorimeterSegmentation segmentation;
}
