/*
 * Keeps hits in a Vector that subclasses fill through the shared field v, and exposes them as an
 * enumeration and a count.
 */
package hep.lcd.io.jas.sio.handler.block;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Basic implementation of a list of hits
 */
abstract class BasicHitList {
    
    Vector v;
    
    BasicHitList(int size) {
        v = new Vector(size);
    }
    
    public Enumeration getHits() {
        return v.elements();
    }
    
    public int getNHits() {
        return v.size();
    }
    
}
