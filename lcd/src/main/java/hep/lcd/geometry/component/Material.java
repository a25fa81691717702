/*
 * Holds one layer entry: a name, a thickness and an active flag, all fixed at construction by
 * package code such as MaterialList.
 */
package hep.lcd.geometry.component;

public class Material {
    Material(String name, double thickness, boolean active) {
        this.name = name;
        this.thickness = thickness;
        this.active = active;
    }
    
    public String getName() {
        return name;
    }
    
    public double getThickness() {
        return thickness;
    }
    
    public boolean isActive() {
        return active;
    }
    
    private String name;
    private double thickness;
    private boolean active;
}
