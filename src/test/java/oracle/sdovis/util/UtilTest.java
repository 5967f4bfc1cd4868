/*
 * Checks Util.convert on comma-separated numbers and that Base64OutputStream has written its
 * encoding, padding included, once flushed.
 */
package oracle.sdovis.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class UtilTest
{
  @Test
  public void convertReadsCommaSeparatedNumbers() {
    assertArrayEquals(new double[] { 0, 0, 4, 0, 2.5, -3 }, Util.convert("0,0,4,0,2.5,-3"), 0);
  }

  @Test
  public void base64OutputIsWrittenOutOnFlush() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Base64OutputStream bo = new Base64OutputStream(bytes, false);
    bo.write("hello".getBytes("US-ASCII"));
    bo.flush();
    // Five bytes are one full 3-byte group plus two leftover bytes, and the two leftovers end in a
    // single '='.
    assertEquals("aGVsbG8=", bytes.toString());
  }
}
