/*
 * Builds SIO byte images in memory for the reader tests. The chained i, f, d and s calls append
 * big-endian values through one DataOutputStream. block wraps one writer's bytes in a block
 * header, and record appends a record of such blocks to this writer, optionally deflated. bytes
 * returns a copy of everything written so far, and write saves it to a file.
 */
package hep.lcd.io.sio;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/** Test helper: writes SIO records in the layout SIOReader documents. */
public class SIOWriter
{
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(bytes);

    /** Block data: ints, floats, doubles, strings (length word + padded text), pointers and tags (ints). */
    public SIOWriter i(int v) throws IOException { out.writeInt(v); return this; }
    public SIOWriter f(float v) throws IOException { out.writeFloat(v); return this; }
    public SIOWriter d(double v) throws IOException { out.writeDouble(v); return this; }
    public SIOWriter s(String v) throws IOException { out.writeInt(v.length()); name(v); return this; }

    private void name(String v) throws IOException
    {
	out.writeBytes(v);
	// Zero-pads to a multiple of 4 bytes: a length of 5 gets three zeros, and a length of 4 or 0
	// gets none.
	for (int k = v.length(); k % 4 != 0; k++) out.writeByte(0);
    }

    public byte[] bytes() { return bytes.toByteArray(); }

    /** A whole block: header then data. */
    public static byte[] block(String name, SIOWriter data) throws IOException
    {
	byte[] d = data.bytes();
	SIOWriter b = new SIOWriter();
	// The 16 counts the four header words and the name rounds up to a multiple of 4. Block BB with
	// 8 data bytes therefore gets a length word of 16 + 4 + 8 = 28.
	b.i(16 + (name.length() + 3) / 4 * 4 + d.length).i(0xdeadbeef).i(1).i(name.length()).name(name);
	b.out.write(d);
	return b.bytes();
    }

    /** Appends a record of these blocks, compressed or not, to this writer. */
    public SIOWriter record(String name, boolean compress, byte[][] blocks) throws IOException
    {
	ByteArrayOutputStream raw = new ByteArrayOutputStream();
	for (int k = 0; k < blocks.length; k++) raw.write(blocks[k]);
	byte[] data = raw.toByteArray();
	// The uncompressed size is kept before deflating; when compressing, the data-length word then
	// holds the deflated size instead.
	int ucmp = data.length;
	if (compress)
	{
	    ByteArrayOutputStream z = new ByteArrayOutputStream();
	    DeflaterOutputStream dz = new DeflaterOutputStream(z);
	    dz.write(data);
	    // Closing finishes the deflate stream; without it z would lack the end of the compressed
	    // data.
	    dz.close();
	    data = z.toByteArray();
	}
	// Six header words make the 24. The length word covers only the header, 28 for Rec, and not
	// the data.
	i(24 + (name.length() + 3) / 4 * 4).i(0xabcd1234).i(compress ? 1 : 0).i(data.length).i(ucmp).i(name.length()).name(name);
	out.write(data);
	// The data is padded to a multiple of 4, and the padding is not counted in the data-length
	// word.
	for (int k = data.length; k % 4 != 0; k++) out.writeByte(0);
	return this;
    }

    public void write(String file) throws IOException
    {
	FileOutputStream f = new FileOutputStream(file);
	f.write(bytes());
	f.close();
    }
}
