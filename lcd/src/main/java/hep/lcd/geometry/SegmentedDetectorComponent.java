package hep.lcd.geometry;

/**
 * A detector component divided into layers and theta and phi bins (a calorimeter). The position
 * getters give the centre of the cell (thetaBin, phiBin, layer), in cm.
 */
public interface SegmentedDetectorComponent extends DetectorComponent {
    public int getLayers();

    public int getPhiBins();

    public int getThetaBins();

    public double getCosTheta(int thetaBin, int phiBin, int layer);

    public double getTheta(int thetaBin, int phiBin, int layer);

    public double getPhi(int thetaBin, int phiBin, int layer);

    public double getX(int thetaBin, int phiBin, int layer);

    public double getY(int thetaBin, int phiBin, int layer);

    public double getZ(int thetaBin, int phiBin, int layer);
}
