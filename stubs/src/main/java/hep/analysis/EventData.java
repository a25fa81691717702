// Stand-in for the analysis host's EventData: the marker type of whatever an event source hands out.
package hep.analysis;

public interface EventData
{
}
