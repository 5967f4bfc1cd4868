package oracle.sdovis;

import oracle.sdovis.util.Util;

/**
 * Azimuthal equidistant projection on a sphere: the distance and direction from the centre are
 * kept true. Longitude and latitude are in degrees, x and y in the units of the radius.
 */
public class ProjAzEd implements Proj {

    private double R;

    private double clon;
    private double clat;

    private ProjAzEd(double earthRadius, double cLongitude, double cLatitude) {
        R = earthRadius;
        clon = cLongitude;
        clat = cLatitude;
    }

    /**
     * Builds the projection from the layout that save() writes: id, radius, centre longitude and
     * centre latitude, with both angles in radians.
     */
    public static ProjAzEd restore(double[] p) {
        // p[0], the id, is not used here.
        return new ProjAzEd(p[1], p[2], p[3]);
    }

    public final boolean forward(double lon, double lat, P2 result) {
        // Degrees to radians; clon and clat already hold radians, as restore passes them in.
        lon *= 0.017453292519943295;
        lat *= 0.017453292519943295;

        double dlon = lon - clon;
        // c is the angular distance from the centre; rounding can push its cosine just past 1
        double cosc = Util.Clip(Math.sin(clat) * Math.sin(lat)
                + Math.cos(clat) * Math.cos(lat) * Math.cos(dlon), -1.0, 1.0);
        double c = Math.acos(cosc);
        // at the centre itself c / sin(c) tends to 1
        double k = (c == 0) ? 1.0 : c / Math.sin(c);

        double x = R * k * Math.cos(lat) * Math.sin(dlon);
        double y = R * k * (Math.cos(clat) * Math.sin(lat) - Math.sin(clat) * Math.cos(lat) * Math.cos(dlon));

        result.set(x, y);
        return true;
    }

    public final boolean inverse(double x, double y, P2 result) {
        double rho = Math.sqrt(x * x + y * y);
        // At the centre rho is 0 and the division by rho below would give NaN, so the centre is
        // returned directly.
        if (rho == 0) {
            result.set(clon * 57.29577951308232, clat * 57.29577951308232);
            return true;
        }
        // Angular distance in radians; e.g. rho = R·π/2 lies a quarter circle, 90 degrees, from
        // the centre.
        double c = rho / R;

        double lat = Math.asin(Util.Clip(Math.cos(c) * Math.sin(clat)
                + y * Math.sin(c) * Math.cos(clat) / rho, -1.0, 1.0));
        // Adding clon can pass ±π, which adjustLon wraps back.
        double lon = Util.adjustLon(clon + Math.atan2(x * Math.sin(c),
                rho * Math.cos(clat) * Math.cos(c) - y * Math.sin(clat) * Math.sin(c)));

        // Back to degrees, the units forward takes.
        result.set(lon * 57.29577951308232, lat * 57.29577951308232);
        return true;
    }
}
