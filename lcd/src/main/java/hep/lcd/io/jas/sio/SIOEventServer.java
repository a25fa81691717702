package hep.lcd.io.jas.sio;

import hep.analysis.EventSource;

import jas.jds.module.BasicServer;
import jas.jds.module.ModuleException;
import jas.jds.module.ServerRegistry;

/**
 * A server which makes LCD SIO EventSources available remotely.
 *
 */

public class SIOEventServer extends BasicServer
{
    public static void main(String[] args)
    {
    	// Register the server with the local registry

	SIOEventServer f = new SIOEventServer(args);
	ServerRegistry.registerServer(f);
    }

    private SIOEventServer(String[] args)
    {
	super(args,"LCD SIO files","sio");
    }
    
    public EventSource createEventSource(String fullName) throws ModuleException
    {
	return new SIOEventSource(fullName);
    }
}
