package oracle.mapviewer.share;

/** 
 * Holds the metadata of a theme, such as the name of the theme,
 * its type, description, base table and spatial column, the styling rules
 * used for the theme, SRID information and the bounds and tolerances
 * of its coordinate system.
 */
public class MVThemeMetadata {
  
  public static String ANNOTATION_TYPE = "annotation";
  public static String CUSTOMGEOM_TYPE = "customgeom";
  public static String GEOMETRY_TYPE = "geometry";
  public static String GEORASTER_TYPE = "georaster";
  public static String IMAGE_TYPE = "image";
  public static String NETWORK_TYPE = "network";
  public static String TOPOLOGY_TYPE = "topology";
  public static String WFS_TYPE = "wfs";
  public static String WMS_TYPE = "wms";
  public static String WMTS_TYPE = "wmts";
  
  private String name = null;
  private String description = null;
  /**
   * Geometry is the default and also what setType falls back to, so the type is never null.
   */
  private String type = GEOMETRY_TYPE;
  private String baseTable = null;
  private String spatialColumn = null;
  private String stylingRules = null;
  private int srid = 0;
  /**
   * Infinite bounds mean the coordinate system is unbounded until setXMin, setXMax, setYMin and
   * setYMax narrow it.
   */
  private double xmin = Double.NEGATIVE_INFINITY;
  private double xmax = Double.POSITIVE_INFINITY;
  /**
   * The X and Y tolerances start at different values (0.000005 against 0.00005), so setting one
   * leaves the other at its own default.
   */
  private double xtolerance = 0.000005;
  private double ymin = Double.NEGATIVE_INFINITY;
  private double ymax = Double.POSITIVE_INFINITY;
  private double ytolerance = 0.00005;

  /** 
   * Gets the name of the theme
   * @return name String
   */
  public String getName() {
    return name;
  }
  
  /** 
   * Sets the name of the theme; a null name is ignored.
   * @param name String
   */
  public void setName(String name) {
    // A null name leaves the current name in place, so once set, the name cannot be cleared back
    // to null.
    if (name == null) {
      return;
    } else {
      this.name = name;
    }
  }
 
  /** 
   * Gets the theme type of this theme.
   * @return type String
   */
  public String getType() {
    return type;
  }
  
  /** 
   * Sets the theme type of this theme.
   * Null or unknown types fall back to geometry.
   * @param type String
   *   1. annotation 
   *   2. customgeom
   *   3. geometry (default)
   *   4. georaster
   *   5. image
   *   6. network
   *   7. topology
   *   8. wfs
   *   9. wms
   *   10. wmts
   */
  public void setType(String type) {
    // Matching ignores case and keeps the caller's spelling, so "WMS" is stored as "WMS" and not
    // as WMS_TYPE; code comparing getType() should also ignore case.
    if (type == null) {
      this.type = GEOMETRY_TYPE;
    } else if (type.equalsIgnoreCase(ANNOTATION_TYPE) || 
               type.equalsIgnoreCase(CUSTOMGEOM_TYPE) || 
               type.equalsIgnoreCase(GEOMETRY_TYPE) || 
               type.equalsIgnoreCase(GEORASTER_TYPE) || 
               type.equalsIgnoreCase(IMAGE_TYPE) || 
               type.equalsIgnoreCase(NETWORK_TYPE) || 
               type.equalsIgnoreCase(TOPOLOGY_TYPE) || 
               type.equalsIgnoreCase(WFS_TYPE) || 
               type.equalsIgnoreCase(WMS_TYPE) || 
               type.equalsIgnoreCase(WMTS_TYPE)) {
      this.type = type;
    } else {
      // Any unknown type is stored as geometry without an error, so a misspelt type quietly
      // becomes a geometry theme.
      this.type = GEOMETRY_TYPE;
    }
  }
  
  /** 
   * Gets the description of this theme.
   * @return description String
   */
  public String getDescription() {
    return description;
  }
  
  /** 
   * Sets the description of this theme.
   * @param desc String
   */
  public void setDescription(String desc) {
    description = desc;
  }

  /** 
   * Gets the base table name of the theme.
   * @return baseTable String
   */
  public String getBaseTable() {
    return baseTable;
  }
  
  /** 
   * Sets the base table name of the theme.
   * @param baseTable String
   */
  public void setBaseTable(String baseTable) {
    this.baseTable = baseTable;
  }

  /** 
   * Gets the spatial column name of the theme.
   * @return spatialColumn String
   */
  public String getSpatialColumn() {
    return spatialColumn;
  }
  
  /** 
   * Sets the spatial column name of the theme.
   * @param spatialColumn String
   */
  public void setSpatialColumn(String spatialColumn) {
    this.spatialColumn = spatialColumn;
  }
  
  /** 
   * Gets the styling rule used by this theme.
   * @return stylingRules String
   */
  public String getStylingRules() {
    return stylingRules;
  }
  
  /** 
   * Sets the styling rule used by this theme.
   * @param rules for styling
   */
  public void setStylingRules(String rules) {
    stylingRules = rules;
  }
  
  /** 
   * Gets the SRID of the theme.
   * @return srid int
   */
  public int getSRID() {
    return srid;
  }
  
  /** 
   * Sets the SRID of the theme.
   * @param srid int
   */
  public void setSRID(int srid) {
    // Zero is the default and is not checked, so it cannot be told apart from an SRID that was
    // never set.
    this.srid = srid;
  }

  /** 
   * Gets the min X of the coordinate system.
   * @return xmin double
   */
  public double getXMin() {
    return xmin;
  }
  
  /** 
   * Sets the min X of the coordinate system.
   * @param xmin double
   */
  public void setXMin(double xmin) {
    this.xmin = xmin;
  }
  
  /** 
   * Gets the max X of the coordinate system.
   * @return xmax double
   */
  public double getXMax() {
    return xmax;
  }
  
  /** 
   * Sets the max X of the coordinate system.
   * @param xmax double
   */
  public void setXMax(double xmax) {
    this.xmax = xmax;
  }
  
  /** 
   * Gets the X tolerance of the coordinate system.
   * @return xtolerance double
   */
  public double getXTolerance() {
    return xtolerance;
  }
  
  /** 
   * Sets the X tolerance of the coordinate system.
   * @param xtolerance double
   */  
  public void setXTolerance(double xtolerance) {
    this.xtolerance = xtolerance;
  }
  
  /** 
   * Gets the min Y of the coordinate system.
   * @return ymin double
   */
  public double getYMin() {
    return ymin;
  }
  
  /** 
   * Sets the min Y of the coordinate system.
   * @param ymin double
   */  
  public void setYMin(double ymin) {
    this.ymin = ymin;
  }
  
  /** 
   * Gets the max Y of the coordinate system.
   * @return ymax double
   */
  public double getYMax() {
    return ymax;
  }
  
  /** 
   * Sets the max Y of the coordinate system.
   * @param ymax double
   */  
  public void setYMax(double ymax) {
    this.ymax = ymax;
  }
  
  /** 
   * Gets the Y tolerance of the coordinate system.
   * @return ytolerance double
   */
  public double getYTolerance() {
    return ytolerance;
  }
  
  /** 
   * Sets the Y tolerance of the coordinate system.
   * @param ytolerance double
   */  
  public void setYTolerance(double ytolerance) {
    this.ytolerance = ytolerance;
  }

}
