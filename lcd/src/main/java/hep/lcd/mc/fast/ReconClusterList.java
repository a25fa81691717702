/*
 * Wraps the caller's Vector of clusters as a ClusterList; the reference is kept, so later changes
 * to that Vector show in the count and enumeration.
 */
package hep.lcd.mc.fast;

import hep.lcd.event.ClusterList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
   Hold a list of reconstructed clusters (used for reading)
*/
class ReconClusterList implements ClusterList, Serializable {

    private Vector clusters;

    ReconClusterList(Vector v) {
        clusters = v;
    }
    public int getNClusters() {
        return clusters.size();
    }
    public Enumeration getClusters() {
        return clusters.elements();
    }
}
