/*
 * Checks FieldArray, which holds values of one field type parsed from text, along with its
 * cloning, equality and clearing.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldArrayTest
{
  @Test
  public void elementsOfOneType() {
    FieldArray fa = new FieldArray(new String[] {"1", "2"}, "integer");
    assertEquals(Field.T_INT, fa.getType());
    // The single-value int setter on the array returns null.
    assertNull(fa.setInt(5));
    // "INT" is accepted, but "integer", a different type, or a null value is refused with false
    // and leaves the array as it was.
    assertTrue(fa.addField("3", "INT"));
    assertFalse(fa.addField("4", "integer"));
    assertFalse(fa.addField("4", "string"));
    assertFalse(fa.addField(null, "int"));
    assertEquals("1,2,3", fa.toString());

    FieldArray strings = new FieldArray(null, "string");
    // An empty array prints as null rather than as an empty string.
    assertNull(strings.toString());
    // With a null type name the value is still added to a string array.
    assertTrue(strings.addField("a", null));
    assertArrayEquals(new String[] {"a"}, strings.toStringArray());
  }

  @Test
  public void cloneAndEquality() {
    FieldArray fa = new FieldArray(new String[] {"1", "2"}, "int");
    FieldArray c = (FieldArray) fa.clone();
    // The clone equals the original yet owns its elements, so adding to the clone leaves the
    // original at two.
    assertEquals(fa, c);
    c.addField("3", "int");
    assertEquals(2, fa.getSize());
    assertFalse(fa.equals(c));
    assertFalse(fa.equals(new Field(1)));
    fa.clear();
    // clear resets the type to 0 and removes every element, so element 0 prints as null.
    assertEquals(0, fa.getType());
    assertNull(fa.toString(0));
  }
}
