package hep.lcd.recon.tracking;

/**
 * A track fitter. A tracker hands it to its TrackFinder (TrackFinder.setFitter), which uses it
 * and records the outcome for each track (TrackFinder.updateFitStatus).
 */
public interface TrkFitter {
}
