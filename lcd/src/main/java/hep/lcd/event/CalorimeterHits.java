/*
 * A collection of calorimeter hits, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface CalorimeterHits
{
    public Enumeration getHits();

    public int getNHits();
}
