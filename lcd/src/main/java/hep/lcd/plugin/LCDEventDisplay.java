/*
 * Draws a detector outline and one event's hits, tracks, clusters, thrust axis and jet axes in a
 * scrollable Swing panel, in either an X-Y or a Z-Y projection. The outer panel holds a header
 * label above a scroll pane that wraps DisplayPanel. setEvent passes each new event in, and
 * re-reads the detector geometry only when the event's detector object changes. DisplayPanel does
 * all the painting, mapping detector coordinates to pixels from the largest component radius and
 * the zoom factor. OPTMenu builds the option items and a popup menu that borrows them each time it
 * opens. Its handler and the mouse listener call back into DisplayPanel to toggle layers, recolour
 * hits and zoom, while the zoom factor in force is kept in zF on this outer panel.
 */
package hep.lcd.plugin;

import hep.lcd.event.CalorimeterHit;
import hep.lcd.event.Cluster;
import hep.lcd.event.LCDEvent;
import hep.lcd.event.Track;
import hep.lcd.event.TrackerHit;
import hep.lcd.geometry.CalorimeterCell;
import hep.lcd.geometry.Detector;
import hep.lcd.geometry.DetectorComponent;
import hep.lcd.geometry.PlotGraphics;
import hep.lcd.geometry.component.CylindricalDetector;
import hep.lcd.geometry.component.Field_Strength;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.util.error.LCDException;
import hep.lcd.util.swim.Helix;
import hep.physics.Hep3Vector;
import hep.physics.HepLorentzVector;
import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleVector;
import hep.physics.jets.EventShape;

import jas.util.ColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 *  Special extention to JPanel to support event display
 */
class LCDEventDisplay extends JPanel {

    /**
     * Zoom factor now in force. DisplayPanel.setZoom divides the new factor by this old value to
     * rescale the view position, so every caller sets zF only after setZoom returns.
     */
    double zF = 1.0;
    JPopupMenu panelMenu;
    // The menu to control this
    static class OPTMenu extends JMenu implements ActionListener {

	public final JCheckBoxMenuItem m_thrust;
	/**
	 * Thrust visibility flag, flipped by the check box's own override rather than read from the
	 * check box state, and pushed to DisplayPanel.showThrust.
	 */
	public boolean m_showThrust;
	private final JCheckBoxMenuItem m_view;
	/**
	 * Holds XY or XZ. It starts at XY, matching DisplayPanel's initial view.
	 */
	int m_currentView;

	private final JMenu m_zoomMenu;
	private final JMenuItem zoomX1;
	private final JMenuItem zoomX1_5;
	private final JMenuItem zoomX2;
	private final JMenuItem zoomX3;
	private final JTextField tField;
	private final JMenu showRegion;
	private final JColorChooser newColor;

	private final JCheckBoxMenuItem vxdRegion;
	private final JMenu vxdStuff;
	private final JMenuItem vxdWhiteHit;
	private final JMenuItem vxdRedHit;
	private final JMenuItem vxdBlackHit;

	private final JCheckBoxMenuItem trkRegion;
	private final JMenu trkStuff;
	private final JMenuItem trkWhiteHit;
	private final JMenuItem trkRedHit;
	private final JMenuItem trkBlackHit;

	private final JCheckBoxMenuItem emRegion;
	private final JMenu emStuff;
	private final ColorChooser emColor;

	private final JCheckBoxMenuItem hadRegion;
	private final JMenu hadStuff;
	private final ColorChooser hadColor;

	private final JCheckBoxMenuItem muRegion;
	private final JMenu muStuff;
	private final ColorChooser muColor;

	private final JCheckBoxMenuItem mcRegion;
	private final JMenu mcStuff;
	private final ColorChooser mcColor;

	/**
	 * Right-click popup shown by the mouse listener. It owns no option items of its own beyond its
	 * title item.
	 */
	popMenu pMenu;
    
	final LCDEventDisplay owner;
 
	/**
	 * Popup that borrows the four items from getMenu while it is visible and hands them back when
	 * it hides, so the same item objects serve every opening.
	 */
	static class popMenu extends JPopupMenu {
	    
	    JMenuItem[] addPopList;
	    private final OPTMenu menu;
	    
	    popMenu(OPTMenu menu){
		this.menu = menu;
		add(new JMenuItem("Display Options"));
	    }
	    
	    /**
	     * Adds the borrowed items just before Swing shows the popup. Because they are removed
	     * again on hide, repeated openings do not stack up copies.
	     */
	    protected void firePopupMenuWillBecomeVisible(){
		System.out.println("PopUpMenu is Alive!");
		addPopList = menu.owner.getMenu();
		for (int i = 0; i < addPopList.length; i++){
		    System.out.println("PMAdding: "+addPopList[i]);
		    add(addPopList[i]);
		}
		super.firePopupMenuWillBecomeVisible();
	    }
	    /**
	     * Removes exactly the items added on show. addPopList is still the array fetched then, so
	     * the removal matches the addition.
	     */
	    protected void firePopupMenuWillBecomeInvisible(){
		super.firePopupMenuWillBecomeInvisible();
		for (int i = 0; i < addPopList.length; i++) {
		    System.out.println("PMAdding: "+addPopList[i]);
		    remove(addPopList[i]);   
		}
		System.out.println("Canceled called");
	    }
	}
        
