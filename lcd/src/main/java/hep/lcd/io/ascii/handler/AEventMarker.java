/*
 * Reads the event-marker line, takes its second and fourth whitespace-separated tokens as run and
 * event numbers, and logs them. It then requires the closing end line and returns a new header,
 * which also becomes the current event.
 */
package hep.lcd.io.ascii.handler;

import hep.analysis.EventHeader;
import hep.lcd.io.ascii.BasicHandler;
import hep.lcd.io.ascii.EventMarker;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class AEventMarker extends BasicHandler implements EventMarker
{
	
	public EventHeader readSegment(LineNumberReader input) throws IOException
	{
            StringTokenizer token = new StringTokenizer(input.readLine());
            token.nextToken();
            int run = parseInt(token.nextToken());
            token.nextToken();
            int nevent = parseInt(token.nextToken());
            System.out.println("Reading run "+run+" event "+nevent);
            checkEnd(input);
            return new LCDEventHeader(run, nevent);
	}
}
