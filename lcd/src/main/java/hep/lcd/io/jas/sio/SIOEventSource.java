/*
 * Reads an SIO file record by record and passes each record to a handler that is found by
 * reflection in hep.lcd.io.jas.sio.handler.record under the record's name and cached per name.
 * Handlers implementing DetectorRecord set the current detector and CalorimeterCellNewTag.
 * Handlers that are LCDEvents are returned as events, tagged with that detector and cell. The file
 * is opened only by beforeFirstEvent, which must run before getNextEvent; each call reopens the
 * file from the start.
 */
package hep.lcd.io.jas.sio;

import hep.analysis.EndOfDataException;
import hep.analysis.EventData;
import hep.analysis.EventSource;
import hep.lcd.event.LCDEvent;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.CalorimeterCellNewTag;
import hep.lcd.geometry.Detector;
import hep.lcd.io.sio.SIOReader;
import hep.lcd.io.sio.SIORecord;

import jas.util.NestedRuntimeException;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class SIOEventSource implements EventSource {

    public SIOEventSource(String file) {
        name = file;
    }

    public int getTotalNumberOfEvents() {
        // -1 reports the event count as unknown, since records are only read as a stream.
        return -1;
    }

    public void beforeFirstEvent() {
        // Closing first lets repeated calls restart from the beginning of the file.
        close();
        try {
            sio =
                new SIOReader(
                    new BufferedInputStream(new FileInputStream(name)));
        } catch (IOException x) {
            throw new NestedRuntimeException("Read error", x);
        }
    }

    public void afterLastEvent() {}

    public EventData getNextEvent() throws EndOfDataException {
        try {
        Loop:
            for (;;) {
                SIORecord record = sio.readRecord();
                String recordName = record.getRecordName();

                // Get a handler for this type of record

                Object hand = handlers.get(recordName);
                // On a failed class load or instantiation the noHandler sentinel is cached, so the
                // lookup and warning happen once per record name and such records are skipped
                // afterwards.
                if (hand == null) {
                    try {
                        Class cl =
                            Class.forName(
                                "hep.lcd.io.jas.sio.handler.record."
                                    + recordName);
                        hand = cl.newInstance();
                    } catch (Exception x) {
                        System.err.println(
                            "No handler found for record " + recordName);
                        hand = noHandler;
                    }

                    // The same handler instance serves every record with this name, so an event
                    // handler is the same LCDEvent object returned for each of its events.
                    handlers.put(recordName, hand);
                }

                if (hand == noHandler)
                    continue;
                ((RecordHandler) hand).read(record);

                // If it was a file description, fetch the detector now

                if (hand instanceof DetectorRecord) {
                    detector = ((DetectorRecord) hand).getDetector();
                    cell = new CalorimeterCellNewTag(detector);
                    // A detector record is not an event, so reading moves on to the next record.
                    continue Loop;
                }

                // Look for a complete LCDEvent

                if (hand instanceof LCDEvent) {
                    LCDEvent event = (LCDEvent) hand;
                    // detector and cell are still null if no detector record came before this
                    // event.
                    event.put("CurrentDetector", detector);
                    event.put("CalorimeterCell", cell);
                    return event;
                }
            }
        } catch (EOFException x) {
            throw new EndOfDataException();
        } catch (IOException x) {
            throw new NestedRuntimeException("Read error", x);
        }
    }

    public String getName() {
        return name;
    }

    public void close() {
        if (sio != null) {
            try {
                sio.close();
            } catch (IOException x) {
            }
        }
        sio = null;
    }

    public Class getEventDataClass() {
        return LCDEvent.class;
    }
    
    /**
     * Timing harness: reads up to 100 events from the file named in argv[0], printing each run and
     * event number and the elapsed whole seconds.
     */
    public static void main(String[] argv) throws Exception
    {
    	EventSource es = new SIOEventSource(argv[0]);
    	es.beforeFirstEvent();
    	
    	long start = System.currentTimeMillis();
    	
    	for ( int i=0; i<100; ++i )
    	{
    	    LCDEvent event;
    	    try { event = (LCDEvent) es.getNextEvent(); }
    	    catch (EndOfDataException x) { break; } // fewer than 100 events
    	    System.out.println("Run "+event.getRunNumber()+" event "+event.getEventNumber());
    	    
    	    long now = System.currentTimeMillis();
    	    System.out.println("Elapsed time "+((now-start)/1000)+" seconds");
   	}  
    }

    
    private Detector detector;
    private CalorimeterCell cell;

    private String name;
    private SIOReader sio;
    private Hashtable handlers = new Hashtable();
    /**
     * Sentinel stored in handlers for record names that have no loadable handler class.
     */
    private static final Object noHandler = new Object();
}
