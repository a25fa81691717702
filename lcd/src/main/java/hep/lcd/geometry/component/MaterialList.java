/*
 * Reads material layer lines from the reader up to an end; line and keeps them in file order as
 * Material objects. The constructor consumes the whole block. Every accessor after it only reads
 * that list, by count, index, enumeration, array copy or summed thickness.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MaterialList {
    public MaterialList(Detector detector, LineNumberReader in) throws IOException {
        while(true) {
            String line = in.readLine();
            // Running out of input before end; is an error, so a block must always be closed.
            if( line == null ) throw new IOException("Unexpected end of file");
            
            // Get rid of comments
            int c = line.indexOf("//");
            if( c >= 0 ) {
                line = line.substring(0,c);
            }
            
            // Trim white space
            line = line.trim();
            
            // Ignore blank lines
            if( line.length() == 0 ) continue;
            
            if( line.equals("end;") ) break;
            
            StringTokenizer t = new StringTokenizer(line, " ," );
            // Each entry is a name, a thickness and an optional marker, e.g. "Lead, 0.5 $". Fewer
            // than two or more than three tokens is rejected.
            if( t.countTokens()<2 || t.countTokens()>3 ) throw new IOException("Syntax error");
            
            String name = t.nextToken();
            // A non-numeric thickness throws the unchecked NumberFormatException, not IOException.
            double thickness =Double.valueOf(t.nextToken()).doubleValue();
            boolean active = false;
            // After two tokens are taken, a remaining third marks the layer active only if it is
            // exactly "$". Any other marker leaves it inactive.
            if( t.countTokens() > 0 ) {
                active = t.nextToken().equals("$");
            }
            materials.addElement(new Material(name,thickness,active));
        }
    }
    
    public int getNMaterials() {
        return materials.size();
    }
    
    public Enumeration materials() {
        return materials.elements();
    }
    
    public Material[] getMaterials() {
        // The caller gets a new array, so reordering it does not change the stored list.
        Material[] result = new Material[materials.size()];
        materials.copyInto(result);
        return result;
    }
    
    public Material getMaterial(int index) {
        return (Material)materials.elementAt(index);
    }
    
    public double totalThickness() {
        // An empty list sums to 0.
        double result = 0;
        for( int i=0; i<materials.size(); i++) {
            result += getMaterial(i).getThickness();
        }
        return result;
    }
    
    private Vector materials = new Vector();
}
