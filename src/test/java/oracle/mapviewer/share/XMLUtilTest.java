/*
 * Checks XMLUtil's two escaping methods.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XMLUtilTest
{
  @Test
  public void escapesForAUrl() {
    // doXMLescape writes each special character as an entity and then percent-encodes it for a
    // URL, so & becomes %26amp;, % becomes %25 and + becomes %2b; an existing &amp; stays a single
    // entity.
    assertEquals("a%26amp;b %26lt;c%26gt; %26quot;d%26quot; 5%25 x%2by %26amp;",
        XMLUtil.doXMLescape("a&b <c> \"d\" 5% x+y &amp;"));
    assertEquals("%25%25", XMLUtil.doXMLescape("%%"));
  }

  @Test
  public void replacesEntitiesOnce() {
    // replaceXMLEntities escapes bare characters but leaves existing entities as they are, so no
    // entity is escaped twice.
    assertEquals("a&amp;b &lt;c&gt; &quot;d&quot; &lt; &gt; &quot; &amp; &amp;&amp;",
        XMLUtil.replaceXMLEntities("a&b <c> \"d\" &lt; &gt; &quot; &amp; &&"));
    assertNull(XMLUtil.replaceXMLEntities(null));
  }
}
