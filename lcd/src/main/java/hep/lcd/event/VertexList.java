/*
 * A list of vertices, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface VertexList
{
    public int getNVertices();

    public Enumeration getVertices();
}
