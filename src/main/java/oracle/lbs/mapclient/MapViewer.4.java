package oracle.lbs.mapclient;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;

import oracle.lbs.mapcommon.MapResponse;

public class MapViewer
  implements Serializable
{
  protected transient HttpURLConnection mHttp = null;
  protected transient Image mImage = null;
  protected transient String xmlreq = null;
  protected transient String xmlres = null;
  ClientMapRequest mRequest = null;
  MapResponse mResponse = null;
  double[] mbr = null;

/***************
  Area query starts here
 ***************/

/**
 * Convert from image point (x, y) to the map point (must be connected to the specified mapviewer).
 * @return a Point2D object representing the requested map point in the specified output SRID.
 */
public Point2D getUserPoint(int x, int y, String host, String port, String sid, String user, String passwd, String mode,
  int outSRID)
{
  if (mResponse == null)
  {
    return null;
  }
  int inSRID = mResponse.getSRID();
  Point2D out = this.getUserPoint(x, y);
  
  // convert SRID to outSRID -- calls back to server using the info request
  if (outSRID > 0 && (inSRID > 0) && inSRID != outSRID)
  {
    String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request host=\"" + host + "\" port=\"" + port +
                     "\" sid=\"" + sid + "\" user=\"" + user + "\" password=\"" + passwd + "\" mode=\"" + mode +
                     "\" format=\"strict\" " + "  type=\"query_transform_srid\" >\n" +
                     "  <query_transform_srid in_srid=\"" + inSRID + "\" out_srid=\"" + outSRID + "\">" + out.getX() + "," +
                     out.getY() + "</query_transform_srid>\n" + "</info_request>\n";

    String[][] result = null;
    try
    {
      result = doQueryHelper(infoReq);
    }
    catch (Exception ex)
    {
      System.out.println("Error in getUserPoint: " + ex);
      return null;
    }
    if (result == null)
    {
      System.out.println("Null result in getUserPoint.");
      return null;
    }
    out = new Point2D.Double(Double.parseDouble(result[1][0]), Double.parseDouble(result[1][1]));
  }
  return out;
}

/**
 * Convert from image point (x, y) to the map point in the SRID of the given theme
 * (must be connected to the specified mapviewer).
 * @return a Point2D object representing the requested map point.
 */
public Point2D getUserPoint(int x, int y, String datasource, String theme)
{
  if (mResponse == null)
    return null;
  int inSRID = mResponse.getSRID();
  Point2D out = this.getUserPoint(x, y);
  
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + datasource + "\" " +
                   "format=\"strict\"   type=\"query_transform_srid\" >\n" +
                   "  <query_transform_srid in_srid=\"" + inSRID + "\">" + out.getX() + "," + out.getY() +
                   "</query_transform_srid>\n" + "  <theme name=\"" + theme + "\"/>\n" + "</info_request>\n";

  String[][] result = null;
  try
  {
    result = doQueryHelper(infoReq);
  }
  catch (Exception ex)
  {
    return null;
  }
  if (result == null)
    return null;

  out = new Point2D.Double(Double.parseDouble(result[1][0]), Double.parseDouble(result[1][1]));
  return out;
}

/**
 * Execute the SQL query specified by 'query' (must be connected to the specified mapviewer).
 */
public String[][] doQuery(String host, String port, String sid, String user, String passwd, String mode, String query)
  throws Exception
{
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request host=\"" + host + "\" port=\"" + port +
                   "\" sid=\"" + sid + "\" user=\"" + user + "\" password=\"" + passwd + "\" mode=\"" + mode +
                   "\" format=\"strict\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   doXMLEscape(query) + "\n</info_request>\n";
  return doQueryHelper(infoReq);
}

/**
 * Execute the SQL query specified by 'query' against the given data source
 * (must be connected to the specified mapviewer).
 */
public String[][] doQuery(String dataSource, String query) throws Exception
{
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSource +
                   "\" format=\"strict\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   doXMLEscape(query) + "\n</info_request>\n";
  return doQueryHelper(infoReq);
}

private String[][] doQueryHelper(String infoReq) throws Exception
{
  connect();
  if (mHttp == null)
  {
    throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));
  }
  OutputStream os = mHttp.getOutputStream();
  os.write("xml_request=".getBytes());

  os.write(infoReq.getBytes("UTF-8"));
  os.flush();
  os.close();
  InputStream is = mHttp.getInputStream();
  String[][] res = null;
  try
  {
    res = processInfoResponse(is);
  }
  catch (java.lang.Exception e)
  {
    e.printStackTrace(System.err);
    return res;
  }
  finally
  {
    is.close();
  }

  return res;
}

/**
 * Execute the SQL (text) query specified by 'query' and limited by the current map window boundary
 * (must be connected to the specified mapviewer).
 */

