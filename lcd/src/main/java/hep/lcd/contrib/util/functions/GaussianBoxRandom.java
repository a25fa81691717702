package hep.lcd.contrib.util.functions;

import java.util.Random;

/**
 * Produces values drawn uniformly between xmin and xmax and smeared with a Gaussian whose sigma is
 * constant*E + slope*sqrt(E).
 */
public class GaussianBoxRandom  {

    /**
     * The constant term of the width is zero.
     */
    public GaussianBoxRandom(double xmin, double xmax, double slope) {this(xmin, xmax, 0, slope);}

    public GaussianBoxRandom(double xmin, double xmax, double constant, double slope)
    {
        this.xmin     = xmin;
        this.xmax     = xmax;
        this.constant = constant;
        this.slope    = slope;

        r  = new Random();
    }

    public GaussianBoxRandom(double xmin, double xmax, double constant, double slope, long seed)
    {
        this.xmin     = xmin;
        this.xmax     = xmax;
        this.constant = constant;
        this.slope    = slope;

        // A fixed seed repeats the same sequence of values.
        r  = new Random(seed);
    }

    public float nextFloat() { return (float)nextDouble();}


    /** returns a random double.
     */

    public double nextDouble() {
        // E is uniform in [xmin, xmax). The smeared result can fall outside that range.
        double E=xmin+(xmax-xmin)*r.nextDouble();
        double sigma=constant*E+slope*Math.sqrt(E);
        return E+sigma*r.nextGaussian();
    }

    private double xmin,xmax,constant,slope;
    private Random r;

}
