/*
 * Converts longitude and latitude in degrees to spherical Mercator plane coordinates on a sphere
 * of radius R, and back, shifted by a false easting and northing. The constructors turn the
 * central longitude and latitude into radians and zero the offset through init. forward subtracts
 * the central longitude and adds the offset. inverse removes the offset first and adds the central
 * longitude back. A pole comes out as an infinite y, which isOddPoint detects and inverse rejects.
 */
package oracle.sdovis;

import java.awt.geom.Rectangle2D;

import oracle.sdovis.util.Util;

/**
 * Implementation of Spherical Mercator
 * No datum shifts on reprojection
 */

public class ProjMercator implements Proj {

    private double R;

    private double clon;
    private double clat;
    private double easting;
    private double northing;

    public ProjMercator() {
        this(Spheroid.clarke1866.getSemiMajorAxis(), 0.0, 0.0);
    }

    public ProjMercator(double cLongitude) {
        this(Spheroid.clarke1866.getSemiMajorAxis(), cLongitude, 0.0);
    }

    public ProjMercator(double cLongitude, double cLatitude)
    {
        this(Spheroid.clarke1866.getSemiMajorAxis(), cLongitude, cLatitude);
    }

    public ProjMercator(double earthRadius, double cLongitude, double cLatitude) {
        R = earthRadius;
        // Angles are kept in radians, and the central longitude is limited to ±2π (±360 degrees)
        // before use.
        clon = Util.Clip(cLongitude * 0.017453292519943295, -6.283185307179586, 6.283185307179586);
        clat = cLatitude * 0.017453292519943295;
        init();
    }

    /**
     * Angles in the saved array are in radians, unlike the degree values that getCenter returns.
     */
    public double[] save() {
        return new double[]{
            getProjId(),
            R, clon, clat,
        };
    }

    public double getR() {
        return R;
    }

    public P2 getCenter() {
        return new P2(clon * 57.29577951308232, clat * 57.29577951308232);
    }

    public P2 getOpposite() {
        return null;
    }

    public int getProjId() {
        return 2;
    }

    // This operation always return null
    public Rectangle2D getBoundingBox(
            Rectangle2D dataView, Rectangle2D deviceView) {
        return null;
    }

    // Points with an infinite y (the poles) are singular
    public boolean isOddPoint(double x, double y) {
        return Double.isInfinite(y);
    }

    // This operation always return null
    public double[] getBoundingGeom() {
        return null;
    }

    public double[] getParallel(double y, double density) {
        CoordArray ca = new CoordArray(360 * 4);

        int i = 360, k = 0;
        while (i >= -360) {
            ca.add(i, y);
            i--;
            k++;
        }

        return ca.getAll();
    }

    public final boolean forward(double lon, double lat, P2 result) {
        lon *= 0.017453292519943295;
        lat *= 0.017453292519943295;

        // Longitude is taken relative to the central meridian and normalised by Util.adjustLon
        // before scaling by R.
        double x = R * Util.adjustLon(lon - clon);
        double y = 0;

        // on 90 we need return a singularity,
        // keeping the x
        double sin_phi = Math.sin(lat);
        if (sin_phi != 1.0) {
            // At lat 0, sin_phi is 0, the ratio is 1 and y is 0; at lat 30 the ratio is 1.5 / 0.5
            // = 3, giving y ≈ 0.549 R.
            y = R * 0.5 * Math.log((1.0 + sin_phi) / (1.0 - sin_phi));
        } else {
            y = Double.POSITIVE_INFINITY;
        }
        result.set(x + easting, y + northing);
        return true;
    }

    public final boolean inverse(double x, double y, P2 result) {
        // never work on infinite points
        if (Double.isInfinite(y)) {
            return false;
        }

        // The offset is removed before unprojecting, mirroring its addition in forward.
        x -= easting;
        y -= northing;

        // This reverses the forward formula: y = 0 gives ts = 1, atan(1) = π/4 and so lat = 0.
        double ts = Math.exp(-y / R);
        double lat = 1.5707963267948966 - 2 * Math.atan(ts);
        double lon = Util.adjustLon(clon + x / R);

        result.set(lon * 57.29577951308232, lat * 57.29577951308232);
        return true;
    }

    public void setOffset(double easting, double northing) {
        this.easting = easting;
        this.northing = northing;
    }

    public Proj.P2 getOffset() {
        return new Proj.P2(this.easting, this.northing);
    }

    private void init() {
        easting = 0.0;
        northing = 0.0;
    }
}
