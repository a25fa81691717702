// Stand-in for the analysis host's NestedRuntimeException: an unchecked exception wrapping its cause.
package jas.util;

public class NestedRuntimeException extends RuntimeException
{
    public NestedRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
