/*
 * Base for processors that mix randomly placed background hits into a tracker hit collection, with
 * each layer's hit count taken from a density function of radius over the layer's barrel surface
 * or endcap ring. A subclass assigns dfun and calls setParameters with its geometry; for each
 * event, updateSpecs refreshes the geometry and reads the version flag, and then addBackground
 * builds the mixed collection. addBackground copies every real hit into a new MixedHits vector.
 * With version info it puts a background hit right after each real hit of a layer until that
 * layer's quota is met, then tops up every layer at the end.
 */
package hep.lcd.mc.randomBkgr;

import hep.lcd.event.LCDEvent;
import hep.lcd.event.MCParticle;
import hep.lcd.event.TrackerHit;
import hep.lcd.event.TrackerHits;
import hep.lcd.recon.tracking.Specifications;
import hep.lcd.util.driver.AbstractProcessor;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Adds background hits to tracker system
 *
 * To set the background, modify the "type" element of 
 * <LI>TPCSpecifications.java (for TPC)
 * <LI>CCDSpecifications.java (for SSICCD)
 * <LI>EndCpSpecifications.java (for Endcaps)
 */
public abstract class AddRandomBkg extends AbstractProcessor {

    /**
     * Density per unit area as a function of radius; it must be set before setParameters copies it
     * into par.func and before addBackground evaluates it.
     */
    protected  OneArgumentFunction dfun;//background density function

    private Random rand;
    // geometry info: 
    private Specifications dspec;
 
    private boolean debug = false;
    /**
     * The generator comes from getRandom on the first addBackground call and is reused afterwards;
     * BackgrndHit draws from it, so no hit may be built before then.
     */
    private boolean rinit = false;
    /**
     * Recomputed for every event by updateSpecs; it selects whether background hits are
     * interleaved using real hit positions.
     */
    private boolean newv  = false;
    private DecimalFormat df=new DecimalFormat();
    
    /**
     * One instance shared by all hits of the processor; it is overwritten before each BackgrndHit
     * is built, and the hit copies what it needs.
     */
    protected LayerParms par = new LayerParms();

    void init(String filename) {
    }
      
