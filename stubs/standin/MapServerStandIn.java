/*
 * Answers only the request kinds and operations it tests for, from its fixed sample data, and does
 * less than the real map server in the places noted below.
 */
package standin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.XMLUtil;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.Proj;
import oracle.sdovis.ProjAzEd;
import oracle.sdovis.util.Util;

/**
 * A plain stand-in for the map server, for running and testing this library on this machine only.
 * It listens on 127.0.0.1 only, on the port of the system property mapserver.port or else the
 * environment variable MAPSERVER_PORT (8888 when neither is set), and takes at
 * /mapviewer/omserver and /mapviewer/mcserver the form field xml_request with a map_request,
 * non_map_request, info_request or map_cache_admin_request. It answers from catalogue.xml and
 * from an in-memory H2 database loaded with sample.sql, in which Sdo gives the spatial operators;
 * the image of a map is blank, of the device size, served at the URL answered. The database is
 * named MDSYS, so one stand-in runs in a JVM at a time.
 */
public class MapServerStandIn implements HttpHandler
{
  static final String PATH = "/mapviewer/";
  static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
  static final String[] NAME = {"name"};

  HttpServer server;
  Connection db;
  Element catalogue;
  /** the image file names answered so far, to their Dimension */
  Hashtable images = new Hashtable();

  public static void main(String[] args) throws Exception {
    String port = System.getProperty("mapserver.port", System.getenv("MAPSERVER_PORT"));
    MapServerStandIn s = start(port == null ? 8888 : Integer.parseInt(port));
    System.out.println("Map server stand-in at " + s.getServiceURL());
  }

  /** @param port the port on 127.0.0.1, 0 for a free one */
  public static MapServerStandIn start(int port) throws Exception {
    MapServerStandIn s = new MapServerStandIn();
    s.catalogue = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(MapServerStandIn.class.getResourceAsStream("catalogue.xml")).getDocumentElement();
    s.db = DriverManager.getConnection("jdbc:h2:mem:MDSYS");
    Statement st = s.db.createStatement();
    st.execute("CREATE SCHEMA MDSYS");
    st.execute("CREATE SCHEMA SDO_CS");
    for (int i = 0; i < Sdo.FUNCTIONS.length; i++)
      st.execute("CREATE ALIAS " + Sdo.FUNCTIONS[i][0] + " FOR \"standin.Sdo." + Sdo.FUNCTIONS[i][1] + "\"");
    st.execute("RUNSCRIPT FROM 'classpath:/standin/sample.sql'");
    Vector themes = elements(s.catalogue.getElementsByTagName("theme"));
    for (int i = 0; i < themes.size(); i++) {
      Element t = (Element) themes.get(i);
      Vector column = new Vector();
      ResultSet rs = st.executeQuery("SELECT " + t.getAttribute("geometry_column") + " FROM "
                                     + t.getAttribute("table"));
      while (rs.next())
        column.add(rs.getString(1));
      for (int j = 0; j < column.size(); j++)
        Sdo.columns.put(column.get(j), column);
    }
    s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.server.createContext(PATH, s);
    s.server.start();
    return s;
  }

