package hep.lcd.mc.randomBkgr;

/**
 * An interface to define a known function of one variable.
 * @see PowerFun
 */
public interface OneArgumentFunction {
    /**
     * Returns the value of the function for a given argument.
     * @param arg The argument
     * @return function value f(arg) for this object.
     */
    public double getValue(double arg);
}
