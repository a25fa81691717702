// Stand-in for the analysis host's Basic1DFunction: a function of x with named parameters that tells its
// observers (a plot) when it changes.
package jas.hist;

import java.util.Observable;

public abstract class Basic1DFunction extends Observable
{
    public abstract double valueAt(double x);

    public abstract String[] getParameterNames();

    public abstract double[] getParameterValues();

    public abstract void setParameter(int index, double value);

    public abstract String getTitle();

    /**
     * Tells the observers that the function changed.
     */
    public void setChanged()
    {
        super.setChanged();
        notifyObservers();
    }
}
