package hep.lcd.io.ascii;

import hep.analysis.EventHeader;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

/**
 * Base of the handlers: parsing of numbers and points, the check for the "end" line that closes
 * each segment, and startEvent and endEvent that do nothing.
 */
public abstract class BasicHandler
{
   protected int parseInt(String token)
   {
      return Integer.parseInt(token);
   }

   protected float parseFloat(String token)
   {
      return Float.parseFloat(token);
   }

   /**
    * Reads the next three tokens as x, y and z.
    */
   protected float[] parsePoint(StringTokenizer token)
   {
      float[] point = new float[3];
      for (int i = 0; i < 3; i++) point[i] = parseFloat(token.nextToken());
      return point;
   }

   protected void checkEnd(LineNumberReader input) throws IOException
   {
      String line = input.readLine();
      if (line == null || !line.trim().equalsIgnoreCase("end"))
         throw new IOException("Expected end at line " + input.getLineNumber());
   }

   public void startEvent(EventHeader header)
   {
   }

   public void endEvent(EventHeader header)
   {
   }
}