	/**
	 * Builds every option item and wires it to the handlers below. owner.m_display is only read
	 * when an item fires, so DisplayPanel may be created after this menu, as the outer constructor
	 * does.
	 */
	OPTMenu(final LCDEventDisplay owner){
            
	    //Construct the options menu.
	    super("Event Display Options");
	    //Initialize.
	    this.owner = owner;
	    m_showThrust = false;
	    m_currentView = XY;
	    newColor = new JColorChooser(Color.black);
	    pMenu = new popMenu(this);
            
	    // Toggle thrust view.
	    m_thrust = new JCheckBoxMenuItem("Show Thrust Axis", m_showThrust) {
		    // This override does not call super, so registered action listeners are not notified.
		    // The flag is toggled here instead and then applied to the display.
		    protected final void fireActionPerformed(ActionEvent e) {
			m_showThrust = !m_showThrust;
			owner.m_display.showThrust(m_showThrust);
		    }
		};
            
	    //Toggle event view between X-Y and Z-Y.
	    m_view = new JCheckBoxMenuItem("XYView", (m_currentView==XY)){
		    // Each click swaps XY and XZ and repaints in the new projection.
		    protected final void fireActionPerformed(ActionEvent e){
			m_currentView = (m_currentView==XY) ? XZ : XY;
			owner.m_display.setView(m_currentView);
		    }
		};

            
	    //Set Zoom functionality.
	    m_zoomMenu = new JMenu("Zoom Factor");
	    // The preset zoom items all route to actionPerformed, which tells them apart by their
	    // label text. That means the labels must stay in step with the strings compared there.
	    zoomX1 = new JMenuItem("X 1");
	    zoomX1.addActionListener(this);
	    m_zoomMenu.add(zoomX1);
	    zoomX1_5 = new JMenuItem("X 1.5");
	    zoomX1_5.addActionListener(this);
	    m_zoomMenu.add(zoomX1_5);
	    zoomX2 = new JMenuItem("X 2");
	    zoomX2.addActionListener(this);
	    m_zoomMenu.add(zoomX2);
	    zoomX3 = new JMenuItem("X 3");
	    zoomX3.addActionListener(this);
	    m_zoomMenu.add(zoomX3);
	    // Free-form zoom factor, applied when Enter is pressed. The value is clamped in
	    // actionPerformed.
	    tField = new JTextField(5);
	    tField.addActionListener(this);
	    m_zoomMenu.add(tField);

	    // Per-subsystem submenus. Each holds a show/hide check box and either hit-colour items or
	    // a colour chooser.
	    showRegion = new JMenu("Settings", true);

	    //VXD Stuff
	    vxdStuff = new JMenu("Vertex Detector");
	    showRegion.add(vxdStuff);
	   
	    // Selecting this menu makes hit colour changes apply to VXD hits.
	    JMenu vxdHitMenu = new JMenu("Hits"){
		    // Opening this submenu sets dRegion to 0, so a later White/Red/Black/Other choice
		    // recolours vertex-detector hits. The colour items themselves carry no region.
		    protected void fireMenuSelected(){
			owner.m_display.dRegion = 0;
		    }
		};
	    vxdStuff.add(vxdHitMenu);

	    // The label text is matched in actionPerformed to pick region 1, so it must not change
	    // independently.
	    vxdRegion = new JCheckBoxMenuItem("Show VXD Hits", true);
	    vxdRegion.addActionListener(this);
	    vxdHitMenu.add(vxdRegion);

	    vxdWhiteHit = new JMenuItem("White");
	    vxdWhiteHit.addActionListener(this);
	    vxdHitMenu.add(vxdWhiteHit);

	    vxdRedHit = new JMenuItem("Red");
	    vxdRedHit.addActionListener(this);
	    vxdHitMenu.add(vxdRedHit);

	    vxdBlackHit = new JMenuItem("Black");
	    vxdBlackHit.addActionListener(this);
	    vxdHitMenu.add(vxdBlackHit);

	    JMenuItem vxdOtherHit = new JMenuItem("Other...");
	    vxdOtherHit.addActionListener(this);
	    vxdHitMenu.add(vxdOtherHit);

	    JMenu vxdRegionMenu = new JMenu("Region");
	    vxdStuff.add(vxdRegionMenu);
 

	    //Tracker Stuff.
	    trkStuff = new JMenu("Tracker");
	    showRegion.add(trkStuff);

	    // Selecting this menu makes hit colour changes apply to tracker hits.
	    JMenu trkHitMenu = new JMenu("Hits"){
		    protected void fireMenuSelected(){
			// Region 1 selects tracker hits for the shared colour items that follow.
			owner.m_display.dRegion = 1;
		    }
		};
	    trkStuff.add(trkHitMenu);

	    trkRegion = new JCheckBoxMenuItem("Show TRK Hits", true);
	    trkRegion.addActionListener(this);
	    trkHitMenu.add(trkRegion);

	    trkWhiteHit = new JMenuItem("White");
	    trkWhiteHit.addActionListener(this);
	    trkHitMenu.add(trkWhiteHit);

	    trkRedHit = new JMenuItem("Red");
	    trkRedHit.addActionListener(this);
	    trkHitMenu.add(trkRedHit);

	    trkBlackHit = new JMenuItem("Black");
	    trkBlackHit.addActionListener(this);
	    trkHitMenu.add(trkBlackHit);

	    JMenuItem trkOtherHit = new JMenuItem("Other...");
	    trkOtherHit.addActionListener(this);
	    trkHitMenu.add(trkOtherHit);

	    JMenu trkRegionMenu = new JMenu("Region");
	    trkStuff.add(trkRegionMenu);
 

	    //EM Calorimeter
	    emStuff = new JMenu("EM Calorimeter");
	    showRegion.add(emStuff);

	    JMenu emHitMenu = new JMenu("Hits");
	    emStuff.add(emHitMenu);
 
	   
	    emRegion = new JCheckBoxMenuItem("Show EM Hits", true);
	    emRegion.addActionListener(this);
	    emHitMenu.add(emRegion);
	    
	    emColor = new ColorChooser(Color.red);
	    emHitMenu.add(emColor);

	    JMenu emRegionMenu = new JMenu("Region");
	    emStuff.add(emRegionMenu);
 

	    //HAD Calorimeter
	    hadStuff = new JMenu("HAD Calorimeter");
	    showRegion.add(hadStuff);

	    JMenu hadHitMenu = new JMenu("Hits");
	    hadStuff.add(hadHitMenu);
 
	   
	    hadRegion = new JCheckBoxMenuItem("Show HAD Hits", true);
	    hadRegion.addActionListener(this);
	    hadHitMenu.add(hadRegion);

	    hadColor = new ColorChooser(Color.blue);
	    hadHitMenu.add(hadColor);

	    JMenu hadRegionMenu = new JMenu("Region");
	    hadStuff.add(hadRegionMenu);
 

	    //MU Calorimeter
	    muStuff = new JMenu("MU Calorimeter");
	    showRegion.add(muStuff);

	    JMenu muHitMenu = new JMenu("Hits");
	    muStuff.add(muHitMenu);
 
	    muRegion = new JCheckBoxMenuItem("Show MU Hits", true);
	    muRegion.addActionListener(this);
	    muHitMenu.add(muRegion);

	    muColor = new ColorChooser(Color.green);
	    muHitMenu.add(muColor);

	    JMenu muRegionMenu = new JMenu("Region");
	    muStuff.add(muRegionMenu);
 

	    //MC Information.
	    mcStuff = new JMenu("MC Calorimeter");
	    showRegion.add(mcStuff);

	    JMenu mcHitMenu = new JMenu("Hits");
	    mcStuff.add(mcHitMenu);
 
	    mcRegion = new JCheckBoxMenuItem("Show MC Hits", true);
	    mcRegion.addActionListener(this);
	    mcHitMenu.add(mcRegion);

	    mcColor = new ColorChooser(Color.white);
	    mcHitMenu.add(mcColor);

	    JMenu mcRegionMenu = new JMenu("Region");
	    mcStuff.add(mcRegionMenu);
 

        }
    

