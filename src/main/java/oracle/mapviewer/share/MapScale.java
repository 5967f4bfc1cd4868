package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class provides a way to specify the scale of a map defined by 
 * a mapview. In MapViewer, the data definition units of theme data can be 
 * different from the display units.
 * For example, pixels on the screen may correspond to meters or degrees. 
 * The native scale (of type double) represents the number of data definition
 * units that correspond to one pixel. The ratio scale is given in the form "1:denominator".
 */
public class MapScale implements Serializable {
  
  static final long serialVersionUID = -4247221798280913249L;
  
  public static final String TYPE_MAPVIEWER = "MAPVIEWER_NATIVE";
  public static final String TYPE_RATIO = "RATIO";
  
  /**
   * Negative infinity means no native scale has been set.
   */
  double nativeScale=Double.NEGATIVE_INFINITY;
  long denominator = 0;

  /** Constructs an empty MapScale object */
  public  MapScale() {}

  /**
   * Creates a MapScale object with a ratio scale form.
   * @param ratioForm  the ratio scale, used in the image width and height specification 
   */
  public MapScale(String ratioForm) {
    setScale( ratioForm );
  }
  
  /**
   * Reintitializes this MapScale with a new ratio form.
   * This resets the native map scale if currently specified.
   * @param ratioForm  the ratio scale, used in the image width and height specification 
   */
  public void setScale(String ratioForm) {
    // A missing colon is an error, but a part after the colon that is not a number is not an
    // error.
    if (ratioForm == null || ratioForm.indexOf(":") < 0){
      throw new IllegalArgumentException("invalid map scale.");
    }
    try {
      // Everything after the first colon is read as the denominator, so "1:25" gives 25; the part
      // before the colon is ignored.
      denominator = Long.parseLong(ratioForm.substring(ratioForm.indexOf(':') + 1));
      // A valid ratio clears the native scale, so only one of the two forms is active at a time.
      nativeScale=Double.NEGATIVE_INFINITY;
    } catch(Exception e) {
      // When parsing fails, the denominator becomes 0 and the native scale keeps its previous
      // value.
      this.denominator = 0;
    }
  }
  
  /**
   * Sets the native scale of this MapScale.
   * Internal use only
   */
  public void setNative(double nativeScale) {
    this.nativeScale = nativeScale;
  }
 
  public double getNative() {
    return nativeScale;
  }
  
  public long getRatioDenominator(){
    return this.denominator;
  }
  
  public String getScaleString(){
    // When the denominator is unset or failed to parse, this gives "1:0".
    return "1:" + this.denominator;
  }
}
