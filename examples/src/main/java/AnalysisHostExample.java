/*
 * Each plug-in class named on the command line is made by reflection and initialised, and the
 * file's DIM is then looked up by extension and opened. After that, main either prints every event
 * in one pass or builds a window whose button keeps calling showNext. The source and plug-in are
 * shared between main and the button listener, and `showNext` and the startup call both read from
 * that one source. print formats each event and relies on size to count whatever each collection
 * holds.
 */
import hep.analysis.EndOfDataException;
import hep.analysis.EventData;
import hep.analysis.EventHeader;
import hep.analysis.EventSource;
import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.ClusterList;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MuonStripHits;
import hep.lcd.event.TrackList;
import hep.lcd.event.TrackerHits;
import hep.lcd.event.VertexList;
import hep.lcd.plugin.LCDEventDisplayPlugin;
import hep.lcd.util.error.LCDException;
import hep.physics.ParticleVector;

import jas.jds.module.MultiFileLocalDIM;
import jas.plugin.ExtensionPlugin;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The analysis host's part: starts the plug-ins it is given, opens the data file through the DIM
 * registered for its extension and prints each event's run, event and collection sizes. With
 * --display it also starts the event display plug-in, shows its panel in a window and shows
 * the first event there; "Next event" steps on (after the last event it starts again).
 * <pre>
 * java AnalysisHostExample [--display] pluginClass... file
 * java AnalysisHostExample hep.lcd.io.jas.LCDPlugin evvoto.hepevt.Register events.hep
 * java AnalysisHostExample --display hep.lcd.io.jas.LCDPlugin events.sio
 * </pre>
 */
public class AnalysisHostExample
{
   /**
    * Keys tried for each event, in print order; a key the event lacks is left out of the line.
    */
   static final String[] COLLECTIONS = { LCDEvent.MCParticles, LCDEvent.EMCalorimeterHits,
      LCDEvent.HADCalorimeterHits, LCDEvent.LUMCalorimeterHits, LCDEvent.MuonCalorimeterHits,
      LCDEvent.MuonStripHits, LCDEvent.TrackerHits, LCDEvent.VXDHits, LCDEvent.TrackList,
      LCDEvent.EMClusters, LCDEvent.HADClusters, LCDEvent.RefinedClusters, LCDEvent.VertexList };

   public static void main(String[] args) throws Exception
   {
      // At least one argument is needed. The last argument is always the file, and those between
      // the optional flag and it are class names, so "--display P f" makes only args[1].
      boolean display = args[0].equals("--display");
      String file = args[args.length - 1];
      // Each class needs a public no-argument constructor and must be an ExtensionPlugin. init
      // runs before the DIM lookup, so that the DIMs these plug-ins register are in the list it
      // searches.
      for (int i = display ? 1 : 0; i < args.length - 1; i++)
         ((ExtensionPlugin) Class.forName(args[i]).getDeclaredConstructor().newInstance()).init();

      MultiFileLocalDIM dim = null;
      // Only MultiFileLocalDIMs are matched, by file-name suffix. When several match, the one
      // enumerated last wins.
      for (Enumeration e = ExtensionPlugin.getRegisteredDIMs().elements(); e.hasMoreElements();)
      {
         Object d = e.nextElement();
         if (d instanceof MultiFileLocalDIM && file.endsWith(((MultiFileLocalDIM) d).getExtension()))
            dim = (MultiFileLocalDIM) d;
      }
      if (dim == null) throw new IllegalArgumentException("No plug-in registered a DIM for " + file);
      final EventSource source = dim.openDataSet(file);
      source.beforeFirstEvent();
      if (!display)
      {
         try
         {
            // EndOfDataException is the only normal way out of this loop; any other exception
            // leaves main without closing the source.
            for (;;) print(source.getNextEvent());
         }
         catch (EndOfDataException x) {}
         source.close();
         return;
      }

      final LCDEventDisplayPlugin plugin = new LCDEventDisplayPlugin();
      plugin.init();
      JButton next = new JButton("Next event");
      // The listener reuses the same source and plugin, so each click continues from where the
      // previous read stopped.
      next.addActionListener(e -> showNext(source, plugin));
      JFrame frame = new JFrame("Event display: " + file);
      frame.getContentPane().add(plugin.getDisplayPanel(), BorderLayout.CENTER);
      frame.getContentPane().add(next, BorderLayout.SOUTH);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(540, 620);
      showNext(source, plugin);
      frame.setVisible(true);
   }

   /**
    * At end of data the source is rewound and read again, so the display wraps to the first event.
    * A file with no events makes the second read end too, and null reaches showEvent without being
    * printed.
    */
   static void showNext(EventSource source, LCDEventDisplayPlugin plugin)
   {
      EventData event;
      try
      {
         event = source.getNextEvent();
      }
      catch (EndOfDataException x)
      {
         source.beforeFirstEvent();
         try
         {
            event = source.getNextEvent();
         }
         catch (EndOfDataException empty)
         {
            event = null;
         }
      }
      if (event != null) print(event);
      plugin.showEvent(event);
   }

   static void print(EventData event)
   {
      // The cast assumes the source's events implement EventHeader.
      EventHeader header = (EventHeader) event;
      StringBuffer line = new StringBuffer("Run " + header.getRunNumber() + " event " + header.getEventNumber());
      for (int i = 0; i < COLLECTIONS.length; i++)
      {
         Object c;
         try
         {
            c = header.get(COLLECTIONS[i]);
         }
         catch (LCDException x)
         {
            // An absent collection shows up either as an LCDException here or as a null below;
            // both are skipped.
            continue;	// not in this event
         }
         if (c != null) line.append(" " + COLLECTIONS[i] + "=" + size(c));
      }
      System.out.println(line);
   }

   static int size(Object c)
   {
      if (c instanceof CalorimeterHits) return ((CalorimeterHits) c).getNHits();
      if (c instanceof TrackerHits) return ((TrackerHits) c).getNHits();
      if (c instanceof MuonStripHits) return ((MuonStripHits) c).getNHits();
      if (c instanceof TrackList) return ((TrackList) c).getNTracks();
      if (c instanceof ClusterList) return ((ClusterList) c).getNClusters();
      if (c instanceof VertexList) return ((VertexList) c).getNVertices();
      // Anything not matched above is taken to be a ParticleVector (the MCParticles collection)
      // and counted by walking it, e.g. three particles give 3. Any other type fails the cast.
      int n = 0;
      for (Enumeration e = ((ParticleVector) c).particles(); e.hasMoreElements(); e.nextElement()) n++;
      return n;
   }
}