	/**
	 * Dispatches on the kind of source first, then on its label. A text field means a typed zoom.
	 * A check box shows or hides a region, and any other check box than the five named ones is
	 * taken as MC. Any other item is a hit colour or a preset zoom.
	 */
	public void actionPerformed (ActionEvent e) {
            
            
	    if (e.getSource() instanceof JTextField) {
		String txt = tField.getText();
		tField.selectAll();
		// Parses the typed text as a double and clamps it. For example, "120" gives 90, "0.2"
		// gives 0.1, and "2.5" is used as is. Values in the open interval between 0.25 and 0.26
		// are kept, and so is 0.25 exactly only if it is above the lower check, which it is not.
		double inFact = Double.valueOf(txt).doubleValue();
                    
		if(inFact >= 90)
		    {
			owner.m_display.setZoom(90.0,90.0);
			owner.zF = 90.0;
		    }
		else if(inFact <= .25)
		    {
			owner.m_display.setZoom(.1, .1);
			owner.zF = .1;
		    }
		else
		    {
			owner.m_display.setZoom(inFact, inFact);
			owner.zF = inFact;
		    }
	    }
	    else if (e.getSource() instanceof JCheckBoxMenuItem) //show or hide the region.
		{
		    // Region numbers passed to showHits are VXD 1, tracker 2, EM 3, HAD 4, muon 5 and MC
		    // 6. The check box's new state is forwarded unchanged.
		    JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
                    
		    if (source.getText().equals("Show VXD Hits"))
			{
			    if(source.getState() == false) owner.m_display.showHits(1, false);
			    else owner.m_display.showHits(1, true);
			}
		    else if (source.getText().equals("Show TRK Hits"))
			{
			    if(source.getState() == false) owner.m_display.showHits(2,false);
			    else owner.m_display.showHits(2,true);
			}
		    else if (source.getText().equals("Show EM Hits"))
			{
			    if(source.getState() == false) owner.m_display.showHits(3,false);
			    else owner.m_display.showHits(3,true);
			}
		    else if (source.getText().equals("Show HAD Hits"))
			{
			    if(source.getState() == false) owner.m_display.showHits(4,false);
			    else owner.m_display.showHits(4,true);
			}
		    else if (source.getText().equals("Show MU Hits"))
			{
			    if(source.getState() == false) owner.m_display.showHits(5,false);
			    else owner.m_display.showHits(5,true);
			}
		    else
			{
			    if(source.getState() == false) owner.m_display.showHits(6,false);
			    else owner.m_display.showHits(6,true);
			}
		}
	    /* Handle hit colour and zoom items */
	    else{
		// White, Red and Black exist in both the VXD and the tracker menus. The region they apply
		// to comes from dRegion, set by whichever Hits submenu was opened last.
		JMenuItem source = (JMenuItem) e.getSource();
		if (source.getText().equals("White"))
		    {
			owner.m_display.setHitColor(Color.white);
		    }
		else if (source.getText().equals("Red"))
		    {
			owner.m_display.setHitColor(Color.red);
		    }
		else if (source.getText().equals("Black"))
		    {
			owner.m_display.setHitColor(Color.black);
		    }
		else if (source.getText().equals("Other..."))
		    {
			Color c = JColorChooser.showDialog(this, "Hit Color", Color.black);
			// Cancelling the dialog gives null and keeps the colour.
			if (c != null) owner.m_display.setHitColor(c);
		    }
		else if (source.getText().equals("X 1.5")){
		    // The display is rezoomed before zF is updated, because setZoom reads the old zF to
		    // scale the view position.
		    owner.m_display.setZoom(1.5, 1.5);
		    owner.zF = 1.5;
		}       
		else if (source.getText().equals("X 2")){
		    owner.m_display.setZoom(2,2);
		    owner.zF = 2;
		}
		else if (source.getText().equals("X 3")){
		    owner.m_display.setZoom(3.0, 3.0);
		    owner.zF = 3.0;
		}
		else {
		    // Reached by the "X 1" item and by any other label not matched above, and resets the
		    // zoom to 1.
		    owner.m_display.setZoom(1,1);
		    owner.zF = 1;
		}
	    }
	}
    }
    private JLabel m_header;
    private OPTMenu m_optionMenu;

    /**
     * Paint surface for the event. Its drawing area is 500 by 500 pixels times the zoom factors,
     * and the origin sits at its centre.
     */
    static class DisplayPanel extends JComponent{

	/**
	 * Horizontal and vertical zoom factors. Every caller shown passes the same value for both.
	 */
	private double zFactx;
	private double zFacty;
	/**
	 * XY draws x horizontally. XZ draws z horizontally, and y is vertical in both views.
	 */
	int view;
	/**
	 * Size of the last rubber-band rectangle drawn, recorded during paint. mouseReleased reads it
	 * to compute a drag zoom.
	 */
	private int rWidth;
	private int rHeight;

	/**
	 * mP is the mouse-press point and mR the release point. mP is reset to (0,0) after each
	 * release, so a later menu zoom keeps the view centred.
	 */
	private Point mP;
	private Point mR;
	/**
	 * New viewport position computed by setZoom.
	 */
	private Point pt1;
	private Point pt2;
	Rectangle currentRect;
        

	/**
	 * One hundred concentric cylinders used to step tracks outward, with radii[i] as the radius of
	 * helix[i]. Both arrays are built by setDetector only when the detector has a tracker barrel.
	 */
	private Helix[] helix;
	private double[] radii;
	/**
	 * Detector radius mapped to half the drawing width or height. It is never below 100, because
	 * setDetector starts from that value.
	 */
	private double m_maxRadius;
	/**
	 * Detector components ordered by descending maximum radius.
	 */
	private final Vector components;


	private boolean m_showThrust;

	private final Color borderColor_default;
	private final Color outlinesColor_default;
	private final Color labelColor_default;
	private final Color MCParticleColor_default;
	private final Color trackColor_default;
	private Color trackerHitColor_default;
	private Color VXDHitColor_default;

	/**
	 * Region that the shared hit-colour items act on: 0 for VXD hits, 1 for tracker hits.
	 */
	int dRegion;

