/*
 * Builds, for one event, a tree of displayable nodes: tracker and calorimeter hits split into
 * barrel and endcap groups, Monte Carlo particle paths, a reconstructed track list, numbered jet
 * track lists and numbered vertex lists. load casts the ID to a JASEventID, reads its LCDEvent,
 * fills the field-strength and tracker-extent fields through setGeometryConst, then calls one
 * builder per category, each inside its own try so a failing category is only logged and the
 * others still load. Track paths come from a HelixSwim built from those shared fields, fed each
 * track's momentum, origin and charge, whose returned points become a PolyHedron. Calorimeter hits
 * get their positions from a CalorimeterCell that is re-aimed at each hit's tower ID.
 */
package hep.lcd.wired.loader;

import ch.cern.wired.cache.Cache;
import ch.cern.wired.cache.Data;
import ch.cern.wired.cache.ID;
import ch.cern.wired.geometry.GeometryID;
import ch.cern.wired.graphics.PolyHedron;
import ch.cern.wired.loader.AbstractLoader;
import ch.cern.wired.util.Color;
import ch.cern.wired.util.EnergyCoder;
import ch.cern.wired.view.View;
import ch.cern.wired.view.representable.Geometry;
import ch.cern.wired.view.representable.Hit3D;
import ch.cern.wired.view.representation.Hit3DAsCross3D;
import ch.cern.wired.view.store.TreeNode;

import com.ibm.log4j.Category;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.CalorimeterHits;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.MuonStripHit;
import hep.lcd.event.MuonStripHits;
import hep.lcd.event.Track;
import hep.lcd.event.TrackList;
import hep.lcd.event.TrackerHit;
import hep.lcd.event.TrackerHits;
import hep.lcd.event.Vertex;
import hep.lcd.event.VertexList;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.Detector;
import hep.lcd.geometry.component.Field_Strength;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.io.jas.sio.handler.record.LCD_Gismo_Event;
import hep.lcd.recon.tracking.ReconTrackList;
import hep.lcd.util.swim.Helix;
import hep.lcd.util.swim.HelixSwim;
import hep.lcd.wired.application.JASEventID;
import hep.lcd.wired.application.LCDGeometryID;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/** A basic loader that wires events.
  */
public class LCDEventLoader extends AbstractLoader {
    
    public static final String cvsId = "$Id: LCDEventLoader.java,v 1.1.2.10 2001/06/21 17:26:26 devuser Exp $";
    
    /**
     * Used for hadron, muon and LUM calorimeter hits, while emCoder serves EM hits; the value
     * encode returns is passed as the Hit3D's fourth argument, the slot other hit kinds fill with
     * a fixed colour.
     */
    private EnergyCoder coder = new EnergyCoder(1E-6, 1E-2, false);
    private EnergyCoder emCoder = new EnergyCoder(1E-4, 1E-3, false);
    
    /**
     * Static, so one instance is shared by every loader and returned whenever an event ID carries
     * no event.
     */
    private static GeometryID noDetector = new LCDGeometryID(null);
    
    // Constants for helix swimming

    private boolean m_GeomIsValid = false;
    /**
     * Reset to zero in setGeometryConst and not assigned anywhere else here, so every HelixSwim is
     * built with a zero inner radius.
     */
    private double m_minR = 0.0;
    /**
     * Together with m_maxZ and m_B, filled from the tracker barrel component; all three stay zero
     * when the detector has no such component.
     */
    private double m_maxR = 0.0;
    private double m_maxZ = 0.0;
    private double m_B = 0.0;

    /** Creates a new instance of LCDEventLoader */
    public LCDEventLoader(View view, Cache cache) {
        super(view, cache);
    }

    /** Returns the geometry ID for the detector of a particular event.
     */
    public GeometryID getGeometryID(ID id) {
        // Only JASEventID works here; any other ID type throws ClassCastException.
        JASEventID eventID = (JASEventID) id;
        LCDEvent event = (LCDEvent) eventID.getJASEvent();
        if (event == null) return noDetector;
        Detector det = event.getCurrentDetector();
        // A fresh ID wrapping the event's current detector is built on every call.
        return new LCDGeometryID(det);
    }

