/*
 * Checks SIOReader against byte images built by SIOWriter. readRecord returns each record in turn,
 * getBlocks gives its blocks, and each block's getData stream decodes values, tags and pointers in
 * the order they were written. Broken input must raise an IOException other than EOFException,
 * which readRecord keeps for the clean end after the last record.
 */
package hep.lcd.io.sio;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import org.junit.Test;

public class SIOReaderTest
{
    /**
     * Builds fresh arrays on each call, so a test can alter one, as the block-length check does,
     * without affecting other records. Block A holds 40 data bytes: int, float, double, a string
     * length word with abcde padded to 8, then tag 5, pointer 6 and pointer 0. Block BB holds tag
     * 6 and pointer 5.
     */
    private static byte[][] blocks() throws IOException
    {
	byte[] a = SIOWriter.block("A", new SIOWriter().i(7).f(1.5f).d(2.25).s("abcde").i(5).i(6).i(0));
	byte[] b = SIOWriter.block("BB", new SIOWriter().i(6).i(5));
	return new byte[][] { a, b };
    }

    private static SIOReader reader(SIOWriter w)
    {
	return new SIOReader(new ByteArrayInputStream(w.bytes()));
    }

    /** Same record plain and compressed: values, padding, what is left, pointers across blocks; then EOF. */
    @Test
    public void readsRecordsBlocksAndPointers() throws IOException
    {
	SIOReader r = reader(new SIOWriter().record("Rec", false, blocks()).record("Rec", true, blocks()));
	for (int k = 0; k < 2; k++)
	{
	    SIORecord rec = r.readRecord();
	    assertEquals("Rec", rec.getRecordName());
	    Enumeration e = rec.getBlocks();
	    SIOBlock a = (SIOBlock) e.nextElement();
	    SIOBlock b = (SIOBlock) e.nextElement();
	    assertFalse(e.hasMoreElements());
	    assertEquals("A", a.getBlockName());
	    assertEquals("BB", b.getBlockName());

	    SIOInputStream in = a.getData();
	    assertEquals(7, in.readInt());
	    assertEquals(1.5f, in.readFloat(), 0);
	    assertEquals(2.25, in.readDouble(), 0);
	    assertEquals("abcde", in.readString(in.readInt()));
	    // Of the 40 bytes, 4+4+8+4 plus 8 for the string have been read, so readString also
	    // consumes the three padding bytes. That leaves 12 for the tag and the two pointers.
	    assertEquals(12, in.available());
	    Object first = "first", second = "second";
	    in.readPTag(first);
	    SIORef forward = in.readPntr(), none = in.readPntr();
	    assertEquals(0, in.available());

	    SIOInputStream bin = b.getData();
	    bin.readPTag(second);
	    SIORef back = bin.readPntr();
	    // Pointers are resolved only here, after block BB's tag has been read. So the forward
	    // pointer 6 finds the object tagged in the later block, and pointer 0 gives null.
	    assertSame(second, forward.getObject());
	    assertSame(first, back.getObject());
	    assertNull(none.getObject());
	}
	try { r.readRecord(); fail(); } catch (EOFException x) { }
    }

    /**
     * Passes only if readRecord fails with an IOException that is not an EOFException;
     * EOFException is caught first because it is a subclass. A cut of 0 keeps the whole image.
     */
    private static void assertBroken(SIOWriter w, int cut) throws IOException
    {
	byte[] b = w.bytes();
	if (cut > 0) b = java.util.Arrays.copyOf(b, cut);
	try
	{
	    new SIOReader(new ByteArrayInputStream(b)).readRecord();
	    fail();
	}
	catch (EOFException x) { fail("a broken record is not the end of the file"); }
	catch (IOException x) { }
    }

    @Test
    public void brokenRecordsAndBlocksAreErrorsNotEndOfFile() throws IOException
    {
	SIOWriter good = new SIOWriter().record("Rec", false, blocks());
	// The record header is 24 bytes plus the name padded to 4, which is 28 for Rec, so cutting at
	// 30 ends two bytes into block A.
	assertBroken(good, 30);                                    // record cut short
	assertBroken(new SIOWriter().i(28).i(0x12345678), 0);      // bad record marker
	byte[] blk = blocks()[1];
	// Byte 3 is the low byte of the big-endian length word, so block BB now claims 32 bytes while
	// the record holds 28.
	blk[3] += 4;                                               // block longer than its record
	assertBroken(new SIOWriter().record("Rec", false, new byte[][] { blk }), 0);

	SIOInputStream in = ((SIOBlock) reader(good).readRecord().getBlocks().nextElement()).getData();
	for (int k = 0; k < 5; k++) in.readDouble();               // the 40 bytes of block A
	try { in.readInt(); fail(); }                              // past the end of the block
	catch (EOFException x) { fail(); } catch (IOException x) { }

	SIOBlock b = (SIOBlock) reader(good).readRecord().getBlocks().nextElement();
	in = b.getData();
	in.readInt(); in.readFloat(); in.readDouble(); in.readString(in.readInt()); in.readInt();
	// Here the tag slot was read with readInt and block BB was never read, so no tag is registered
	// when pointer 6 is resolved.
	try { in.readPntr().getObject(); fail(); }                 // matches no tag in the record
	catch (RuntimeException x) { }
    }
}
