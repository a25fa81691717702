/*
 * Plugin that, on init, hands a new HepEventLocal to registerDIM and reports a fixed name and
 * version.
 */
package evvoto.hepevt;

import jas.plugin.ExtensionPlugin;
import jas.plugin.IPluginInfo;

public class Register extends ExtensionPlugin implements IPluginInfo {
   
    public void init() {      
         registerDIM(new HepEventLocal());
    }
   
    public String getName(){
        return "HepEvent";
    }
    
    public String getVersion(){
        return "2.2.4";
    }

}
