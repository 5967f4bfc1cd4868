/*
 * Checks SharedUtils' count and names of the bind variables in SQL text, and its parsing of a
 * two-dimensional bounding box from comma-separated numbers, with its error message for bad input.
 */
package oracle.mapviewer.share.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SharedUtilsTest
{
  @Test
  public void bindVariables() {
    // Only :1 and :name count; the colons inside quoted literals are skipped, including the one
    // after the escaped quote in 'it''s :z'.
    String q = "select * from t where a = :1 and b = 'x:y' and c = 'it''s :z' and d = :name";
    assertEquals(2, SharedUtils.countBindingVariables(q));
    assertArrayEquals(new String[] {"1", "name"}, SharedUtils.getBindingVariablesNames(q));
    // blanks after the colon are skipped when counting; the name is then empty
    assertEquals(1, SharedUtils.countBindingVariables("a = : x"));
    assertArrayEquals(new String[] {""}, SharedUtils.getBindingVariablesNames("a = : x"));
    assertEquals(0, SharedUtils.countBindingVariables("select ':a' from dual"));
    // With no bind variables the names come back as null rather than an empty array, and a null
    // query counts 0.
    assertNull(SharedUtils.getBindingVariablesNames("select ':a' from dual"));
    assertEquals(0, SharedUtils.countBindingVariables(null));
  }

  @Test
  public void boxes() {
    assertArrayEquals(new double[] {-180, -90, 180, 90}, SharedUtils.parseBBox2D(" -180, -90,180 ,90, "), 0);
    // Empty fields and a trailing comma are dropped, but a leading comma makes the string invalid,
    // as do three or five numbers.
    assertArrayEquals(new double[] {1, 2, 3, 4}, SharedUtils.parseBBox2D("1, ,2,3,4"), 0);
    for (String bad : new String[] {"1,2,3", "1,2,3,4,5", ",1,2,3,4"}) {
      try {
        SharedUtils.parseBBox2D(bad);
        fail(bad);
      } catch (IllegalArgumentException e) {
        assertEquals("Invalid bbox string found: " + bad, e.getMessage());
      }
    }
  }
}
