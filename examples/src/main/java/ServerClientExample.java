import hep.analysis.EndOfDataException;
import hep.analysis.EventHeader;
import hep.analysis.EventSource;

import jas.jds.module.DIM;
import jas.jds.module.ServerRegistry;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A client's part: starts a data server's main, lists the datasets of the server it registered
 * and opens one, printing the run and event number of its events.
 * <pre>
 * java ServerClientExample hep.lcd.io.jas.LCDEventServer folder [dataset]
 * java ServerClientExample hep.lcd.io.jas.sio.SIOEventServer folder [dataset]
 * java ServerClientExample hep.lcd.io.jas.MultiFileServer title listFile [dataset]
 * </pre>
 * Without a dataset name the first one listed is opened.
 */
public class ServerClientExample
{
   public static void main(String[] args) throws Exception
   {
      boolean multi = args[0].endsWith("MultiFileServer");
      String[] serverArgs = multi ? new String[] { args[1], args[2] } : new String[] { args[1] };
      Method main = Class.forName(args[0]).getMethod("main", new Class[] { String[].class });
      main.invoke(null, new Object[] { serverArgs });

      Vector servers = ServerRegistry.getServers();
      DIM server = (DIM) servers.lastElement();
      Vector datasets = server.getDataSets();
      System.out.println("Server " + server + " has datasets " + datasets);
      int next = serverArgs.length + 1;
      String name = args.length > next ? args[next] : (String) datasets.firstElement();

      EventSource source = server.openDataSet(name);
      System.out.println("Dataset " + name + ": " + source.getTotalNumberOfEvents() + " events");
      source.beforeFirstEvent();
      try
      {
         while (true)
         {
            EventHeader event = (EventHeader) source.getNextEvent();
            System.out.println("run " + event.getRunNumber() + " event " + event.getEventNumber());
         }
      }
      catch (EndOfDataException x)
      {
         source.close();
      }
   }
}
