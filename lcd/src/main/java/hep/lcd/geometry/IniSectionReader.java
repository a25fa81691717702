package hep.lcd.geometry;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Hashtable;

/**
 * Reads the "key = value" lines of one detector section up to and including "end;". Text after
 * "//" is a comment; blank lines are skipped.
 */
public class IniSectionReader implements Cloneable {
    public IniSectionReader(LineNumberReader in) throws IOException {
        while (true) {
            String line = in.readLine();
            if (line == null) throw new IOException("Unexpected end of file, expected end;");
            int c = line.indexOf("//");
            if (c >= 0) line = line.substring(0, c);
            line = line.trim();
            if (line.length() == 0) continue;
            if (line.equals("end;")) break;
            int eq = line.indexOf('=');
            if (eq <= 0) throw new IOException("Expected key = value at line " + in.getLineNumber() + ": " + line);
            values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        endLine = in.getLineNumber();
    }

    public double getDouble(String key) throws IOException {
        String value = (String) values.get(key);
        if (value == null) throw new IOException("Missing key " + key + " in section ending at line " + endLine);
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException x) {
            throw new IOException("Bad number for " + key + " in section ending at line " + endLine + ": " + value);
        }
    }

    public double getDouble(String key, double def) throws IOException {
        return values.containsKey(key) ? getDouble(key) : def;
    }

    /**
     * A shallow copy: the copy shares the values read, and a subclass changes its own fields.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException x) {
            throw new InternalError(x.toString());
        }
    }

    private Hashtable values = new Hashtable();
    private int endLine;
}