    //---------------------------------
    void setParameters(Specifications specs) {
        // Every later call reads layer count, radii and type from this object, so it must be set
        // before updateSpecs or addBackground.
        dspec = specs;
        // set function for detector parameters:
        par.func=dfun;
        if(debug)System.out.println("Random background parameters set");
        if(debug)System.out.println( "Det.type is "+dspec.getType());
        df.setMaximumFractionDigits(3);
      
    }
    //---------------------------------
    void updateSpecs(LCDEvent e) {
        try {
            // This is true only when the event holds a Double "AsciiIOVersion" above zero; a
            // missing key gives a null that fails the unboxing, and a wrong type fails the cast,
            // and both fall to false.
            newv = ((Double) e.get("AsciiIOVersion")).doubleValue()>0. ;
        } catch (Exception x) {
            newv = false;
        }
        // Geometry is refreshed per event and must precede addBackground, which reads layers and
        // radii from it.
        dspec.update(e);
    }
    //---------------------------------
    TrackerHits addBackground(TrackerHits trkhits) {
        // The random generator is created lazily here, on the first call.
        if(!rinit){
            rand =  getRandom();
            rinit= true;
        }

        //background for all layers
        int nlrs = dspec.getNLayers();
        // if user did not set any layer return without new collection
        if(nlrs == 0) return trkhits;
      
        // nbhtr holds each layer's target background count; nbhtg counts the hits generated so far
        // against it.
        int[] nbhtr = new int[nlrs];
        int[] nbhtg = new int[nlrs];
        // Any type other than "CCD" or "EndCap" is handled as a non-vertex barrel.
        boolean vtx = dspec.getType().equals("CCD");
        boolean endcp = dspec.getType().equals("EndCap");
        double[] lrad = new double[nlrs];
        double[] llen = new double[nlrs];
        double[] lorad = new double[nlrs];
        double[] ddx = new double[nlrs];
        int nprn = 0;
        
        for(int i = 0; i< nlrs; i++) {
       
            lrad[i] = dspec.getLayerRadius(i);
            llen[i] = dspec.getLayerZ(i);
      
            // The outer radius is filled only for endcaps; for barrels it stays 0.
            if(endcp)lorad[i] = dspec.getLayerOuterRadius(i);  

            // The density is taken at the inner radius, which is the barrel radius for barrels.
            double den = dfun.getValue(lrad[i] );
	
            // barrel surface 2*pi*r over the full length 2*halflength
            if(!endcp)nbhtr[i] = (int)(4*Math.PI*lrad[i]* llen[i]* den);

            // Endcaps replace the barrel count with a radial integral over the ring, from the
            // inner to the outer radius.
            if(endcp)calcNmbrBkHt(nbhtr,i,lrad[i],lorad[i]);
      
            nbhtg[i] = 0;
            ddx[i] = 0.;
      
            if(debug  && vtx)System.out.println(" VTX lr "+i+" den="+df.format(den)+
                                                " rad="+df.format(lrad[i])+
                                                " half len ="+df.format(llen[i])+
                                                " number of bck hits "+nbhtr[i]);

            if(debug && !vtx && i <6 && !endcp)System.out.println(" TPC lr "+i+" den="+df.format(den)+
                                                                  " rad="+df.format(lrad[i])+
                                                                  " half len ="+df.format(llen[i])+
                                                                  " number of bck hits "+nbhtr[i]);

            if(debug && !vtx && endcp)System.out.println(" Endcap lr "+i+
                                                         " rad="+df.format(lrad[i])+
                                                         " half len ="+df.format(llen[i])+
                                                         " number of bck hits "+nbhtr[i]);

        }      

        // The result is a new collection; the input collection is only read.
        MixedHits hits = new MixedHits(this);      
      
        if(trkhits == null)System.err.println("null pointer trkhits!");
        if(debug)System.out.println("start extracting hits");
      
        Enumeration rdhits;
        // repack hit system for BackgrndHit
        int tHts = 0;
        // 101 marks vertex background and 100 the rest; the interleaving paths overwrite
        // par.system with the real hit's system plus 100. The final fill loop does not reset
        // system or, for barrels, north, so these keep the last value set.
        if(vtx) par.system = 101;
        if(!vtx) par.system = 100;
        // set endcap flag
        par.endcap = endcp;
        rdhits = trkhits.getHits();
      
        while(rdhits.hasMoreElements()) {
            TrackerHit rdhit = (TrackerHit)rdhits.nextElement();
            // A null hit stops the scan, so hits after it are not copied.
            if(rdhit == null) {
                System.err.println("null pointer to hit!");
                break;
            }
            int nlr = rdhit.getLayer();
            double [] p = rdhit.getPoint();
            // Transverse radius of the real hit, measured in the x-y plane.
            double radius = Math.sqrt(p[0]*p[0]+p[1]*p[1]);
      
            // Each real hit goes in before any background hit it triggers, so the original order
            // is kept.
            hits.addElement(rdhit);
      
            // Without version info, only dE/dx is taken per layer, from the last real hit in that
            // layer; radius and length stay as given by the specifications. A hit in a layer beyond
            // the specified ones gives none.
            if(!newv && nlr < nlrs)ddx[nlr] = rdhit.getDEdx();
      
            if(newv){
	      
                //store boundary values of de/dx:
	
                // for endcap use only TPC layers
	
                if(!rdhit.isEndcap() && !endcp){
                    // fix layer for vtx
                    if(vtx && nlr > 127)nlr -= 128;
		  
                    // do not use hits from non-tracking:
                    if(nlr < nlrs){
		
                        // The latest real hit in the layer sets that layer's dE/dx and radius;
                        // these values also feed the later top-up loop.
                        ddx[nlr] = rdhit.getDEdx(); // can be changed later
                        lrad[nlr] = radius;         // can be changed
                                                    // prepare to generate background:
                        if(nbhtg[nlr] < nbhtr[nlr]){
                            par.rad = radius;
                            par.len = llen[nlr];
                            par.layer = nlr;
                            par.dedx = ddx[nlr];
                            par.system = rdhit.getSystem() + 100;
                            par.north = rdhit.isNorth();
                            BackgrndHit nhit = new BackgrndHit(par);
                            hits.addElement(nhit);  
			
                            nbhtg[nlr]++;
                        }
                    }
                }
                // endcap hits:
	
                if(rdhit.isEndcap() && endcp){
	      
                    if(nlr < nlrs){
	
                        ddx[nlr] = rdhit.getDEdx(); // can be changed later
                        // The endcap plane is taken as |z| of the latest real hit, so background
                        // lands on the same plane.
                        llen[nlr] = Math.abs(p[2]);
		
                        // prepare to generate background:
                        if(nbhtg[nlr] < nbhtr[nlr]){
                            par.rad = lrad[nlr];
                            par.len = llen[nlr];
                            par.orad = lorad[nlr];
                            par.layer = nlr;
                            par.dedx = ddx[nlr];
                            par.system = rdhit.getSystem() + 100;
                            par.north = rdhit.isNorth();
                            BackgrndHit nhit = new BackgrndHit(par);
                            hits.addElement(nhit);  
			
                            nbhtg[nlr]++;
                        }
                    }
                }
            }
            tHts++;
        }
        // add random hits to hitlist:
        for(int i = 0; i< nlrs; i++) {
            // Tops up each layer to its quota; layers already at quota get nothing.
            if(nbhtg[i] < nbhtr[i]) {
                int ntogen = nbhtr[i]  - nbhtg[i];
                for(int j = 0; j < ntogen; j++) {
                    par.rad = lrad[i];
                    par.len = llen[i];
                    par.orad = lorad[i];
                    par.layer = i;
                    par.dedx = ddx[i];
                    if(endcp){
                        // For endcaps the side is a fair coin flip; barrel hits keep the last
                        // north value set.
                        par.north = (rand.nextDouble() < 0.5);
                    }		
                    BackgrndHit nhit = new BackgrndHit(par);
                    hits.addElement(nhit);  
                    nbhtg[i]++;
                }
            }
        }
        // The returned collection holds the real hits plus the background, so it replaces the
        // input in the event.
        return hits;
    }
    //---------------------------------
    private void calcNmbrBkHt(int[] nbhtr, int ind, double lrd,double lord){
        // returns number of background hits for layer specified by index ind
        // integrates 2*2*pi*r*dr*density in steps of dr = 0.1
        double integ = 0;
        // Sums 2 times 2πr·dr·density with dr = 0.1 (0.4πr·density per step). Example: one step at
        // r = 10 with density 2 adds about 25.1.
        for(double r = lrd; r < lord; r += .1)
            integ += 0.4*Math.PI*r* dfun.getValue(r);
        // Truncation drops the fraction, so a ring whose integral is below 1 gets no hits.
        nbhtr[ind] = (int) integ;
      
    }
    //---------------------------------
    private class LayerParms {
        LayerParms(){};
	
