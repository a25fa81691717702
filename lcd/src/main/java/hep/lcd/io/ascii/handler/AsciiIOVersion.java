package hep.lcd.io.ascii.handler;

import hep.lcd.io.ascii.NonEventRecord;

import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Handle the AsciiIO record. This marks the version of the ascii file format,
 * so that it can be read back correctly.
 *
 */
public class AsciiIOVersion implements NonEventRecord
{

   public Object readSegment(LineNumberReader input) throws IOException
   {
      String line = input.readLine();
      Double version = Double.valueOf(line.trim());
      // Kept as a system property so that each later LCDEventHeader picks the version up. The next
      // line must be "end".
      System.getProperties().put("AsciiIOVersion", version.toString());
      if (!input.readLine().trim().equalsIgnoreCase("end")) 
         throw new IOException("Expected end");
      return version;
   }
}
