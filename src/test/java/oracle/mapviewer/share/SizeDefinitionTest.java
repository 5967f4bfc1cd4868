/*
 * Checks that SizeDefinition.parse reads a number and an optional unit, and that it returns null
 * for text it cannot read.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SizeDefinitionTest
{
  @Test
  public void parseReadsANumberAndItsUnit() {
    // Surrounding spaces are ignored.
    SizeDefinition s = SizeDefinition.parse(" 2.5mm ");
    assertEquals(2.5, s.getValue(), 0);
    assertEquals("mm", s.getUnit());
    assertFalse(s.isPixelUnit());
    s = SizeDefinition.parse("10");
    assertEquals(10, s.getValue(), 0);
    // No unit means pixels, with a null unit.
    assertNull(s.getUnit());
    assertTrue(s.isPixelUnit());
    // A unit with no number, a comma as the decimal separator, and null all give null.
    assertNull(SizeDefinition.parse("px"));
    assertNull(SizeDefinition.parse("1,5px"));
    assertNull(SizeDefinition.parse(null));
  }
}
