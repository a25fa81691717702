package hep.lcd.io.sio;

import java.util.Hashtable;

/**
 * One block of a record: its name and its data.
 */
public class SIOBlock
{
    SIOBlock(String name, byte[] buf, int offset, int length, Hashtable tags)
    {
	this.name = name;
	this.buf = buf;
	this.offset = offset;
	this.length = length;
	this.tags = tags;
    }

    public String getBlockName()
    {
	return name;
    }

    /**
     * A stream over the block's data, from its start.
     */
    public SIOInputStream getData()
    {
	return new SIOInputStream(name, buf, offset, length, tags);
    }

    private String name;
    private byte[] buf;
    private int offset;
    private int length;
    private Hashtable tags;
}
