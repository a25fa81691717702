// Stand-in for the event display host (ch.cern.wired): the view a loader draws into.
package ch.cern.wired.view;

public class View {
}
