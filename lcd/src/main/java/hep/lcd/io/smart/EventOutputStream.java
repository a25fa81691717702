package hep.lcd.io.smart;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a .lcd file as EventInputStream reads it: the header, then the events. The header is
 * only known at the end (it counts the events), so the events go to a temporary object stream
 * first. Each event is written after a reset, so it stands alone in that stream; close writes
 * the header to the file and appends the events' part of the temporary stream (all but its
 * 4 byte stream header), which makes one object stream.
 */
public class EventOutputStream
{
   public EventOutputStream(String file) throws IOException
   {
      this.file = file;
      temp = File.createTempFile("lcd", ".tmp");
      temp.deleteOnExit();
      out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
   }

   public void writeObject(Object event) throws IOException
   {
      out.reset();
      out.writeObject(event);
   }

   public void close(Object header) throws IOException
   {
      out.close();
      // The events are copied past the object stream (which would wrap them as block data)
      OutputStream raw = new BufferedOutputStream(new FileOutputStream(file));
      ObjectOutputStream headerOut = new ObjectOutputStream(raw);
      headerOut.writeObject(header);
      headerOut.flush();
      InputStream events = new BufferedInputStream(new FileInputStream(temp));
      events.skip(4);
      byte[] buffer = new byte[8192];
      for (int n; (n = events.read(buffer)) > 0;) raw.write(buffer, 0, n);
      events.close();
      raw.close();
      temp.delete();
   }

   private String file;
   private File temp;
   private ObjectOutputStream out;
}
