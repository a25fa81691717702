package hep.lcd.io.jas;

import hep.analysis.EventSource;

import jas.jds.module.BasicServer;
import jas.jds.module.ModuleException;
import jas.jds.module.ServerRegistry;

/**
 * A server which makes LCD EventSources available remotely.
 *
 */

public class LCDEventServer extends BasicServer
{
    public static void main(String[] args)
    {
    	// Register the server with the local registry

	LCDEventServer f = new LCDEventServer(args);
	ServerRegistry.registerServer(f);
    }

    private LCDEventServer(String[] args)
    {
	super(args,"LCD files","lcd");
    }
    
    public EventSource createEventSource(String fullName) throws ModuleException
    {
	return new LCDEventSource(fullName);
    }
}
