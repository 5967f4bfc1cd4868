package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.io.Serializable;

/**
 * The name and colour of one bar of a chart style.
 */
public class BarInfo implements Serializable {
  /**
   * Public fields, read and written directly; nothing is checked.
   */
  public String name;
  public Color color;

  public BarInfo(String name, Color color) {
    this.name = name;
    this.color = color;
  }
}
