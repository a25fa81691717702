package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * A calorimeter barrel: a tube of num_of_layers layers between inner_radius and outer_radius.
 * A cell lies at the middle radius of its layer, at the centres of its theta and phi bins.
 */
public abstract class BarrelCalorimeter extends Calorimeter {
    BarrelCalorimeter(Detector detector, LineNumberReader in) throws IOException {
        super(detector, in);
    }

    public double getLayerRadius(int layer) {
        return radiusInner + (layer + 0.5) * (radiusOuter - radiusInner) / layers;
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
}
