package hep.lcd.io.sio;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One record: its name and its blocks (layout in SIOReader). The blocks of a record share
 * one table of pointer tags, so a pointer finds the object tagged anywhere in the record.
 */
public class SIORecord
{
    SIORecord(String name, byte[] data) throws IOException
    {
	this.name = name;
	DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
	int pos = 0;
	while (pos < data.length)
	{
	    if (data.length - pos < 16) throw new IOException("SIO block header cut short in record " + name);
	    int blockLength = in.readInt();
	    if (in.readInt() != SIOReader.BLOCK_MARKER) throw new IOException("Bad SIO block marker in record " + name);
	    in.readInt(); // version
	    int nameLength = in.readInt();
	    int headerLength = 16 + SIOReader.pad(nameLength);
	    if (nameLength < 0 || blockLength < headerLength || blockLength > data.length - pos)
		throw new IOException("Bad SIO block length in record " + name);
	    String blockName = SIOReader.readName(in, nameLength);
	    blocks.addElement(new SIOBlock(blockName, data, pos + headerLength, blockLength - headerLength, tags));
	    in.skipBytes(blockLength - headerLength);
	    pos += blockLength;
	}
    }

    public String getRecordName()
    {
	return name;
    }

    /**
     * The blocks, as SIOBlocks, in the order of the record.
     */
    public Enumeration getBlocks()
    {
	return blocks.elements();
    }

    private String name;
    private Vector blocks = new Vector();
    private Hashtable tags = new Hashtable();
}
