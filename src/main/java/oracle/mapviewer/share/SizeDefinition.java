package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * One size value with a unit, such as "2.5mm". A null unit means pixels.
 */
public class SizeDefinition implements Serializable {

  private double value = 0;
  private String unit = null;

  public SizeDefinition(double value, String unit) {
    this.value = value;
    this.unit = unit;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public boolean isPixelUnit() {
    // pt is grouped with px as a pixel-type unit, as in SizeDefinition2D.
    return unit == null || unit.equalsIgnoreCase("pt") || unit.equalsIgnoreCase("px");
  }

  /**
   * Parses a number followed by an optional unit of letters, e.g. "10", "2px" or "1.5 mm".
   * @return the size, or null when the text is no size
   */
  public static SizeDefinition parse(String s) {
    if (s == null) return null;
    s = s.trim();
    int i = s.length();
    // Scans back over trailing letters, so "1.5 mm" splits into "1.5 " and "mm"; parseDouble
    // ignores the space.
    while (i > 0 && Character.isLetter(s.charAt(i - 1)))
      i--;
    // With no trailing letters the unit stays null, which isPixelUnit treats as pixels.
    String unit = (i < s.length()) ? s.substring(i) : null;
    try {
      return new SizeDefinition(Double.parseDouble(s.substring(0, i)), unit);
    } catch (NumberFormatException e) {
      // Text made only of letters, such as "mm" or "NaN", leaves no number and so gives null.
      return null;
    }
  }
}
