/*
 * Builds the Detector named by a detector record. read scans every block in turn: LCD_detector_ID
 * blocks go to the id reader, whose id becomes a Detector, and LCD_detector_CVS blocks go to the
 * cvs reader. Other blocks are ignored.
 */
package hep.lcd.io.jas.sio.handler.record;

import hep.lcd.geometry.Detector;
import hep.lcd.io.jas.sio.DetectorRecord;
import hep.lcd.io.jas.sio.RecordHandler;
import hep.lcd.io.jas.sio.handler.block.LCD_detector_CVS;
import hep.lcd.io.jas.sio.handler.block.LCD_detector_ID;
import hep.lcd.io.sio.SIOBlock;
import hep.lcd.io.sio.SIORecord;

import java.io.IOException;
import java.util.Enumeration;

/**
 * The detector record: an LCD_detector_ID block naming the detector (a Detector root) and an
 * LCD_detector_CVS block, which is checked and skipped.
 */
public class LCD_Gismo_Detector implements RecordHandler, DetectorRecord
{
    public void read(SIORecord record) throws IOException
    {
	// Cleared first so that a record without an ID block fails instead of keeping the previous
	// detector. If several ID blocks appear, the last one wins.
	detector = null;
	for (Enumeration e = record.getBlocks(); e.hasMoreElements(); )
	{
	    SIOBlock block = (SIOBlock) e.nextElement();
	    if (block.getBlockName().equals("LCD_detector_ID"))
	    {
		id.read(block, null);
		detector = new Detector(id.getID());
	    }
	    else if (block.getBlockName().equals("LCD_detector_CVS")) cvs.read(block, null);
	}
	if (detector == null) throw new IOException("No LCD_detector_ID block in record " + record.getRecordName());
    }

    public Detector getDetector()
    {
	return detector;
    }

    private Detector detector;
    private LCD_detector_ID id = new LCD_detector_ID();
    private LCD_detector_CVS cvs = new LCD_detector_CVS();
}
