package hep.lcd.plugin;

import hep.analysis.EventData;
import hep.lcd.event.LCDEvent;

import jas.plugin.EventDisplay;
import jas.plugin.ExtensionPlugin;

import java.awt.Component;

/**
 * The JAS plugin class of the event display: it creates the display, gives the host its panel
 * and passes each event the host shows to it (an event that is no LCDEvent shows as no event).
 */
public class LCDEventDisplayPlugin extends ExtensionPlugin implements EventDisplay
{
    public void init()
    {
	display = new LCDEventDisplay();
    }

    public Component getDisplayPanel()
    {
	return display;
    }

    public void showEvent(EventData event)
    {
	display.setEvent(event instanceof LCDEvent ? (LCDEvent) event : null);
    }

    private LCDEventDisplay display;
}
