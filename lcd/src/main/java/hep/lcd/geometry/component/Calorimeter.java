package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.SegmentedDetectorComponent;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * What a calorimeter barrel and endcap share: num_of_layers layers and the theta and phi bins of
 * the segmentation section they name.
 */
abstract class Calorimeter extends CylindricalDetector implements SegmentedDetectorComponent {
    Calorimeter(Detector detector, LineNumberReader in) throws IOException {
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

    public double getTheta(int thetaBin, int phiBin, int layer) {
        return getSegmentation().getTheta(thetaBin);
    }

    public double getCosTheta(int thetaBin, int phiBin, int layer) {
        return Math.cos(getTheta(thetaBin, phiBin, layer));
    }

    public double getPhi(int thetaBin, int phiBin, int layer) {
        return getSegmentation().getPhi(phiBin);
    }

    protected int layers;
    private String segmentationName;
    private CalorimeterSegmentation segmentation;
}
