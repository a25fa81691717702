// Stand-in for the analysis host's ServerRegistry: keeps the servers registered in this process.
package jas.jds.module;

import java.util.Vector;

public class ServerRegistry
{
    public static void registerServer(DIM server)
    {
        servers.addElement(server);
    }

    /**
     * The registered servers (DIMs), in the order they were registered.
     */
    public static Vector getServers()
    {
        return servers;
    }

    private static Vector servers = new Vector();
}
