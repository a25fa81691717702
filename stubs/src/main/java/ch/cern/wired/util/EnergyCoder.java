// Stand-in for the event display host (ch.cern.wired): codes an energy as a colour, from blue (min) to red (max).
package ch.cern.wired.util;

public class EnergyCoder {
    private double min, max;
    private boolean linear;

    /** linear false: the energy is placed between min and max on a log scale. */
    public EnergyCoder(double min, double max, boolean linear) {
        this.min = min;
        this.max = max;
        this.linear = linear;
    }

    public java.awt.Color encode(double energy) {
        double f = linear ? (energy - min) / (max - min)
                          : Math.log(energy / min) / Math.log(max / min);
        if (!(f > 0)) f = 0;
        if (f > 1) f = 1;
        // hue 2/3 is blue, 0 is red
        return java.awt.Color.getHSBColor((float) (2. / 3. * (1 - f)), 1f, 1f);
    }
}
