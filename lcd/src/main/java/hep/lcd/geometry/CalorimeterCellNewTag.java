/*
 * Decodes tower IDs in the bit layout given in the class comment. Each field is cut out with a
 * mask and a shift, and findFirstBit derives the shifts from the masks. This layout has no north
 * bit: isNorth compares the theta bin with half of the theta bin count, so isNorth and
 * findComponent depend on each other through cacheTheta and cacheSystem. findComponent builds a
 * component name from the system number and part, asks the Detector for it, and keeps the result
 * in per-instance cache fields. getNeighbouringCells lists up to 26 IDs around the cell.
 */
package hep.lcd.geometry;

import hep.lcd.util.error.LCDException;

/**
 <p>This implements the "System-5 Convention"<br>
 bit 31-29: System:<br>
 0x2: luminosity monitor, 0x5: EM calorimeter, 0x6: hadron calorimeter, 0x7: muon calorimeter<br>
 bit 28: barrel/endcap<br>
 0x0: Barrel, 0x1: endcap<br>
 bit 27-21: layer no.<br>
 bit 20-11: theta bin no.<br>
 bit 10-0: phi bin no.</p>

 @see CalorimeterCell
 */

public class CalorimeterCellNewTag extends AbstractCalorimeterCell {
        /**
         * The tower ID starts at 0 and can be replaced through setTowerID.
         */
        public CalorimeterCellNewTag(Detector det) {
                this.id=0;
                this.det=det;
        }

        public CalorimeterCellNewTag(Detector det, int id) {
                this.det=det;
                this.id=id;
        }

        /**
         * Walks layers layer-1 to layer+1 clipped to [0, layers), phi bins phiBin-1 to phiBin+1
         * wrapped around, and theta bins clipped to [0, thetaBins), and skips the cell itself. An
         * interior cell gets 3*3*3-1 = 26 IDs. A cell on layer 0 gets 2*3*3-1 = 17.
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
                // Only the system and barrel/endcap bits are kept; layer, theta and phi are
                // rebuilt for each neighbour.
                final int baseid=id & (SYSTEM_MASK | BARRELENDCAP_MASK);
                for (int ll=Math.max(0, layer - 1); ll < Math.min(maxLayers, layer + 2); ll++) {
                        for (int p=phiBin - 1; p < phiBin + 2; p++) {
                                // phi wraps around
                                int pp=(p + maxPhi) % maxPhi;
                                for (int tt=Math.max(0, thetaBin - 1); tt < Math.min(maxTheta, thetaBin + 2); tt++) {
                                        // With shifts of 21, 0 and 11, layer 3, phi 10 and theta 5
                                        // give baseid | 3<<21 | 10 | 5<<11.
                                        int newid=baseid | (ll << LAYER_OFFSET) | (pp << PHI_OFFSET) | (tt << THETA_OFFSET);
                                        // Every bit of id belongs to a field, so only the centre
                                        // combination equals id.
                                        if (newid != id) result[n++]=newid;
                                }
                        }
                }
                // The array comes back as it is only when all 26 slots were filled; otherwise the
                // first n entries are copied.
                if (n == result.length) return result;
                else {
                        int[] trunc=new int[n];
                        System.arraycopy(result, 0, trunc, 0, n);
                        return trunc;
                }

        }

        /**
         * Returns the cached component when system, endcap and north all match the last lookup.
         * Otherwise it fetches the barrel or south endcap component, takes its theta bin count,
         * recomputes north, and for a north endcap cell switches to the _EndCap_North component.
         */
        protected SegmentedDetectorComponent findComponent() {

                int system=getSystem();
                boolean endcap=isEndcap();
                // isNorth may refresh cacheTheta and set cacheSystem to -1. That forces the cache
                // check below to miss when the system or part has changed.
                boolean north=isNorth();

                if ((system == cacheSystem) && (endcap == cacheEndcap) && (north == cacheNorth)) return cacheComponent;

                // The system number indexes systemNames. System 5 gives EM, so a barrel cell asks
                // for EM_Barrel and an endcap cell asks first for EM_EndCap_South.
                String systemName=systemNames[system];
                systemName+=endcap ? "_EndCap_South" : "_Barrel";
                // A missing component, or one of another type, leads to the LCDException below.
                Object component=det.getComponent(systemName);
                if (component instanceof SegmentedDetectorComponent) {
                        cacheComponent=(SegmentedDetectorComponent) component;
                        // isNorth compares against half of cacheTheta, the count of the component
                        // found.
                        cacheTheta=cacheComponent.getThetaBins();
                        // North is computed again against the count just stored; the value from
                        // the start of the method may have used another system's count.
                        north=isNorth();
                        if (endcap && north) {
                                systemName=systemNames[system] + "_EndCap_North";
                                component=det.getComponent(systemName);
                                // For a north endcap cell the cached component becomes the north
                                // one, while cacheTheta keeps the south count.
                                cacheComponent=(SegmentedDetectorComponent) component;
                        }
                        // The keys are written only after a successful lookup, so the next call
                        // with the same system, part and side returns early at the cache check.
                        cacheSystem=system;
                        cacheEndcap=endcap;
                        cacheNorth=north;

                        return cacheComponent;
                } else {
                        // The hex ID shows the raw fields: an EM barrel ID starts with a, and an
                        // EM endcap ID starts with b.
                        throw new LCDException("Cannot find component " + systemName + " towerid=" + Integer.toHexString(id));
                }
        }

