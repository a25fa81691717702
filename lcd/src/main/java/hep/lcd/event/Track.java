/*
 * A reconstructed track that is also a 3-vector, with charge, origin, momentum, source particle,
 * fit success, track parameters with error matrix, chi-squared and degrees of freedom.
 */
package hep.lcd.event;

import hep.physics.Hep3Vector;

public interface Track extends Hep3Vector
{
    public int getCharge();

    public double[] getOrigin();

    public double getOriginX();

    public double getOriginY();

    public double getOriginZ();

    public double[] getMomentum();

    public double getPX();

    public double getPY();

    public double getPZ();

    public MCParticle getMCParticle();

    public boolean fitSuccess();

    public double getTrackParameter(int i);

    public double[] getTrackParameters();

    /**
     * Gives one element; getErrorMatrix gives the whole matrix.
     */
    public double getErrorMatrixElement(int row, int column);

    public double[][] getErrorMatrix();

    public double getChi2();

    public double getNDF();

    public double getMomentumX();

    public double getMomentumY();

    public double getMomentumZ();
}
