package hep.lcd.io.smart;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads a .lcd file: one Java object stream holding the header (a Dataset) and then the events.
 * After the last event readObject throws an EOFException.
 */
public class EventInputStream
{
   public EventInputStream(String file) throws IOException, ClassNotFoundException
   {
      this.file = file;
      open();
   }

   public Object getHeader()
   {
      return header;
   }

   public Object readObject() throws IOException, ClassNotFoundException
   {
      return in.readObject();
   }

   /**
    * Opens the file again, so the next readObject gives the first event.
    */
   public void rewind() throws IOException
   {
      close();
      try
      {
         open();
      }
      catch (ClassNotFoundException x)
      {
         throw new IOException("Error reading header of " + file, x);
      }
   }

   public void close() throws IOException
   {
      in.close();
   }

   private void open() throws IOException, ClassNotFoundException
   {
      in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
      header = in.readObject();
   }

   private String file;
   private ObjectInputStream in;
   private Object header;
}