        /**
         * Theta uses bits 11 to 20 (0 to 1023), phi bits 0 to 10 (0 to 2047) and layer bits 21 to
         * 27 (0 to 127). For example, 0xa0a03005 gives layer 5, theta 6 and phi 5.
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
         * For 0xa0000000 this gives 5; a signed shift would give -3.
         */
        public final int getSystem() {
                // unsigned shift: the system bits include the sign bit
                return (id & SYSTEM_MASK) >>> SYSTEM_OFFSET;
        }

        public final boolean isEndcap() {
                return ((id & BARRELENDCAP_MASK) != 0);
        }

        /**
         * North means a theta bin below half the theta bin count of this cell's system. With 200
         * bins, north is bins 0 to 99.
         */
        public final boolean isNorth() {
                // A cache kept for another system or part is refreshed first, and the component
                // lookup then starts again.
                if ((getSystem() != cacheSystem) || (isEndcap() != cacheEndcap)) {
                        // The name is built as in findComponent, and it is always the barrel or
                        // the south endcap.
                        Object component=det.getComponent(systemNames[getSystem()] + (isEndcap() ? "_EndCap_South" : "_Barrel"));
                        // If no segmented component comes back, cacheTheta keeps its old value.
                        // When that value is still 0, no theta bin is below 0, so every cell
                        // counts as south.
                        if (component instanceof SegmentedDetectorComponent) cacheTheta=((SegmentedDetectorComponent) component).getThetaBins();
                        // Setting -1, rather than the new system, makes findComponent miss its
                        // cache and do the full lookup.
                        cacheSystem=-1;
                }
                // Halving is integer division: with 201 bins the cut is still 100.
                return getThetaBin() < cacheTheta / 2;
        }

        /**
         * These masks follow the layout in the class comment; the offsets below are derived from
         * them.
         */
        private static final int THETA_MASK=0x001ff800;
        private static final int PHI_MASK=0x000007ff;
        private static final int LAYER_MASK=0x0fe00000;
        private static final int SYSTEM_MASK=0xe0000000;
        private static final int BARRELENDCAP_MASK=0x10000000;
        /**
         * Resolved once when the class loads: theta 11, phi 0, layer 21, system 29, barrel/endcap
         * 28.
         */
        private static final int THETA_OFFSET=findFirstBit(THETA_MASK);
        private static final int PHI_OFFSET=findFirstBit(PHI_MASK);
        private static final int LAYER_OFFSET=findFirstBit(LAYER_MASK);
        private static final int SYSTEM_OFFSET=findFirstBit(SYSTEM_MASK);
        private static final int BARRELENDCAP_OFFSET=findFirstBit(BARRELENDCAP_MASK);


        /**
         * Codes for the 3-bit system field; systemNames has a real entry at each of these indices.
         */
        private static final int SYSTEM_EM=5;     // ECAL
        private static final int SYSTEM_HAD=6;    // HCAL
        private static final int SYSTEM_MU=7;     // Muon
        private static final int SYSTEM_LUM=2;    // Luminositaetsmonitor

        /**
         * Cache keys for findComponent. A value of -1 matches no system, so the first lookup
         * always goes to the Detector.
         */
        private int cacheSystem=-1;
        private boolean cacheEndcap;
        private boolean cacheNorth;
        private SegmentedDetectorComponent cacheComponent;
        /**
         * Theta bin count of the barrel or south endcap component for the cached system; it is 0
         * before any lookup.
         */
        private int cacheTheta;

        /**
         * Indexed by the 3-bit system number. Any other number maps to ??, which gives names such
         * as ??_Barrel.
         */
        private static String[] systemNames={"??", "??", "LUM", "??", "??", "EM", "HAD", "MU"};
}
