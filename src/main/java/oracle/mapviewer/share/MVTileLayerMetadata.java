package oracle.mapviewer.share;

import java.util.Vector;

/** 
 * Tile layer metadata, such as the layer name, layer type (internal, external, Google or Bing),
 * SRID, bounds and the number of zoom levels.
 */
public class MVTileLayerMetadata {
  /**
   * These codes are not final and there is no setter, so type stays INTERNAL_TYPE unless one of
   * the constants is reassigned.
   */
  public static int INTERNAL_TYPE = 0;
  public static int EXTERNAL_TYPE = 1;
  public static int GOOGLE_TYPE = 2;
  public static int BING_TYPE = 3;
 
  private class ZoomLevel{
    public int level = 0;
    public String name = "";
    public String description = "";
    /**
     * NaN marks a scale or tile size that has not been set.
     */
    public double scale = Double.NaN;
    public double tile_width = Double.NaN;
    public double tile_height = Double.NaN;

    public ZoomLevel() {}
  }
  
  private String name = null;
  private int type = INTERNAL_TYPE;
  private int srid = 0;
  /**
   * The bounds start as NaN, so any comparison against them is false until they are set.
   */
  private double xmin = Double.NaN;
  private double ymin = Double.NaN;
  private double xmax = Double.NaN;
  private double ymax = Double.NaN;
  private int zoomLevels = 0;
  /**
   * This list is separate from zoomLevels: setNumberOfZoomLevels only changes the count and never
   * adds to or checks this list.
   */
  Vector<ZoomLevel> zoomLevel = new Vector<ZoomLevel>();

  /** 
   * Gets the name of the tile layer
   * @return name String
   */
  public String getName() {
    return name;
  }
  
  public int getType(){
    return type;
  }
  
  /** 
   * Sets the name of the tile layer
   * @param name String
   */
  public void setName(String name) {
    this.name = name;
  }
 
  /** 
   * Gets SRID of the tile layer
   * @return int
   */
  public int getSRID() {
    return srid;
  }
  
  /** 
   * Sets SRID of the tile layer
   * @param srid int
   */
  public void setSRID(int srid) {
    this.srid = srid;
  }
  
  /** 
   * Gets minx
   * @return double
   */
  public double getMinX(){
    return xmin;
  }
  
  /** 
   * Sets minx
   * @param xmin double
   */
  public void setMinX(double xmin){
    this.xmin = xmin;
  }
  
  /** 
   * Gets miny
   * @return double
   */
  public double getMinY(){
    return ymin;
  }
  
  /** 
   * Sets miny
   * @param ymin double
   */
  public void setMinY(double ymin){
    this.ymin = ymin;
  }
  
  /** 
   * Gets maxx
   * @return double
   */
  public double getMaxX(){
    return xmax;
  }
  
  /** 
   * Sets maxx
   * @param xmax double
   */
  public void setMaxX(double xmax){
    this.xmax = xmax;
  }
  
  /** 
   * Gets maxy
   * @return double
   */
  public double getMaxY(){
    return ymax;
  }
  
  /** 
   * Sets maxy
   * @param ymax double
   */
  public void setMaxY(double ymax){
    this.ymax = ymax;
  }
  
  /** 
   * Gets zoom level numbers
   * @return int
   */
  public int getNumberOfZoomLevels(){
    return zoomLevels;
  }
  
  /** 
   * Sets zoom level numbers
   * @param levels int
   */
  public void setNumberOfZoomLevels(int levels){
    // The count is stored as given, with no check against zero or negative values.
    this.zoomLevels = levels;
  }
}
