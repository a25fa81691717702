package hep.lcd.util.driver;

import hep.analysis.Histogram;
import hep.lcd.event.LCDEvent;

import java.util.Hashtable;
import java.util.Random;

/**
 * Base of an event processor: start() is called once before the events, process(event) for each
 * event. Gives a random generator and histograms kept by name.
 */
public abstract class AbstractProcessor {

    public void start() {
    }

    public abstract void process(LCDEvent event);

    /**
     * The processor's random generator, made on the first call.
     */
    public Random getRandom() {
        if (random == null) random = new Random();
        return random;
    }

    /**
     * The histogram of this name, made on the first call.
     */
    public Histogram histogram(String name) {
        Histogram h = (Histogram) histograms.get(name);
        if (h == null) {
            h = new Histogram(name);
            histograms.put(name, h);
        }
        return h;
    }

    private Random random;
    private Hashtable histograms = new Hashtable();
}
