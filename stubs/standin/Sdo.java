package standin;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sdovis.util.Util;

/**
 * The spatial operators and constructors of the SQL that the map client writes, as H2 functions
 * of the map server stand-in (MapServerStandIn), for running this library on this machine only.
 * A geometry is the text of its ordinates "x1,y1,x2,y2,..." (sample.sql holds them so), and the
 * operators compare geometries by their bounding boxes.
 */
public class Sdo
{
  /** SQL name and method of each function; MDSYS.SDO_CS.* needs the database to be named MDSYS */
  static final String[][] FUNCTIONS = {
    {"MDSYS.SDO_GEOMETRY", "geometry"}, {"MDSYS.SDO_POINT_TYPE", "pointType"},
    {"MDSYS.SDO_ELEM_INFO_ARRAY", "array"}, {"MDSYS.SDO_ORDINATE_ARRAY", "array"},
    {"MDSYS.SDO_FILTER", "filter"}, {"MDSYS.SDO_RELATE", "filter"},
    {"MDSYS.SDO_WITHIN_DISTANCE", "withinDistance"}, {"MDSYS.SDO_NN", "nn"},
    {"SDO_CS.VIEWPORT_TRANSFORM", "viewportTransform"}};

  /** each geometry of a theme table to all the geometries of its column, for SDO_NN */
  static Hashtable columns = new Hashtable();

  public static String geometry(Integer gtype, Integer srid, String point, String elemInfo,
                                String ordinates) {
    return point != null ? point : ordinates;
  }

  public static String pointType(double x, double y, Double z) {
    // The z value is dropped, unlike Oracle's SDO_POINT_TYPE, which keeps it.
    return x + "," + y;
  }

  public static String array(double... v) {
    return MapServerStandIn.join(v);
  }

  /**
   * SDO_RELATE also maps here, so its mask in params is ignored; Oracle's SDO_RELATE tests the
   * exact relation that the mask names.
   */
  public static String filter(String geom, String window, String params) {
    return geom != null && distance(geom, window) == 0 ? "TRUE" : "FALSE";
  }

  /** params "distance=d" */
  public static String withinDistance(String geom, String point, String params) {
    double d = Double.parseDouble(params.substring(params.indexOf('=') + 1).trim());
    return geom != null && distance(geom, point) <= d ? "TRUE" : "FALSE";
  }

  /**
   * TRUE for the geometries of the column that are among the nearest to the point: one, or
   * sdo_num_res of them; of equally near ones the first in the table comes first.
   */
  public static String nn(String geom, String point, String params) {
    Vector col = (Vector) columns.get(geom);
    if (col == null)
      return "FALSE";
    int k = 1, i = params.indexOf("sdo_num_res=");
    if (i >= 0)
      k = Integer.parseInt(params.substring(i + 12).trim().split("\\s")[0]);
    double d = distance(geom, point);
    int rank = 0;
    for (int j = 0; j < col.size(); j++) {
      double dj = distance((String) col.get(j), point);
      if (dj < d || (dj == d && j < col.indexOf(geom)))
        rank++;
    }
    return rank < k ? "TRUE" : "FALSE";
  }

  /** The stand-in's map coordinates are those of the data already. */
  public static String viewportTransform(String geom, int srid) {
    return geom;
  }

  /** @return the bounding box of a geometry: minx, miny, maxx, maxy */
  static double[] box(String geom) {
    double[] o = Util.convert(geom);
    double[] b = {o[0], o[1], o[0], o[1]};
    for (int i = 0; i + 1 < o.length; i += 2) {
      b[0] = Math.min(b[0], o[i]);
      b[1] = Math.min(b[1], o[i + 1]);
      b[2] = Math.max(b[2], o[i]);
      b[3] = Math.max(b[3], o[i + 1]);
    }
    return b;
  }

  /** @return the distance between the bounding boxes of two geometries, 0 where they meet */
  static double distance(String g1, String g2) {
    double[] a = box(g1), b = box(g2);
    double dx = Math.max(0, Math.max(a[0] - b[2], b[0] - a[2]));
    double dy = Math.max(0, Math.max(a[1] - b[3], b[1] - a[3]));
    return Math.sqrt(dx * dx + dy * dy);
  }
}
