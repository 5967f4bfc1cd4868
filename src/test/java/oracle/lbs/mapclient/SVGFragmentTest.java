/*
 * Checks that SVGFragment turns one theme's group in SVG text into HTML image map AREA tags, and
 * that it returns the SVG text unchanged.
 */
package oracle.lbs.mapclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SVGFragmentTest
{
  static final String SVG =
      "<svg><g id=\"theme_CITIES\" >"
    + "<use x=\"40\" y=\"60\" label=\"Boston\" />"
    + "</g><g id=\"theme_STATES\" fill=\"#ffcc00\">"
    + "<path d=\"M10,10 L20,10 L20,20 Z\" info=\"Maine\" />"
    + "</g><g id=\"label_CITIES\"></g></svg>";

  @Test
  public void themesBecomeImageMapAreas() {
    SVGFragment f = new SVGFragment(SVG);
    // The theme name is matched against the "theme_" group ids without regard to case; each use
    // element becomes a circle at its x,y with radius 5.0, with its label passed to the handlers.
    assertEquals("<AREA SHAPE=\"CIRC\" COORDS=\"40,60,5.0\" onmouseover=\"showInfo('Boston')\""
        + " onmouseout=\"hideInfo()\" onclick=\"areaClicked(event, 'Boston')\">",
        f.getThemeAsHTMLAreas("cities", true));
    // A path becomes a polygon whose COORDS are its points with the M, L and Z commands dropped.
    assertEquals("<AREA SHAPE=\"POLY\" COORDS=\"10,10,20,10,20,20\" onmouseover=\"showInfo('Maine')\""
        + " onmouseout=\"hideInfo()\" onclick=\"areaClicked(event,'Maine')\">",
        f.getThemeAsHTMLAreas("STATES", false));
    // A theme with no group yields an empty string, not null.
    assertEquals("", f.getThemeAsHTMLAreas("RIVERS", true));
    assertEquals(SVG, f.getStringValue());
  }
}
