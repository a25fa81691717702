package hep.lcd.recon.tracking;

import hep.lcd.event.MCParticle;

/**
 * A pattern recognition engine driven by AbsTracker. The tracker sorts the hits of an event by
 * layer (AbsTracker.getX/getY/getZ/getHits, getIpoi: first point of each layer, getIlon: points
 * in each layer) and calls findTracks for each level from its MinLevel to getMaxLevel().
 * Tracks are numbered from 0; getTrkPnts(itrk) gives the indices of the track's points in the
 * tracker's arrays.
 */
public interface TrackFinder {

    public void setupFinder(AbsTracker tracker);

    public int getMaxLevel();

    public void findTracks(int level, int nPoints, int nLayers);

    public void setFitter(TrkFitter fitter);

    public void updateFitStatus(int itrk, TrkFitter fitter);

    public int getNTracks();

    public int getNPoints(int itrk);

    public int[] getTrkPnts(int itrk);

    public double[] getTrkParam(int itrk);

    public void replaceTrkPrms(int itrk, double[] newpar);

    public double get_d0(int itrk);

    public double get_phi0(int itrk);

    public double get_curv(int itrk);

    public double get_z0(int itrk);

    public double get_tandip(int itrk);

    public double getChi2(int itrk);

    public double getNDF(int itrk);

    public double[][] getErrMatr(int itrk);

    public boolean fitSuccess(int itrk);

    public MCParticle getMCParticle(int itrk);

    public void setMCParticle(int itrk, MCParticle mcp);

    public double getFrHtsSameMC(int itrk);

    public void putFrHtsSameMC(int itrk, double frac);

    /**
     * Assigns the points within the corridors around track it.
     * @return the number of points assigned
     */
    public int assignPoints(int it, int nLayers, double Ddzax, double Dmasu, int MaxPts,
                            int ipnt[][], double Sang[], double Chis[], double ChisN[]);
}
