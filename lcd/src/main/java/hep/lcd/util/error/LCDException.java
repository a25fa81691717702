package hep.lcd.util.error;

/**
 * Unchecked exception for errors found in LCD code, e.g. a calorimeter cell whose component is
 * not in the detector.
 */
public class LCDException extends RuntimeException {
    public LCDException(String message) {
        super(message);
    }
}
