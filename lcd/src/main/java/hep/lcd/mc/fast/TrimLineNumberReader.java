/*
 * Reads lines trimmed of surrounding whitespace, skipping any line that trims to empty, and throws
 * LCDEOFException at end of input instead of returning null.
 */
package hep.lcd.mc.fast;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

/**
   Modified Line number reader that removes leading and trailing spaces.
*/
class TrimLineNumberReader extends LineNumberReader {

    TrimLineNumberReader(Reader r) {
        super(r);
    }
    public String readLine() throws IOException {
        String s;
        for(;;) {
            s = super.readLine();
            if(s == null) throw new LCDEOFException();
            s = s.trim();
            if(s.length() > 0) return s;
        }
    }
}
