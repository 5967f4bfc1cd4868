package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

/**
 * This class stores the style information required to create dot density style.
 * Note : it is simply a structured container.
 * 
 */
public class DotDensityStyleModel extends AbstractStyleModel {
  static final long serialVersionUID = 8273185276122465955L;

  /**
   * This limit is static, so setMaxDots changes it for every instance in the process.
   */
  protected static int MAX_DOTS = 1500;
  SizeDefinition2D dotSize = new SizeDefinition2D(6.0, 6.0, null);
  String markerStyleName = null;

  /** constructor for the DotDensityStyleModel class */
  public DotDensityStyleModel() {
    type = 9;
  }

  public Object clone() {
    DotDensityStyleModel obj = (DotDensityStyleModel) super.clone();
    // The clone gets a new size object copied from this one, so resizing the clone does not affect
    // the original.
    obj.setDotSize(dotSize);
    return obj;
  }

  /**
   * @return The type of this style definition model.
   */
  public String getTypeName() {
    return "ADVANCED";
  }

  public void setDotSize(SizeDefinition2D size) {
    // Always starts from a new 6 by 6 size with no unit, so a null argument resets to the default
    // and the caller's object is never kept.
    dotSize = new SizeDefinition2D(6.0, 6.0, null);
    if (size == null) {
      return;
    }
    dotSize.setSize(size.getWidth(), size.getHeight());
    dotSize.setUnit(size.getUnit());
  }

  public SizeDefinition2D getDotSize() {
    return dotSize;
  }

  /**
   * @return an XML string representation of this style definition.
   */
  public String toXMLString() {
    // Example: a width of 6.0 is formatted with a US locale and trimmed to "6".
    String wStr = StyleUtils.getUSLocaleFormat(dotSize.getWidth());
    wStr = StyleUtils.cleanDecimalZeros(wStr, 1);

    String hStr = StyleUtils.getUSLocaleFormat(dotSize.getHeight());
    hStr = StyleUtils.cleanDecimalZeros(hStr, 1);

    String unit = "";
    // The unit "px" is omitted, so it acts as the default. Example: 2.5 with unit "mm" writes
    // DotWidth="2.5mm".
    if (dotSize.getUnit() != null
        && !dotSize.getUnit().equalsIgnoreCase("px")) {
      unit = dotSize.getUnit();
    }
    // pixel sizes are written as integers
    if (dotSize.isPixelUnit()) {
      // Example: a pixel width of 6.7 is truncated to "6".
      wStr = String.valueOf((int) dotSize.getWidth());
      hStr = String.valueOf((int) dotSize.getHeight());
    }

    String ms = (markerStyleName == null) ? "" : "MarkerStyle=\""
        + XMLUtil.replaceXMLEntities(markerStyleName) + "\" ";

    String xml = "<?xml version=\"1.0\" ?>\n";
    xml += "<AdvancedStyle>\n    <DotDensityStyle " + ms + "DotWidth=\"" + wStr
        + unit + "\" DotHeight=\"" + hStr + unit + "\" />\n</AdvancedStyle>\n";
    return xml;
  }

  /**
   * This function will set the maximum number of dots to be rendered.
   * 
   * @param maxDots The MAX_DOTS to set.
   */
  public static void setMaxDots(int maxDots) {
    MAX_DOTS = maxDots;
  }

  /**
   * This function will return the maximum number of dots to be rendered.
   * 
   * @return The MAX_DOTS.
   */
  public static int getMaxDots() {
    return MAX_DOTS;
  }

  /**
   * This method sets the dot widths.
   * 
   * @param dotWidth The dotWidth as an int to set.
   */
  public void setDotWidth(int dotWidth) {
    dotSize.setWidth(dotWidth);
  }

  /**
   * This method sets the dot widths.
   * 
   * @param dotWidth The dotWidth as a double to set.
   */
  public void setDotWidth(double dotWidth) {
    dotSize.setWidth(dotWidth);
  }

  /**
   * This method gets the dot width.
   * 
   * @return The dotWidth as an int.
   */
  public int getDotWidth() {
    return (int) dotSize.getWidth();
  }

  /**
   * This method gets the dot width.
   * 
   * @return The dotWidth as an double.
   */
  public double getDoubleDotWidth() {
    return dotSize.getWidth();
  }

  /**
   * This method sets the dot heights.
   * 
   * @param dotHeight The dotHeight as an int to set.
   */
  public void setDotHeight(int dotHeight) {
    dotSize.setHeight(dotHeight);
  }

  /**
   * This method sets the dot heights.
   * 
   * @param dotHeight The dotHeight as an double to set.
   */
  public void setDotHeight(double dotHeight) {
    dotSize.setHeight(dotHeight);
  }

  /**
   * This method gets the dot height.
   * 
   * @return The dotHeight as an int.
   */
  public int getDotHeight() {
    return (int) dotSize.getHeight();
  }

  /**
   * This method gets the dot height.
   * 
   * @return The dotHeight as an double.
   */
  public double getDoubleDotHeight() {
    return dotSize.getHeight();
  }

  /**
   * This method sets the dot size.
   * 
   * @param w The dot width.
   * @param h The dot heigh.
   */
  public void setDotSize(int w, int h) {
    dotSize.setSize(w, h);
  }

  /**
   * This method sets the dot size.
   * 
   * @param w The dot width.
   * @param h The dot heigh.
   */
  public void setDotSize(double w, double h) {
    dotSize.setSize(w, h);
  }

  /**
   * Get the dot unit.
   * 
   * @return The dot unit such as "pt", "px", "mm", "cm".
   */
  public String getDotUnit() {
    return dotSize.getUnit();
  }

  /**
   * This method sets the dot unit.
   * 
   * @param unit The dot unit, such as "pt", "px", "mm" or "cm".
   */
  public void setDotUnit(String unit) {
    dotSize.setUnit(unit);
  }

  public void setMarkerStyleName(String markerStyleName) {
    this.markerStyleName = markerStyleName;
  }

  public String getMarkerStyleName() {
    return markerStyleName;
  }

  /**
   * @return the names of all other styles that this style depends on.
   */
  public String[] getStyleDependency() {
    // Returns null when no marker style is set; otherwise the single marker style name.
    String[] deps = null;
    if (markerStyleName != null) {
      deps = new String[1];
      deps[0] = markerStyleName;
    }
    return deps;
  }

}
