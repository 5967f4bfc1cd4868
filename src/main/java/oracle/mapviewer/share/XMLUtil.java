/*
 * Escapes strings for XML text in repeated passes; each pass finds one special character and
 * splices in its replacement. Both methods escape '&' first, leaving an existing "&amp;" intact,
 * then turn '<', '>' and '"' into entities. doXMLescape also replaces '%', '+' and '&' with '%'
 * followed by that character's hex code.
 */
package oracle.mapviewer.share;

public class XMLUtil {

  /**
   * Each constant is the hex code of its character, written after '%' by doXMLescape.
   */
  private static final String AMP_ASCII = Integer.toHexString((int) '&') + "";

  private static final String PERCENT_ASCII = Integer.toHexString((int) '%') + "";

  private static final String PLUS_ASCII = Integer.toHexString((int) '+') + "";

  public static String doXMLescape(String q) {
    int idx = -1;

    idx = q.indexOf('&');
    while (idx >= 0) {
      int adx = -1;
      // Checking if XML Entity is already converted.
      adx = q.indexOf("&amp;", idx);
      // An existing "&amp;" is left alone so it is not doubled into "&amp;amp;".
      if (idx != adx)
        q = q.substring(0, idx) + "&amp;" + q.substring(idx + 1, q.length());

      // Skips past the just-written "&amp;" so its own '&' is not found again.
      idx = q.indexOf('&', idx + 4);
    }

    // Rescanning from the start still ends, because the inserted text holds no '<'; the '>', '"'
    // and '+' passes rely on the same property.
    idx = q.indexOf('<');
    while (idx >= 0) {
      q = q.substring(0, idx) + "&lt;" + q.substring(idx + 1, q.length());
      idx = q.indexOf('<');
    }

    idx = q.indexOf('>');
    while (idx >= 0) {
      q = q.substring(0, idx) + "&gt;" + q.substring(idx + 1, q.length());
      idx = q.indexOf('>');
    }

    idx = q.indexOf('\"');
    while (idx >= 0) {
      q = q.substring(0, idx) + "&quot;" + q.substring(idx + 1, q.length());
      idx = q.indexOf('\"');
    }

    // Unlike the other passes, this one resumes past the inserted '%', because rescanning from the
    // start would find that '%' again and never end.
    idx = q.indexOf('%');
    while (idx >= 0) {
      q = q.substring(0, idx) + "%" + PERCENT_ASCII + q.substring(idx + 1, q.length());
      idx = q.indexOf('%', idx + 2);
    }

    idx = q.indexOf('+');
    while (idx >= 0) {
      q = q.substring(0, idx) + "%" + PLUS_ASCII + q.substring(idx + 1, q.length());
      idx = q.indexOf('+');
    }

    idx = q.indexOf('&');
    while (idx >= 0) {
      q = q.substring(0, idx) + "%" + AMP_ASCII + q.substring(idx + 1, q.length());
      idx = q.indexOf('&');
    }

    return q;
  }

  /**
   * Returns null for null. Existing &lt;, &gt;, &quot; and &amp; are kept as they are; every other
   * '&', '<', '>' and '"' is escaped.
   */
  public static String replaceXMLEntities(String inpStr) {
    if (inpStr == null)
      return null;

    int idx = 0;
    String q = inpStr;
    idx = q.indexOf('&');
    // A recognised entity is stepped over by moving the search past its leading '&', so that
    // ampersand is not escaped; any other '&' falls through to the "&amp;" rewrite.
    while (idx >= 0) {
      int adx = -1;
      adx = q.indexOf("&lt;", idx);
      if (idx == adx) {
        idx = q.indexOf('&', idx + 3);
        continue;
      }
      adx = q.indexOf("&gt;", idx);
      if (idx == adx) {
        idx = q.indexOf('&', idx + 3);
        continue;
      }
      adx = q.indexOf("&quot;", idx);
      if (idx == adx) {
        idx = q.indexOf('&', idx + 5);
        continue;
      }
      adx = q.indexOf("&amp;", idx);
      if (idx != adx)
        q = q.substring(0, idx) + "&amp;" + q.substring(idx + 1, q.length());

      idx = q.indexOf('&', idx + 4);
    }

    // The later passes edit a StringBuffer in place and refresh inStr after each change, so the
    // next indexOf sees the text already replaced.
    StringBuffer inBuf = new StringBuffer(q);
    String inStr = inBuf.toString();

    while ((idx = inStr.indexOf("<")) > -1) {
      inBuf = inBuf.replace(idx, idx + 1, "&lt;");
      inStr = inBuf.toString();
    }

    while ((idx = inStr.indexOf(">")) > -1) {
      inBuf = inBuf.replace(idx, idx + 1, "&gt;");
      inStr = inBuf.toString();
    }

    while ((idx = inStr.indexOf("\"")) > -1) {
      inBuf = inBuf.replace(idx, idx + 1, "&quot;");
      inStr = inBuf.toString();
    }

    return inBuf.toString();
  }

}
