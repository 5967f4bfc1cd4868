package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.io.Serializable;

/**
 * The name and colour of one pie slice of a chart style.
 */
public class PieSliceInfo implements Serializable {
  /**
   * Public fields, read and written directly; nothing is checked.
   */
  public String name;
  public Color color;

  public PieSliceInfo(String name, Color color) {
    this.name = name;
    this.color = color;
  }
}
