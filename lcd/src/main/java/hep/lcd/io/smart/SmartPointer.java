package hep.lcd.io.smart;

import java.io.Serializable;

/**
 * A serializable reference to an object, written and read with the object that holds it.
 */
public class SmartPointer implements Serializable
{
   static final long serialVersionUID = 1L;

   public SmartPointer(Object object)
   {
      this.object = object;
   }

   public Object getObject()
   {
      return object;
   }

   private Object object;
}
