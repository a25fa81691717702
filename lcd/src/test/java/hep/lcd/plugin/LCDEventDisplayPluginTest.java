/*
 * Drives LCDEventDisplayPlugin through init, showEvent with an event and then showEvent(null).
 * Each step reads the header label and paints the display into a 500 by 500 image, whose pixels
 * are searched by colour to find what was drawn. The event is a Hashtable-backed LCDEvent whose
 * collections are dynamic proxies answering only the methods listed for them. One calorimeter hit
 * and one charged track are drawn, and the hit's side of the centre column 250 differs between the
 * XY and XZ views.
 */
package hep.lcd.plugin;

import static org.junit.Assert.*;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.Track;
import hep.lcd.event.TrackList;
import hep.lcd.event.TrackerHits;
import hep.lcd.geometry.CalorimeterCellOldTag;
import hep.lcd.geometry.Detector;
import hep.lcd.util.event.AbstractLCDEvent;
import hep.lcd.util.event.EventException;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

public class LCDEventDisplayPluginTest
{
    /**
     * Unlike the tracking tests' TestEvent, get throws EventException for a missing key. Any key
     * the display reads that is not filled here therefore shows up as that exception.
     */
    static class TestEvent extends AbstractLCDEvent
    {
	public void put(String key, Object value) { data.put(key, value); }
	public Object get(String key)
	{
	    if (!data.containsKey(key)) throw new EventException("No " + key);
	    return data.get(key);
	}
	public int getRunNumber() { return 1; }
	public int getEventNumber() { return 2; }
	Hashtable data = new Hashtable();
    }

    /** An object of the type answering the named methods with the given values (a Vector as its elements). */
    static Object fake(Class type, final Object... answers)
    {
	// Answers are matched by method name in name/value pairs, and a Vector answer is returned as a
	// fresh enumeration on each call, so getHits can be read repeatedly. Any other method,
	// including toString, equals and hashCode, throws UnsupportedOperationException, so unplanned
	// calls from the display are not silently answered.
	return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
		for (int i = 0; i < answers.length; i += 2)
		    if (m.getName().equals(answers[i]))
			return answers[i + 1] instanceof Vector ? ((Vector) answers[i + 1]).elements() : answers[i + 1];
		throw new UnsupportedOperationException(m.getName());
	    });
    }

    static Vector list(Object... items)
    {
	Vector v = new Vector();
	for (int i = 0; i < items.length; i++) v.addElement(items[i]);
	return v;
    }

    static final Color HIT = LCDEventDisplay.c1[3];	// the colour of an energy of 0.35

    TestEvent event() throws Exception
    {
	Detector det = new Detector("Standard");
	TestEvent e = new TestEvent();
	e.put("CurrentDetector", det);
	e.put("CalorimeterCell", new CalorimeterCellOldTag(det));
	// An enumeration whose hasMoreElements is false: the event has no MC particles.
	e.put("MCParticles", fake(ParticleVector.class, "particles", fake(ParticleEnumeration.class, "hasMoreElements", false)));
	// EM barrel, layer 0, theta bin 133 of 400 (60 degrees), phi bin 200 of 400 (180 degrees): x < 0, z > 0
	Object hit = fake(CalorimeterHit.class, "getTowerID", (133 << 3) | (200 << 12), "getEnergy", 0.35);
	e.put("EMCalorimeterHits", fake(CalorimeterHits.class, "getHits", list(hit)));
	e.put("HADCalorimeterHits", fake(CalorimeterHits.class, "getHits", list()));
	e.put("MuonCalorimeterHits", fake(CalorimeterHits.class, "getHits", list()));
	e.put("TrackerHits", fake(TrackerHits.class, "getHits", list()));
	e.put("VXDHits", fake(TrackerHits.class, "getHits", list()));
	// A positive track with momentum 5 along +y from the origin; the test takes red pixels as its
	// drawing.
	Object track = fake(Track.class, "getMomentum", new double[] {0, 5, 0}, "getCharge", 1, "getOrigin", new double[] {0, 0, 0});
	e.put("TrackList", fake(TrackList.class, "getTracks", list(track)));
	return e;
    }

    static BufferedImage paint(LCDEventDisplay display)
    {
	// The white fill makes any pixel of another colour a drawn one. The display is sized to the
	// image before painting so its drawing area matches the image.
	BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 500, 500);
	display.m_display.setSize(500, 500);
	display.m_display.paint(g);
	return image;
    }

    /** Mean column of the pixels of colour c, or -1 when there are none. */
    static int meanX(BufferedImage image, Color c)
    {
	int n = 0, sum = 0;
	for (int x = 0; x < image.getWidth(); x++)
	    for (int y = 0; y < image.getHeight(); y++)
		if (image.getRGB(x, y) == c.getRGB()) { n++; sum += x; }
	// -1 marks no matching pixels and avoids dividing by zero; callers test for it with >= 0.
	return n == 0 ? -1 : sum / n;
    }

    /**
     * Looks only at direct children and returns the first JLabel, or null if there is none.
     */
    static JLabel header(Container c)
    {
	for (int i = 0; i < c.getComponentCount(); i++)
	    if (c.getComponent(i) instanceof JLabel) return (JLabel) c.getComponent(i);
	return null;
    }

    @Test
    public void pluginShowsNoEventThenTheEventItIsGiven() throws Exception
    {
	LCDEventDisplayPlugin plugin = new LCDEventDisplayPlugin();
	plugin.init();
	Component panel = plugin.getDisplayPanel();
	LCDEventDisplay display = (LCDEventDisplay) panel;
	assertEquals("No Event", header(display).getText());
	BufferedImage empty = paint(display);
	// Black pixels must exist and centre between columns 200 and 300; a result of -1 fails the
	// first bound.
	assertTrue("no text drawn", meanX(empty, Color.black) > 200 && meanX(empty, Color.black) < 300);

	plugin.showEvent(event());
	assertTrue(header(display).getText().startsWith("Run 1 Event=2"));
	BufferedImage xy = paint(display);
	assertTrue("no track drawn", meanX(xy, Color.red) >= 0);
	// A phi of 180 degrees puts the hit at x < 0, left of column 250 in the default view.
	assertTrue("hit not left of the centre", meanX(xy, HIT) >= 0 && meanX(xy, HIT) < 250);

	// A null event returns the header to No Event.
	plugin.showEvent(null);
	assertEquals("No Event", header(display).getText());
    }

    @Test
    public void xzViewDrawsZAcross() throws Exception
    {
	LCDEventDisplayPlugin plugin = new LCDEventDisplayPlugin();
	plugin.init();
	LCDEventDisplay display = (LCDEventDisplay) plugin.getDisplayPanel();
	plugin.showEvent(event());
	// In XZ the hit's positive z (theta 60 degrees) is drawn across, which moves it right of
	// column 250.
	display.m_display.setView(LCDEventDisplay.XZ);
	assertTrue("hit not right of the centre", meanX(paint(display), HIT) > 250);
    }
}
