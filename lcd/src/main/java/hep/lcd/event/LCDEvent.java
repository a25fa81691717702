/*
 * Gives an event the string keys for its collections and objects, and a typed getter for each.
 * Each key string is spelled like the name in its getter, so MCParticles goes with getMCParticles.
 * Hit and cluster collections share a few types: four calorimeter hit getters return
 * CalorimeterHits, two return TrackerHits and three return ClusterList. CalorimeterCell and
 * CurrentDetector are geometry objects, not event data.
 */
package hep.lcd.event;

import hep.analysis.EventHeader;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.Detector;
import hep.physics.ParticleVector;

/**
 <p>Interface to an LCD event, with the keys of its collections and objects.</p>
 */
public interface LCDEvent extends EventHeader
{   // keys for collections and objects

    public final static String MCParticles = "MCParticles";

    public final static String EMCalorimeterHits = "EMCalorimeterHits";

    public final static String HADCalorimeterHits = "HADCalorimeterHits";

    public final static String LUMCalorimeterHits = "LUMCalorimeterHits";

    public final static String MuonCalorimeterHits = "MuonCalorimeterHits";

    public final static String MuonStripHits = "MuonStripHits";

    public final static String TrackerHits = "TrackerHits";

    public final static String TrackList = "TrackList";

    public final static String VXDHits = "VXDHits";

    public final static String EMClusters = "EMClusters";

    public final static String HADClusters = "HADClusters";

    public final static String RefinedClusters = "RefinedClusters";

    /**
     * This key has the same spelling as the hep.lcd.geometry type returned by getCalorimeterCell.
     */
    public final static String CalorimeterCell = "CalorimeterCell";

    public final static String CurrentDetector = "CurrentDetector";

    public final static String VertexList = "VertexList";

    // Object methods

    public ParticleVector getMCParticles();

    /**
     * The EM, hadron, luminosity and muon calorimeter getters all return CalorimeterHits, so the
     * type alone does not tell the systems apart.
     */
    public CalorimeterHits getEMCalorimeterHits();

    public CalorimeterHits getHADCalorimeterHits();

    public CalorimeterHits getLUMCalorimeterHits();

    public CalorimeterHits getMuonCalorimeterHits();

    public MuonStripHits getMuonStripHits();

    public TrackList getTrackList();

    public TrackerHits getTrackerHits();

    /**
     * Vertex detector hits use TrackerHits, the same type as the main tracker hits; TrackerHit has
     * the system codes SYSTEM_TRACKER and SYSTEM_VXD.
     */
    public TrackerHits getVXDHits();

    public ClusterList getEMClusters();

    public ClusterList getHADClusters();

    public ClusterList getRefinedClusters();

    public VertexList getVertexList();

    // Technical Objects

    public CalorimeterCell getCalorimeterCell();

    public Detector getCurrentDetector();
}
