package hep.lcd.geometry;

import hep.lcd.geometry.component.EndCapCalorimeter;
import hep.lcd.util.error.LCDException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A detector read from its text description. Outside a section a line is "root = name" or the
 * simple name of a class in hep.lcd.geometry.component; that class is made with its
 * (Detector, LineNumberReader) constructor and reads its own lines up to "end;". "//" starts a
 * comment and blank lines are skipped. A calorimeter endcap section X_EndCap is held as
 * X_EndCap_North (as read, at +z) and X_EndCap_South (its mirror at -z).
 */
public class Detector {
    /**
     * root names the description: a file path, else a description shipped beside this class as
     * root + ".det", else one read from a stream in this JVM that named this root.
     */
    public Detector(String root) throws IOException {
        boolean file = new File(root).isFile();
        InputStream s = file ? null : Detector.class.getResourceAsStream(root + ".det");
        if (file || s != null) {
            LineNumberReader in = new LineNumberReader(file ? new FileReader(root) : new InputStreamReader(s));
            try {
                read(in);
            } finally {
                in.close();
            }
        } else {
            Detector d = (Detector) readFromStreams.get(root);
            if (d == null) throw new IOException("No detector description " + root);
            components = d.components;
            names = d.names;
        }
        this.root = root;
        current = this;
    }

    /**
     * Reads a description from a stream; it must name its root, under which later
     * Detector(String) calls find it again.
     */
    public Detector(LineNumberReader in) throws IOException {
        read(in);
        if (root == null) throw new IOException("Detector description has no root = line");
        readFromStreams.put(root, this);
        current = this;
    }

    private void read(LineNumberReader in) throws IOException {
        while (true) {
            String line = in.readLine();
            if (line == null) break;
            int c = line.indexOf("//");
            if (c >= 0) line = line.substring(0, c);
            line = line.trim();
            if (line.length() == 0) continue;
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals("root")) {
                root = line.substring(eq + 1).trim();
                continue;
            }
            int start = in.getLineNumber();
            Object o;
            try {
                Class k = Class.forName("hep.lcd.geometry.component." + line);
                o = k.getConstructor(new Class[] { Detector.class, LineNumberReader.class }).newInstance(new Object[] { this, in });
            } catch (InvocationTargetException x) {
                IOException e = new IOException("Error in section " + line + " at line " + start + ": " + x.getCause());
                e.initCause(x.getCause());
                throw e;
            } catch (Exception x) {
                throw new IOException("Unknown section " + line + " at line " + start);
            }
            if (o instanceof EndCapCalorimeter) {
                add(line + "_North", o);
                add(line + "_South", ((EndCapCalorimeter) o).mirror());
            } else add(line, o);
        }
    }

    private void add(String name, Object o) {
        components.put(name, o);
        names.addElement(name);
    }

    /**
     * The detector read last.
     */
    public static Detector instance() {
        return current;
    }

    public String getRoot() {
        return root;
    }

    /**
     * The object a section made, e.g. get("Field_Strength"). A name not in the detector throws.
     */
    public Object get(String name) {
        Object o = components.get(name);
        if (o == null) throw new LCDException("No " + name + " in detector " + root);
        return o;
    }

    /**
     * The DetectorComponent of that name, or null.
     */
    public DetectorComponent getComponent(String name) {
        Object o = components.get(name);
        return o instanceof DetectorComponent ? (DetectorComponent) o : null;
    }

    /**
     * Everything the sections made, in the order read.
     */
    public Enumeration getComponents() {
        Vector v = new Vector();
        for (int i = 0; i < names.size(); i++) v.addElement(components.get(names.elementAt(i)));
        return v.elements();
    }

    public String toString() {
        return root;
    }

    private String root;
    private Hashtable components = new Hashtable();
    private Vector names = new Vector();

    private static Detector current;
    private static Hashtable readFromStreams = new Hashtable();
}
