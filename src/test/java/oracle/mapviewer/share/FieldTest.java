/*
 * Checks Field, a typed value that can also be marked as key, label text or no data. The tests
 * cover parsing from text by type name, printing, comparison across types, the flags, and cloning
 * and equality.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldTest
{
  @Test
  public void typedValuesFromText() {
    // Type names are matched without regard to case.
    assertEquals(42, Field.createField("42", "Integer").getInt());
    assertEquals(-1234567890123L, Field.createField("-1234567890123", "long").getLong());
    assertEquals(-2, Field.createField("-2", "short").getShort());
    assertEquals(7.5f, Field.createField("7.5", "float").getFloat(), 0);
    assertEquals('x', Field.createField("x", "char").getChar());
    assertTrue(Field.createField("true", "boolean").getBoolean());
    // A null type name gives a string field; an unknown name such as "money" gives type 0.
    assertEquals(Field.T_STRING, Field.createField("x", null).getType());
    assertEquals(0, Field.createField("1", "money").getType());
    assertEquals("date", new Field().setDate(7L).getShortJavaTypeName());

    // Doubles with no fractional part print without ".0" and others as Double.toString does, so
    // 1e12 prints as 1.0E12.
    assertEquals("3", new Field(3.0).toString());
    assertEquals("3.5", new Field(3.5).toString());
    assertEquals("1.0E12", new Field(1e12).toString());
    assertEquals(Integer.valueOf(3), new Field(3).getBoxedValue());
    Field nd = new Field(1);
    nd.setNoData();
    assertEquals("nodata", nd.toString());
    // A no-data field prints as "nodata" and boxes to null.
    assertNull(nd.getBoxedValue());
    // A string field does not convert to a number even when its text is numeric.
    assertEquals(Double.NaN, new Field("1").convertToDouble(), 0);
  }

  @Test
  public void comparisonsAcrossTypes() {
    Field i3 = new Field(3), d35 = new Field(3.5), s3 = new Field().setShort(3);
    // Numeric types compare by value across types: int 3 is below double 3.5 and equal to short 3,
    // and dates compare with longs as numbers.
    assertEquals(-1, i3.compareTo(d35));
    assertEquals(1, d35.compareTo(i3));
    assertEquals(0, s3.compareTo(i3));
    assertEquals(-1, new Field().setLong(-5).compareTo(new Field().setFloat(2.5f)));
    assertEquals(-1, new Field().setDate(1000L).compareTo(new Field().setLong(2000L)));
    assertEquals(-1, new Field("abc").compareTo(new Field("abd")));
    // A null string sorts below any string, true sorts above false, and chars sort by code.
    assertEquals(-1, new Field((String) null).compareTo(new Field("a")));
    assertEquals(1, new Field().setBoolean(true).compareTo(new Field().setBoolean(false)));
    assertEquals(-1, new Field().setChar('a').compareTo(new Field().setChar('b')));

    Field nd = new Field(1);
    nd.setNoData();
    // A no-data field sorts below any value and ties with null, while a value compared with null
    // gives 1.
    assertEquals(1, i3.compareTo(nd));
    assertEquals(-1, nd.compareTo(i3));
    assertEquals(0, nd.compareTo(null));
    assertEquals(1, i3.compareTo(null));
  }

  @Test
  public void flagsAndEquality() {
    Field f = new Field(1);
    f.setKey(true);
    f.setLabelText(true);
    f.setKey(false);
    // The key and label-text flags are independent, so clearing one leaves the other.
    assertFalse(f.isKey());
    assertTrue(f.isLabelText());
    f.setNoData();
    f.setLabelText(false);
    // Clearing label text after setNoData does not clear the no-data mark.
    assertTrue(f.isNoData());

    Field a = new Field(3).setName("POP"), b = (Field) a.clone();
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    // The clone has its own value bytes, so writing one of them leaves the original's int at 3.
    b.getVbytes()[3] = 9;
    assertEquals(3, a.getInt());
    // Equality needs the same type as well as the same name and number, so int 3 differs from
    // double 3.0.
    assertFalse(a.equals(new Field(3.0).setName("POP")));
    assertFalse(a.equals("3"));
  }
}
