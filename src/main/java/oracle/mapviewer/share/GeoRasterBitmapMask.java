/*
 * Holds the settings of a GeoRaster bitmap mask: a raster id, a raster data table name, the layers
 * array, and two mapping values kept within 0–255.
 */
package oracle.mapviewer.share;

public class GeoRasterBitmapMask
{
  /**
   * Stays -1 until set.
   */
  private int    rasterId = -1;
  private String rdtName = null;
  private int[]  layers = null;
  private int    zeroMapping = 0;
  private int    oneMapping = 255;

  public int getRasterId()
  {
    return rasterId;
  }

  public void setRasterId(int id)
  {
    rasterId = id;
  }

  public String getRasterDataTableName()
  {
    return rdtName;
  }

  public void setRasterDataTableName(String rdt)
  {
    rdtName = rdt;
  }

  /**
   * Out-of-range values fall back to the defaults rather than being clamped: zeroMap 300 gives 0
   * and oneMap -1 gives 255. The layers array is stored by reference.
   */
  public void setParameters(int[] layers, int zeroMap, int oneMap)
  {
    this.layers = layers;

    zeroMapping = zeroMap;
    if(zeroMapping < 0 || zeroMapping > 255) zeroMapping = 0;

    oneMapping = oneMap;
    if(oneMapping < 0 || oneMapping > 255) oneMapping = 255;
  }

  public int[] getLayers()
  {
    return layers;
  }

  public void setLayers(int[] layers)
  {
    this.layers = layers;
  }

  public int getZeroMapping()
  {
    return zeroMapping;
  }

  public void setZeroMapping(int zeroMap)
  {
    zeroMapping = zeroMap;
    if(zeroMapping < 0 || zeroMapping > 255) zeroMapping = 0;
  }

  public int getOneMapping()
  {
    return oneMapping;
  }

  public void setOneMapping(int oneMap)
  {
    oneMapping = oneMap;
    if(oneMapping < 0 || oneMapping > 255) oneMapping = 255;
  }
}
