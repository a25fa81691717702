package hep.lcd.mc.randomBkgr;

/**
 * Power Law Function = norm*arg^power
 */
public class PowerFun implements OneArgumentFunction {
    private double norm = 1.;
    private double power = 0.;
  
    // constructor:
  
    /**
     * @param norm Normalization Parameter
     * @param power Index Parameter
     */
    public PowerFun(double norm,double power){
        this.norm = norm;
        this.power = power;
    }
  
    public double getValue(double arg){
        // For example, norm 2 and power -2 at arg 10 give 0.02; a negative power at arg 0 gives
        // infinity.
        return norm* Math.pow(arg,power);
    }
}
