/*
 * Extends the database column statistics with geometry facts: average vertex count, dimension,
 * SRID, whether spatial metadata and a spatial index exist, the geometry type and two bounds
 * arrays. Every value is set and read through plain accessors, with no checks and no values
 * derived from one another.
 */
package oracle.mapviewer.share.statistics;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("DBGeomColumnStatistics")
public class DBGeomColumnStatistics extends DBColumnStatistics {

  private long averageGeometryVertexCount = 0;
  private int dimension = 0;
  private int srid;
  private boolean sdoMetadataExists = false;
  /**
   * The index flag defaults to true while the metadata flag defaults to false, so an object whose
   * flags were never set reports an index but no metadata.
   */
  private boolean sdoIndexExists = true;
  private GeometryType geometryType = null;
  /**
   * Both bounds arrays stay null until set and are stored and returned as the same array objects,
   * with no length checked.
   */
  private double[] bounds = null;
  private double[] longlatBounds = null;

  public DBGeomColumnStatistics() {
  }

  public void setAvgGeometryVertexCount(long avgVertCount) {
    averageGeometryVertexCount = avgVertCount;
  }

  public long getAverageGeometryVertexCount() {
    return averageGeometryVertexCount;
  }

  public void setDimension(int dimension) {
    this.dimension = dimension;
  }

  public int getDimension() {
    return dimension;
  }

  public void setSrid(int srid) {
    this.srid = srid;
  }

  public int getSrid() {
    return srid;
  }

  public void setSdoMetadataExists(boolean sdoMetadataExists) {
    this.sdoMetadataExists = sdoMetadataExists;
  }

  public boolean isSdoMetadataExists() {
    return sdoMetadataExists;
  }

  public void setSdoIndexExists(boolean sdoIndexExists) {
    this.sdoIndexExists = sdoIndexExists;
  }

  public boolean isSdoIndexExists() {
    return sdoIndexExists;
  }

  public void setGeometryType(GeometryType geometryType) {
    this.geometryType = geometryType;
  }

  public GeometryType getGeometryType() {
    return geometryType;
  }

  public double[] getBounds() {
    return bounds;
  }

  public void setBounds(double[] bounds) {
    this.bounds = bounds;
  }

  public double[] getBoundsLongLat() {
    return longlatBounds;
  }

  public void setBoundsLongLat(double[] bounds) {
    this.longlatBounds = bounds;
  }
}
