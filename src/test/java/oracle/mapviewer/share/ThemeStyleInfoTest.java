/*
 * Checks the exact XML a ThemeStyleInfo writes, with its layout and line breaks.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThemeStyleInfoTest
{
  @Test
  public void writesXml() {
    ThemeStyleInfo ti = new ThemeStyleInfo("C.RED");
    ti.setType("COLOR");
    ti.setRendering(true);
    ti.setDescription("red fill");
    // Label and highlight were never set and are written as false.
    assertEquals("<theme_style name=\"C.RED\" type=\"COLOR\"\n"
        + "  render=\"true\" label=\"false\" highlight=\"false\" \n"
        + "  description=\"red fill\" />", ti.toXMLString());
  }
}
