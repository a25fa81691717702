/*
 * Decodes tower IDs in the bit layout given in the class comment. North and south have their own
 * bit here, so every field comes straight from the ID, and isNorth does no lookup. findComponent
 * builds a name such as HAD_EndCap_North from the system and sides, fetches it from the Detector,
 * and reuses it while system, endcap and north stay the same. getNeighbouringCells lists up to 26
 * IDs around the cell, in the same 3x3x3 walk as the other tag layout.
 */
package hep.lcd.geometry;

import hep.lcd.util.error.LCDException;

/**
 <p>This implements the "System-3 Convention"<br>
 bit 0-2: phi bin width (not used)<br>
 bit 3-11: theta bin no.<br>
 bit 12-20: phi bin no.<br>
 bit 21-27: layer no.<br>
 bit 28-29: System:<br>
 0x0: ECAL<br>
 0x1: HCAL<br>
 0x2: MU<br>
 0x3: LUM<br>
 bit 30: NorthSouth:<br>
 0x0: North, 0x1: South<br> bit 31: barrel/endcap<br> 0x0: Barrel, 0x1: endcap<br></p>
 */

public class CalorimeterCellOldTag extends AbstractCalorimeterCell {
        public CalorimeterCellOldTag(Detector det) {
                this.id=0;
                this.det=det;
        }

        public CalorimeterCellOldTag(Detector det, int id) {
                this.det=det;
                this.id=id;
        }

        /**
         * Clips layers and theta bins and wraps phi, as in the other layout. A middle-layer cell
         * in the last theta bin gets 3*3*2-1 = 17 IDs.
         */
        public int[] getNeighbouringCells() {
                int result[]=new int[26];
                int n=0;
                if (comp == null) comp=findComponent();
                final int layer=getLayer();
                final int maxLayers=comp.getLayers();
                final int phiBin=getPhiBin();
                final int maxPhi=comp.getPhiBins();
                final int thetaBin=getThetaBin();
                final int maxTheta=comp.getThetaBins();
                // The north/south and phi bin width bits are carried over too, so neighbour IDs
                // differ from id only in layer, theta and phi.
                final int baseid=id & (SYSTEM_MASK | BARRELENDCAP_MASK | NORTHSOUTH_MASK | PHI_BINWIDTH_MASK);
                for (int ll=Math.max(0, layer - 1); ll < Math.min(maxLayers, layer + 2); ll++) {
                        for (int p=phiBin - 1; p < phiBin + 2; p++) {
                                // phi wraps around
                                int pp=(p + maxPhi) % maxPhi;
                                for (int tt=Math.max(0, thetaBin - 1); tt < Math.min(maxTheta, thetaBin + 2); tt++) {
                                        // With shifts of 21, 12 and 3, layer 2, phi 7 and theta 4
                                        // add 0x400000 | 0x7000 | 0x20 = 0x00407020.
                                        int newid=baseid | (ll << LAYER_OFFSET) | (pp << PHI_OFFSET) | (tt << THETA_OFFSET);
                                        if (newid != id) result[n++]=newid;
                                }
                        }
                }
                // A copy of the first n entries is made unless all 26 slots were filled.
                if (n == result.length) return result;
                else {
                        int[] trunc=new int[n];
                        System.arraycopy(result, 0, trunc, 0, n);
                        return trunc;
                }

        }

        /**
         * A cache hit needs all three keys to match. The name is the system name plus _Barrel,
         * _EndCap_North or _EndCap_South, so system 1 in the north endcap gives HAD_EndCap_North.
         */
        protected SegmentedDetectorComponent findComponent() {
                int system=getSystem();
                boolean endcap=isEndcap();
                boolean north=isNorth();
                if ((system == cacheSystem) && (endcap == cacheEndcap) && (north == cacheNorth)) return cacheComponent;
                String systemName=systemNames[system];
                systemName+=endcap ? "_EndCap" + (north ? "_North" : "_South") : "_Barrel";

                Object component=det.getComponent(systemName);

                // The keys are stored only on success; a missing or non-segmented component throws
                // LCDException with the ID in hex.
                if (component instanceof SegmentedDetectorComponent) {
                        cacheSystem=system;
                        cacheEndcap=endcap;
                        cacheNorth=north;
                        cacheComponent=(SegmentedDetectorComponent) component;
                        return cacheComponent;
                } else {
                        throw new LCDException("Cannot find component " + systemName + " towerid=" + Integer.toHexString(id));
                }
        }

        /**
         * Theta uses bits 3 to 11 (0 to 511), phi bits 12 to 20 (0 to 511) and layer bits 21 to 27
         * (0 to 127).
         */
        public final int getThetaBin() {
                return (id & THETA_MASK) >> THETA_OFFSET;
        }

        public final int getPhiBin() {
                return (id & PHI_MASK) >> PHI_OFFSET;
        }

        public final int getLayer() {
                return (id & LAYER_MASK) >> LAYER_OFFSET;
        }

        /**
         * The two system bits, 28 and 29, lie below the sign bit, so a signed shift gives 0 to 3,
         * which is an index into systemNames.
         */
        public final int getSystem() {

                return (id & SYSTEM_MASK) >> SYSTEM_OFFSET;
        }

        /**
         * The mask is the sign bit and is negative as an int, so the test is != 0 and not > 0.
         */
        public final boolean isEndcap() {
                return (id & BARRELENDCAP_MASK) != 0;
        }

        public final boolean isNorth() {
                return (id & NORTHSOUTH_MASK) == 0;
        }

        private static final int PHI_BINWIDTH_MASK=0x00000007;
        private static final int THETA_MASK=0x00000ff8;
        private static final int PHI_MASK=0x001ff000;
        private static final int LAYER_MASK=0x0fe00000;
        private static final int SYSTEM_MASK=0x30000000;
        private static final int NORTHSOUTH_MASK=0x40000000;
        private static final int BARRELENDCAP_MASK=0x80000000;
        /**
         * Resolved once when the class loads: phi bin width 0, theta 3, phi 12, layer 21, system
         * 28, north/south 30, barrel/endcap 31.
         */
        private static final int PHI_BINWIDTH_OFFSET=findFirstBit(PHI_BINWIDTH_MASK);
        private static final int THETA_OFFSET=findFirstBit(THETA_MASK);
        private static final int PHI_OFFSET=findFirstBit(PHI_MASK);
        private static final int LAYER_OFFSET=findFirstBit(LAYER_MASK);
        private static final int SYSTEM_OFFSET=findFirstBit(SYSTEM_MASK);
        private static final int NORTHSOUTH_OFFSET=findFirstBit(NORTHSOUTH_MASK);
        private static final int BARRELENDCAP_OFFSET=findFirstBit(BARRELENDCAP_MASK);
        /**
         * System codes 0 to 3; each one is also its index into systemNames.
         */
        private static final int SYSTEM_EM=0;     // ECAL
        private static final int SYSTEM_HAD=1;    // HCAL
        private static final int SYSTEM_MU=2;     // Muon
        private static final int SYSTEM_LUM=3;    // Luminositaetsmonitor

        /**
         * A value of -1 matches no two-bit system, so the first findComponent call always asks the
         * Detector.
         */
        private int cacheSystem=-1;
        private boolean cacheEndcap;
        private boolean cacheNorth;
        private SegmentedDetectorComponent cacheComponent;

        private static String[] systemNames={"EM", "HAD", "MU", "LUM"};
}
