package hep.lcd.io.sio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads SIO records from a stream. All words are big-endian (XDR), names and strings are
 * padded with zero bytes to a multiple of 4. A record is
 * <pre>
 *   int headerLength    bytes in the record header, this word included (24 + padded name)
 *   int recordMarker    0xabcd1234
 *   int options         bit 0 set: the data is compressed (zlib, java.util.zip.Deflater)
 *   int dataLength      bytes of data stored after the header (before padding)
 *   int ucmpLength      bytes of the data once inflated (equal to dataLength if not compressed)
 *   int nameLength      bytes in the record name
 *   byte[] name         padded to 4
 *   byte[] data         dataLength bytes, padded to 4; once inflated a sequence of blocks
 * </pre>
 * and a block (see SIORecord)
 * <pre>
 *   int blockLength     bytes in the whole block, header included
 *   int blockMarker     0xdeadbeef
 *   int version         version of the block layout
 *   int nameLength      bytes in the block name
 *   byte[] name         padded to 4
 *   byte[] data         blockLength - 16 - padded name bytes, read with SIOInputStream
 * </pre>
 */
public class SIOReader
{
    public static final int RECORD_MARKER = 0xabcd1234;
    public static final int BLOCK_MARKER = 0xdeadbeef;
    public static final int COMPRESSED = 1;

    public SIOReader(InputStream in)
    {
	this.in = new DataInputStream(in);
    }

    /**
     * Reads the next record. The end of the stream before a record gives an EOFException; a
     * record cut short, or a bad marker or length, an IOException.
     */
    public SIORecord readRecord() throws IOException
    {
	int headerLength = in.readInt();
	try
	{
	    if (in.readInt() != RECORD_MARKER) throw new IOException("Bad SIO record marker");
	    int options = in.readInt();
	    int dataLength = in.readInt();
	    int ucmpLength = in.readInt();
	    int nameLength = in.readInt();
	    if (nameLength < 0 || headerLength != 24 + pad(nameLength) || dataLength < 0 || ucmpLength < 0)
		throw new IOException("Bad SIO record header");
	    String name = readName(in, nameLength);

	    byte[] data = new byte[dataLength];
	    in.readFully(data);
	    in.skipBytes(pad(dataLength) - dataLength);
	    if ((options & COMPRESSED) != 0)
	    {
		byte[] ucmp = new byte[ucmpLength];
		new DataInputStream(new InflaterInputStream(new java.io.ByteArrayInputStream(data))).readFully(ucmp);
		data = ucmp;
	    }
	    return new SIORecord(name, data);
	}
	catch (EOFException x)
	{
	    throw new IOException("SIO record cut short");
	}
    }

    public void close() throws IOException
    {
	in.close();
    }

    static int pad(int n)
    {
	return (n + 3) & ~3;
    }

    static String readName(DataInputStream in, int length) throws IOException
    {
	byte[] b = new byte[pad(length)];
	in.readFully(b);
	return new String(b, 0, length, "ISO-8859-1");
    }

    private DataInputStream in;
}
