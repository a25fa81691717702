/*
 * A simulated particle that is also a Particle and a Lorentz vector, with a status, its entry
 * point and momentum at the calorimeter, and its end point.
 */
package hep.lcd.event;

import hep.physics.HepLorentzVector;
import hep.physics.Particle;

/**
 <p>An interface for a MonteCarlo/Simulated particle
 stored in an Event.</p>
 */
public interface MCParticle extends Particle, HepLorentzVector
{
    /**
     * Status codes 0 to 10, one for each name.
     */
    int ALIVE = 0;

    int DECAYED = 1;

    int INTERACTED = 2;

    int LEFT = 3;

    int STOPPED = 4;

    int LOOPING = 5;

    int LOST = 6;

    int STUCK = 7;

    int PRIMARY = 8;

    int SHOWER = 9;

    int MAXSTEPS = 10;

    public int getStatus();

    public double[] getCalorimeterEntry();

    public double getCalorimeterEntryX();

    public double getCalorimeterEntryY();

    public double getCalorimeterEntryZ();

    public double[] getCalorimeterMomentum();

    public double[] getEndPoint();
}
