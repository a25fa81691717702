/*
 * Stores one event's simulated particles column by column, with one array per property indexed by
 * particle number, filled through addParticle in file order. LCDParticle is a light view over one
 * index and answers both particle and momentum-vector queries from those arrays. Family links rest
 * only on the parent array: each entry is another particle's index, or negative for none. That one
 * array gives the parent directly, the origin as the parent's end point, and the daughters by
 * scanning for entries equal to a particle's own index.
 */
package hep.lcd.io.ascii.handler;

import hep.lcd.event.MCParticle;
import hep.physics.Hep3Vector;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleProperties;
import hep.physics.ParticleType;
import hep.physics.ParticleVector;

import java.io.Serializable;

class MCParticles implements ParticleVector, Serializable
{

    static final long serialVersionUID = -2175163834072474602L;

    /**
     * Every slot stays null or zero until addParticle fills it.
     */
    MCParticles(int npart)
    {
        parent = new int[npart];
        ptype = new int[npart];
        status = new int[npart];
        endPoint = new float[npart][];
        momentum = new float[npart][];
        energy = new float[npart];
        calentry = new float[npart][];
        pcal = new float[npart][];
        this.npart = npart;

    }
    /**
     * Keeps the array references without copying them. The parent value is an index into this same
     * list, or negative when the particle has no parent.
     */
    void addParticle(int index, int parent, int ptype, int status, float[] endPoint, float[] momentum, float energy, float[] calentry, float[] pcal)
    {
        this.parent[index] = parent;
        this.ptype[index] = ptype;
        this.status[index] = status;
        this.endPoint[index] = endPoint;
        this.momentum[index] = momentum;
        this.energy[index] = energy;
        this.calentry[index] = calentry;
        this.pcal[index] = pcal;
    }
    public int size()
    {
        return npart;
    }
    /**
     * Returns a new view on each call. Views compare equal by index, so two calls with the same i
     * give equal objects.
     */
    LCDParticle particle(int i){ return new LCDParticle(i); }

    /**
     * Each call gets its own cursor starting at 0. Both pairs of methods share that cursor, so
     * mixing nextElement and nextParticle still visits each particle once.
     */
    public ParticleEnumeration particles()
    {
        return new ParticleEnumeration()
        {
            
            public boolean hasMoreElements(){ return i<npart; }
            
            public boolean hasMoreParticles(){ return i<npart; }
            
            public Object nextElement(){ return particle(i++); }
     
            public Particle nextParticle(){ return particle(i++); }
            private int i=0;
        };
    }
    private int parent[];
    private int ptype[];
    private int status[];
    private float momentum[][];
    private float endPoint[][];
    private float energy[];
    private float calentry[][];
    private float pcal[][];
    private int npart;
    /**
     * Origin reported for particles without a parent. getOrigin returns this same array, not a
     * copy.
     */
    private double IP[]= {0,0,0};

    /**
     * Serves as the momentum vector of its particle, with x, y and z being the momentum, and as
     * its own four-vector through t and v3.
     */
    final class LCDParticle implements MCParticle, Hep3Vector
    {
        private int index;
        LCDParticle(int index)
        {
            this.index = index;
        }
        public double getEnergy()
        {
            return energy[index];
        }

        /**
         * Looks up the stored type code in ParticleProperties, so the mass comes from the type,
         * not from energy and momentum.
         */
        public double getMass()
        {
            return ParticleProperties.get(ptype[index]).getMass();
        }

        public ParticleType getType()
        {
            return ParticleProperties.get(ptype[index]);
        }

        /**
         * Widens the stored floats into a new array that callers may change.
         */
        public double[] getMomentum()
        {
            double[] result = new double[momentum[index].length];
            for (int i=0;i<result.length;i++) result[i]=momentum[index][i];
            return result;
        }

