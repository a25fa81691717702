/*
 * A calorimeter cluster: its energy, its position and RMS spread in phi, theta and radius, the
 * depth where it starts, its hits and its contributing particles with their energies.
 */
package hep.lcd.event;

import java.util.Enumeration;

public abstract interface Cluster
{
    public double getEnergy();

    public double getEnergyPhi();

    public double getEnergyTheta();

    public double getEnergyRadius();

    public double getRMSPhi();

    public double getRMSTheta();

    public double getRMSRadius();

    public double getClusterStartDepth();

    public MCParticle[] getMCParticles();

    public double[] getContributedEnergy();

    public Enumeration getHits();

    public int getNHits();
}