  public String getServiceURL() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "omserver";
  }

  public void stop() throws SQLException {
    server.stop(0);
    db.close();
  }

  public void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String name = path.substring(path.lastIndexOf('/') + 1);
    String type = "text/xml; charset=UTF-8";
    int status = 200;
    Object answer;
    try {
      if (path.equals(PATH + "images/" + name) && images.containsKey(name)) {
        String ext = name.substring(name.indexOf('.') + 1);
        type = ext.equals("pdf") ? "application/pdf" : "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        answer = image((Dimension) images.get(name), ext);
      } else if (path.equals(PATH + "omserver") || path.equals(PATH + "mcserver")) {
        answer = answer(ex.getRequestBody());
        if (answer instanceof byte[])
          type = "application/octet-stream";
      } else {
        status = 404;
        answer = error("not found: " + path);
      }
    } catch (Exception e) {
      answer = error(e.toString());
    }
    byte[] body = (answer instanceof byte[]) ? (byte[]) answer : ((String) answer).getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  /** @return the answer to the posted form: XML text, or the bytes of a serialized MapResponse */
  Object answer(InputStream in) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != -1; )
      bytes.write(c);
    String form = new String(bytes.toByteArray(), "UTF-8");
    if (!form.startsWith("xml_request="))
      return error("no xml_request");
    Element r = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
      new StringReader(URLDecoder.decode(form.substring(12), "UTF-8")))).getDocumentElement();
    String kind = r.getTagName();
    if (kind.equals("map_request"))
      return map(r);
    if (kind.equals("info_request"))
      return info(r);
    Element q = (Element) elements(r.getChildNodes()).get(0);
    if (kind.equals("non_map_request"))
      return nonMap(q);
    // Of the cache administration requests the real server takes, only get_cache_status is
    // answered here, listing just each cache_instance's name; any other kind gives an oms_error.
    if (kind.equals("map_cache_admin_request") && q.getTagName().equals("get_cache_status")) {
      StringBuffer sb = new StringBuffer(XML + "<map_cache_admin_response>\n");
      Vector caches = children(catalogue, "cache_instance");
      for (int i = 0; i < caches.size(); i++)
        sb.append("  <cache_instance" + attrs((Element) caches.get(i), NAME, false) + " />\n");
      return sb.append("</map_cache_admin_response>\n").toString();
    }
    return error("unknown request: " + kind);
  }

  /** @return the answer to a non_map_request, with succeed="false" for what isn't known */
  String nonMap(Element q) {
    String op = q.getTagName();
    Element ds = named(catalogue, "data_source", q.getAttribute("data_source"));
    String exists = null;
    Vector list = new Vector();
    String[] order = NAME;
    boolean ok = true;
    if (op.equals("list_data_sources"))
      list = children(catalogue, "data_source");
    else if (op.equals("data_source_exists"))
      exists = String.valueOf(ds != null);
    else if (op.equals("add_data_source")) {
      // remembered while the stand-in runs, with nothing of its own in the catalogue
      if (named(catalogue, "data_source", q.getAttribute("name")) == null) {
        // The real server opens a connection to the database the request describes. Here only the
        // name and the mapper count are kept, so the request's connection attributes are ignored,
        // and the new source has no maps, themes or styles.
        Element added = catalogue.getOwnerDocument().createElement("data_source");
        added.setAttribute("name", q.getAttribute("name"));
        added.setAttribute("mappers", q.getAttribute("number_of_mappers"));
        catalogue.appendChild(added);
      }
    } else if (ds == null)
      ok = false;
    else if (op.equals("list_maps"))
      list = children(ds, "map");
    else if (op.equals("list_predefined_themes")) {
      list = children(ds, "theme");
      if (q.hasAttribute("map")) {
        Element m = named(ds, "map", q.getAttribute("map"));
        ok = m != null;
        list = new Vector();
        String[] names = ok ? m.getAttribute("themes").split(",") : new String[0];
        for (int i = 0; i < names.length; i++)
          list.add(named(ds, "theme", names[i]));
      }
    } else if (op.equals("list_theme_styles")) {
      Element t = named(ds, "theme", q.getAttribute("theme"));
      ok = t != null;
      list = ok ? children(t, "theme_style") : list;
      order = new String[] {"name", "type", "render", "label", "highlight", "description"};
    } else if (op.equals("list_styles")) {
      Vector styles = children(ds, "style");
      for (int i = 0; i < styles.size(); i++) {
        Element s = (Element) styles.get(i);
        if (!q.hasAttribute("style_type") || q.getAttribute("style_type").equalsIgnoreCase(s.getAttribute("type")))
          list.add(s);
      }
    } else if (op.equals("style_exists"))
      exists = String.valueOf(named(ds, "style", q.getAttribute("style_name")) != null);
    else if (!op.equals("number_available_mappers"))
      ok = false;

    StringBuffer sb = new StringBuffer(XML + "<non_map_response>\n  <" + op + " succeed=\"" + ok + "\"");
    if (exists != null)
      sb.append(" exists=\"" + exists + "\"");
    if (ok && op.equals("number_available_mappers"))
      sb.append(" count=\"" + ds.getAttribute("mappers") + "\"");
    sb.append(">\n");
    for (int i = 0; ok && i < list.size(); i++) {
      Element e = (Element) list.get(i);
      // a listed theme comes with all its attributes
      sb.append("    <" + e.getTagName() + attrs(e, order, e.getTagName().equals("theme")) + " />\n");
    }
    return sb.append("  </" + op + ">\n</non_map_response>\n").toString();
  }

  /**
   * @return the answer to a map_request: the MBR of the centre and size (or scale) or of the box,
   *         fitted to the device's aspect ratio, the pixel-to-map matrix and the themes drawn
   */
  Object map(Element r) throws Exception {
    Element ds = named(catalogue, "data_source", r.getAttribute("datasource"));
    if (ds == null)
      return error("unknown data source: " + r.getAttribute("datasource"));
    int w = Integer.parseInt(r.getAttribute("width")), h = Integer.parseInt(r.getAttribute("height"));
    int srid = Integer.parseInt(r.hasAttribute("srid") ? r.getAttribute("srid") : ds.getAttribute("srid"));
    Element proj = find(catalogue, "projection", "srid", String.valueOf(srid));
    Element center = child(r, "center"), box = child(r, "box");
    double[] mbr;
    if (center != null) {
      double[] c = Util.convert(child(center, "coordinates").getTextContent());
      Element point = child(center, "Point");
      // a centre in the projection's longitude and latitude is projected
      if (proj != null && point.getAttribute("srsName").equals("sdo:" + proj.getAttribute("geodetic_srid")))
        c = forward(proj, c);
      double dpi = r.hasAttribute("dpi") ? Double.parseDouble(r.getAttribute("dpi")) : 96;
      double size = center.hasAttribute("size") ? Double.parseDouble(center.getAttribute("size"))
        : Double.parseDouble(center.getAttribute("scale")) * h / dpi;
      double width = size * w / h;
      mbr = new double[] {c[0] - width / 2, c[1] - size / 2, c[0] + width / 2, c[1] + size / 2};
    } else {
      mbr = Util.convert(box != null ? child(box, "coordinates").getTextContent()
                      : ds.getAttribute("full_extent"));
      if (box == null || !box.getAttribute("preserve_aspect_ratio").equals("false")) {
        double width = Math.max(mbr[2] - mbr[0], (mbr[3] - mbr[1]) * w / h);
        double height = width * h / w;
        mbr = new double[] {(mbr[0] + mbr[2] - width) / 2, (mbr[1] + mbr[3] - height) / 2,
                            (mbr[0] + mbr[2] + width) / 2, (mbr[1] + mbr[3] + height) / 2};
      }
    }
    double[] matrix = {(mbr[2] - mbr[0]) / w, 0, 0, -(mbr[3] - mbr[1]) / h, mbr[0], mbr[3]};

    Vector names = new Vector();
    if (r.hasAttribute("basemap")) {
      Element m = named(ds, "map", r.getAttribute("basemap"));
      if (m == null)
        return error("unknown base map: " + r.getAttribute("basemap"));
      String[] t = m.getAttribute("themes").split(",");
      for (int i = 0; i < t.length; i++)
        names.add(t[i]);
    }
    Vector themes = child(r, "themes") == null ? new Vector() : children(child(r, "themes"), "theme");
    for (int i = 0; i < themes.size(); i++) {
      Element t = (Element) themes.get(i);
      if (!t.getAttribute("enabled").equals("false") && !names.contains(t.getAttribute("name")))
        names.add(t.getAttribute("name"));
    }
    double rotation = r.hasAttribute("rotation") ? Double.parseDouble(r.getAttribute("rotation")) : 0;
    String format = r.getAttribute("format");

    if (format.startsWith("RAW")) {
      MapResponse mr = new MapResponse();
      mr.setMbr(mbr);
      mr.setAffineTransform(new AffineTransform(matrix));
      mr.setMapProjectionParams(proj == null ? null : params(proj));
      mr.setThemeNames((String[]) names.toArray(new String[names.size()]));
      mr.setRotation(rotation);
      mr.setSRID(srid);
      mr.setImage(image(new Dimension(w, h), "png"));
      mr.setLiveFeatures(liveFeatures(ds, names, matrix, proj, w, h));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(mr);
      out.close();
      return bytes.toByteArray();
    }

    String ext = format.equals("JPEG_URL") ? "jpg" : format.equals("GIF_URL") ? "gif"
      : format.equals("PDF_URL") ? "pdf" : "png";
    String file = (images.size() + 1) + "." + ext;
    images.put(file, new Dimension(w, h));
    StringBuffer sb = new StringBuffer(XML + "<map_response>\n  <map_image error_code=\"SUCCESS\">\n"
      + "    <map_content url=\"http://127.0.0.1:" + server.getAddress().getPort() + PATH + "images/" + file
      + "\" />\n    <box srid=\"" + srid + "\">\n      <coordinates>" + join(mbr) + "</coordinates>\n"
      + "    </box>\n    <WTM matrix=\"" + join(matrix) + (proj == null ? "" : "," + join(params(proj)))
      + "\" />\n");
    if (rotation != 0)
      sb.append("    <rotation angle=\"" + rotation + "\" />\n");
    sb.append("    <themes>\n");
    for (int i = 0; i < names.size(); i++)
      sb.append("      <theme name=\"" + XMLUtil.replaceXMLEntities((String) names.get(i)) + "\" />\n");
    return sb.append("    </themes>\n  </map_image>\n</map_response>\n").toString();
  }

  /**
   * @return the sample features of the themes that fall inside the map, with their info columns
   *         as attributes and their shapes in device pixels
   */
  LiveFeature[] liveFeatures(Element ds, Vector names, double[] matrix, Element proj, int w, int h)
    throws Exception {
    AffineTransform toPixels = new AffineTransform(matrix).createInverse();
    Vector features = new Vector();
    for (int i = 0; i < names.size(); i++) {
      Element t = named(ds, "theme", (String) names.get(i));
      if (t == null)
        continue;
      ResultSet rs = db.createStatement().executeQuery("SELECT " + t.getAttribute("info_columns") + ", "
        + t.getAttribute("geometry_column") + " FROM " + t.getAttribute("table"));
      int n = rs.getMetaData().getColumnCount();
      while (rs.next()) {
        double[] o = Util.convert(rs.getString(n));
        Path2D.Double shape = new Path2D.Double();
        for (int j = 0; j + 1 < o.length; j += 2) {
          double[] p = (proj == null) ? new double[] {o[j], o[j + 1]} : forward(proj, new double[] {o[j], o[j + 1]});
          Point2D px = toPixels.transform(new Point2D.Double(p[0], p[1]), null);
          if (j == 0)
            shape.moveTo(px.getX(), px.getY());
          else
            shape.lineTo(px.getX(), px.getY());
        }
        Rectangle2D b = shape.getBounds2D();
        if (b.getMaxX() < 0 || b.getMinX() > w || b.getMaxY() < 0 || b.getMinY() > h)
          continue;
        LiveFeature lf = new LiveFeature(b.getCenterX(), b.getCenterY());
        String[] attrs = new String[n - 1];
        for (int j = 0; j < attrs.length; j++)
          attrs[j] = rs.getString(j + 1);
        lf.setID(features.size() + 1);
        lf.setAttrs(attrs);
        lf.setLabel(attrs[0]);
        lf.setGeomType(o.length > 2 ? 3 : 1);
        if (o.length > 2)
          lf.setShape(shape);
        features.add(lf);
      }
    }
    return (LiveFeature[]) features.toArray(new LiveFeature[features.size()]);
  }

  /**
   * @return the rows of an info_request: its SQL as given, or for a typed query the theme's
   *         attr_columns of the features that meet the query, with the query's values as
   *         parameters
   */
  String info(Element r) throws Exception {
    Element ds = named(catalogue, "data_source", r.getAttribute("datasource"));
    if (r.hasAttribute("datasource") && ds == null)
      return error("unknown data source: " + r.getAttribute("datasource"));
    String type = r.getAttribute("type");
    if (type.length() == 0)
      return rows(db.createStatement().executeQuery(r.getTextContent().trim()));
    Element q = child(r, type), t = child(r, "theme");
    double[] v = Util.convert(q.getTextContent());
    Element theme = (ds == null || t == null) ? null : named(ds, "theme", t.getAttribute("name"));
    if (type.equals("query_transform_srid")) {
      int in = Integer.parseInt(q.getAttribute("in_srid"));
      int out = Integer.parseInt(q.hasAttribute("out_srid") ? q.getAttribute("out_srid")
                                 : theme != null ? theme.getAttribute("srid") : "0");
      v = transform(v, in, out);
      PreparedStatement ps = db.prepareStatement("SELECT CAST(? AS DOUBLE PRECISION) X, CAST(? AS DOUBLE PRECISION) Y");
      ps.setDouble(1, v[0]);
      ps.setDouble(2, v[1]);
      return rows(ps.executeQuery());
    }
    if (theme == null)
      return error("unknown theme");
    String geom = theme.getAttribute("geometry_column");
    String point = "MDSYS.SDO_GEOMETRY(2001, NULL, MDSYS.SDO_POINT_TYPE(?, ?, NULL), NULL, NULL)";
    String marks = "?";
    for (int i = 1; i < v.length; i++)
      marks += ", ?";
    String area = "MDSYS.SDO_GEOMETRY(2003, NULL, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, "
      + (type.equals("query_within_rectangle") ? 3 : 1) + "), MDSYS.SDO_ORDINATE_ARRAY(" + marks + "))";
    String cond;
    Object last = null;
    if (type.equals("query_at_point"))
      cond = "MDSYS.SDO_RELATE(" + geom + ", " + point + ", 'mask=ANYINTERACT') = 'TRUE'";
    else if (type.equals("query_within_radius")) {
      cond = "MDSYS.SDO_WITHIN_DISTANCE(" + geom + ", " + point + ", 'distance=' || ?) = 'TRUE'";
      last = Double.valueOf(q.getAttribute("radius"));
    } else if (type.equals("query_nn")) {
      cond = "MDSYS.SDO_NN(" + geom + ", " + point + ", 'sdo_num_res=' || ?) = 'TRUE'";
      last = Integer.valueOf(q.getAttribute("k"));
    } else if (type.equals("query_within_rectangle") || type.equals("query_within_area"))
      cond = "MDSYS.SDO_RELATE(" + geom + ", " + area + ", 'mask=ANYINTERACT') = 'TRUE'";
    else
      return error("unknown info request type: " + type);
    String extra = t.getAttribute("extra_condition");
    PreparedStatement ps = db.prepareStatement("SELECT " + t.getAttribute("attr_columns") + " FROM "
      + theme.getAttribute("table") + " WHERE " + cond + (extra.length() > 0 ? " AND (" + extra + ")" : ""));
    for (int i = 0; i < v.length; i++)
      ps.setDouble(i + 1, v[i]);
    if (last != null)
      ps.setObject(v.length + 1, last);
    return rows(ps.executeQuery());
  }

  /** @return the point in out_srid: the same for equal or unset SRIDs, else through a projection */
  double[] transform(double[] p, int in, int out) throws Exception {
    if (in <= 0 || out <= 0 || in == out)
      return p;
    Element proj = find(catalogue, "projection", "srid", String.valueOf(out));
    if (proj != null && proj.getAttribute("geodetic_srid").equals(String.valueOf(in)))
      return forward(proj, p);
    proj = find(catalogue, "projection", "srid", String.valueOf(in));
    if (proj != null && proj.getAttribute("geodetic_srid").equals(String.valueOf(out))) {
      Proj.P2 p2 = new Proj.P2();
      ProjAzEd.restore(params(proj)).inverse(p[0], p[1], p2);
      return new double[] {p2.x, p2.y};
    }
    // The real server transforms between the SRIDs its database knows. Here only a catalogue
    // projection and its geodetic SRID can be converted, in either direction, and any other pair
    // throws.
    throw new Exception("no transformation from SRID " + in + " to " + out);
  }

  /** @return a projection's numbers: id, radius, centre longitude and latitude in radians */
  static double[] params(Element proj) {
    return new double[] {Double.parseDouble(proj.getAttribute("id")),
                         Double.parseDouble(proj.getAttribute("radius")),
                         Math.toRadians(Double.parseDouble(proj.getAttribute("center_lon"))),
                         Math.toRadians(Double.parseDouble(proj.getAttribute("center_lat")))};
  }

  static double[] forward(Element proj, double[] lonLat) {
    Proj.P2 p = new Proj.P2();
    ProjAzEd.restore(params(proj)).forward(lonLat[0], lonLat[1], p);
    return new double[] {p.x, p.y};
  }

  /** @return rows as <ROW num="n"> elements holding an element per column */
  static String rows(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    StringBuffer sb = new StringBuffer(XML + "<ROWSET>\n");
    for (int n = 1; rs.next(); n++) {
      sb.append("<ROW num=\"" + n + "\">\n");
      for (int i = 1; i <= md.getColumnCount(); i++) {
        String c = md.getColumnLabel(i), v = rs.getString(i);
        sb.append("<" + c + ">" + (v == null ? "" : XMLUtil.replaceXMLEntities(v)) + "</" + c + ">\n");
      }
      sb.append("</ROW>");
    }
    return sb.append("</ROWSET>\n").toString();
  }

  /** @return a blank image of the size in the format named by its file extension */
  static byte[] image(Dimension d, String ext) throws IOException {
    if (ext.equals("pdf")) {
      String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                       "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + d.width + " " + d.height + "] >>"};
      StringBuffer pdf = new StringBuffer("%PDF-1.4\n"), xref = new StringBuffer("xref\n0 4\n0000000000 65535 f \n");
      for (int i = 0; i < objs.length; i++) {
        xref.append(String.format("%010d 00000 n \n", pdf.length()));
        pdf.append((i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
      }
      int start = pdf.length();
      pdf.append(xref + "trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
      return pdf.toString().getBytes("ISO-8859-1");
    }
    BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, d.width, d.height);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, ext, out);
    return out.toByteArray();
  }

  static String error(String message) {
    return XML + "<oms_error>" + XMLUtil.replaceXMLEntities(message) + "</oms_error>\n";
  }

  static String join(double[] v) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(v[i]);
    return sb.toString();
  }

  /** @return as name="value" the attributes of e named in first, in that order, and with rest the others */
  static String attrs(Element e, String[] first, boolean rest) {
    Vector names = new Vector(Arrays.asList(first));
    NamedNodeMap m = e.getAttributes();
    for (int i = 0; rest && i < m.getLength(); i++)
      if (!names.contains(m.item(i).getNodeName()))
        names.add(m.item(i).getNodeName());
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.size(); i++)
      if (e.hasAttribute((String) names.get(i)))
        sb.append(" " + names.get(i) + "=\""
                  + XMLUtil.replaceXMLEntities(e.getAttribute((String) names.get(i))) + "\"");
    return sb.toString();
  }

  static Vector elements(NodeList nodes) {
    Vector v = new Vector();
    for (int i = 0; i < nodes.getLength(); i++)
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
        v.add(nodes.item(i));
    return v;
  }

  /** @return the child elements of parent with the tag */
  static Vector children(Element parent, String tag) {
    Vector v = elements(parent.getChildNodes());
    for (int i = v.size() - 1; i >= 0; i--)
      if (!((Element) v.get(i)).getTagName().equals(tag))
        v.remove(i);
    return v;
  }

  /** @return the first element with the tag at any depth under parent, or null */
  static Element child(Element parent, String tag) {
    return (Element) parent.getElementsByTagName(tag).item(0);
  }

  static Element named(Element parent, String tag, String name) {
    return find(parent, tag, "name", name);
  }

  /** @return the child element of parent with the tag whose attribute has the value, or null */
  static Element find(Element parent, String tag, String attr, String value) {
    Vector v = children(parent, tag);
    for (int i = 0; i < v.size(); i++)
      if (((Element) v.get(i)).getAttribute(attr).equals(value))
        return (Element) v.get(i);
    return null;
  }
}
