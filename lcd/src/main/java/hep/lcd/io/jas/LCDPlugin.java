/*
 * Registers the LCD and SIO local dataset loaders when the plugin initialises.
 */
package hep.lcd.io.jas;

import hep.lcd.io.jas.sio.SIOLocal;

import jas.plugin.ExtensionPlugin;

/**
 * The JAS plugin class
 */
public class LCDPlugin extends ExtensionPlugin
{
    public void init()
    {
	registerDIM(new LCDLocal());
	registerDIM(new SIOLocal());
    }
}
