// Stand-in for the analysis host's event display hook: a plug-in that implements it gives the
// host a panel to show, and the host tells it of each event it shows.
package jas.plugin;

import hep.analysis.EventData;

import java.awt.Component;

public interface EventDisplay
{
    Component getDisplayPanel();

    void showEvent(EventData event);
}