public String[][] doQueryInMapWindow(String host, String port, String sid, String user, String passwd, String mode,
  String query, String geometry_column, int srid, boolean pre9i) throws Exception
{
  int idx = query.toUpperCase().indexOf("WHERE");
  String q = null;
  if (idx < 0)
  {
    q = query + " WHERE " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  else
  {
    q = query + " AND " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  return doQuery(host, port, sid, user, passwd, mode, q);
}

/**
 * Execute the SQL (text) query specified by 'query' and limited by the current map window boundary
 * (must be connected to the specified mapviewer).
 */
public String[][] doQueryInMapWindow(String dataSource, String query, String geometry_column, int srid, boolean pre9i) throws Exception
{
  int idx = query.toUpperCase().indexOf("WHERE");
  String q = null;
  if (idx < 0)
  {
    q = query + " WHERE " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  else
  {
    q = query + " AND " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  return doQuery(dataSource, q);
}

public String getSpatialFilter(String spatialColumn, int srid, boolean pre9i)
{
  return getSpatialFilter(spatialColumn, srid, mbr[0], mbr[1], mbr[2], mbr[3], pre9i);
}

public String getSpatialFilter(String spatialColumn, int srid, double xl, double yl, double xh, double yh, boolean pre9i)
{
  StringBuffer sb = new StringBuffer(256);
  boolean geodetic = (srid > 0) && (srid < 32768);
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_FILTER(" + spatialColumn + ", ");
    sb.append("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
  }
  else
  {
    sb.append("MDSYS.SDO_FILTER(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2003, ");
    if (srid == 0)
    {
      sb.append("NULL");
    }
    else
    {
      sb.append(srid);
    }
    sb.append(", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh +
                                                                                       ")), 'querytype=WINDOW') = 'TRUE'");
  }
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), " +
              "MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh + ")), " + srid + " ), 'querytype=WINDOW') = 'TRUE'");
  }
  return sb.toString();
}

public String getWhereClauseForAnyInteract(String spatialColumn, int srid, double xl, double yl, double xh, double yh, boolean pre9i)
{
  StringBuffer sb = new StringBuffer(256);
  boolean geodetic = (srid > 0) && (srid < 32768);
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", ");
    sb.append("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
  }
  else
  {
    sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2003, ");
    if (srid == 0)
    {
      sb.append("NULL");
    }
    else
    {
      sb.append(srid);
    }
    sb.append(", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh +
                                                                                       ")), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  }
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), " +
              "MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh + ")), " + srid + " ), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  }
  return sb.toString();
}

public String getWhereClauseForAnyInteract(String spatialColumn, int srid, double x, double y)
{
  StringBuffer sb = new StringBuffer(256);
  sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2001, ");
  if (srid == 0)
  {
    sb.append("NULL");
  }
  else
  {
    sb.append(srid);
  }
  sb.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  return sb.toString();
}

public String getWhereClauseForNN(String spatialColumn, int srid, double x, double y)
{
  StringBuffer sb = new StringBuffer(256);
  sb.append("MDSYS.SDO_NN(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2001, ");
  if (srid == 0)
  {
    sb.append("NULL");
  }
  else
  {
    sb.append(srid);
  }
  sb.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), 'sdo_batch_size=1') = 'TRUE' and ROWNUM < 2");
  return sb.toString();
}

/**
 * Query the theme for features within a radius of a point, using the specified datasource and theme (must be connected to the specified mapviewer)
 */