	/**
	 * Last region number and state passed to showHits.
	 */
	public int Region;
	public boolean State;

	private boolean vxd_state;
	private boolean trk_state;
	private boolean em_state;
	private boolean had_state;
	private boolean mu_state;
	private boolean mc_state;

	private LCDEvent m_event;
	/**
	 * Calorimeter cell object shared by every calorimeter hit painter. Each hit repositions it by
	 * tower ID before its coordinates are read.
	 */
	private CalorimeterCell cell;

	/**
	 * Pixel centre of the drawing, recomputed at the start of every paint from the zoom factors.
	 * Between paints it therefore still reflects the previous zoom.
	 */
	private int width_half;
	private int height_half;

	private final LCDEventDisplay owner;

	DisplayPanel(LCDEventDisplay owner){

	    this.owner = owner;
	    zFactx = 1.0;
	    zFacty = 1.0;
	    view = XY;
	    rWidth = 0;
	    rHeight = 0;

	    mP = new Point(0,0);
	    mR = new Point(0,0);
	    pt1 = new Point(0,0);
	    pt2 = new Point(0,0);
	    currentRect = null;

	    components = new Vector();


	    m_showThrust = false;

	    borderColor_default = Color.black;
	    outlinesColor_default = Color.black;
	    labelColor_default = Color.black;
	    MCParticleColor_default = Color.orange;
	    trackColor_default = Color.green;
	    trackerHitColor_default = Color.black;
	    VXDHitColor_default = Color.black;

	    //VXD = 1, Track = 2, EM = 3, HAD = 4, MU = 5 MC = 6;
	    dRegion = 0;
	    Region = 0;
	    State = true;
	    //Initial states.
	    vxd_state = true;
	    trk_state = true;
	    em_state = true;
	    had_state = true;
	    mu_state = true;
	    mc_state = true;

	    // One listener handles both press/release and drag events, so the rubber band and the zoom
	    // share state.
	    MyListener myListener = new MyListener(this);
	    addMouseListener(myListener);
	    addMouseMotionListener(myListener);
        

	}
    
	/**
	 * Rebuilds the component list and the helix stepping cylinders for a new detector. It is
	 * called from the outer setEvent only when the detector object changes.
	 */
	void setDetector(Detector det){

	    //Obtain maximum radius.
	    m_maxRadius = 100;
	    // Cleared first, so the components of a previous detector never remain in the list.
	    components.removeAllElements();
	    Enumeration e = det.getComponents();
	    while (e.hasMoreElements()){
		Object o = e.nextElement();
		if (o instanceof DetectorComponent ){
		    DetectorComponent c = (DetectorComponent) o;
		    double radius = c.getMaxRadius();
		    if (radius > m_maxRadius){
			m_maxRadius = radius;
		    }
                    
		    //organize the components in the detector
		    //(must be done in order)
		    int i = 0;
		    // Insertion sort. The new component goes before the first one with a smaller radius,
		    // or at the end, so equal radii keep their arrival order. Painting in this order draws
		    // larger filled shapes first, which keeps inner components visible on top.
		    while (true){
			if (i >= components.size()){
			    components.addElement(c);
			    break;
			}
			DetectorComponent cc =
			    (DetectorComponent) components.elementAt(i);
			if (radius > cc.getMaxRadius()){

			    components.insertElementAt(c,i);
			    break;
			}
			++i;
		    }
		}
	    }
            
	    // Initialize helix array.
	    CylindricalDetector tracker =
		(CylindricalDetector) det.getComponent("TRACK_Barrel");
	    // Cylinder i has radius maxRadius*(i+1)/100. With a maximum radius of 125, for example,
	    // the radii are 1.25, 2.5, and so on up to 125.
	    if(tracker != null){

		Field_Strength field = (Field_Strength)det.get("Field_Strength");
		double B = field.getField();
		helix = new Helix[100];
		radii = new double[100];
		for (int i = 0; i<helix.length; i++){
		    radii[i] = tracker.getMaxRadius()* (i+1) / helix.length;
		    helix[i] = new Helix(-B,radii[i],tracker.getZOuter());
		}
	    }
	    // If a multi-layer tracker barrel is also present, its cylinders replace those built just
	    // above. If neither tracker is present, helix and radii keep whatever they held before.
	    MultiLayerBarrelDetector mtracker =
		(MultiLayerBarrelDetector)
		det.getComponent("MultiLayer_TRACK_Barrel");
	    if (mtracker != null){
		Field_Strength field = (Field_Strength) det.get("Field_Strength");
		double B = field.getField();
		helix = new Helix[100];
		radii = new double[100];
		for (int i = 0; i< helix.length; i++){
		    radii[i] = mtracker.getMaxRadius() * (i+1) / helix.length;
		    helix[i] = new Helix(-B,radii[i],mtracker.getZMax());
		}
	    }

	}
	/**
	 * Mouse handler that shows the popup menu, draws the rubber-band rectangle and turns a drag or
	 * a double-click into a zoom.
	 */
	static class MyListener extends MouseAdapter implements MouseMotionListener{

	    private final DisplayPanel panel;

            
	    MyListener(DisplayPanel panel){
		this.panel = panel;
	    }
            
	    public void mousePressed(MouseEvent e) {

		panel.mP.x = e.getX();
		panel.mP.y = e.getY();
		// A zero-size rectangle at the press point. Drag events then resize it from this corner.
		panel.currentRect = new Rectangle(panel.mP.x, panel.mP.y, 0, 0);
		System.out.println("mP.x: "+panel.mP.x+" mP.y: "+panel.mP.y);
		// Some platforms (X11) report the popup trigger on the press, others on the release.
		if(e.isPopupTrigger()){
		    panel.owner.m_optionMenu.pMenu.show(e.getComponent(), e.getX(), e.getY());
		}
		panel.repaint();
	    }
            
	    public void mouseDragged(MouseEvent e) {
		updateSize(e);
	    }

	    public void mouseMoved(MouseEvent e) {}
            