    /** Returns the TreeNode for a particular run and event.
     */
    public Data load(ID id) throws Exception {
        // The root node is returned even when there is no event, in which case it stays empty.
        TreeNode dataGroup = new TreeNode("Event Data");

        JASEventID eventID = (JASEventID) id;
        LCDEvent event = (LCDEvent) eventID.getJASEvent();
        m_GeomIsValid = false;

        if (event != null) {
            // The flag is cleared just above, so the geometry constants are re-read from every
            // event's detector before any tracks are swum.
            if (!m_GeomIsValid) {
                  setGeometryConst(event);
            }
            Category.getInstance("LCD").debug("Loading run "+event.getRunNumber()+" event "+event.getEventNumber());
            try {
                // Barrel and EndCap scan the same hit collections; each hit lands in exactly one
                // of the two, by its endcap flag. The printed message is the same whatever
                // exception occurred.
                dataGroup.add(addGroup("Barrel", false, event));
            } catch (Exception x) {
                System.out.println("Barrel: no hits!");
            }
            try {
                dataGroup.add(addGroup("EndCap", true, event));
            } catch (Exception x) {
                System.out.println("EndCap: no hits!");
            }
            try {
                // McTracksFlipped is shown for LCD_Gismo_Event events and McTracks for all others,
                // so exactly one of the two Monte Carlo trees starts visible; the boolean passed
                // to addMcTracks becomes the helix curvature flip.
                boolean visible = event instanceof LCD_Gismo_Event;
                addNode(dataGroup,addMcTracks("McTracksFlipped", event, true), visible);
            } catch (Exception x) {
                System.out.println("No McTracksFlipped!");
            }
            try {
                boolean visible = !(event instanceof LCD_Gismo_Event);
                addNode(dataGroup,addMcTracks("McTracks", event, false), visible);
            } catch (Exception x) {
                System.out.println("No McTracks!");
            }
            try {
                // The list stored under the key TrackList is drawn magenta.
                addNode(dataGroup,addTracks("TrackList", event, Color.magenta()));
            } catch (Exception x) {
                System.out.println("No TrackList!");
            }
            try {
                // brute force continue to create jet tree nodes
                addNode(dataGroup,addJetTracks("TrackSet", event));
            } catch (Exception x) {
                System.out.println("No TrackSet!");
            }
            try {
                addNode(dataGroup,addJetVertices("VertexSet", event));
            } catch (Exception x) {
                System.out.println("No VertexSet!");
            }
        }
        // The tree is wrapped in Data only after every category has been tried.
        return new Data(dataGroup);
    }
    
