package hep.lcd.recon.tracking;

import hep.analysis.HistogramFolder;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MCParticle;
import hep.lcd.event.TrackerHit;
import hep.lcd.event.TrackerHits;
import hep.lcd.util.driver.AbstractProcessor;

import java.util.Enumeration;

/**
*  Generic class describing LCD tracking 
*  Any concrete tracker that wants to use 
*  particular pattern recognition algorithms should use some derivative of this class
*/

public abstract class AbsTracker extends AbstractProcessor
                                 implements Tracker{
      
  public final int MaxLayers=160;
  protected Specifications specs;       // detector specs for the given tracker
  protected TrackFinder finder;         // pattern recognition engine
  protected TrkFitter fitter;           // track fitting routines
  protected int  NLayers;               // number of layers in the detector
  protected int  MaxPoints;             // maximum number of points (hits)
  protected int  MinLevel=0;            // minimum level of the pattern passed
  protected int  MaxLevel;              // maximum level of the pattern found
  protected double x[],y[],z[];         // point coordinates
  protected boolean KFlag[];            // point flags
  protected int ipoi[]=new int[MaxLayers];    // first point index of each layer
  protected int  ilon[]=new int[MaxLayers];   // number of points in each layer
  protected TrackerHit tcphit[];        // hits sorted by layer
  protected int NTracks;                // # tracks


/**
 * Constructors. Create LCD tracking with pattern recognition engine
 */
 public AbsTracker(){     
 };

public AbsTracker(int MaxPoints, Specifications specs, TrackFinder finder){
  this( MaxPoints, specs, finder, false);
}

public AbsTracker(int MaxPoints, Specifications specs, TrackFinder finder, 
	                                        boolean hist){
   	
   this.MaxPoints = MaxPoints;
   // One spare slot beyond MaxPoints; process() fills at most MaxPoints entries.
   x = new double[MaxPoints+1];
   y = new double[MaxPoints+1];
   z = new double[MaxPoints+1];
   KFlag = new boolean[MaxPoints+1];
   tcphit = new TrackerHit[MaxPoints+1];

   this.specs = specs;
   this.finder=finder; 

//---  Histogramming
    if(!hist) Hpat2 = Htrks = Hhits = Hstd = false;
    Hist  = Hstd || Hhits || Htrks || Hpat2;
 
} 
   
   
/**
 * This must run before process(), because process() sizes its per-layer arrays from NLayers.
 * setupFinder comes first so the finder can report its MaxLevel.
 */
public void setupParameters(){
     System.out.println("Seting up finder");
     finder.setupFinder(this);
//---  get detector specifications
     NLayers = specs.getNLayers(); 
//---   get maximum track level supported by pattern recognition
     MaxLevel = finder.getMaxLevel();
     System.out.println("  NLayers,MaxLevel,MinLevel = "+NLayers+", "+MaxLevel+", "+MinLevel);
}

/**
* Get pattern recognition engine
*/
public TrackFinder getFinder(){
  return finder;
}
  
/**
* Set up track fitter
*/
public void setFitter(TrkFitter ftr){
  fitter=ftr;
  // The fitter is stored here and also passed to the finder, so both use the same fitter.
  finder.setFitter(ftr);
}

/**
 * These getters return the internal arrays themselves, and process() overwrites them on every
 * event.
 */
public double[] getX(){
  return x;
}

public double[] getY(){
  return y;
}

public double[] getZ(){
  return z;
}

public boolean[] getFlag(){
  return KFlag;
}

public int[] getIpoi(){
  return ipoi;

}

public int[] getIlon(){
  return ilon;
}

public TrackerHit[] getHits(){
  return tcphit;
} 

public Specifications getSpecifications(){
  return specs;
}

/**
* get name description
*/
public abstract String getType();

public abstract int getTrkHitID(int itrk, int ilay);

/**
 * get number of tracks.
 */
public int getNTracks(){
  return finder.getNTracks();
}


/**
 * get track parameters (see Tracker for a detailed description).
 * @param itrk requested track ID
 */
public double[] getTrkParam(int itrk){
  return finder.getTrkParam(itrk);
}

/**
 * replace the whole set of track parameters for the given track.
 */
public void replaceTrkPrms(int itrk, double newpar[]){
  finder.replaceTrkPrms(itrk,newpar);  
}
   
/** 
 * Update the fit status of the given track.
 * Intended to be used by track fitters to denote
 * the result of a fit operation.
 */
public void updateFitStatus(int itrk, TrkFitter ftr){
 // A null fitter is only reported and is still passed to the finder.
 if( ftr == null) System.out.println("null pointer passed as a fitter!!!"); 
 finder.updateFitStatus(itrk,ftr);
}

/**
 * Get number of points (hits) associated with the track.
 * @param  itrk requested track ID
 * @return # points
 */
public int getNPoints(int itrk){
   return finder.getNPoints(itrk);
}


/**
 * return space point associated with the Nth in a row point of the
 * given track (internal storage order is used for point labeling).
 * Returns (0,0,0) if the point is not available.
 */
public double[] getTrkPoint(int itrk, int ipnt){
  int npnts; 
  // A new array is created on each call, and it stays (0,0,0) when the track or point index fails
  // the checks.
  double point[]={0.,0.,0.};
  int ntrk=finder.getNTracks();
  if (itrk >= ntrk){
    System.err.println("AbsTracker: requested track "+itrk+" does not exist."+
                    "Only "+ntrk+" tracks available");
    return point;
   }
  npnts=finder.getNPoints(itrk);
  if (ipnt >= npnts){
    System.err.println("AbsTracker: requested point "+ipnt+" does not exist."+
                    "Only "+npnts+" points available");
    return point;
   }
//--
   int itra[]=finder.getTrkPnts(itrk);
   int ip = itra[ipnt];
   // ip indexes x, y and z, which process() fills only below MaxPoints.
   if ( ip >= MaxPoints) {
      System.err.println(getType()+"Reco::getTrkPoint: *** Error in accessing tracker point "+
                       ip+ " ***");
      return point;
   }
   
   point[0] = x[ip];
   point[1] = y[ip];
   point[2] = z[ip];
  return point;  
}

/**
 * Get the Monte Carlo parent of a tracking hit specified by the
 * track ID and point ID.
 */
public MCParticle getPointMCParent(int itrk, int ipnt){
  TrackerHit trh = getTrkHit(itrk,ipnt);      
  return trh == null ? null : trh.getMCParticle();     
}


/** 
 * get MC truth information (if available) for the given track
 */
public MCParticle getMCParticle(int itrk){
  return finder.getMCParticle(itrk);
}


/** 
 * replace MC track info for the given track
 * with the MCParticle object.
 */
public void setMCParticle(int itrk, MCParticle mcp){
  finder.setMCParticle(itrk,mcp);
}

/** 
 * fraction of hits associated with a given track that are of 
 * common MC origin
 */
public double getFrHtsSameMC(int itrk){
   return  finder.getFrHtsSameMC(itrk);
}

/** 
 * fill fraction of hits associated with a given track originating from a 
 * common MC parent track
 */
public void putFrHtsSameMC(int itrk, double frac){
   finder.putFrHtsSameMC(itrk,frac);
}


// ----------------------------------------------------
/**
 * Get tracking hit for the given track and point.
 * Returns null if the hit is not available.
 */
public TrackerHit getTrkHit(int itrk, int ipnt){
  int npnts; 
  // This stays null when the track or point index fails the checks.
  TrackerHit trh=null; 
  int ntrk=finder.getNTracks();
  if (itrk >= ntrk){
    System.err.println("AbsTracker: requested track "+itrk+" does not exist."+
                    "Only "+ntrk+" tracks available");
    return trh;
   }
  npnts=finder.getNPoints(itrk);
  if (ipnt >= npnts){
    System.err.println("AbsTracker: requested point "+ipnt+" does not exist."+
                    "Only "+npnts+" points available");
    return trh;
   }
//--
   int itra[]=finder.getTrkPnts(itrk);
   int ip = itra[ipnt];
   trh = tcphit[ip];

  return trh;
}


/**
* get track fitter's chi2 value.
*/
public double getChi2(int it ){
  return finder.getChi2(it);
}


/**
 * get track fitter degrees of freedom. 
 */
public double getNDF(int it ){
  return finder.getNDF(it);
}


/**
 * get fit errors (if any)
 */
public double[][] getErrMatr(int it ){
  return finder.getErrMatr(it);
}


public boolean fitSuccess(int it ){
  return finder.fitSuccess(it);
}


// ---
/** 
 * Find all hits (points) within the corridors around the given track.
 * @return number of assigned points
 */
public int assignPoints(int it, int nLayers, double Ddzax, double Dmasu,
                    int MaxPts, int ipnt[][], double Sang[], 
	            double Chis[], double ChisN[]){
   return finder.assignPoints(it, nLayers, Ddzax, Dmasu, MaxPts, ipnt,
                                    Sang, Chis, ChisN);
}


   // ------------ pattern recognition itself -----------------
/**
* ANALYZE EACH NEW EVENT.
* Call appropriate tracking routines, see below
*/
public void process(LCDEvent event){
  nEvt++;                                 // event number being processed
  if(firstEvents) System.out.println(getType()+"Reco:: Event #"+nEvt);
 
  TrackerHits trkhits = event.getTrackerHits();

    if(Hist) {
      String folder="/Tracking/"+getType();
      HistogramFolder.setDefaultFolder(folder); 
      if(Hhits) histogram("NHits/event").fill(trkhits.getNHits()); 
    }
      
  int layer,nPoints=0,ncl=0;
//--- count hits per layer
  int[] nlayer = new int[NLayers];
  for(int i = 0;i < NLayers ;i++) nlayer[i] = 0;
  Enumeration hits = trkhits.getHits();
  // Hits past the first MaxPoints are dropped, and the fill pass below stops at the same count, so
  // both passes see the same hits only if getHits() enumerates them in the same order each time.
  while( hits.hasMoreElements() && ncl < MaxPoints  ){       // hit loop
    TrackerHit hit = (TrackerHit) hits.nextElement();
    if(Hhits) histogram("Hits/layer").fill(hit.getLayer());
        layer = hit.getLayer();
	// A layer outside 0..NLayers-1 throws ArrayIndexOutOfBoundsException here.
	nlayer[layer]++;
	ncl++; 
	if(printPoints && ncl <= 10)
	    System.out.println(" Hit #"+ncl+": layer,n = "+layer+" "+nlayer[layer]);
   }  
   if(printPoints && ncl > 10) System.out.println(" ..."); 
   if(first || firstEvents) System.out.println(" Total of "+ncl+" hits.");

//  
// Create sorted (by Layer)array of hits 
  nPoints = 0;
  // These arrays are rebuilt at NLayers entries for every event, replacing the MaxLayers-sized
  // ones, so arrays taken earlier from getIpoi() or getIlon() no longer track the current event.
  ipoi = new int[NLayers];
  ilon = new int[NLayers];
  ipoi[0] = 0;
  ilon[0] = 0;
     
   // Prefix sums give each layer's first slot; for example, per-layer counts {3,0,2} give ipoi =
   // {0,3,3}, so layer 2 fills slots 3 and 4.
   for (int i = 1 ; i < NLayers ; i++){
       ipoi[i] = ipoi[i-1] + nlayer[i-1];
       ilon[i] = 0;
     }
            
     hits = trkhits.getHits();
     while(hits.hasMoreElements() && nPoints < MaxPoints  ){
       TrackerHit hit = (TrackerHit) hits.nextElement();
       layer = hit.getLayer();
       double gcenter[]=hit.getPoint();
       // ilon serves as a running fill cursor here, and after the loop it equals each layer's hit
       // count.
       int iptr = ipoi[layer] + ilon[layer];
       x[iptr] = gcenter[0];
       y[iptr] = gcenter[1];
       z[iptr] = gcenter[2];
       tcphit[iptr] = hit;
       // Flags are cleared for each event's points; slots at nPoints and above still hold data
       // from earlier events.
       KFlag[iptr] = false; 
       ilon[layer] = ilon[layer] + 1;
       nPoints++;
      }

  int level;
  // Levels run from MinLevel to MaxLevel inclusive, and the track count is read from the finder
  // after the last level.
  for( level = MinLevel; level <= MaxLevel ; level++){
       if(first) System.out.println(" Find tracks at level "+level);
//-------                    DRIVE PATTERN RECOGNITION AT THIS LEVEL  
       finder.findTracks(level, nPoints, NLayers);
       if(firstEvents) System.out.println("  Number of tracks at this level = "
                                                         +finder.getNTracks());
   }
     
    NTracks = getNTracks();   
    if(Hstd) histogram("NTracks").fill(NTracks);
    if(first || firstEvents) {
       System.out.println("\n "+getType()+" Reconstruction summary: ");
       System.out.println("  Number of tracks found = "+NTracks+"\n");
    }
    for(int i=0;i < NTracks ;i++){
        if(Hstd) histogram("NPoints/track").fill(getNPoints(i));         
        if(Htrks) {
          histogram("d0").fill(finder.get_d0(i));
          histogram("phi0").fill(finder.get_phi0(i));
          histogram("curv").fill(finder.get_curv(i));
          histogram("tandip").fill(finder.get_tandip(i));
	}
        if(Hstd || Htrks){    
          histogram("z0").fill(finder.get_z0(i)); 
        }
    } 

    first = false;
    // Per-hit printing and per-event messages are limited to the first event.
    if(nEvt == 1) printPoints =  firstEvents = false;
               
}

boolean first=false,firstEvents=false,printTracks=false,printPoints=false,
        printTrkPnt=false,printTrkPar=false,printRecTrk=false;
boolean Hist,Hstd=false,Hhits=false,Htrks=false,Hpat2=true;
int nEvt=0; 


}
