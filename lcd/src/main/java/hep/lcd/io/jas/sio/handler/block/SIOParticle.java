/*
 * A Monte Carlo particle read from an SIO stream. It holds a reference to a single parent, the
 * four-momentum at birth, the end point, and the calorimeter entry point and momentum. MCPrint
 * adds daughters through addDaughter after the whole list is read. The object also acts as its own
 * momentum three-vector. The origin is taken from the parent's end point, or from a fixed zero
 * point when there is no parent.
 */
package hep.lcd.io.jas.sio.handler.block;

import hep.lcd.event.MCParticle;
import hep.lcd.io.sio.SIOInputStream;
import hep.lcd.io.sio.SIORef;
import hep.physics.Hep3Vector;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleProperties;
import hep.physics.ParticleType;

import java.io.IOException;

/**
 * Class for storing and reading in MonteCarlo particle information
 */
class SIOParticle implements MCParticle, Hep3Vector {
    
    private int id;     // PDG id;
    private SIORef parent;      // SIO pointer to the particle's parent
    private float charge;  /// unused
    private double x, y, z;    /// end point of the particle
    private double px, py, pz, e;     /// four-momentum at birth
    private double calx, caly, calz;    /// location at calorimeter entry
    private double calpx, calpy, calpz;  /// momentum at calorimeter entry
    private int status;    /// one digit a generator STATUS, the other indication of integrity
    private DefaultParticleVector daughters;


    SIOParticle(SIOInputStream xdr) throws IOException {
        // The object is passed to readPTag before any field is read; the reads after it follow the
        // fixed field order of the block and must not be reordered.
        xdr.readPTag(this);
        parent = xdr.readPntr();
        id = xdr.readInt();
        status = xdr.readInt();
        charge = xdr.readFloat();
        x = xdr.readDouble();
        y = xdr.readDouble();
        z = xdr.readDouble();
        px = xdr.readDouble();
        py = xdr.readDouble();
        pz = xdr.readDouble();
        e = xdr.readDouble();
        calx = xdr.readDouble();
        caly = xdr.readDouble();
        calz = xdr.readDouble();
        calpx = xdr.readDouble();
        calpy = xdr.readDouble();
        calpz = xdr.readDouble();
    }

    void addDaughter(Particle daughter) {
	// The daughter list is created on the first call; a particle without daughters keeps null and
	// returns the shared empty enumeration.
	if (daughters == null) {
	    daughters = new DefaultParticleVector();
	}
	daughters.addParticle(daughter);
    }
    
    // hep.physics.Particle methods
    public double getEnergy() {
        return e;
    }
    /**
     * Returns the mass of the particle
     */
    
    public double getMass() {
	// The mass comes from the type table for id, not from the stored four-momentum.
	return ParticleProperties.get(id).getMass();
    }
    
    public ParticleType getType() {
        return ParticleProperties.get(id);
    }


    public double[] getMomentum() {
        double[] result = {px, py, pz};
        return result;
    }
    
    public double[] getEndPoint() {
        double[] result = {x, y, z};
        return result;
    }
    
    public double[] getOrigin() {
        // The origin is the parent's end point; a particle without a parent starts at IP.
        MCParticle p = (MCParticle)  getParent();
        if (p == null) {
            // The shared static array is returned itself, not a copy, so its contents are seen by
            // every parentless particle.
            return IP;
        }
        return p.getEndPoint();
    }
    
    public double getPX() {
        return px;
    }
    
    public double getPY() {
        return py;
    }
    
    public double getPZ() {
        return pz;
    }
    
    /**
     * The three-vector view uses momentum, not position, so x, y and z return px, py and pz.
     */
    public double x() {
        return px;
    }
    
    public double y() {
        return py;
    }
    
    public double z() {
        return pz;
    }
    
    public double[] v() {
        return getMomentum();
    }
    
    public double mag() {
        return Math.sqrt(mag2());
    }
    
    public double mag2() {
        return px*px+py*py+pz*pz;
    }
    
    public double cosTheta() {
        // This is the cosine of the polar angle of the momentum; for example, momentum (3,0,4) has
        // magnitude 5 and cosTheta 0.8.
        return z()/mag();
    }
    
    public double t() {
        return e;
    }
    
    public Hep3Vector v3() {
        return this;
    }
    
    public double lorMag2() {
        // This is the invariant mass squared; for example, e=5 and p=(0,0,4) give 25-16=9, and
        // lorMag gives 3; a negative value makes lorMag NaN.
        return e*e-mag2();
    }

    public double lorMag() {
	return Math.sqrt(lorMag2());
    }
    
    public double[] getCalorimeterEntry() {
        double[] result = {calx, caly, calz};
        return result;
    }
    
    public double getCalorimeterEntryX() {
        return calx;
    }
    
    public double getCalorimeterEntryY() {
        return caly;
    }
    
    public double getCalorimeterEntryZ() {
        return calz;
    }
    
    public double getProductionTime() {
        // No production time is read from the stream, so this value is always zero.
        return 0.;
    }
    
    public double[] getCalorimeterMomentum() {
        double[] result = {calpx, calpy, calpz};
        return result;
    }
    
    // MCParticle methods
    
    public double getOriginX() {
        // Each coordinate calls getOrigin again, which resolves the parent each time.
        return getOrigin()[0];
    }
    
    public double getOriginY() {
        return getOrigin()[1];
    }
    
    public double getOriginZ() {
        return getOrigin()[2];
    }
    
    public int getStatusCode() {
        // The hundreds digit gives the status code, and 0 there maps to 3; the last two digits
        // give getStatus. For example, 201 gives code 2 and status 1, and 7 gives code 3 and
        // status 7.
        int mystat = status/100;

        if( mystat == 0) {
            mystat = 3;
        }
        return mystat;
    }

    
    public int getStatus() {
        return status%100;
    }
    
    // In the SIO file, parents only reference one 
    // direct parent --- this scheme has potential 
    // to throw away useful information.
    
    public Particle getParent() {
        // The stored reference is resolved on each call and cast to Particle.
        return (Particle) parent.getObject();
    }
    
    public ParticleEnumeration getParents() {
        // Yields the one parent once, or nothing when there is none; the field initialisers fetch
        // the parent when the enumeration is created.
        return new ParticleEnumeration() {
            public boolean hasMoreElements() { return n > 0; }
            public boolean hasMoreParticles() { return n > 0; }
            public Object nextElement() { return nextParticle(); }
            public Particle nextParticle() { 
                n--;
                return parent;
            }
            private Particle parent = getParent();
            private int n = parent == null ? 0 : 1;
        };
    }
    
    public ParticleEnumeration getDaughters() {
	// Childless particles share one empty enumeration instead of creating a list.
	if (daughters == null) return DefaultParticleEnumeration.emptyEnumeration();
	return daughters.particles();
    }
    
    private static double[] IP = {0,0,0};
}
