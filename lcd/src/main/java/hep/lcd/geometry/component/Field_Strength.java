/*
 * Parses a field block of exactly three lines from the reader: a Solenoid_Vector line, an
 * Outside_Vector line with three numbers each, then end;. The constructor reads them in that order
 * and throws IOException on any deviation. On success the reader is left just past the block.
 */
package hep.lcd.geometry.component;

import hep.lcd.geometry.Detector;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class Field_Strength {
    public Field_Strength(Detector det, LineNumberReader in) throws IOException {
        
        String line = in.readLine();
        // Commas, parentheses and spaces all split tokens, so "Solenoid_Vector (0,0,5)" gives four
        // tokens. A missing line becomes an empty string and fails the count check.
        StringTokenizer t = new StringTokenizer(line == null ? "" : line, ",() " );
        if( t.countTokens() != 4 ) {
            throw new IOException("Syntax error in Field_Strength");
        }
        if( !t.nextToken().equals("Solenoid_Vector") ) {
            throw new IOException("Expected Solenoid_Vector");
        }
        for( int i=0; i<3; i++ ) {
            // A non-numeric token throws the unchecked NumberFormatException rather than
            // IOException.
            inner[i] = Double.valueOf(t.nextToken()).doubleValue();
        }
        
        // Read the outer field specification
        line = in.readLine();
        t = new StringTokenizer(line == null ? "" : line, ",() " );
        if( t.countTokens() != 4 ) {
            throw new IOException("Syntax error in Field_Strength");
        }
        if( !t.nextToken().equals("Outside_Vector") ) {
            throw new IOException("Expected Outside_Vector");
        }
        for( int i=0; i<3; i++ ) {
            outer[i] = Double.valueOf(t.nextToken()).doubleValue();
        }

        line = in.readLine();
        // Surrounding whitespace is ignored, but nothing else may share the line with end;.
        if( line == null || !line.trim().equals("end;") ) {
            throw new IOException("Expected end;");
        }
    }
    
    /*returns the z-component of the field
    */
    public double getField() {
        return inner[2];
    }

    public String toString() {
        return "Field inner=("+inner[0]+","+inner[1]+","+inner[2]+")"+
            " outer=("+outer[0]+","+outer[1]+","+outer[2]+")";
    }

    /**
     * Field initializers run before the constructor body, so both arrays exist when parsing fills
     * them.
     */
    private double[]   inner = new double[3];
    private double[]   outer = new double[3];
}
