// Stand-in for the analysis host's ExtensionPlugin: the base of a plug-in; the host calls init, and the
// plug-in registers its DIMs, which are kept here for the host.
package jas.plugin;

import jas.jds.module.DIM;

import java.util.Vector;

public abstract class ExtensionPlugin
{
    public abstract void init();

    public void registerDIM(DIM dim)
    {
        dims.addElement(dim);
    }

    /**
     * Every DIM registered by any plug-in in this process, in order.
     */
    public static Vector getRegisteredDIMs()
    {
        return dims;
    }

    private static Vector dims = new Vector();
}
