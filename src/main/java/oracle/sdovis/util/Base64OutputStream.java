package oracle.sdovis.util;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Writes the bytes written to it, Base64 encoded, to the wrapped stream. The bytes are held until
 * flush() or close(), which encode and write out all that is pending.
 */
public class Base64OutputStream extends FilterOutputStream {

  private ByteArrayOutputStream pending = new ByteArrayOutputStream();
  private boolean breakLines;

  /**
   * @param breakLines whether the encoded text is broken into lines of 76 characters
   */
  public Base64OutputStream(OutputStream out, boolean breakLines) {
    super(out);
    this.breakLines = breakLines;
  }

  public void write(int b) {
    pending.write(b);
  }

  public void write(byte[] b, int off, int len) {
    pending.write(b, off, len);
  }

  public void flush() throws IOException {
    // Each flush encodes the pending bytes as a block of its own, padded with = when their count
    // isn't a multiple of three.
    if (pending.size() > 0) {
      // The MIME encoder ends each 76-character line with CRLF; the basic encoder writes one
      // unbroken line.
      Base64.Encoder enc = breakLines ? Base64.getMimeEncoder() : Base64.getEncoder();
      out.write(enc.encode(pending.toByteArray()));
      pending.reset();
    }
    out.flush();
  }
}