	    /**
	     * The release ends the drag. The rectangle size used here comes from the last paint, where
	     * rWidth and rHeight were recorded.
	     */
	    public void mouseReleased(MouseEvent e) {

		updateSize(e);
		panel.mR.x = e.getX();
		panel.mR.y = e.getY();

		// Handle the pop up menu for the Event Display
		if(e.isPopupTrigger()){
		    panel.owner.m_optionMenu.pMenu.show(e.getComponent(), e.getX(), e.getY());
		}
		// A double-click returns to the unzoomed view.
		if (e.getClickCount() == 2){
		    panel.setZoom(1.0, 1.0);
		    panel.owner.zF = 1.0;
		}

		// Zoom into the dragged rectangle.
		if(panel.rWidth > 0 || panel.rHeight > 0){
		    // The zoom is scaled so that the dragged width fills the panel width, and width is
		    // used for both axes. For example, with zF 1, a panel 500 wide and a box 99 wide, the
		    // new factor is about 5.05. The division is done in double, so a zero rWidth would not
		    // reach here unless rHeight were positive.
		    panel.setZoom( panel.owner.zF * panel.owner.getSize().width/panel.rWidth, 
				   panel.owner.zF * panel.owner.getSize().width/panel.rWidth);
		    panel.owner.zF =  panel.owner.zF * panel.owner.getSize().width/panel.rWidth;
		}
		
		// Clearing the press point makes the next menu zoom centre the view instead of aiming at a
		// stale corner.
		panel.mP.x = 0;
		panel.mP.y = 0;
	       
	    }

	    /**
	     * The width and height may go negative when dragging up or left. getDrawableRect
	     * normalises that when it paints.
	     */
	    void updateSize(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		panel.currentRect.setSize(x - panel.currentRect.x,
				    y - panel.currentRect.y);
		panel.repaint();
	    }
            
	}
    
	/**
	 * Turns the raw drag rectangle into a drawable one. It first forces the panel's aspect ratio
	 * using integer math, so on a 600x400 panel a width of 90 gives a height of 60. It then flips
	 * negative spans, makes the size at least 1x1 and clips to the drawing area.
	 */
	Rectangle getDrawableRect(Rectangle originalRect, Dimension drawingArea){
	    int x = originalRect.x;
	    int y = originalRect.y;
	    int width = originalRect.width;
	    int height = originalRect.height;
            
	    // Lock in the aspect ratio of the panel

	    if (drawingArea.width >= drawingArea.height)
		height = width * owner.getSize().height/owner.getSize().width;
	    else 
		width = height * owner.getSize().width/owner.getSize().height;
	    
	    // If the width is negative, shift the x to the left
	    // so that it starts at the smaller value. This assumes
	    // that the drawingArea will always have nonnegative
	    // width and height (a reasonably good assumption).

	    if (width < 0) {
		width = 0 - width;
		// For a drag leftward from x 100 with width -30, this gives width 30 and x 71, so the box
		// ends at the press column.
		x = x - width + 1;
		
		// Now if the x is negative, clip it to zero
		// and reduce the width by the "cut-off" value

		if (x < 0) {
		    width = width + x;
		    x = 0;
		}
	    }

	    // Same correction when the height is negative

	    if (height < 0) {
		height = 0 - height;
		y = y - height + 1;
			
		if (y < 0) {
		    height = height + y;
		    y = 0;
		}
	    }

	    // Make sure the user didn't just click somewhere and
	    // get a "zero" rectangle specified

	    if (width == 0) width = 1;
	    if (height == 0) height = 1;

	    // Clip the rectangle to the drawing area

	    if (x + width > drawingArea.width)
		width = drawingArea.width - x;
	    if (y + height > drawingArea.height)
		height = drawingArea.height - y;

	    // Passing an area narrower than the box's x could still give a non-positive width, since
	    // the clipping subtracts without a floor.
	    return new Rectangle(x, y, width, height);
	}

	/**
	 * Stores the new factors, resizes the panel to 500 times each factor and scrolls the viewport.
	 * The position is pt1: the old centre if there was no press, otherwise the press or release
	 * corner scaled by new/old zoom. For example, going from zoom 1 to 2 with a press at (100,80)
	 * scrolls to (200,160).
	 */
	void setZoom(double zoomFx, double zoomFy){
	    zFactx = zoomFx;
	    zFacty = zoomFy;

	    // Choose the new view position.
	    if(mP.x == 0 && mP.y == 0)
		{
		    pt1.x = width_half;
		    pt1.y = height_half;
		}
	    else if(mP.x >= mR.x && mP.y >= mR.y){
		pt1.x = (int)(mR.x*(zFactx/owner.zF));
		pt1.y = (int)(mR.y*(zFacty/owner.zF));
	    }
	    else {
		pt1.x = (int)(mP.x*(zFactx/owner.zF));
		pt1.y = (int)(mP.y*(zFacty/owner.zF));
	    }
	    // At zoom 1.5 the preferred size becomes 750x750. The scroll pane uses this to set the
	    // scrollable extent.
	    setPreferredSize(new Dimension((int)(500*zFactx),(int)(500*zFacty)));
	    revalidate();
	    invalidate();
            

	    // The scroll pane is validated before the view position is set, so the viewport already
	    // knows the new size when it scrolls.
	    owner.m_sPane.validate();
	    owner.m_sPane.getViewport().setViewPosition(pt1);
	    repaint();
	}

	void setView(int view){
	    this.view = view;
	    repaint();
	}

	void showThrust(boolean value) {
	    m_showThrust = value;
	    repaint();
	}

	/**
	 * Only regions 0 and 1 have their own colour. Any other dRegion value just repaints.
	 */
	void setHitColor(Color c){

	    if (dRegion == 0)//VXD_region Hits
		VXDHitColor_default = c;
	    else if (dRegion == 1)//Tracker Hits
		trackerHitColor_default = c;
	    repaint();
	}

	/**
	 * Sets the per-region visibility flag read by paintComponent. Region numbers outside 1 to 6
	 * change only Region and State.
	 */
	void showHits(int region, boolean state){

	    Region = region;
	    State = state;
	    if (Region == 1){//VXD
		if (!State)
		    vxd_state = false;
		else vxd_state = true;
		System.out.println("Region: "+Region+" vxd_state: "+vxd_state);
	    }
	    else if (Region == 2){//Tracker
		if(!State)
		    trk_state = false;
		else trk_state = true;
		System.out.println("Region: "+Region+" trk_state: "+trk_state);
	    }
	    else if (Region == 3){//EM Calorimeter
		if(!State)
		    em_state = false;
		else em_state = true;
		System.out.println("Region: "+Region+" em_state: "+em_state);
	    }
	    else if (Region == 4){//HAD Calorimeter
		if(!State)
		    had_state = false;
		else had_state = true;
		System.out.println("Region: "+Region+" had_state: "+had_state);
	    }
	    else if (Region == 5){//MU Calorimeter
		if(!State)
		    mu_state = false;
		else mu_state = true;
		System.out.println("Region: "+Region+" mu_state: "+mu_state);
	    }
	    else if (Region == 6){//MC Hits
		if(!State)
		    mc_state = false;
		else mc_state = true;
		System.out.println("Region: "+Region+" mc_state: "+mc_state);
	    }
	    repaint();
	}

