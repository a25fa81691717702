/*
 * The getters each cast what get returns for a fixed key and add no checks, so an absent key
 * behaves as get does for it, and a value of another type under a key fails with a
 * ClassCastException when its getter is called. The keys are constants with the same names as the
 * types. Inside get(...) a name such as MuonStripHits is an expression, so Java takes the
 * constant; in the cast before it the same name is the type.
 */
package hep.lcd.util.event;

import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.ClusterList;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MuonStripHits;
import hep.lcd.event.TrackList;
import hep.lcd.event.TrackerHits;
import hep.lcd.event.VertexList;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.Detector;
import hep.physics.ParticleVector;

/**
 * Base class for LCD events: each getter looks up its key with get(). The storage (get, put and
 * the run and event numbers) is left to the subclass.
 */
public abstract class AbstractLCDEvent implements LCDEvent {
    public ParticleVector getMCParticles() {
        // Casting null gives null, so if get returns null for a missing key, this and every other
        // getter return null too.
        return (ParticleVector) get(MCParticles);
    }

    public CalorimeterHits getEMCalorimeterHits() {
        return (CalorimeterHits) get(EMCalorimeterHits);
    }

    public CalorimeterHits getHADCalorimeterHits() {
        return (CalorimeterHits) get(HADCalorimeterHits);
    }

    public CalorimeterHits getLUMCalorimeterHits() {
        return (CalorimeterHits) get(LUMCalorimeterHits);
    }

    public CalorimeterHits getMuonCalorimeterHits() {
        return (CalorimeterHits) get(MuonCalorimeterHits);
    }

    public MuonStripHits getMuonStripHits() {
        return (MuonStripHits) get(MuonStripHits);
    }

    public TrackList getTrackList() {
        return (TrackList) get(TrackList);
    }

    public TrackerHits getTrackerHits() {
        return (TrackerHits) get(TrackerHits);
    }

    public TrackerHits getVXDHits() {
        return (TrackerHits) get(VXDHits);
    }

    public ClusterList getEMClusters() {
        return (ClusterList) get(EMClusters);
    }

    public ClusterList getHADClusters() {
        return (ClusterList) get(HADClusters);
    }

    public ClusterList getRefinedClusters() {
        return (ClusterList) get(RefinedClusters);
    }

    public VertexList getVertexList() {
        return (VertexList) get(VertexList);
    }

    public CalorimeterCell getCalorimeterCell() {
        return (CalorimeterCell) get(CalorimeterCell);
    }

    public Detector getCurrentDetector() {
        return (Detector) get(CurrentDetector);
    }
}
