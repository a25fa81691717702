package hep.lcd.recon.tracking;

import hep.lcd.event.TrackerHit;

/**
 * A track reconstruction: tracks are numbered from 0 to getNTracks()-1, the points of a track
 * from 0 to getNPoints(itrk)-1.
 */
public interface Tracker {

    public String getType();

    public int getNTracks();

    /**
     * The track parameters of track itrk: d0, phi0, curvature, z0, tan(dip), as the pattern
     * recognition gives them.
     */
    public double[] getTrkParam(int itrk);

    public int getNPoints(int itrk);

    /**
     * The space point (x, y, z) of point ipnt of track itrk.
     */
    public double[] getTrkPoint(int itrk, int ipnt);

    public TrackerHit getTrkHit(int itrk, int ipnt);
}
