/*
 * Shared base for calorimeter cells that are identified by a tower ID. Subclasses decode the ID
 * into system, endcap, north, layer, theta and phi bins, and they find the matching
 * SegmentedDetectorComponent. This class keeps that component in comp and asks it for geometry
 * from the three bins. setTowerID clears comp, so the next geometry call looks the component up
 * again. getPosition builds x, y and z from three such calls.
 */
package hep.lcd.geometry;

/**
 <p>Abstract base class for different CalorimeterCell implementations. Provides a few methods derived from other methods defined in <code>CalorimeterCell</code></p>
 *
 @see CalorimeterCell
 */

abstract class AbstractCalorimeterCell implements CalorimeterCell {
        public void setTowerID(int id)
        {
                this.id=id;
                // A new ID may belong to another system or part; without this line, geometry would
                // still come from the old component.
                comp=null;      // invalidate detector component
        }

        public int getTowerID()
        {
                return id;
        }

        public double getCosTheta()
        {
                // The lookup is lazy: findComponent runs only when comp is null. If it throws,
                // comp stays null and the next call tries again.
                if(comp == null) comp=findComponent();
                return comp.getCosTheta(getThetaBin(), getPhiBin(), getLayer());
        }

        public double getTheta()
        {
                if(comp == null) comp=findComponent();
                return comp.getTheta(getThetaBin(), getPhiBin(), getLayer());
        }

        public double getPhi()
        {
                if(comp == null) comp=findComponent();
                return comp.getPhi(getThetaBin(), getPhiBin(), getLayer());
        }

        public double getZ()
        {
                if(comp == null) comp=findComponent();
                return comp.getZ(getThetaBin(), getPhiBin(), getLayer());
        }

        public double getX()
        {
                if(comp == null) comp=findComponent();
                return comp.getX(getThetaBin(), getPhiBin(), getLayer());
        }

        public double getY()
        {
                if(comp == null) comp=findComponent();
                return comp.getY(getThetaBin(), getPhiBin(), getLayer());
        }

        public double[] getPosition()
        {
                // Only the first of these three calls can trigger findComponent; the other two use
                // the cached comp.
                return new double[]{getX(),getY(),getZ()};
        }

        public abstract int[] getNeighbouringCells();

        public abstract boolean isNorth();

        public abstract boolean isEndcap();

        public abstract int getSystem();

        public abstract int getLayer();

        public abstract int getPhiBin();

        public abstract int getThetaBin();


        /**
         * Being final, this accessor always goes through the same cache as the geometry methods.
         */
        public final SegmentedDetectorComponent getComponent()
        {
                if(comp == null) comp=findComponent();
                return comp;
        }

        protected abstract SegmentedDetectorComponent findComponent();

        /**
         * Returns the index of the lowest set bit, which is the shift for a field mask. For
         * 0x001ff800 bits 0 to 10 are clear, so it returns 11. A mask of 0 throws.
         */
        protected static int findFirstBit(int mask)
        {
                for(int i=0; i<32; i++)
                        if((mask & 1<<i) != 0) return i;
                throw new RuntimeException("Invalid mask exception");
        }

        /**
         * id holds the tower bits, det is where subclasses look up components, and comp stays null
         * until it is first needed.
         */
        protected int id;
        protected Detector det;
        protected SegmentedDetectorComponent comp; // cached
}
