// Stand-in for the analysis host's IPluginInfo: what a plug-in tells about itself.
package jas.plugin;

public interface IPluginInfo
{
    public String getName();

    public String getVersion();
}
