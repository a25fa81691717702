/*
 * Turns a detector description into a tree of drawable outlines for the display, grouped as
 * detector, then barrel or end-cap side, then component. load starts from the ID, addDetector
 * splits components by their end-cap flag, and type-specific helpers reduce every component to one
 * or more cylinders built by addCylinder. When a multi-layer tracking barrel is present, load also
 * fills the helix array from the field strength and the tracker size.
 */
package hep.lcd.wired.loader;

import ch.cern.wired.cache.Cache;
import ch.cern.wired.cache.Data;
import ch.cern.wired.cache.ID;
import ch.cern.wired.graphics.Convert;
import ch.cern.wired.loader.AbstractLoader;
import ch.cern.wired.view.View;
import ch.cern.wired.view.representable.Geometry;
import ch.cern.wired.view.store.TreeNode;

import com.ibm.log4j.Category;

import hep.lcd.geometry.Detector;
import hep.lcd.geometry.DetectorComponent;
import hep.lcd.geometry.component.CylindricalDetector;
import hep.lcd.geometry.component.Field_Strength;
import hep.lcd.geometry.component.MultiLayerBarrelDetector;
import hep.lcd.geometry.component.MultiLayerEndCapDetector;
import hep.lcd.util.swim.Helix;
import hep.lcd.wired.application.LCDGeometryID;

import java.util.Enumeration;

public class LCDGeometryLoader extends AbstractLoader  {

   public static final String cvsId ="$Id: LCDGeometryLoader.java,v 1.1.2.5 2001/06/19 20:43:05 jdoe Exp $";
   /**
    * Left null until load finds the tracking barrel component.
    */
   private Helix[] helix = null;

   public LCDGeometryLoader(View view, Cache cache) {
      super(view,cache);
   }

   /**
    * The ID must be an LCDGeometryID, or the cast throws ClassCastException; a null detector
    * yields a tree holding only the "Detector" root.
    */
   public Data load(ID id) throws Exception {
      TreeNode root = new TreeNode("Detector");
      LCDGeometryID geom = (LCDGeometryID) id;
      Detector det = geom.getDetector();
      if (det != null) {
         root.add(addDetector(det));
         MultiLayerBarrelDetector mtracker = (MultiLayerBarrelDetector) det.getComponent("MultiLayer_TRACK_Barrel");
         if (mtracker != null) {
            Field_Strength field = (Field_Strength) det.get("Field_Strength");
            double B = field.getField();
            // The 100 helices get evenly stepped radii from 1/100 of the tracker's maximum radius
            // up to the full radius, e.g. i=0 gives maxRadius*1/100 and i=99 gives
            // maxRadius*100/100, all sharing the tracker's maximum z.
            helix = new Helix[100];
            for (int i=0; i<helix.length; i++) {
               helix[i] = new Helix(-B,mtracker.getMaxRadius()*(i+1)/helix.length, mtracker.getZMax());
            }
         }
      }
      return new Data(root);
   }

   /**
    * The barrel group is always added before the end-cap group, even when one of them has no
    * components.
    */
   private TreeNode addDetector(Detector det) {
      TreeNode treeNode = new TreeNode( det.toString() );
      treeNode.add( addSubDetector("Barrel",false,det) );
      treeNode.add( addSubDetector("EndCap",true,det) );
      return treeNode;
   }

   /**
    * Components that are not DetectorComponent, or whose end-cap flag differs from the one asked
    * for, are skipped. Matching components of any other type are logged but add no node.
    */
   private TreeNode addSubDetector(String name, boolean endcap, Detector det) {
      TreeNode treeNode = new TreeNode( name );
      Enumeration e = det.getComponents();
      while (e.hasMoreElements()) {
         Object obj = e.nextElement();
         if (obj instanceof DetectorComponent) {
            DetectorComponent comp = (DetectorComponent) obj;
            if (comp.isEndCap() == endcap) {
               Category.getInstance("LCD").debug("Component: "+obj.getClass()+" "+obj);
               String objName = obj.getClass().toString();
               // Keeps only the text after the last dot, so "class a.b.CylindricalDetector"
               // becomes "CylindricalDetector".
               objName = objName.substring(objName.lastIndexOf('.')+1);
               // CylindricalDetector is tested first, so it wins for an object that is more than
               // one of these types.
               if (obj instanceof CylindricalDetector) {
                  treeNode.add( addCylindricalDetector(objName, (CylindricalDetector) obj) );
               }
               else if (obj instanceof MultiLayerBarrelDetector) {
                  treeNode.add( addMultiLayerBarrelDetector(objName, (MultiLayerBarrelDetector) obj) );
               }
               else if (obj instanceof MultiLayerEndCapDetector) {
                  treeNode.add( addMultiLayerEndCapDetector(objName, (MultiLayerEndCapDetector) obj) );
               }
            }
         }
      }

      return treeNode;
   }

   private TreeNode addCylindricalDetector(String name, CylindricalDetector d) {
      return addCylinder(name, d.getInnerRadius(), d.getOuterRadius(), d.getZInner(), d.getZOuter());
   }

   private TreeNode addMultiLayerBarrelDetector(String name, MultiLayerBarrelDetector d) {
      TreeNode treeNode = new TreeNode( name );
      for (int i=0; i< d.getNBarrels(); i++) {
         treeNode.add( addCylinder(Integer.toString(i), d.getInnerRadius(i),d.getOuterRadius(i),d.getZInner(i),d.getZOuter(i)) );
      }
      return treeNode;
   }

   /**
    * Each end cap is drawn twice, at its own z range and mirrored to negative z. Both copies use
    * the same index name, so the node holds pairs of children with equal names.
    */
   private TreeNode addMultiLayerEndCapDetector(String name, MultiLayerEndCapDetector d) {
      TreeNode treeNode = new TreeNode( name );
      for (int i=0; i< d.getNEndCaps(); i++) {
         treeNode.add( addCylinder(Integer.toString(i), d.getInnerRadius(i),d.getOuterRadius(i),d.getZInner(i),d.getZOuter(i)) );
      }
      for (int i=0; i< d.getNEndCaps(); i++) {
         treeNode.add( addCylinder(Integer.toString(i), d.getInnerRadius(i),d.getOuterRadius(i),-d.getZInner(i),-d.getZOuter(i)) );
      }
      return treeNode;
   }

   /**
    * Four circles mark each radius at each z end. Two rectangles cover the same z span, one at
    * positive radii and one mirrored to negative radii.
    */
   private TreeNode addCylinder(String name,double innerRadius, double outerRadius, double zInner, double zOuter) {
      TreeNode node = new TreeNode( name );
      node.add(new TreeNode("circle", new Geometry( Convert.circle( innerRadius, zInner ) )));
      node.add(new TreeNode("circle", new Geometry( Convert.circle( innerRadius, zOuter ) )));
      node.add(new TreeNode("circle", new Geometry( Convert.circle( outerRadius, zInner ) )));
      node.add(new TreeNode("circle", new Geometry( Convert.circle( outerRadius, zOuter ) )));
      node.add(new TreeNode("rectangle", new Geometry( Convert.rectangle( zInner, zOuter, innerRadius, outerRadius ) )));
      node.add(new TreeNode("rectangle", new Geometry( Convert.rectangle( zInner, zOuter, -innerRadius, -outerRadius ) )));
      return node;
   }
}