        /**
         * Radius for barrels and inner radius for endcaps; orad is the endcap outer radius and len
         * is the barrel half-length or the endcap z.
         */
        public double rad = 0.;
        public double orad = 0.;
        public double len = 0.;
        public double dedx = 0.;
        public int layer = 0;
        public int system = 0;
        public boolean endcap = false;
        public boolean north = false;
        public OneArgumentFunction func;
    }
    //---------------------------------
  
  
    private class BackgrndHit implements TrackerHit,Serializable {
        /**
         * Barrel hits get a uniform phi in [0, 2π), the layer radius, and a uniform z in [-len,
         * len).
         */
        BackgrndHit(LayerParms prm) {
            point = new double[3];
            double phi = 2. * rand.nextDouble() * Math.PI;
            if(!prm.endcap){
                point[0] = prm.rad * Math.cos(phi);
                point[1] = prm.rad * Math.sin(phi);
                point[2] = 2.* prm.len*rand.nextDouble() - prm.len;
            }
            if(prm.endcap){
                double hrad = prm.rad + rand.nextDouble() * (prm.orad - prm.rad);
                // normalise to the end of the ring with the larger r*density
                double nrad = prm.rad;
                // The normaliser is the larger of r·density at the ring's two edges.
                if(prm.rad*dfun.getValue(prm.rad) < prm.orad*dfun.getValue(prm.orad))nrad = prm.orad;
	
                double fnor = nrad*dfun.getValue(nrad);
	      
                // rejection sampling of the radius with weight r*density(r)
                while(hrad*dfun.getValue(hrad)/fnor < rand.nextDouble())
                    hrad = prm.rad + rand.nextDouble() * (prm.orad - prm.rad);
                point[0] = hrad * Math.cos(phi);
                point[1] = hrad * Math.sin(phi);
	
                double zsign = 1.;
                if(!prm.north)zsign = -1.;
                point[2] = prm.len * zsign; 
            }
            // The values are copied at construction, so later changes to the shared par leave this
            // hit unchanged.
            layer = prm.layer;
            dedx = prm.dedx;
            system = prm.system;
            endcap = prm.endcap;
            north = prm.north;
        }
        public int    getLayer()  { return layer;                      }
        public double[] getPoint() { return point;                     }
        public double getDEdx()   { return dedx;                       }
        /**
         * Background hits have no generating particle.
         */
        public MCParticle getMCParticle() { return null; /* default*/  }
        public int  getSystem()   { return system;                     }
        public boolean isEndcap() { return endcap;                     }
        public boolean isNorth()  { return north;                      }
      
        private double[] point;
        private int layer = 0;
        private double dedx = 0.;
        private  int system = 0;
        private boolean endcap = false;
        private boolean north = false;
    }
    //---------------------------------
    private static class MixedHits extends Vector implements TrackerHits {
        private final AddRandomBkg owner;
        private MixedHits(AddRandomBkg owner) {
            this.owner = owner;
        }
        /**
         * Count and enumeration come straight from the underlying Vector, in insertion order.
         */
        public int getNHits() { return size();}
        public Enumeration getHits() { return elements(); } 
    }


}
