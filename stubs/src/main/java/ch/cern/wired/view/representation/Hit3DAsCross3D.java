// Stand-in for the event display host (ch.cern.wired): the cross marker a Hit3D may be drawn as.
package ch.cern.wired.view.representation;

public class Hit3DAsCross3D {
    private static Hit3DAsCross3D instance = new Hit3DAsCross3D();

    public static Hit3DAsCross3D getInstance() {
        return instance;
    }
}
