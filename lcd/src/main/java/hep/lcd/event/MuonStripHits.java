/*
 * A collection of muon strip hits, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface MuonStripHits
{
    public Enumeration getHits();

    public int getNHits();
}