	/**
	 * Scales detector distance to pixels so that m_maxRadius spans half the drawing. For example,
	 * with maxRadius 200 and width_half 250, a length of 100 is 125 pixels.
	 */
	final int pixelSpanX(double x) {
	    return (int) (x / m_maxRadius * width_half);
	}

	final int pixelSpanY(double y) {
	    return (int) (height_half * y / m_maxRadius);
	}

	/**
	 * The horizontal pixel is offset from the centre by x in the XY view and by z in the XZ view.
	 */
	final int pixelForLocationX(double x, double y, double z) {
	    return width_half + pixelSpanX(view==XY ? x : z);
	}

	/**
	 * Subtracted because screen y grows downward while detector y grows upward.
	 */
	final int pixelForLocationY(double x, double y, double z) {
	    return height_half - pixelSpanY(y);
	}

	/**
	 * Paints in a fixed order: outlines, axes, muon, HAD and EM hits, tracks, EM and HAD clusters,
	 * tracker and VXD hits, thrust axis, jet axes, then the rubber band. Each later layer draws
	 * over the earlier ones.
	 */
	protected void paintComponent(Graphics g) {

	    // The centre follows the zoomed 500-pixel extent, not the component's actual size.
	    width_half = (int)(zFactx * 500 / 2.0);
	    height_half = (int)(zFacty * 500 / 2.0);

	    g.setColor(outlinesColor_default);
	    drawOutlines(g);
	    g.setColor(labelColor_default);
        
	    // With no event, only the outlines, a "No Event" label and any rubber band are drawn.
	    if (m_event == null) {
		paintNoEvent(g);
		return;
	    }
	    drawAxes(g);
	    // Paint MC particles.
	    if(mc_state){
		ParticleEnumeration MCParticleEnumeration = m_event.getMCParticles().particles();
		g.setColor(MCParticleColor_default);
		while (MCParticleEnumeration.hasMoreElements()){
		    paintParticle(MCParticleEnumeration.nextParticle(),g);
		}
	    }
	    Enumeration e;

	    //Paint MU Hits
	    if(mu_state){
		e = m_event.getMuonCalorimeterHits().getHits();
		while (e.hasMoreElements()){
		    paintMuonHit((CalorimeterHit)e.nextElement(),g);
		}
	    }
	    //Paint HAD Hits
	    if(had_state){
		e = m_event.getHADCalorimeterHits().getHits();
		while (e.hasMoreElements()){
		    paintHADHit((CalorimeterHit)e.nextElement(),g);
		}
	    }
	    //Paint EM Hits
	    if(em_state){
		e = m_event.getEMCalorimeterHits().getHits();
		while (e.hasMoreElements()){
		    paintEMHit((CalorimeterHit)e.nextElement(),g);
		}
	    }
	    // Paint the tracks.
	    try {
		// An LCDException from a missing collection skips just that layer and lets painting
		// continue.
		e = m_event.getTrackList().getTracks();     
		while (e.hasMoreElements()) {
		    paintTrack((Track)e.nextElement(), g);
		}
	    }   
	    catch (LCDException x) {}
	    //paint Clusters
	    try {
		e = m_event.getEMClusters().getClusters();
		while (e.hasMoreElements()) {
		    paintCluster((Cluster) e.nextElement(),g);
		}
	    } catch(LCDException x){}
	    try {
		e = m_event.getHADClusters().getClusters();
		while (e.hasMoreElements()) {
		    paintCluster((Cluster) e.nextElement(), g);
		}
	    } catch(LCDException x){}
        
	    //Paint Tracker Hits
	    if(trk_state){
		e = m_event.getTrackerHits().getHits();
		g.setColor(trackerHitColor_default);
		while (e.hasMoreElements()){
		    paintTrackerHit((TrackerHit)e.nextElement(),g);
		}
	    }
	    //Paint Vertex Detector Hits.
	    if(vxd_state){
		e = m_event.getVXDHits().getHits();
		g.setColor(VXDHitColor_default);
		while (e.hasMoreElements()){
		    paintTrackerHit((TrackerHit)e.nextElement(),g);
		}
	    }

	    // The thrust axis is computed from the MC particle list on each paint while it is enabled.
	    if (m_showThrust) {
		// Compute the thrust axis from the MC particles.
		ParticleVector v = m_event.getMCParticles();
		EventShape es   = new EventShape();
		es.setEvent(v.particles());
		Hep3Vector thrust = es.thrustAxis();
		//Calculate the phi angle from thrust.
		System.out.println("thrust X= "+thrust.x()+" thrust Y= "+thrust.y());

		// atan2(x, y) measures phi from the y axis. The line's length is scaled by sinTheta in the
		// XY view, so an axis along the beam shrinks to a point there.
		double phi = java.lang.Math.atan2(thrust.x(),thrust.y());
		double cosTh = thrust.cosTheta();
		double sinTh = java.lang.Math.sqrt(1-cosTh*cosTh);
		System.out.println("thrust X= "+thrust.x()+" thrust Y= "+thrust.y()+" phi= "+phi);
		//Draw a line at the angle of phi.
		g.setColor(Color.blue);
		// The line starts at the centre, and its reach is width_half times the projected component
		// of the unit axis.
		if (view == XY)
		    g.drawLine(width_half, height_half,
			       (int) (width_half-width_half*java.lang.Math.sin(phi)*sinTh),
			       (int) (height_half+width_half*java.lang.Math.cos(phi)*sinTh));
		else
		    g.drawLine(width_half, height_half,
			       (int) (width_half-width_half*cosTh),
			       (int) (height_half+width_half*sinTh*java.lang.Math.cos(phi)));
	    }

	    try{
		// Jets are read as a Vector of four-vectors stored under "Jets". Only the 3-vector
		// direction of each is used, drawn in red like the thrust line.
		Vector v = (Vector) m_event.get("Jets");
		for (int i = 0; i < v.size(); i++) {
		    HepLorentzVector v4 = (HepLorentzVector) v.elementAt(i);
		    Hep3Vector axis = v4.v3();

		    // Calculate the phi angle from the jet axis.
		    double phi = java.lang.Math.atan2(axis.x(),axis.y());
		    double cosTh = axis.cosTheta();
		    double sinTh = java.lang.Math.sqrt(1-cosTh*cosTh);
		    System.out.println("jet X= "+axis.x()+" jet Y= "+axis.y()+" phi= "+phi);
		    //Draw a line at the angle of phi.
		    g.setColor(Color.red);
		    if (view == XY)
			g.drawLine(width_half, height_half,
				   (int) (width_half-width_half*java.lang.Math.sin(phi)*sinTh),
				   (int) (height_half+width_half*java.lang.Math.cos(phi)*sinTh));
		    else
			g.drawLine(width_half, height_half,
				   (int) (width_half-width_half*cosTh),
				   (int) (height_half+width_half*sinTh*java.lang.Math.cos(phi)));
		}
	    }

	    catch (LCDException x) {}
	    // Records the drawn box size minus one for mouseReleased to use. A single click thus
	    // yields a 1x1 box and a width of 0, so no drag zoom follows.
	    if (currentRect != null) {
		Rectangle box = getDrawableRect(currentRect, getSize());
		g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
		//Set the dimensions of the new rectangle.
		rWidth = box.width - 1;
		rHeight = box.height - 1;

	    }

	}//end of paintComponent
    
