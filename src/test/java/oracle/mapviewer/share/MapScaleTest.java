/*
 * Checks how MapScale parses "1:N" ratio strings and how that interacts with a native scale.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MapScaleTest
{
  @Test
  public void ratioAndNativeScales() {
    MapScale s = new MapScale("1:25000");
    assertEquals(25000, s.getRatioDenominator());
    assertEquals("1:25000", s.getScaleString());

    s.setNative(3.5);
    s.setScale("1:abc");
    // A non-numeric denominator reads as 0 and leaves the native scale set; a valid ratio clears
    // the native scale to negative infinity.
    assertEquals("1:0", s.getScaleString());
    assertEquals(3.5, s.getNative(), 0);
    s.setScale("1:100");
    assertEquals(Double.NEGATIVE_INFINITY, s.getNative(), 0);
    try {
      // Text without the "1:" prefix is rejected.
      s.setScale("100");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("invalid map scale.", e.getMessage());
    }
  }
}
