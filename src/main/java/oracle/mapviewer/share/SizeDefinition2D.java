/*
 * Stores a width and height with a unit string and an optional maximum pixel size, and extends
 * Dimension2D so it can be passed wherever a plain 2D size is expected. A null unit counts as
 * pixels: getUnit reports "px" and isPixelUnit returns true. parse builds an instance from two
 * strings that carry units, going through SizeDefinition.parse, and returns null if either string
 * is null or fails to parse.
 */
package oracle.mapviewer.share;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

/**
 * This class is extended from Dimension2D to include a unit.
 */
public class SizeDefinition2D extends Dimension2D implements Serializable {

  private double width = 0;
  private double height = 0;
  private String unit = null;
  private int maxSize = 0;

  public SizeDefinition2D() {
  }

  public SizeDefinition2D(double width, double height, String unit) {
    this.width = width;
    this.height = height;
    this.unit = unit;
  }

  public SizeDefinition2D(double width, double height, String unit, int _maxSize) {
    this.width = width;
    this.height = height;
    this.unit = unit;
    this.maxSize = _maxSize;
  }

  public double getHeight() {
    return height;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public int getMaxSize() {
    return maxSize;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public void setMaxSize(int v) {
    // Values above 64 are still stored; the method only prints a warning to standard output.
    if (v > 64)
        System.out.println("Warning: the maximum size larger than 64 pixels may cause marker cut-off around tile image edges.");
    this.maxSize = v;
  }

  public void setSize(Dimension2D dims) {
    // A null argument leaves the current width and height unchanged.
    if (dims == null) return;
    this.width = dims.getWidth();
    this.height = dims.getHeight();
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public String getUnit() {
    if (this.unit == null)
      return "px";
    else
      return this.unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public static SizeDefinition2D parse(String widthWithunit, String heightWithunit) {
    if (widthWithunit == null || heightWithunit == null) return null;
    SizeDefinition sw = SizeDefinition.parse(widthWithunit);
    if (sw == null) return null;

    SizeDefinition sh = SizeDefinition.parse(heightWithunit);
    if (sh == null) return null;

    // The width's unit is used for both dimensions, and whatever unit the height string carries is
    // not kept.
    return new SizeDefinition2D(sw.getValue(), sh.getValue(), sw.getUnit());
  }

  public boolean isPixelUnit(){
    // Besides px and no unit at all, pt also counts as a pixel unit here, and the comparison
    // ignores case.
    if (unit == null || unit.equalsIgnoreCase("pt") || unit.equalsIgnoreCase("px"))
      return true;
    else
      return false;
  }
}
