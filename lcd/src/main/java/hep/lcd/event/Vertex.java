/*
 * A fitted vertex: position, error matrix, chi-squared, its tracks and its fit status.
 */
package hep.lcd.event;

public interface Vertex
{
    public double[] getVertexPos();

    public double[][] getVertexErr();

    public double getChi2();

    public TrackList getTrackList();

    public FitStatus getFitStatus();
}
