package hep.lcd.contrib.util.functions;

import jas.hist.Basic1DFunction;
import jas.hist.Fittable1DFunction;
import jas.hist.Fitter;

/**
 * A flat top of height amplitude between low and high, with both edges smeared by a Gaussian of
 * width constant*x + slope*sqrt(x). Every method below uses the parameter order low, high,
 * amplitude, constant, slope.
 */
public class GaussianBoxFunction extends Fittable1DFunction {

    // Initial parameters guessed from the plot range
    public GaussianBoxFunction(double xmin, double xmax, double ymin, double ymax) {
        // Example: an x range of 0 to 10 and a y range of 0 to 100 give low 2, high 8 and
        // amplitude 80.
        low       = xmin+0.2*(xmax-xmin);
        high      = xmin+0.8*(xmax-xmin);
        amplitude = 0.8*(ymax-ymin);
        constant  = 0.01;
        slope     = 0.15;
    }


    // Constructor (not meant for public use)

    /*
    value = {low, high, amplitude, constant, slope}
    low  = lower bound for top of box
    high = upper bound
    amplitude = height of top of box
    constant = sigma/energy constant term
    slope    = sigma/energy sqrt term
    */
    GaussianBoxFunction(double value[]) {
        // Needs at least five entries, in the same order as getParameterNames.
        this.low       = value[0];
        this.high      = value[1];
        this.amplitude = value[2];
        this.constant  = value[3];
        this.slope     = value[4];
    }

    // The public methods for this Function


    /**
     * returns the value of the function  at a given point
     */
    public double valueAt(double x) {
        // Math.sqrt makes sigma NaN for negative x.
        double sigma=constant*x+slope*Math.sqrt(x);
        // Well inside the box the first erfc is near 2 and the second is near 0, which gives
        // amplitude. At x = low the value falls to about amplitude/2.
        return 0.5*amplitude*(erfc((x-high)/(sqrt2*sigma))-erfc((x-low)/(sqrt2*sigma)));
    }


    /**
     * returns the value of the function  at a given point
     */
    public double valueAt(double x, double[] param) {
        // Same formula as valueAt(x), but it reads the parameters by index instead of from the
        // fields.
        double sigma=param[3]*x+param[4]*Math.sqrt(x);
        return 0.5*param[2]*(erfc((x-param[1])/(sqrt2*sigma))-erfc((x-param[0])/(sqrt2*sigma)));
    }


    /**
     * Returns an array of the names of the parameters
     */
    public String[] getParameterNames() {
        String[] names = {"low", "high", "amplitude", "constant", "slope"};
        return names;
    }

    /**
     * Returns an array of the values of the parameters
     */
    public double[] getParameterValues() {
        double[] params = { low,  high,  amplitude,  constant, slope  };
        return params;
    }

    /**
     * changes the fit parameters by hand
     */
    public void setParameter(int index, double value) {
        if(index == 0) low=value;
        else if (index == 1) high=value;
        else if (index == 2) amplitude=value;
        else if (index == 3) constant=value;
        else if (index == 4) slope=value;
        else throw new IllegalArgumentException("Invalid index to setParameter");
        // Values set by hand no longer come from the fit, so the link to the fit is dropped.
        clearFit();
        setChanged();
    }

    /**
     * sets the function from a Fit
     */
    public void setFit(Fitter fit, double[] value) {
        // Exactly five values, in the same order as getParameterNames.
        if(value.length != 5) throw new IllegalArgumentException("Argument to setParameters is of wrong length");
        low=value[0];
        high=value[1];
        amplitude=value[2];
        constant=value[3];
        slope=value[4];
        setFit(fit);
        setChanged();
    }
    public String getTitle() {return "GaussianBox";}

    // erfc by linear interpolation in a table with step 0.1 over [-2, 2)
    private double erfc(double x) {
       if(x < -2.0) return 2;
       if(x >= 2.0) return 0;
       // Example: x = 0.05 gives bin 20 and x0 = 0.0, which lands halfway between entries 20 and
       // 21. Because x < 2, bin is at most 39, so bin+1 stays inside the 41 entries.
       int bin = (int)(10*(x+2.));
       double x0 = -2.+0.1*bin;
       return values[bin]+(x-x0)*(values[bin+1]-values[bin])/0.1;
    }

    private double low,high,amplitude,constant,slope;
    /**
     * Entry i belongs to x = -2 + 0.1*i, for i from 0 to 40.
     */
    private static final double[] values = {1.995322,1.99279,1.98909,1.983791,1.976348,1.966105,1.952285,
                                            1.934008,1.910314,1.880205,1.842701,1.796908,1.742101,1.677801,
                                            1.603856,1.5205,1.428392,1.328627,1.222703,1.112463,1.0,
                                            0.8875371,0.7772974,0.6713732,0.5716076,0.4795001,0.3961439,0.3221988,
                                            0.257899,0.2030918,0.1572992,0.1197949,0.089686006,0.065992065,0.047714885,
                                            0.033894852,0.023651615,0.016209539,0.010909501,0.0072095715,0.0046777348};

    private static final double sqrt2=1.414213562;
}
