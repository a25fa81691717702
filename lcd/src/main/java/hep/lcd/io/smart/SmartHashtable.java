package hep.lcd.io.smart;

import java.util.Hashtable;

/**
 * The table that holds an event's collections; it is written and read with the event.
 */
public class SmartHashtable extends Hashtable
{
   static final long serialVersionUID = 1L;
}
