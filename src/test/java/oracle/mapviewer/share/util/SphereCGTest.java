/*
 * Checks SphereCG's distance between two points on an ellipsoid, its step along a great circle
 * from a start point and bearing, and its conversion of a radius in metres to degrees. The helpers
 * take degrees and pass radians. step runs the start point through gcu, then bd, then gdu on the
 * result, in that order, using three-element arrays.
 */
package oracle.mapviewer.share.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SphereCGTest
{
  static final double R = Math.PI / 180;
  /**
   * The WGS84 semi-major axis in metres and its flattening; dist passes the axis, then 1 − F, then
   * F.
   */
  static final double A = 6378137, F = 1 / 298.257223563;

  static double dist(double lon1, double lat1, double lon2, double lat2) {
    return SphereCG.dist(new double[] {lon1 * R, lat1 * R}, new double[] {lon2 * R, lat2 * R}, A, 1 - F, F);
  }

  static double[] step(double lon, double lat, double deg, double bear) {
    double[] p = {lon * R, lat * R, 0}, q = new double[3];
    SphereCG.gcu(p);
    SphereCG.bd(p, deg * R, bear * R, q);
    SphereCG.gdu(q);
    return new double[] {q[0] / R, q[1] / R};
  }

  @Test
  public void distanceOnTheWGS84Spheroid() {
    // JFK to Heathrow; Vincenty's inverse gives 5554908.79 m
    assertEquals(5554908.79, dist(-73.7781, 40.6413, -0.4543, 51.47), 0.01);
    assertEquals(111319.491, dist(0, 0, 1, 0), 0.001);
    assertEquals(110574.389, dist(0, 0, 0, 1), 0.001);
    // the short way across 180: 20 degrees of the equator
    assertEquals(20 * 111319.491, dist(170, 0, -170, 0), 0.01);
    assertEquals(0.0, dist(10, 20, 10, 20), 0);
    // Points at opposite ends of the equator give -1 rather than a distance.
    assertEquals(-1.0, dist(0, 0, 180, 0), 0);
  }

  @Test
  public void bearingSteps() {
    assertArrayEquals(new double[] {0, 10}, step(0, 0, 10, 0), 1e-9);
    assertArrayEquals(new double[] {10, 0}, step(0, 0, 10, 90), 1e-9);
    // east along a great circle from 45N drifts south
    assertArrayEquals(new double[] {14.0019, 44.1360}, step(0, 45, 10, 90), 1e-4);
    // from the pole the fixed axis is used
    assertEquals(80, step(0, 90, 10, 0)[1], 1e-9);
  }

  @Test
  public void radiusInDegrees() {
    // The single radius is divided by 6378206 m and turned from radians into degrees: 1000 m gives
    // 1.56784e-4 rad, about 0.0089831 degrees. The array form does the same for each radius, so
    // 2000 m gives 0.0179661.
    assertEquals(1000 / 6378206.0 / R, SphereCG.convertRadius(10, 60, 1000), 1e-12);
    assertArrayEquals(new double[] {0.0089831, 0.0179661},
        SphereCG.convertRadius(10, 60, new double[] {1000, 2000}), 1e-7);
  }
}
