// Stand-in for the event display host (ch.cern.wired): the key a loader is asked to load.
package ch.cern.wired.cache;

public interface ID {
}
