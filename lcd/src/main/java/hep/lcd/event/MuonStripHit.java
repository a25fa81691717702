/*
 * A muon strip hit: its tower ID and contributing simulated particles.
 */
package hep.lcd.event;

public interface MuonStripHit
{
    public int getTowerID();

    public MCParticle[] getMCParticles();
}
