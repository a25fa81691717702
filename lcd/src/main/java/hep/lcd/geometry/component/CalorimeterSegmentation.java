package hep.lcd.geometry.component;

import hep.lcd.geometry.IniSectionReader;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * The towers of a calorimeter: num_of_theta_bins bins uniform in theta over 0..pi and
 * num_of_phi_bins bins uniform in phi over 0..2pi.
 */
public class CalorimeterSegmentation extends IniSectionReader {
    public CalorimeterSegmentation(LineNumberReader in) throws IOException {
        super(in);
        thetaBins = (int) getDouble("num_of_theta_bins");
        phiBins = (int) getDouble("num_of_phi_bins");
    }

    public int getThetaBins() {
        return thetaBins;
    }

    public int getPhiBins() {
        return phiBins;
    }

    /**
     * The centre of a theta bin, e.g. bin 0 of 100 gives pi/200.
     */
    public double getTheta(int thetaBin) {
        return (thetaBin + 0.5) * Math.PI / thetaBins;
    }

    public double getPhi(int phiBin) {
        return (phiBin + 0.5) * 2 * Math.PI / phiBins;
    }

    public boolean isEndCap() {
        return false;
    }

    private int thetaBins;
    private int phiBins;
}
