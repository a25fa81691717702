package hep.lcd.io.ascii.handler;

import hep.lcd.geometry.Detector;
import hep.lcd.io.ascii.NonEventRecord;

import java.io.IOException;
import java.io.LineNumberReader;

public class LCDGEOMETRY implements NonEventRecord
{

	public Object readSegment(final LineNumberReader input) throws IOException
	{
		// Reader that stops at the "end" line and leaves the underlying input open
		LineNumberReader internal = new LineNumberReader(input)
		{
			// Reports end of stream at the "end" line so Detector stops there. The empty close
			// keeps the underlying input open.
			public String readLine() throws IOException
			{
				String line = input.readLine();
				if (line.trim().equals("end"))
					return null;
				else
					return line;
			}

			public void close()
			{
			}
		};

		return new Detector(internal);
	}

}