        public double[] getEndPoint()
        {
            double[] result = new double[endPoint[index].length];
            for (int i=0;i<result.length;i++) result[i]=endPoint[index][i];
            return result;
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

        /**
         * Sums the squares of the first three momentum components; e.g. momentum (3, 4, 0) gives
         * 25.
         */
        public double mag2()
        {
            float mom[] = momentum[index];
            return mom[0]*mom[0] + mom[1]*mom[1] + mom[2]*mom[2];
        }

        public double cosTheta()
        {
            return z()/mag();
        }

        public double t()
        {
            return energy[index];
        }

        public Hep3Vector v3()
        {
            return this;
        }

        /**
         * Energy squared minus momentum squared; e.g. E = 5 with momentum (3, 4, 0) gives 25 − 25
         * = 0. If float rounding makes the result negative, lorMag returns NaN.
         */
        public double lorMag2()
        {
            return energy[index]*energy[index] - mag2();
        }

        public double lorMag()
        {
            return Math.sqrt(lorMag2());
        }

        public double[] getCalorimeterEntry()
        {
            double[] result = new double[calentry[index].length];
            for (int i=0;i<result.length;i++) result[i]=calentry[index][i];
            return result;
        }
        public double getCalorimeterEntryX()
        {
            return calentry[index][0];
        }

        public double getCalorimeterEntryY()
        {
            return calentry[index][1];
        }

        public double getCalorimeterEntryZ()
        {
            return calentry[index][2];
        }
        /**
         * A particle starts where its parent ended; e.g. parent[index] = 2 gives a copy of
         * endPoint[2]. The parent's end point must have at least three entries.
         */
        public double[] getOrigin()
        {
            int ip = parent[index];
            if (ip<0) return IP;
            double[] result = new double[3];
            for (int i=0;i<result.length;i++) result[i]= endPoint[ip][i];
            return result;
        }

        public double getOriginX()
        {
            int ip = parent[index];
            if (ip<0) return IP[0];
            return endPoint[ip][0];
        }  

        public double getOriginY()
        {
            int ip = parent[index];
            if (ip<0) return IP[1];
            return endPoint[ip][1];
        }

        public double getOriginZ()
        {
            int ip = parent[index];
            if (ip<0) return IP[2];
            return endPoint[ip][2];
        }

        /**
         * No production time is stored, so this is always 0.
         */
        public double getProductionTime()
        {
            return 0;
        }

        public double[] getCalorimeterMomentum()
        {
            double[] result = new double[pcal[index].length];
            for (int i=0;i<result.length;i++) result[i]=pcal[index][i];
            return result;
        }
        /**
         * Translates the stored status through statusMap; e.g. stored status 1 gives 2. A stored
         * status outside 0–10 throws ArrayIndexOutOfBoundsException.
         */
        public int getStatusCode()
        {
            return statusMap[status[index]];
        }
        public int getStatus()
        {
            return status[index];
        }
        public Particle getParent()
        {
            int i = parent[index];
            if (i<0) return null;
            return particle(i);
        }
        /**
         * The parent array holds a single parent, so this yields at most one particle, counted by
         * n.
         */
        public ParticleEnumeration getParents()
        {
            return new ParticleEnumeration()
            {
                public boolean hasMoreElements(){ return n>0; }
                
                public boolean hasMoreParticles(){ return n>0; }
         
                public Object nextElement(){ return nextParticle(); }
                
                public Particle nextParticle()
                {
                    n--;
                    return parent;
                }
                // Field initializers run in declaration order, so parent must be declared before
                // n, which reads it.
                private Particle parent=getParent();
                private int n = (parent==null)? 0 : 1;
            };
        }
        public ParticleEnumeration getDaughters()
        {
            return new DaughterEnumeration();
        }

        /**
         * Finds daughters by a linear scan over all particles for entries whose parent equals this
         * particle's index. The constructor primes the first match, so hasMoreElements is right
         * before the first call.
         */
        private class DaughterEnumeration implements ParticleEnumeration
        {
            DaughterEnumeration()
            {
                findNextDaughter();
            }
            // Advances i to the next particle whose parent is this one, or -1 when none is left
            private void findNextDaughter()
            {
                for (i++;i<npart;i++)
                    if (parent[i]==index) return;
                i = -1;
            }
            public boolean hasMoreElements(){ return i>=0; }
            
            public boolean hasMoreParticles(){ return i>=0; }

            public Object nextElement(){ return nextParticle(); }
            
            /**
             * Saves the current match before advancing, so the has-more methods already reflect
             * the following one. E.g. with parents {-1, 0, 1, 0} and particle 0, the scan first
             * stops at 1, then returns 1 and moves to 3, then returns 3 and ends at -1.
             */
            public Particle nextParticle()
            {
                int prev = i;
                findNextDaughter();
                return particle(prev);
            }
            private int i=-1;
        }
        /**
         * Hash and equality depend only on the index, so fresh views of the same particle can be
         * compared or used as map keys.
         */
        public int hashCode(){ return index; }
        public boolean equals(Object o)
        {
            if (o instanceof LCDParticle) return ((LCDParticle)o).index == index;
            else return false;
        }
    }
    /**
     * Maps each stored status from 0 to 10 to the value getStatusCode returns; no other stored
     * status has an entry.
     */
    private static int[] statusMap=new int[11];
    static
    {
        statusMap[0] = 3;
        statusMap[1] = 2;
        statusMap[2] = 1;
        statusMap[3] = 1;
        statusMap[4] = 1;
        statusMap[5] = 1;
        statusMap[6] = 1;
        statusMap[7] = 1;
        statusMap[8] = 3;
        statusMap[9]  = 1;
        statusMap[10] = 1;
    }
}
