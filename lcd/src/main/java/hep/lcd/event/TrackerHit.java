/*
 * A tracker or vertex detector hit: layer, point, dE/dx, source particle, system code, endcap and
 * north flags.
 */
package hep.lcd.event;

public interface TrackerHit
{
    public static final int SYSTEM_TRACKER = 0;

    public static final int SYSTEM_VXD = 1;

    public int getLayer();

    public double[] getPoint();

    public double getDEdx();

    public MCParticle getMCParticle();

    public int getSystem();

    public boolean isEndcap();

    public boolean isNorth();
}
