/*
 * Holds a spheroid's semi-major axis; the constructor is private, so only constants such as
 * clarke1866 exist.
 */
package oracle.sdovis;

public class Spheroid {

    /** Clarke 1866, semi-major axis in metres. */
    public static final Spheroid clarke1866 = new Spheroid(6378206.4);

    private double semiMajorAxis;

    private Spheroid(double semiMajorAxis) {
        this.semiMajorAxis = semiMajorAxis;
    }

    public double getSemiMajorAxis() {
        return semiMajorAxis;
    }
}
