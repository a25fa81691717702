package hep.lcd.io;

import java.io.Serializable;

/**
 * The header of a .lcd file: the name of the dataset, the class of its events and how many
 * events it holds. It is the first object in the file, before the events.
 */
public class Dataset implements Serializable
{
   static final long serialVersionUID = 1L;

   public Dataset(String name, Class eventClass, int numberOfEvents)
   {
      this.name = name;
      this.eventClass = eventClass;
      this.numberOfEvents = numberOfEvents;
   }

   public Class getEventClass()
   {
      return eventClass;
   }

   public int getNumberOfEvents()
   {
      return numberOfEvents;
   }

   public String getName()
   {
      return name;
   }

   private String name;
   private Class eventClass;
   private int numberOfEvents;
}
