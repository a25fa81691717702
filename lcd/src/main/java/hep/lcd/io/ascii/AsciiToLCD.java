package hep.lcd.io.ascii;

import hep.analysis.EventHeader;
import hep.lcd.event.LCDEvent;
import hep.lcd.io.Dataset;
import hep.lcd.io.smart.EventOutputStream;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Converts an ASCII event file to a .lcd file:
 * <pre>java hep.lcd.io.ascii.AsciiToLCD file.ascii file.lcd</pre>
 * Each segment starts with a line holding its name; the class hep.lcd.io.ascii.handler.&lt;name&gt;
 * reads the lines that follow (one instance per name). An EventMarker starts a new event, a
 * NonEventRecord is read outside the events, and a SegmentHandler fills the current event.
 * A mistake in the file is reported with the number of the line where it was found.
 */
public class AsciiToLCD
{
   public static void main(String[] args) throws IOException
   {
      if (args.length != 2) throw new IllegalArgumentException("Usage: AsciiToLCD <asciiFile> <lcdFile>");
      LineNumberReader input = new LineNumberReader(new FileReader(args[0]));
      EventOutputStream output = new EventOutputStream(args[1]);
      int n = new AsciiToLCD().convert(input, output);
      input.close();
      output.close(new Dataset(new File(args[1]).getName(), LCDEvent.class, n));
      System.out.println(n + " events written to " + args[1]);
   }

   private int convert(LineNumberReader input, EventOutputStream output) throws IOException
   {
      EventHeader header = null;
      for (String line; (line = input.readLine()) != null;)
      {
         StringTokenizer token = new StringTokenizer(line);
         if (!token.hasMoreTokens()) continue;
         String name = token.nextToken();
         try
         {
            Object handler = handler(name);
            if (handler instanceof EventMarker)
            {
               if (header != null) endEvent(header, output);
               header = ((EventMarker) handler).readSegment(input);
               for (Enumeration e = handlers.elements(); e.hasMoreElements();)
               {
                  Object h = e.nextElement();
                  if (h instanceof SegmentHandler) ((SegmentHandler) h).startEvent(header);
               }
            }
            else if (handler instanceof NonEventRecord)
               ((NonEventRecord) handler).readSegment(input);
            else if (header == null)
               throw new IOException("Segment " + name + " comes before the first event marker");
            else
            {
               ((SegmentHandler) handler).readSegment(input, header);
               if (!used.contains(handler)) used.addElement(handler);
            }
         }
         catch (Exception x)
         {
            throw new IOException("Error in segment " + name + " at line " + input.getLineNumber() + ": " + x, x);
         }
      }
      if (header != null) endEvent(header, output);
      return nEvents;
   }

   private Object handler(String name) throws Exception
   {
      Object handler = handlers.get(name);
      if (handler == null)
      {
         handler = Class.forName("hep.lcd.io.ascii.handler." + name).getDeclaredConstructor().newInstance();
         handlers.put(name, handler);
      }
      return handler;
   }

   /**
    * Ends the event in the handlers that read a segment in it (the calorimeters map their
    * particle ids here, before the next marker clears them) and writes it.
    */
   private void endEvent(EventHeader header, EventOutputStream output) throws IOException
   {
      for (Enumeration e = used.elements(); e.hasMoreElements();)
         ((SegmentHandler) e.nextElement()).endEvent(header);
      used.removeAllElements();
      output.writeObject(header);
      nEvents++;
   }

   private Hashtable handlers = new Hashtable();
   private Vector used = new Vector();
   private int nEvents;
}