public String[][] queryWithinRadius(String dataSrc, String theme, String[] cols, String extraConditions, double x, double y,
                                    double radius, boolean inPixel) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_radius\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_radius radius=\"" + radius + "\">" + _x + "," + _y + "</query_within_radius>\n" +
                   "  <theme name=\"" + theme + "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme at point, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryAtPoint(String dataSrc, String theme, String[] cols, double x, double y, String extraConditions,
                               boolean inPixel) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }

  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_at_point\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_at_point>" + _x + "," + _y + "</query_at_point>\n" + "  <theme name=\"" + theme + "\" attr_columns=\"" +
                   cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme within rectangle, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryWithinRectangle(String dataSrc, String theme, String[] cols, double x, double y, double w, double h,
                                       String extraConditions, boolean inPixel) throws Exception
{
  double _x1 = x;
  double _y1 = y;
  double _x2 = x + w;
  double _y2 = y + h;
  if (inPixel)
  {
    Point2D pt2 = this.getUserPoint((int)_x1, (int)_y1, dataSrc, theme);
    _x1 = pt2.getX();
    _y1 = pt2.getY();
    pt2 = this.getUserPoint((int)_x2, (int)_y2, dataSrc, theme);
    _x2 = pt2.getX();
    _y2 = pt2.getY();
  }

  String coords = _x1 + "," + _y1 + "," + _x2 + "," + _y2;
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);

  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_rectangle\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_rectangle>" + coords + "</query_within_rectangle>\n" + "  <theme name=\"" + theme +
                   "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme within area, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryWithinArea(String dataSrc, String theme, String[] cols, double[] ring, String extraConditions,
                                  boolean inPixel) throws Exception
{
  double[] _ring = ring;
  if (inPixel)
  {
    _ring = new double[ring.length];
    for (int i = 0; i < ring.length / 2; i++)
    {
      Point2D pt2 = this.getUserPoint((int)ring[i * 2], (int)ring[i * 2 + 1], dataSrc, theme);
      _ring[i * 2] = pt2.getX();
      _ring[i * 2 + 1] = pt2.getY();
    }
  }

  StringBuffer sb = new StringBuffer("" + _ring[0] + "," + _ring[1]);
  for (int i = 1; i < _ring.length / 2; i++)
  {
    sb.append("," + _ring[i * 2] + "," + _ring[i * 2 + 1]);
  }

  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_area\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_area>" + sb.toString() + "</query_within_area>\n" + "  <theme name=\"" + theme +
                   "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme for nearest neighbors, using the specified datasource and theme (must be connected to the specified mapviewer)
 * @param k number of nearest features (values below 1 are treated as 1)
 */

public String[][] queryNN(String dataSrc, String theme, String[] cols, int k, double x, double y, String extraConditions,
                          boolean inPixel, String spatialIdxName) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }
  if (k <= 0)
  {
    k = 1;
  }
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  if (spatialIdxName != null && spatialIdxName.length() > 0)
    spatialIdxName = "spatial_index=\"" + spatialIdxName + "\"";
  else
    spatialIdxName = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_nn\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_nn k=\"" + k + "\" " + spatialIdxName + ">" + _x + "," + _y + "</query_nn>\n" +
                   "  <theme name=\"" + theme + "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Execute an info request to identify the geographical features spatially related to the specified image coordinates (xl, yl)-(xh,yh).
 */

public String[][] identify(String host, String port, String sid, String user, String password, String mode,
  String table, String[] columns, String spatialColumn, int srid, int xl, int yl, int xh, int yh,
  boolean pre9i) throws Exception
{
  Point2D o = this.getUserPoint(xl, yl, host, port, sid, user, password, mode, srid);
  double _xl = o.getX();
  double _yl = o.getY();
  o = this.getUserPoint(xh, yh, host, port, sid, user, password, mode, srid);
  double _xh = o.getX();
  double _yh = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForAnyInteract(spatialColumn, srid, _xl, _yl, _xh, _yh, pre9i));
  return doQuery(host, port, sid, user, password, mode, query.toString());
}

/**
 * Execute an info request to identify the geographical features spatially related to the specified image coordinates (xl, yl)-(xh,yh).
 */

public String[][] identify(String dataSource, String table, String[] columns, String spatialColumn, int srid, int xl, int yl,
  int xh, int yh, boolean pre9i) throws Exception
{
  Point2D o = this.getUserPoint(xl, yl, dataSource, srid);
  double _xl = o.getX();
  double _yl = o.getY();
  o = this.getUserPoint(xh, yh, dataSource, srid);
  double _xh = o.getX();
  double _yh = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForAnyInteract(spatialColumn, srid, _xl, _yl, _xh, _yh, pre9i));
  return doQuery(dataSource, query.toString());
}

/**
 * Execute an info request to identify the geographical feature nearest to the specified image coordinates.
 */

public String[][] identify(String host, String port, String sid, String user, String password, String mode,
  String table, String[] columns, String spatialColumn, int srid, int x, int y) throws Exception
{
  Point2D o = this.getUserPoint(x, y, host, port, sid, user, password, mode, srid);
  double x1 = o.getX();
  double y1 = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForNN(spatialColumn, srid, x1, y1));
  return doQuery(host, port, sid, user, password, mode, query.toString());
}

/**
 * Execute an info request to identify the geographical feature nearest to the specified image coordinates.
 */

public String[][] identify(String dataSource, String table, String[] columns, String spatialColumn, int srid, int x, int y) throws Exception
{
  Point2D o = this.getUserPoint(x, y, dataSource, srid);
  double x1 = o.getX();
  double y1 = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForNN(spatialColumn, srid, x1, y1));
  return doQuery(dataSource, query.toString());
}

/**************
   Area query ends here
 **************/

public String getMapRequestString()
{
  xmlreq = mRequest.toXMLString();
  return xmlreq;
}

public String getMapResponseString()
{
  return xmlres;
}

public boolean run() throws Exception
{

  xmlres = null;
  this.sendXMLRequest(mRequest.toXMLString());

  mImage = null;

  InputStream is = mHttp.getInputStream();

  try
  {
    switch (mRequest.getImageFormat())
    {
      // formats whose response is read as the image itself
      case 0:
      case 1:
      case 9:
        this.processRawResponse(is);
        break;

      // formats whose response carries an image URL
      case 3:
      case 13:
      case 21:
      case 25:
      case 51:
        this.processImgURL(is);
        break;
      default:
        break;
    }
  }
  finally
  {
    is.close();
  }
  return true;
}

}
