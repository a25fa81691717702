// Stand-in for the analysis host's EventHeader: an event that holds named objects and its run and event numbers.
package hep.analysis;

public interface EventHeader extends EventData
{
    public void put(String key, Object value);

    public Object get(String key);

    public int getRunNumber();

    public int getEventNumber();
}
