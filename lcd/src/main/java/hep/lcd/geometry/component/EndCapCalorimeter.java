package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * A calorimeter endcap: a disk from inner_radius to outer_radius and from z_inner to z_outer,
 * made of num_of_layers layers stacked in z. A cell lies in the middle plane of its layer, at
 * the centres of its theta and phi bins. The description gives the north (+z) endcap; mirror()
 * makes the south one.
 */
public abstract class EndCapCalorimeter extends Calorimeter {
    EndCapCalorimeter(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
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

    public double getLayerZ(int layer) {
        return zInner + (layer + 0.5) * (zOuter - zInner) / layers;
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
}