    /**
     * Builds one subtree of six hit collections filtered by endcap flag; the four calorimeter
     * calls share the single CalorimeterCell, which each addHits call repositions per hit.
     */
    private TreeNode addGroup(String name, boolean endcap, LCDEvent event) {
        CalorimeterCell cell = event.getCalorimeterCell();
        TreeNode node = new TreeNode(name);
        node.add(addHits("TrackerHits", event.getTrackerHits(), Color.white(), endcap));
        node.add(addHits("VXDHits", event.getVXDHits(), Color.yellow(), endcap));
        node.add(addHits("EMCalorimeterHits", cell, event.getEMCalorimeterHits(), emCoder, endcap));
        node.add(addHits("HADCalorimeterHits", cell, event.getHADCalorimeterHits(), coder, endcap));
        node.add(addHits("MuonCalorimeterHits", cell, event.getMuonCalorimeterHits(), coder, endcap));
        node.add(addHits("LUMCalorimeterHits", cell, event.getLUMCalorimeterHits(), coder, endcap));
        return node;
    }
    /**
     * Attaches the child only if it is non-null and has at least one child, so empty categories
     * vanish from the tree; a null mother is replaced by a new node, and the mother is returned
     * either way.
     */
    private TreeNode addNode(TreeNode mother, TreeNode child) {
        if( mother == null ) mother = new TreeNode("NewMother");
        if ( child != null && child.getChildCount() > 0  ) mother.add(child);
        return mother;
    }

    
    /**
     * Visibility state 2 marks a shown node and 0 a hidden one; the state is set on the child even
     * when addNode declined to attach it, and the child must be non-null.
     */
    private TreeNode addNode(TreeNode mother, TreeNode child, boolean visible) {
        TreeNode rc = addNode(mother, child);
        if( visible ) {
            child.setVisibilityState(2);
        } else {
            child.setVisibilityState(0);
        }
        child.setVisible(visible);
        return rc;
    }
    /**
     * All four constants are cleared first so nothing from a previous event survives; if the
     * tracker barrel component is missing they stay zero, yet the flag is still set.
     */
    private void setGeometryConst(LCDEvent event) {
        // set the min and max radius, max Z, and B-field 
        m_minR = 0.; m_maxR = 0.; m_maxZ = 0.; m_B   = 0.;

        Detector det = event.getCurrentDetector();
        MultiLayerBarrelDetector mtracker = (MultiLayerBarrelDetector) det.getComponent("MultiLayer_TRACK_Barrel");
        if (mtracker != null) {
            // The field value is read from the detector entry named Field_Strength, separate from
            // the component lookup above.
            m_B = ((Field_Strength) det.get("Field_Strength")).getField();
            m_maxR = mtracker.getMaxRadius();
            m_maxZ = mtracker.getZMax();
        }
        m_GeomIsValid = true;
    }
    // case where track escapes from r or z sides 
    private double[] lineIntersection(double[] x0, double[] p, double rmax, double zmax)
    {
      /*
        Finds the intersection of a straight line through x0 with
        direction p and a cylinder aligned along the z-axis with
        radius rmax and half-length zmax. Returns the position of
        the intersection, or null if there is none.
      */
        rmax = Math.abs(rmax);
        zmax = Math.abs(zmax);
        double[] xres = null;
        double rmz = 1.0;
        double zmr = 1.0;
        double[] xmz = new double[3];  // intersection with end of cylinder
        double[] xmr = new double[3];  // intersection with curved surface
        // Both candidate values start just outside their limits, so a surface whose intersection
        // is not computed below fails its test in the final choice.
        rmz = rmax + 1.0; zmr = zmax + 1.0;
                  
        // After the abs calls this returns null only when both limits are zero.
        if (rmax <= 0.0 && zmax <= 0.0) return null;
        
        // first calculate intersection with endcap
        if(p[2] != 0.0) {
            // Picks the end face the line is heading toward: the sign of p[2] times zmax. Example:
            // x0 = (0,0,0), p = (1,0,1), zmax = 2 gives zm = 2, xmz = (2,0,2), rmz = 2.
            double zm = p[2] / Math.abs(p[2]) * zmax; 
            xmz[0] = x0[0] + (zm - x0[2]) * p[0] / p[2];
            xmz[1] = x0[1] + (zm - x0[2]) * p[1] / p[2];
            xmz[2] = zm;
            rmz = Math.sqrt( xmz[0] * xmz[0] + xmz[1] * xmz[1] );
        }
            
        // calculate intersection of the r-z track vector with sides of detector
        // Use this vector and a point on it to construct a second order 
        // equation for the parameter of that point.
                 
        double pt = Math.sqrt( p[0] * p[0] + p[1] * p[1] );
        double pl = Math.sqrt( pt * pt + p[2] * p[2] );
        // Solves |(x0 + l·p) transverse| = rmax for the larger root l. Example: x0 = 0, p =
        // (1,0,1), rmax = 1 gives l = 1, xmr = (1,0,1), zmr = 1; if the root's argument is
        // negative, l is NaN, the later comparison fails and the curved surface is never chosen.
        if(pt != 0.0) {
            double r02 = x0[0] * x0[0] + x0[1] * x0[1];
            double l = - ( p[0]*x0[0] + p[1]*x0[1] ) / (pt*pt) +
               Math.sqrt( ( rmax*rmax - r02 ) / (pt*pt)
                       + ( p[0]*x0[0] + p[1]*x0[1] ) * ( p[0]*x0[0] + p[1]*x0[1] ) / (pt*pt*pt*pt) );
            xmr[0] = x0[0] + l * p[0]; xmr[1] = x0[1] + l * p[1]; xmr[2] = x0[2] + l * p[2];
            zmr = xmr[2];
        }

        // The end-face point wins if its radius is within rmax, otherwise the curved-surface point
        // if its z is within zmax, otherwise null. Continuing the example with rmax = 1, zmax = 2:
        // rmz = 2 > 1, while |zmr| = 1 ≤ 2, so xmr is returned.
        if(rmz <= rmax ) {
            xres = xmz;
        } else if (Math.abs(zmr) <= zmax) {
            xres = xmr;
        }

        return xres;
    }

