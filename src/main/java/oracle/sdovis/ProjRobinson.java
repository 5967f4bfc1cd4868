/*
 * Projects longitude and latitude in degrees onto a Robinson plane by linear interpolation in a
 * table of x and y factors sampled every 5 degrees of latitude, scaled by multipliers derived from
 * R. inverse finds the latitude again by searching the same table. The constructors store R and
 * the central longitude in radians, then init derives MultX and MultY from R, so R must be set
 * before init runs. forward adds, and inverse removes, the easting and northing set by setOffset,
 * and getBoundingBox calls forward to size a square view.
 */
package oracle.sdovis;

import java.awt.geom.Rectangle2D;

import oracle.sdovis.util.Util;

public class ProjRobinson implements Proj {

    /**
     * Rows run from latitude 0 to 90 in 5 degree steps; column 0 scales x and column 1 gives y.
     * The last row is repeated so that at exactly 90 degrees, where i is 18, interpolation can
     * still read row i + 1.
     */
    private final static double[][] Constants = new double[][]{
        new double[]{
            1, 0
        },
        new double[]{
            0.9986, 0.0620
        },
        new double[]{
            0.9954, 0.1240
        },
        new double[]{
            0.9900, 0.1860
        },
        new double[]{
            0.9822, 0.2480
        },
        new double[]{
            0.9730, 0.3100
        },
        new double[]{
            0.9600, 0.3720
        },
        new double[]{
            0.9427, 0.4340
        },
        new double[]{
            0.9216, 0.4958
        },
        new double[]{
            0.8962, 0.5571
        },
        new double[]{
            0.8679, 0.6176
        },
        new double[]{
            0.8350, 0.6769
        },
        new double[]{
            0.7986, 0.7346
        },
        new double[]{
            0.7597, 0.7903
        },
        new double[]{
            0.7186, 0.8435
        },
        new double[]{
            0.6732, 0.8936
        },
        new double[]{
            0.6213, 0.9394
        },
        new double[]{
            0.5722, 0.9761
        },
        new double[]{
            0.5322, 1.0000
        },
        new double[]{
            0.5322, 1.0000
        },};
    private double R;
    private double clon;
    private double clat;
    private double easting;
    private double northing;
    private double MultX;
    private double MultY;
    private JSDOGeometry bg;

    public ProjRobinson(double cLongitude) {
        this(Spheroid.clarke1866.getSemiMajorAxis(), cLongitude, 0.0);
    }

    public ProjRobinson(double cLongitude, double cLatitude)
    {
        this(Spheroid.clarke1866.getSemiMajorAxis(), cLongitude, cLatitude);
    }

    public ProjRobinson(double earthRadius, double cLongitude, double cLatitude) {
        R = earthRadius;
        clon = Util.Clip(cLongitude * 0.017453292519943295, -6.283185307179586, 6.283185307179586);
        clat = cLatitude * 0.017453292519943295;
        init();
    }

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
        return 3;
    }

    public Rectangle2D getBoundingBox(Rectangle2D dataView, Rectangle2D deviceView) {
        double size;

        size = dataView.getHeight();

        P2 res = new P2();

        // Projects the middle of the view's top edge, with latitude clipped to 90, to get the half
        // height hh above the northing. The result is a square of side 2.05 hh starting hh left of
        // and below the offset, so hh = 100 spans easting - 100 to easting + 105.
        forward(dataView.getCenterX(), Util.Clip(dataView.getCenterY() + (size / 2.0), -90.0, 90.0), res);

        double hh = res.y - northing;

        return new Rectangle2D.Double(easting - hh, northing - hh, hh * 2.05, hh * 2.05);
    }

    // This operation always return false
    public boolean isOddPoint(double x, double y) {
        return false;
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
        double x, y;

        // Longitude is clipped to ±360 and turned into radians, while latitude stays in degrees
        // because it indexes the table.
        double lambda = Util.Clip(lon, -360.0, 360.0) * 0.017453292519943295;
        double phi = Util.Clip(lat, -90.0, 90.0);

        // the table holds one row per 5 degrees of latitude
        double index = Math.abs(phi) / 5.0;

        // For lat 12.5, index is 2.5, so i = 2 and fraction = 0.5, and interpolating rows 2 and 3
        // gives X = 0.9927 and Y = 0.155.
        int i = (int) index;

        double fraction = index - i;

        double X = Constants[i][0] + fraction * (Constants[i + 1][0] - Constants[i][0]);
        double Y = Constants[i][1] + fraction * (Constants[i + 1][1] - Constants[i][1]);

        x = MultX * X * Util.adjustLon(lambda - clon);

        y = MultY * Y;

        // The table covers only the northern half, so the sign of y is restored from phi.
        y = phi < 0 ? -y : y;

        result.set(x + easting, y + northing);

        return true;
    }

    public final boolean inverse(double x, double y, P2 result) {
        double lambda, phi;

        double destX = x - easting;
        double destY = y - northing;

        double X, Y;
        // Y is the table's y factor recovered from the distance to the offset; the latitude sign
        // is reapplied later from destY.
        X = Y = Math.abs(destY / MultY);

        if (Y >= 1) {
            // | latitude | >= 90
            phi = 90;
            // Points at or beyond the top use the x factor of the pole row.
            X = Constants[18][0];
        } else {
            int i = 0;
            // Finds the first band whose upper Y exceeds Y. For Y = 0.3 it stops at j = 4 because
            // row 5 holds 0.31, so fraction = (0.3 - 0.248) / 0.062 ≈ 0.839 and phi ≈ 24.19
            // degrees.
            for (int j = 0; j < 19; j++) {
                if (Constants[j + 1][1] > Y) {
                    i = j;
                    break;
                }
            }

            double fraction = (Y - Constants[i][1]) / (Constants[i + 1][1] - Constants[i][1]);

            // 0 <= latitude < 90
            phi = (i + fraction) * 5;
            X = Constants[i][0] + fraction * (Constants[i + 1][0] - Constants[i][0]);
        }

        // Dividing by the interpolated x factor undoes the forward scaling, and adding clon gives
        // lambda in radians.
        lambda = destX / (X * MultX) + clon;

        destX = Util.Clip(lambda, -6.283185307179586, 6.283185307179586);

        destY = destY < 0 ? -phi : phi;

        double lon = destX * 57.29577951308232;

        // Wraps the longitude into (-180, 180], so 190 becomes -170 and -180 becomes 180.
        lon = (lon > 180) ? lon - 360 : (lon <= -180) ? lon + 360 : lon;
        double lat = destY;

        result.set(lon, lat);

        return true;
    }

    public void setOffset(double easting, double northing) {
        // The offset is added to every forward result and subtracted first in inverse, so changing
        // it shifts the whole map.
        this.easting = easting;
        this.northing = northing;
        createBoundingGeom();
    }

    public Proj.P2 getOffset() {
        return new Proj.P2(this.easting, this.northing);
    }

    private void init() {
        MultX = 0.8487 * R;
        MultY = 1.3523 * R;

        createBoundingGeom();
    }

    private void createBoundingGeom() {

    }
}
