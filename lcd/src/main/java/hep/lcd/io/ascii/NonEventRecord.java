package hep.lcd.io.ascii;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Reads a record that belongs to no event (a version, a detector description).
 */
public interface NonEventRecord
{
   public Object readSegment(LineNumberReader input) throws IOException;
}
