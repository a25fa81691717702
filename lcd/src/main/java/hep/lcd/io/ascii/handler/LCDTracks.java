/*
 * Holds one event's reconstructed tracks as parallel arrays indexed by track number; the
 * constructor fixes the count, then addTrack fills the slots. getTracks hands out a new LCDTrack
 * view for each step, and every view reads the shared arrays on each call, so values are copied
 * only by getOrigin and getMomentum. A track's simulated particle is stored as an index. It is
 * resolved against the event's MCParticles, which is fetched through LCDEventHeader.current() on
 * first use and then cached in a transient field.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;
import hep.lcd.event.Track;
import hep.lcd.event.TrackList;
import hep.physics.VecOp;

import java.io.Serializable;
import java.util.Enumeration;

class LCDTracks implements Serializable, TrackList
{
   
    static final long serialVersionUID = -4723266293563358720L;

	LCDTracks(int size)
    {
        start = new float[size][];
        momentum= new float[size][];
        partID = new int[size];
        charge = new int[size];
        this.size=size;
    }
    /**
     * Stores the array references as given. The index must be below the constructor size, and a
     * slot never filled stays null, so that track's origin and momentum getters throw
     * NullPointerException.
     */
    void addTrack(int index,float[] start, float[] momentum,int charge,int partID)
    {
        this.momentum[index] = momentum;
        this.start[index] = start;
        this.charge[index] = charge;
        this.partID[index] = partID;
    }
    public int getNTracks()
    {
        return size;
    }
    /**
     * Each call starts its own cursor at 0, so several enumerations can run at once without
     * disturbing each other.
     */
    public Enumeration getTracks()
    {
        return new Enumeration()
        {
            public boolean hasMoreElements() { return i<size; }
            public Object nextElement(){ return track(i++); }
            private int i=0;
        };
    }
    private LCDTrack track(int i){ return new LCDTrack(i); }
    private int charge[];
    private float start[][];
    private float momentum[][];
    private int partID[];
    private int size;
    /**
     * Because it is transient, it is null after deserialization, and getMCParticle looks it up
     * again from the event header.
     */
    private transient MCParticles particle;
    
    /**
     * Holds only an index into the outer arrays. Its vector methods (x, y, z, mag, cosTheta)
     * describe the momentum, not the origin.
     */
    private class LCDTrack implements Track
    {
        private int index;

        public LCDTrack(int index){ this.index=index; }
        
        public int getCharge()
        {
            return charge[index];   
        }

        /**
         * Widens the stored floats into a new double array, so callers may change the result; e.g.
         * start {1.5f, 0f, -2f} gives {1.5, 0.0, -2.0}.
         */
        public double[] getOrigin()
        {
            double[] result = new double[start[index].length];
            for (int i=0;i<result.length;i++) result[i]=start[index][i];
            return result;
        }

        public double getOriginX()
        {
            return start[index][0];
        }

        public double getOriginY()
        {
            return start[index][1];
        }

        public double getOriginZ()
        {
            return start[index][2];
        }
        public double[] getMomentum()
        {
            double[] result = new double[momentum[index].length];
            for (int i=0;i<result.length;i++) result[i]=momentum[index][i];
            return result;
        }
        public double getMomentumX()
        {
            return momentum[index][0];
        }

        public double getMomentumY()
        {
            return momentum[index][1];
        }

        public double getMomentumZ()
        {
            return momentum[index][2];
        }
        public double getPX()
        {
            return momentum[index][0];
        }

        public double getPY()
        {
            return momentum[index][1];
        }

        public double getPZ()
        {
            return momentum[index][2];
        }

        /**
         * No fit data is kept, so this accessor and the fit accessors below return 0, null or
         * false.
         */
        public double getErrorMatrixElement(int i, int j)
        {
            return 0;
        }

        public double getTrackParameter(int i)
        {
            return 0;
        }

        public double[] getTrackParameters()
        {
          return null;
        }

        public double[][] getErrorMatrix()
        {
            return null;
        }

        public double getChi2()
        {
            return 0;
        }

        public double getNDF()
        {
            return 0;
        }

        public boolean fitSuccess()
        {
            return false;
        }

        public MCParticle getMCParticle()
        {
            if (particle==null)
            {
                particle = (MCParticles) LCDEventHeader.current().get("MCParticles");
            }
            // A negative stored ID means no matched particle; Tracks stores -1 when MCPrint never
            // saw the file ID. Any other value is an index into MCParticles.
            return (partID[index]<0)? null :particle.particle(partID[index]);
        }
        public double x()
        {
            return momentum[index][0];
        }

        public double y()
        {
            return momentum[index][1];
        }

        public double z()
        {
            return momentum[index][2];
        }

        public double[] v()
        {
            return getMomentum();
        }

        public double mag()
        {
            return Math.sqrt(mag2());
        }

        public double mag2()
        {
            // Dot product of this track with itself through VecOp, using the momentum components
            // from x(), y() and z(); e.g. momentum (3, 4, 0) gives 25, so mag() gives 5.
            return VecOp.dot(this,this);
        }

        /**
         * For momentum (3, 4, 0) this gives 0/5 = 0; a zero momentum gives 0/0, which is NaN.
         */
        public double cosTheta()
        {
            return z()/mag();
        }
    }
}