    /**
     * Each element must be a double array of at least three values; vertices keep the vector's
     * order, which is the order of points along the path.
     */
    private PolyHedron convertToPolyHedron( Vector vp ){
        PolyHedron ph = new PolyHedron(vp.size());        
        for(int i = 0; i < vp.size(); i++) {
            double[] x = (double[]) vp.elementAt(i);
            ph.addVertex(x[0], x[1], x[2]);
        }
        return ph;
    }
    /**
     * Charged particles are drawn green and neutral ones yellow; an exception is printed and
     * whatever was built so far is still returned.
     */
    private TreeNode addMcTracks(String name, LCDEvent event, boolean flip) {
        TreeNode node = new TreeNode(name);
        try {
            addNode(node, addMcTracks("charged", event, true,flip, Color.green()));
            addNode(node, addMcTracks("neutral", event, false, flip,Color.yellow()));
        } catch( Exception e ) {
            System.out.println("addMcTracks: Exception!");
            e.printStackTrace();
        }
        return node;
    }
    /**
     * Walks the whole Monte Carlo particle list and keeps only final-state particles of the
     * requested charge class.
     */
    private TreeNode addMcTracks(String name, LCDEvent event, boolean charged, boolean flip, java.awt.Color color) {
        TreeNode node = new TreeNode(name);
        Particle mcpart;

        ParticleEnumeration MCParticleEnumeration = event.getMCParticles().particles();  
        int mcpartnum=0;
        // One swimmer serves all particles, with setTrack called for each, and is built from the
        // geometry fields set during load.
        HelixSwim helix = new HelixSwim(m_B, m_minR, m_maxR, m_maxZ);
        helix.setCurvatureFlip(flip);
        while( MCParticleEnumeration.hasMoreElements())  {
            mcpart = MCParticleEnumeration.nextParticle();
            
            try {
                if(mcpart.getStatusCode() == 1) {  // final decay product only
                    // Get the charge and check 
                    int charge = (int) mcpart.getType().getCharge();
                    if( charge != 0 && charged || charge == 0 && ! charged ) {
                        double [] momentum = mcpart.getMomentum();
                        double [] origin = mcpart.getOrigin();
                        helix.setTrack(momentum, origin, charge );
                        PolyHedron p = convertToPolyHedron(helix.asPoints(-1));
                        // Particles whose swim yields no points get no node.
                        if( p.noOfVertices() > 0 ){
                            node.add(new TreeNode(mcpartnum+" "+mcpart.getType().getName(), new Geometry(p, color)));    
                        }
                    }
                }
            } catch( Exception e ) {
                // Errors are caught per particle, so one bad particle does not stop the rest of
                // the list.
                System.out.println("addMcTracks: problem with particle "+mcpartnum+" "+mcpart.getType().getName());
                e.printStackTrace();
            }
            // The index counts every particle, skipped ones included, so node names show each
            // particle's position in the full list.
            mcpartnum++;
        }
        return node;       
    }
    
