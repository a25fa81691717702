/*
 * Base for tracker handlers. readSegment reads a hit count, then one line per hit, and fills an
 * LCDTrackerHits. Subclasses supply the header-level readSegment that creates that container.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.SegmentHandler;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

abstract class BasicTracker extends BasicHandler implements SegmentHandler
{

	public void readSegment(
		LineNumberReader input,
		LCDTrackerHits hits)
		throws IOException
	{
		String line = input.readLine();
		int nhits = parseInt(line.trim());
		hits.setSize(nhits);
		for (int i = 0; i < nhits; i++)
		{
			StringTokenizer token = new StringTokenizer(input.readLine());
			int layer = parseInt(token.nextToken());
			float[] point = parsePoint(token);
			float dedx = parseFloat(token.nextToken());
			// The field after dE/dx is read past and dropped; the particle id follows it.
			parseFloat(token.nextToken());
			int partID = parseInt(token.nextToken());
			// Unlike calorimeter hits, the particle id is mapped through MCPrint here, at once,
			// and not at the end of the event.
			hits.addHit(i, layer, point, dedx, MCPrint.getMCParticle(partID));
		}
		checkEnd(input);
	}

	abstract public void readSegment(LineNumberReader input, EventHeader header)
		throws IOException;

}
