// Stand-in for the event display host (ch.cern.wired): the key of a detector geometry.
package ch.cern.wired.geometry;

import ch.cern.wired.cache.ID;

public interface GeometryID extends ID {
}