	// Paint the things to display when there is no event.
	private void paintNoEvent(Graphics g) {
	    // The label is centred on the drawing centre, horizontally by its width and vertically by
	    // half its ascent.
	    FontMetrics fm = g.getFontMetrics();
	    g.drawString("No Event",
			 width_half - fm.stringWidth("No Event") / 2,
			 height_half + fm.getAscent() / 2);
	    if (currentRect != null) {
		Rectangle box = getDrawableRect(currentRect, getSize());
		g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
		//Set the dimensions of the new rectangle.
		rWidth = box.width - 1;
		rHeight = box.height - 1;

	    }
	}

	/**
	 * Hands each component a PlotGraphics adapter that maps detector coordinates to pixels in the
	 * current view. Endcaps are skipped in the XY view.
	 */
	private void drawOutlines(Graphics g) {

	    final Graphics g0 = g;
	    PlotGraphics pg = new PlotGraphics() {
		// The oval's bounding box starts at the upper-left detector corner (x-r, y+r) and is 2r
		// wide and tall.
		public void drawCircle(double x, double y, double radius, Color c) {
		    g0.setColor(c);
		    g0.fillOval(pixelForLocationX(x - radius, y, 0),
				pixelForLocationY(x, y + radius, 0),
				pixelSpanX(2 * radius),
				pixelSpanY(2 * radius));
		}

		public void drawRectangle(double x1, double y1, double x2, double y2, Color c) {
		    // The upper-left corner takes the smaller first coordinate and the larger y. The first
		    // coordinate is passed in the z slot, so in the XZ view it lands at that z, while in
		    // the XY view the x slot is 0 and it lands at the centre column.
		    double x = Math.min(x1, x2);
		    double y = Math.max(y1, y2);
		    g0.setColor(c);
		    g0.fillRect(pixelForLocationX(0, y, x),
				pixelForLocationY(0, y, x),
				pixelSpanX(Math.abs(x2 - x1)),
				pixelSpanY(Math.abs(y2 - y1)));
		}

		public int getView() { return view; }
	    };

	    for (int i = 0; i < components.size(); i++) {
		DetectorComponent c =
		    (DetectorComponent) components.elementAt(i);
		if (view == XY && c.isEndCap()) {
		    continue;
		}
		c.paint(pg);
	    }
	}

	private void drawAxes(Graphics g) {

	    // The axes run from the centre to the right edge and up to the top, with one label at each
	    // end.
	    g.drawLine(width_half, height_half, 2 * width_half, height_half);
	    g.drawLine(width_half, height_half, width_half, 0);
	    String labelX = "";
	    String labelY = "";
	    if (view == XY) {
		labelX = "X";
		labelY = "Y";
	    } else {
		labelX = "Z";
		labelY = "Y";
	    }

	    FontMetrics fm = g.getFontMetrics();
	    g.drawString(labelX, 2 * width_half - fm.stringWidth(labelX), height_half - 2);
	    g.drawString(labelY, width_half - fm.stringWidth(labelY), fm.getAscent() - 2);
	}

	// Particles are not drawn.
	private void paintParticle(Particle p, Graphics g) {
	}

	/**
	 * Clusters with fewer than 10 hits are not drawn. The point is placed from the energy-weighted
	 * radius and angles as a transverse radius, with z = radius*tan(theta), and drawn as a raised
	 * 4x4 square.
	 */
	private void paintCluster(Cluster c, Graphics g) {
	    if (c.getNHits() < 10) return;
	    double radius = c.getEnergyRadius();
	    double phi = c.getEnergyPhi();
	    double theta = c.getEnergyTheta();
	    double xx = radius * Math.cos(phi);
	    double yy = radius * Math.sin(phi);
	    double zz = radius * Math.tan(theta);
	    int x = pixelForLocationX(xx, yy, zz);
	    int y = pixelForLocationY(xx, yy, zz);
	    g.setColor(Color.black);
	    g.fill3DRect(x-2,y-2, 4, 4, true);
	}

	/**
	 * The shared cell is repositioned to the hit's tower, and endcap cells are skipped. The hit is
	 * drawn as a 2x2 square coloured by energy. The HAD and muon painters below follow the same
	 * steps.
	 */
	private void paintEMHit(CalorimeterHit h, Graphics g) {
	    cell.setTowerID(h.getTowerID());
	    if (cell.isEndcap()) return;
	    int x = pixelForLocationX(cell.getX(), cell.getY(), cell.getZ());
	    int y = pixelForLocationY(cell.getX(), cell.getY(), cell.getZ());
	    g.setColor(getHitColor(h.getEnergy()));
	    g.fillRect(x-1,y-1,2,2);
	}

	private void paintHADHit(CalorimeterHit h, Graphics g) {
	    cell.setTowerID(h.getTowerID());
	    if (cell.isEndcap()) return;
	    int x = pixelForLocationX(cell.getX(), cell.getY(), cell.getZ());
	    int y = pixelForLocationY(cell.getX(), cell.getY(), cell.getZ());
	    g.setColor(getHitColor(h.getEnergy()));
	    g.fillRect(x-1,y-1,2,2);
	}

	private void paintMuonHit(CalorimeterHit h, Graphics g) {
	    cell.setTowerID(h.getTowerID());
	    if (cell.isEndcap()) return;
	    int x = pixelForLocationX(cell.getX(), cell.getY(), cell.getZ());
	    int y = pixelForLocationY(cell.getX(), cell.getY(), cell.getZ());
	    g.setColor(getHitColor(h.getEnergy()));
	    g.fillRect(x-1,y-1,2,2);
	}

