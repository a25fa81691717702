// Stand-in for the analysis host's EndOfDataException: thrown by an EventSource when no event is left.
package hep.analysis;

public class EndOfDataException extends Exception
{
    public EndOfDataException()
    {
        super("End of data");
    }
}
