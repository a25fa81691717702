/*
 * A calorimeter hit: its energy, tower ID, contributing particles and contributed energies.
 */
package hep.lcd.event;

public interface CalorimeterHit
{
    public double getEnergy();

    public int getTowerID();

    public MCParticle[] getMCParticles();

    public double[] getContributedEnergy();
}
