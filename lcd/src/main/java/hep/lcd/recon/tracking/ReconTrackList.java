/*
 * Wraps the caller's Vector of tracks as a TrackList; the reference is kept, so later changes to
 * that Vector show in the count and enumeration.
 */
package hep.lcd.recon.tracking;

import hep.lcd.event.TrackList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
   Hold a list of reconstructed tracks (used for reading)
*/
public class ReconTrackList implements TrackList, Serializable {

    private Vector tracks;

    public ReconTrackList(Vector v) {
        tracks = v;
    }
    public int getNTracks() {
        return tracks.size();
    }
    public Enumeration getTracks() {
        return tracks.elements();
    }
}
