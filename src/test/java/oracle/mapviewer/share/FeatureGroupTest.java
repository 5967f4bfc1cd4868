/*
 * Checks that a FeatureGroup's MBR is the union of its features' boxes, that its SRID is that of
 * the first feature added, and that its size counts every feature.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FeatureGroupTest
{
  /**
   * Builds a feature whose only content is a geometry carrying the given SRID and box.
   */
  static SimpleFeatureI feature(int srid, double[] mbr) {
    final SimpleGeometry g = new SimpleGeometry();
    g.setSrid(srid);
    g.setMbr(mbr);
    return new SimpleFeatureI() {
      public SimpleGeometry getGeometry() {
        return g;
      }
    };
  }

  @Test
  public void mbrCoversEveryFeatureAndSridIsTheFirsts() {
    FeatureGroup fg = new FeatureGroup("CITIES");
    fg.addFeature(feature(8307, new double[] {0, 0, 2, 2}));
    // a 3D box: minX, minY, minZ, maxX, maxY, maxZ
    fg.addFeature(feature(4326, new double[] {1, -1, 0, 3, 1, 9}));
    fg.addFeature(feature(4326, null));
    // The 3D box adds x 1..3 and y -1..1 and the null box adds nothing, so the union with
    // {0,0,2,2} is {0,-1,3,2}.
    assertArrayEquals(new double[] {0, -1, 3, 2}, fg.getMbr(), 0);
    assertEquals(8307, fg.getSrid());
    // The feature without a box is still counted.
    assertEquals(3, fg.size());
  }
}
