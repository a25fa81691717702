package hep.lcd.io.sio;

import java.util.Hashtable;

/**
 * A pointer read from a block, resolved against the tags of its record.
 */
public class SIORef
{
    SIORef(int pointer, Hashtable tags)
    {
	this.pointer = pointer;
	this.tags = tags;
    }

    /**
     * The object tagged with this pointer in the record, or null for a null pointer. A pointer
     * that no tag in the record matches is an error.
     */
    public Object getObject()
    {
	if (pointer == 0) return null;
	Object o = tags.get(Integer.valueOf(pointer));
	if (o == null) throw new RuntimeException("SIO pointer " + pointer + " matches no tag in its record");
	return o;
    }

    private int pointer;
    private Hashtable tags;
}
