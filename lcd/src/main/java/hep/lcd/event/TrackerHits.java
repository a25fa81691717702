/*
 * A collection of tracker hits, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface TrackerHits
{
    public Enumeration getHits();

    public int getNHits();
}
