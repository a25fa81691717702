import ch.cern.wired.cache.Cache;
import ch.cern.wired.view.View;

import hep.analysis.EventData;
import hep.analysis.EventSource;
import hep.lcd.io.jas.LCDEventSource;
import hep.lcd.io.jas.sio.SIOEventSource;
import hep.lcd.wired.application.JASEventID;
import hep.lcd.wired.loader.LCDEventLoader;
import hep.lcd.wired.loader.LCDGeometryLoader;

/**
 * The event display host's part: reads the first event of a .lcd or .sio file, asks both
 * loaders for their trees as the host would, and prints them.
 * Usage: java WiredExample file.lcd|file.sio
 */
public class WiredExample {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) throw new IllegalArgumentException("Usage: WiredExample <file.lcd|file.sio>");
        String file = args[0];
        EventSource source = file.endsWith(".sio") ? new SIOEventSource(file) : new LCDEventSource(file);
        source.beforeFirstEvent();
        EventData event = source.getNextEvent();
        source.close();

        View view = new View();
        Cache cache = new Cache();
        LCDEventLoader eventLoader = new LCDEventLoader(view, cache);
        JASEventID id = new JASEventID(event);
        System.out.print(eventLoader.load(id));
        System.out.print(new LCDGeometryLoader(view, cache).load(eventLoader.getGeometryID(id)));
    }
}
