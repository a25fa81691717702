package hep.lcd.geometry;

/**
 <p>Interface for different implementations of Tower Identification Tags.<br>
 Various conventions for bit tags have been used in simulations; this interface hides the
 differences between the schemes.</p>

 <p> You should only use the routines defined in this interface. <br>
 Any algorithm depending on the specific entries in the TowerID field will not work in general</p>

 <p>Implementations:</p>

 <ul> <li><a href="hep.lcd.geometry.CalorimeterCellOldTag.html">CalorimeterCellOldTag</a>
 <li><a href="hep.lcd.geometry.CalorimeterCellNewTag.html">CalorimeterCellNewTag</a> </ul>
 */

public interface CalorimeterCell {
        /**
         * Every getter below decodes whichever tower ID was set last, so a single instance can
         * walk many towers.
         */
        public void setTowerID(int id);

        public int getTowerID();

        public int getThetaBin();

        public int getPhiBin();

        public int getLayer();

        public int getSystem();

        public boolean isEndcap();

        public boolean isNorth();


        public SegmentedDetectorComponent getComponent();

        public double getCosTheta();

        public double getTheta();

        public double getPhi();

        public double getX();

        public double getY();

        public double getZ();

        public double[] getPosition();

        /**
         * Returns tower IDs, not cell objects. Pass each one back through setTowerID to decode it.
         */
        public int[] getNeighbouringCells();
}
