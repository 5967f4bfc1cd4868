/*
 * Checks that removing a labeling hint returns its value and leaves the hints empty.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabelingHintsTest
{
  @Test
  public void removeTakesTheHintOut() {
    // The hints start with this single key and value.
    LabelingHints hints = new LabelingHints(LabelingHints.KEY_LINE_VALIGN, LabelingHints.VALUE_LINE_VALIGN_TOP);
    assertEquals(LabelingHints.VALUE_LINE_VALIGN_TOP, hints.remove(LabelingHints.KEY_LINE_VALIGN));
    assertEquals(0, hints.size());
  }
}
