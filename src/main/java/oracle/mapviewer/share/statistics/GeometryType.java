/*
 * Lists the geometry kinds a column may hold, with Unknown for undetermined ones.
 */
package oracle.mapviewer.share.statistics;

public enum GeometryType {
  Unknown, Point, MultiPoint, LineString, MultiLineString, Polygon, MultiPolygon
}
