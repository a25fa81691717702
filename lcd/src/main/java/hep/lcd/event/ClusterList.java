/*
 * A list of clusters, as an enumeration and a count.
 */
package hep.lcd.event;

import java.util.Enumeration;

public interface ClusterList
{
    public int getNClusters();

    public Enumeration getClusters();
}
