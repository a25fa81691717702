package hep.lcd.wired.application;

import ch.cern.wired.cache.ID;

import hep.analysis.EventData;

/** The ID of one event handed from the analysis host to the event display. */
public class JASEventID implements ID {

    private EventData event;

    public JASEventID(EventData event) {
        this.event = event;
    }

    public EventData getJASEvent() {
        return event;
    }
}
