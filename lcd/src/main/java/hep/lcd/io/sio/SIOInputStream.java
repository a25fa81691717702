package hep.lcd.io.sio;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Reads the data of one block: XDR ints, floats and doubles (big-endian, IEEE), strings padded
 * to 4 bytes, and pointers. A pointer tag (readPTag) is an int naming the object read next; a
 * pointer (readPntr) is an int naming a tag of the same record, 0 for a null pointer. Pointers
 * are looked up when asked for (SIORef.getObject), so they may point forward in the record.
 * available() is what is left of the block; reading past its end is an IOException (not an
 * EOFException, which is kept for the end of the file).
 */
public class SIOInputStream
{
    SIOInputStream(String blockName, byte[] buf, int offset, int length, Hashtable tags)
    {
	this.blockName = blockName;
	this.in = new DataInputStream(new ByteArrayInputStream(buf, offset, length));
	this.tags = tags;
    }

    public int readInt() throws IOException
    {
	need(4);
	return in.readInt();
    }

    public float readFloat() throws IOException
    {
	need(4);
	return in.readFloat();
    }

    public double readDouble() throws IOException
    {
	need(8);
	return in.readDouble();
    }

    /**
     * Reads a string of len bytes and the padding after it.
     */
    public String readString(int len) throws IOException
    {
	need(SIOReader.pad(len));
	return SIOReader.readName(in, len);
    }

    public SIORef readPntr() throws IOException
    {
	return new SIORef(readInt(), tags);
    }

    public void readPTag(Object o) throws IOException
    {
	tags.put(Integer.valueOf(readInt()), o);
    }

    public int available() throws IOException
    {
	return in.available();
    }

    private void need(int n) throws IOException
    {
	if (n > in.available()) throw new IOException("Read past the end of SIO block " + blockName);
    }

    private String blockName;
    private DataInputStream in;
    private Hashtable tags;
}
