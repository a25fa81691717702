// Stand-in for the event display host (ch.cern.wired): the cache of loaded data a loader is given.
package ch.cern.wired.cache;

public class Cache {
}