	/**
	 * Picks a colour table by energy decade and indexes it by the leading digit. For example, 0.35
	 * gives c1[3] and 0.042 gives c2[4]. Energies of 1 or more are red, and energies below 0.0001
	 * are blue.
	 */
	private Color getHitColor(double energy) {
	    if (energy >= 1.0) return Color.red;
	    else if (energy >= 0.1) return c1[(int)(energy*10)];
	    else if (energy >= 0.01) return c2[(int)(energy*100)];
	    else if (energy >= 0.001) return c3[(int)(energy*1000)];
	    else if (energy >= 0.0001) return c4[(int)(energy*10000)];
	    else return Color.blue;
	}
    
	/**
	 * Steps the track outward through the cylinders beyond its origin radius, drawing one straight
	 * segment between successive helix intersections.
	 */
	private void paintTrack(Track t, Graphics g) {
	    g.setColor(Color.red);
	    double[] momentum = t.getMomentum();
	    int charge = t.getCharge();
	    double[] origin = t.getOrigin();
	    double r0 = Math.sqrt(origin[0]*origin[0] + origin[1]*origin[1]);
	    double[] start = origin;
        
	    // Starts at the largest double so the first segment always passes the jump check below.
	    double deltaz = Double.MAX_VALUE;
	    for (int i=0; i<helix.length; i++) {      
		// Cylinders inside the track's starting radius are skipped, so drawing begins at the first
		// one beyond the origin.
		if (radii[i] > r0) {
		    helix[i].swim(momentum, origin, charge);
		    double[] end = helix[i].getIntersect();
		    // A segment whose z step exceeds three times the previous step ends the track.
		    if (Math.abs(end[2]-start[2]) > 3*deltaz) return;
		    g.drawLine(pixelForLocationX(start[0],start[1],start[2]),
			       pixelForLocationY(start[0],start[1],start[2]),
			       pixelForLocationX(end[0],end[1],end[2]),
			       pixelForLocationY(end[0],end[1],end[2]));
		    // Stop once the intersection is no longer on the barrel.
		    if (helix[i].getPlane() != 1) return;
		    deltaz = Math.abs(end[2]-start[2]);
		    start = end;
		}
	    }
        
	}
    
    
	/**
	 * Tracker and VXD hits share this painter. The caller sets the colour, and each hit becomes a
	 * 2x2 square.
	 */
	private void paintTrackerHit(TrackerHit h, Graphics g) {
	    double[] location = h.getPoint();
	    int x = pixelForLocationX(location[0],location[1],location[2]);
	    int y = pixelForLocationY(location[1],location[1],location[2]);
	    g.fillRect(x-1,y-1,2,2);
	}

	/**
	 * The calorimeter cell comes from the event and is set to null when the event is null.
	 * paintComponent returns early in that case, before any hit painter would use it.
	 */
	void setEvent(LCDEvent event) {
	    m_event = event;
	    cell = (event != null) ? event.getCalorimeterCell() : null;
	}
    }

    /**
     * Detector of the last event shown, compared by reference to decide whether setDetector must
     * run again.
     */
    private Detector m_detector;
    DisplayPanel m_display;
    private JScrollPane m_sPane;

    /**
     * The menu is built before the display so that both exist when the scroll pane is made. The
     * items are only used once the popup is shown.
     */
    LCDEventDisplay() {

	super(new BorderLayout());
	m_header = new JLabel("No Event");
        
	//Populate the menu.
	m_optionMenu = new OPTMenu(this);
	m_display = new DisplayPanel(this);
        
        
	m_sPane = new JScrollPane(m_display);
        
	// put stuff together
	add("North", m_header);
	add("Center", m_sPane);
        
    }

    void setEvent(LCDEvent event) {

	if (event != null) {
	    Detector detector = event.getCurrentDetector();
	    // The geometry is rebuilt only when the detector object changes. Events from the same
	    // detector reuse the sorted components and the helix cylinders.
	    if (detector != m_detector) {
		m_detector = detector;
		m_display.setDetector(detector);
	    }
	    m_header.setText("Run "+ event.getRunNumber()+
			    " Event="+ event.getEventNumber()+
			    " (Detector "+detector+")");
	}
	else {
	    m_header.setText("No Event");
	}
	m_display.setEvent(event);
	m_display.repaint();
	getSize();	

    }

    // Items shown in the pop up menu.
    JMenuItem[] getMenu(){
	// The same four item objects are returned on every call. The popup adds them when it opens and
	// removes them when it closes.
	JMenuItem[] menuList = new JMenuItem[4];
	menuList[0] = m_optionMenu.m_thrust;
	menuList[1] = m_optionMenu.m_view;
	menuList[2] = m_optionMenu.m_zoomMenu;
	menuList[3] = m_optionMenu.showRegion;
	return menuList;
    }

    /**
     * Four ten-step colour ramps, one per energy decade from 0.0001 up to 1, indexed by
     * getHitColor.
     */
    static final Color[] c1 = new Color[10];
    static final Color[] c2 = new Color[10];
    static final Color[] c3 = new Color[10];
    static final Color[] c4 = new Color[10];

    static {
	// c1 keeps red full while green falls from 225 to 0. c2 keeps green full while red rises from
	// 25 to 250. c3 keeps green full while blue rises from 25 to 250. c4 keeps blue full while
	// green falls from 225 to 0.
	for (int i = 0; i < 10; i++)
	    c1[i] = new Color(255, 225 - i * 25, 0);
	for (int i = 0; i < 10; i++)
	    c2[i] = new Color(25 + i * 25, 255, 0);
	for (int i = 0; i < 10; i++)
	    c3[i] = new Color(0, 255, 25 + i * 25);
	for (int i = 0; i < 10; i++)
	    c4[i] = new Color(0, 225 - i * 25, 255);
    }

    private final Insets insets = new Insets(5, 5, 5, 5);    
    /**
     * View codes stored in DisplayPanel.view and OPTMenu.m_currentView.
     */
    public static final int XY = 0;
    public static final int XZ = 1;

    // Calorimeter layer definitions
    public static final int EM_BARREL = 0;
    public static final int EM_SEC = 1;
    public static final int EM_NEC = 2;
    public static final int HAD_BARREL = 3;
    public static final int HAD_SEC = 4;
    public static final int HAD_NEC = 5;
}
