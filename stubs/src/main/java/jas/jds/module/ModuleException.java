// Stand-in for the analysis host's ModuleException: a DIM could not open a dataset.
package jas.jds.module;

public class ModuleException extends Exception
{
    public ModuleException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
