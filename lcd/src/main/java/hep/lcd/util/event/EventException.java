package hep.lcd.util.event;

import hep.lcd.util.error.LCDException;

/**
 * Thrown when an event does not hold a requested key.
 */
public class EventException extends LCDException {
    public EventException(String message) {
        super(message);
    }
}
