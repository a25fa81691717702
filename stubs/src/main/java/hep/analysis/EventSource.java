// Stand-in for the analysis host's EventSource: a dataset the host reads event by event.
package hep.analysis;

public interface EventSource
{
    /**
     * The host calls beforeFirstEvent before the first getNextEvent of a pass.
     */
    public void beforeFirstEvent();

    public EventData getNextEvent() throws EndOfDataException;

    public void afterLastEvent();

    public void close();

    public String getName();

    /**
     * -1 when the source cannot tell.
     */
    public int getTotalNumberOfEvents();

    public Class getEventDataClass();
}
