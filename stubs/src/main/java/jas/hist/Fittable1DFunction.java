// Stand-in for the analysis host's Fittable1DFunction: a Basic1DFunction that a Fitter can fit, and that
// remembers the fit its parameters came from.
package jas.hist;

public abstract class Fittable1DFunction extends Basic1DFunction
{
    /**
     * The value at x for the given parameters, in the order of getParameterNames.
     */
    public abstract double valueAt(double x, double[] param);

    /**
     * Sets the parameters found by a fit.
     */
    public abstract void setFit(Fitter fit, double[] value);

    public void setFit(Fitter fit)
    {
        this.fit = fit;
    }

    /**
     * Drops the fit, e.g. when a parameter is set by hand.
     */
    public void clearFit()
    {
        fit = null;
    }

    /**
     * The fit the parameters came from, or null.
     */
    public Fitter getFit()
    {
        return fit;
    }

    private Fitter fit;
}
