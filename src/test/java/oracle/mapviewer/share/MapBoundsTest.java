/*
 * Checks the kind of MapBounds each constructor makes: rectangle, center and size, center and
 * scale, bounding themes and universe. It also checks that clone and the themes constructor copy
 * their arrays.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapBoundsTest
{
  @Test
  public void kindsOfBounds() {
    MapBounds r = new MapBounds(10, 5, 2, 8, 8307, true);
    assertEquals(MapBounds.TYPE_RECT, r.getType());
    // Corners are put in min, max order: x 10 and 2 give 2..10, and y 5 and 8 give 5..8.
    assertArrayEquals(new double[] {2, 5, 10, 8}, r.getRect(), 0);
    assertTrue(r.isKeepBoxAspectRatio());

    MapBounds cs = new MapBounds(1.0, 2.0, 3.0);
    assertEquals(MapBounds.TYPE_CENTERSIZE, cs.getType());
    assertArrayEquals(new double[] {1, 2, 3}, cs.getCenterSize(), 0);

    MapBounds sc = new MapBounds(1.0, 2.0, 25000L, 8307);
    assertEquals(MapBounds.TYPE_CENTERSCALE, sc.getType());
    // With a long scale only the center is kept, so getCenterSize has two entries.
    assertArrayEquals(new double[] {1, 2}, sc.getCenterSize(), 0);

    String[] themes = {"STATES", "CITIES"};
    MapBounds bt = new MapBounds(themes);
    // Changing the caller's array after construction does not reach the bounds, which keep their
    // own copy.
    themes[0] = "RIVERS";
    assertEquals(MapBounds.TYPE_BOUNDINGTHEMES, bt.getType());
    assertEquals("STATES", bt.getBoundingThemes()[0]);
    // Bounding themes default to a 0.05 border margin and do not keep the aspect ratio.
    assertEquals(0.05f, bt.getBoundingThemeBorderMargin(), 0);
    assertFalse(bt.isKeepBoxAspectRatio());
    assertTrue(new MapBounds().isUniverse());
  }

  @Test
  public void cloneCopiesArraysAndThemesAreRequired() {
    MapBounds r = new MapBounds(0, 0, 4, 4.0);
    MapBounds c = (MapBounds) r.clone();
    // Writing into the clone's rectangle leaves the original's at 0.
    c.getRect()[0] = 9;
    assertEquals(0, r.getRect()[0], 0);
    try {
      // An empty theme list is rejected.
      new MapBounds(new String[0]);
      org.junit.Assert.fail();
    } catch (IllegalArgumentException e) {
      assertEquals("invalid param for bounding themes.", e.getMessage());
    }
  }
}
