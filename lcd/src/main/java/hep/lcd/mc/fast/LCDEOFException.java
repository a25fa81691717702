package hep.lcd.mc.fast;

import java.io.EOFException;

/**
 * Thrown by TrimLineNumberReader at the end of its input.
 */
class LCDEOFException extends EOFException {
}
