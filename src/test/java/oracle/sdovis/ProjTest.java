package oracle.sdovis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

/**
 * Projections are checked against values worked out on the sphere of radius R, and by projecting
 * and unprojecting.
 */
public class ProjTest {

    // Clarke 1866 semi-major axis, the default radius
    static final double R = 6378206.4;

    static void assertPoint(double x, double y, Proj.P2 p, double tol) {
        assertEquals(x, p.x, tol);
        assertEquals(y, p.y, tol);
    }

    @Test
    public void mercatorProjectsAndUnprojectsAPoint() {
        // The argument is the central longitude in degrees.
        ProjMercator prj = new ProjMercator(100.0);
        Proj.P2 p = new Proj.P2();
        // -170 lies 90 degrees east of 100 across the date line: x = R·π/2, y = R·ln tan(67.5°)
        assertTrue(prj.forward(-170, 45, p));
        // Here ln tan 67.5° = 0.881374.
        assertPoint(10018863.185, 5621582.654, p, 1e-3);
        assertTrue(prj.inverse(p.x, p.y, p));
        assertPoint(-170, 45, p, 1e-9);
    }

    @Test
    public void robinsonProjectsAndUnprojectsAPoint() {
        ProjRobinson prj = new ProjRobinson(0.0);
        Proj.P2 p = new Proj.P2();
        // the 45° table row: x = 0.8487·R·0.8962·π/2, y = 1.3523·R·0.5571
        prj.forward(90, 45, p);
        assertPoint(7620396.831, 4805125.948, p, 1e-3);
        // between table rows, in the south
        prj.forward(-120, -33, p);
        prj.inverse(p.x, p.y, p);
        assertPoint(-120, -33, p, 1e-9);
        // the box starts the pole's height, 1.3523·R, left of the easting and below the northing
        prj.setOffset(1000, 5000);
        Rectangle2D box = prj.getBoundingBox(new Rectangle2D.Double(-180, -90, 360, 180), null);
        assertPoint(1000 - 1.3523 * R, 5000 - 1.3523 * R, new Proj.P2(box.getX(), box.getY()), 1e-6);
    }

    @Test
    public void azimuthalEquidistantProjectsAndUnprojectsAPoint() {
        // id, radius, centre longitude 0 and latitude 45° in radians, as a map response gives them
        ProjAzEd prj = ProjAzEd.restore(new double[]{0, R, 0, Math.PI / 4});
        Proj.P2 p = new Proj.P2();
        // the pole lies 45° of arc due north of the centre: (0, R·π/4)
        prj.forward(0, 90, p);
        assertPoint(0, 5009431.592, p, 1e-3);
        prj.forward(-75, -10, p);
        prj.inverse(p.x, p.y, p);
        assertPoint(-75, -10, p, 1e-9);
        // the centre maps to the origin and back
        prj.forward(0, 45, p);
        assertPoint(0, 0, p, 1e-6);
        prj.inverse(0, 0, p);
        // The centre comes back exactly, with no tolerance.
        assertPoint(0, 45, p, 0);
    }
}
