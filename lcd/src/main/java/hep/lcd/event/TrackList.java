/*
 * A list of tracks, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface TrackList
{
    public int getNTracks();

    public Enumeration getTracks();
}