    private TreeNode addTracks(String name, LCDEvent event, java.awt.Color color) {
        TreeNode node = new TreeNode(name);
        // The list is looked up by the same name used for the node; an object of another type
        // under that key throws ClassCastException out to the caller.
        TrackList list = (TrackList) event.get(name);

        if (list != null) {
            int ntrack = 0;
            HelixSwim helix = new HelixSwim(m_B, m_minR, m_maxR, m_maxZ);
            // TODO: Correct fix would be to require the event constructor pass 
            //      the track momentum sign to its object. All events would 
            //      then be properly drawn.
            if( name == "TrackList" && list instanceof ReconTrackList) helix.setCurvatureFlip(true);
            else helix.setCurvatureFlip(false);
            for( java.util.Enumeration e = list.getTracks(); e.hasMoreElements(); ) {
                try {
                    Track t = (Track) e.nextElement();
                    double[] momentum = t.getMomentum();
                    double[] origin = t.getOrigin();
                    int charge = t.getCharge();
                    helix.setTrack( momentum, origin, charge );
                    PolyHedron p = convertToPolyHedron(helix.asPoints(-1));
                    if( p.noOfVertices() > 0 ){
                        node.add(new TreeNode("track "+ntrack, new Geometry(p, color)));    
                    }
                } catch( Exception x ) {
                    System.out.println("addTracks: problem with track "+ntrack);
                    x.printStackTrace();
                }
                // Incremented even after a failure, so track names match positions in the list.
                ntrack++;
            }
        } else {
            System.out.println("No list: "+name);
        }
        return node;
    }
    /**
     * Draws each track as a straight segment from its origin to the point Helix reports where the
     * swim leaves the tracker volume, rather than the full curved path.
     */
    private TreeNode addTrackEnds(String name, LCDEvent event, java.awt.Color color) {
        TreeNode node = new TreeNode(name);
        TrackList list = (TrackList) event.get(name);
        if (list != null) {
            int ntrack = 0;
            Helix helix = new Helix( m_B, m_maxR, m_maxZ );
            for( java.util.Enumeration e = list.getTracks(); e.hasMoreElements(); ) {
                try {
                    Track t = (Track) e.nextElement();
                    double[] momentum = t.getMomentum();
                    double[] origin = t.getOrigin();
                    int charge = t.getCharge();
                    helix.swim( momentum, origin, charge, false );
                    double[] end = helix.getIntersect();
                    PolyHedron p = new PolyHedron(2);
                    p.addVertex(origin[0], origin[1], origin[2]);
                    p.addVertex(end[0], end[1], end[2]);
                    if( p.noOfVertices() > 0 ){
                        node.add(new TreeNode("track "+ntrack, new Geometry(p, color)));    
                     }
                } catch( Exception x ) {
                    System.out.println("addTracks: problem with track "+ntrack);
                    x.printStackTrace();
                }
                ntrack++;
            }
        } else {
            System.out.println("No list: "+name);
        }
        return node;
    }

    /**
     * Looks up TrackSet0, TrackSet1 and so on, stopping at the first missing name; with TrackSet1
     * absent, TrackSet2 is never read.
     */
    private TreeNode addJetTracks(String name, LCDEvent event) {
        // brute force continue to create jet tree nodes
        TreeNode node = new TreeNode(name);

        Vector colors = new Vector();
        colors.add( Color.red() );
        colors.add( Color.yellow() );
        colors.add( Color.orange() );
        colors.add( Color.blue() );
        colors.add( Color.cyan() );
        colors.add( Color.white() );

       try {
            int k = 0;
            TrackList list;
            do {
                String listName = name+k;
                list = (TrackList) event.get(listName);
                if (list != null) {
                    // Colours cycle every six lists: list 0 is red, list 6 red again.
                    java.awt.Color color = (java.awt.Color) colors.elementAt(k%colors.size());
                    addNode(node, addTracks(listName, event, color));
                }
                k++;
                // stop at the first missing list
            } while(list != null);
       } catch( Exception x ) {
           // no more jet track lists
       }

        return node;
	}

    /**
     * Same numbered lookup as addJetTracks, but for vertex lists passed to addVertexList.
     */
    private TreeNode addJetVertices(String name, LCDEvent event) {
        // brute force continue to create jet tree nodes
        TreeNode node = new TreeNode(name);

        Vector colors = new Vector();
        colors.add( Color.red() );
        colors.add( Color.yellow() );
        colors.add( Color.orange() );
        colors.add( Color.blue() );
        colors.add( Color.cyan() );
        colors.add( Color.white() );

       try {
            int k = 0;
            VertexList list;
            do {
                String listName = name+k;
                list = (VertexList) event.get(listName);
                if (list != null) {
                    java.awt.Color color = (java.awt.Color) colors.elementAt(k%colors.size());
                    addNode(node, addVertexList(listName, event, color));
               } else {
                   // Printed once for the missing name that ends the loop, with no space between
                   // the text and the name.
                   System.out.println("No list"+name+k);
               } 
                k++;
                // stop at the first missing list
            } while(list != null);
       } catch( Exception x ) {
           // no more jet vertex lists
       }

        return node;
	}
    
