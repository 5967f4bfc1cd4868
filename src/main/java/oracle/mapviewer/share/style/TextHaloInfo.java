package oracle.mapviewer.share.style;

import java.awt.Color;
import java.io.Serializable;

/**
 * Class to manage text halo information.
 */
public class TextHaloInfo implements Serializable
{
  /**
   * The default halo color is white; the setters accept any value, including null.
   */
  Color  haloColor    = Color.white;
  float  haloSize     = -1.0f;
  String haloSizeUnit = null;

  public TextHaloInfo()
  {
    super();
  }

  /**
   * Assigns the color of the label's text halo
   * @param haloColor color of the label's text halo
   */
  public void setHaloColor(Color haloColor)
  {
    this.haloColor = haloColor;
  }

  /**
   * Retrieves the color of the label's text halo
   * @return color of the label's text halo
   */
  public Color getHaloColor()
  {
    return haloColor;
  }

  /**
   * Assigns the size of the label's text halo
   * @param haloSize size of the label's text halo
   */
  public void setHaloSize(float haloSize)
  {
    this.haloSize = haloSize;
  }

  /**
   * Retrieves the size of the label's text halo
   * @return size of the label's text halo
   */
  public float getHaloSize()
  {
    return haloSize;
  }
  
  /**
   * Retrieves the size unit for the halo
   * @return size unit of the label's text halo
   */
  public String getHaloSizeUnit()
  {
    return haloSizeUnit;
  }

  /**
   * Assigns the size unit for the halo
   * @param unit the halo size unit
   */
  public void setHaloSizeUnit(String unit)
  {
    this.haloSizeUnit = unit;
  }
}
