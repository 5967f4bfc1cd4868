/*
 * Checks the ScaleBar setters and that clone carries their values over.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScaleBarTest
{
  @Test
  public void settingsAndClone() {
    ScaleBar sb = new ScaleBar();
    sb.setMode("dual_modes");
    sb.setPosition("south_west");
    // The setters ignore "middle" and "left", so the earlier values stay, stored in upper case.
    sb.setPosition("middle");
    sb.setLabelPosition("bottom");
    sb.setLabelPosition("left");
    // A negative x offset is stored as 0, while a positive y offset is kept.
    sb.setOffsetX(-3);
    sb.setOffsetY(7);
    sb.setRendered(false);
    sb.setTransformToWGS84(true);

    ScaleBar c = (ScaleBar) sb.clone();
    assertEquals(ScaleBar.DUAL_MODES, c.getMode());
    assertEquals("SOUTH_WEST", c.getPosition());
    assertEquals("BOTTOM", c.getLabelPosition());
    assertEquals(0, c.getOffsetX());
    assertEquals(7, c.getOffsetY());
    assertFalse(c.isRendered());
    assertTrue(c.getTransformToWGS84());
  }
}