    private TreeNode addVertexList(String name, LCDEvent event, java.awt.Color color) {
        // scale the covariance matrix by this factor         
        double scaleFac = 1.e3;
        TreeNode node = new TreeNode(name);
        
        try {
            int k = 0;
            Vertex v;
            VertexList list = (VertexList) event.get(name);
            
            if (list != null) {
                for( java.util.Enumeration e = list.getVertices(); e.hasMoreElements(); ) {
                    k++;
                    v = (Vertex) e.nextElement();
                    double pos[] = v.getVertexPos();
                    double errM[][] = v.getVertexErr();
                    // A vertex without a covariance matrix is drawn as a cross marker; one with a
                    // matrix becomes three error bars.
                    if (pos != null && errM == null) {
                        node.add( new TreeNode("vertex", new Hit3D(Hit3DAsCross3D.getInstance(),pos[0],pos[1],pos[2], color) ) );
                    } else if(pos != null && errM != null ){
                   // TODO: draw covariance matrix as error ellipsoids 
                        Vector vp = new Vector();
                        double x1[] = new double[3]; 
                        double x2[] = new double[3];
                        // For each axis m, both endpoints start at the vertex and only coordinate
                        // m is shifted by plus and minus the scaled sigma; off-diagonal terms are
                        // not used.
                        for( int m = 0; m < 3; m++) {
                            for( int n = 0; n < 3; n++ ) {
                                x1[n] = pos[n];
                                x2[n] = pos[n];    
                            }
                            x1[m] += Math.sqrt(errM[m][m]*scaleFac);
                            x2[m] -= Math.sqrt(errM[m][m]*scaleFac);
                            PolyHedron p = new PolyHedron(2);
                            p.addVertex(x1[0], x1[1], x1[2]);
                            p.addVertex(x2[0], x2[1], x2[2]);
                            vp.addElement(p);
                        }
                        // The three bars are grouped into one Geometry so each vertex is a single
                        // node.
                        node.add( new TreeNode("vertex", new Geometry(vp, color) ) );
                    } else { 
                    System.out.println("Null vertex!");
                    }
                }
            } else {
                System.out.println("No list: "+name);
            }
        } catch( Exception x ) {
            // ignore errors while reading the vertex list
        }
        
        return node;
    }

    /**
     * Tracker and VXD hits carry their own point and endcap flag and get one fixed colour.
     */
    private TreeNode addHits(String name, TrackerHits hits, java.awt.Color color, boolean endcap) {
        TreeNode node = new TreeNode(name);
        for (java.util.Enumeration e = hits.getHits(); e.hasMoreElements();) {
            TrackerHit trackerHit = (TrackerHit) e.nextElement();
            if (trackerHit.isEndcap() == endcap) {
                double[] point = trackerHit.getPoint();
                node.add(new TreeNode("hit", new Hit3D(point[0], point[1], point[2], color)));
            }
        }
        return node;
    }
    /**
     * Strip hits are positioned through the shared cell, which is re-aimed at each hit's tower ID
     * before its endcap flag and position are read.
     */
    private TreeNode addHits(String name, CalorimeterCell cell, MuonStripHits hits, java.awt.Color color, boolean endcap) {
        TreeNode node = new TreeNode(name);
        for (java.util.Enumeration e = hits.getHits(); e.hasMoreElements();) {
            MuonStripHit stripHit = (MuonStripHit) e.nextElement();
            cell.setTowerID(stripHit.getTowerID());
            if (cell.isEndcap() == endcap) {
                double[] point = cell.getPosition();
                node.add(new TreeNode("strip-hit", new Hit3D(point[0], point[1], point[2], color)));
            }
        }
        return node;
    }
    /**
     * The cell is re-aimed per hit, so its endcap flag and position describe that hit's tower;
     * each hit's energy is passed through the given coder.
     */
    private TreeNode addHits(String name, CalorimeterCell cell, CalorimeterHits hits, EnergyCoder coder, boolean endcap) {
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;
        TreeNode node = new TreeNode(name);
        for (java.util.Enumeration e = hits.getHits(); e.hasMoreElements();) {
            CalorimeterHit calHit = (CalorimeterHit) e.nextElement();
            cell.setTowerID(calHit.getTowerID());
            if (cell.isEndcap() == endcap) {
                double[] point = cell.getPosition();
                double energy = calHit.getEnergy();
                min = Math.min(min, energy);
                max = Math.max(max, energy);
                node.add(new TreeNode("cal-hit", new Hit3D(point[0], point[1], point[2], coder.encode(energy))));
            }
        }
        return node;
    }
}
