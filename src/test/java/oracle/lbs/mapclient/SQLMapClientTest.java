package oracle.lbs.mapclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.Connection;

import oracle.jdbc.OracleDriver;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SQLMapClientTest
{
  private static HttpServer server;
  private static String lastRequest;

  /** A loopback server for the info requests: it keeps the last request and answers one row. */
  @BeforeClass
  public static void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/mapviewer/omserver", new HttpHandler() {
      public void handle(HttpExchange ex) throws java.io.IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) body.write(c);
        lastRequest = body.toString("UTF-8");
        byte[] rows = "<ROWSET><ROW num=\"1\"><NAME>Ohio</NAME></ROW></ROWSET>".getBytes("UTF-8");
        ex.sendResponseHeaders(200, rows.length);
        OutputStream out = ex.getResponseBody();
        out.write(rows);
        out.close();
      }
    });
    server.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  @Before
  public void createClient() throws Exception {
    SQLMapClient.createMapViewerClient("http://127.0.0.1:" + server.getAddress().getPort()
        + "/mapviewer/omserver");
  }

  private static ARRAY collection(String type, Object elements) throws Exception {
    Connection conn = new OracleDriver().defaultConnection();
    return new ARRAY(ArrayDescriptor.createDescriptor(type, conn), conn, elements);
  }

  @Test
  public void runsAMapRequestAndHandsBackCollections() throws Exception {
    SQLMapClient.setDataSourceName("mvdemo");
    SQLMapClient.addPredefinedTheme("THEME_STATES");
    SQLMapClient.setCenterAndSize(-100.5, 40.25, 20);
    SQLMapClient.setDeviceSize(400, 300);
    SQLMapClient.setImageFormat("png_url");
    String xml = SQLMapClient.getMapRequestString();
    assertTrue(xml, xml.contains("<map_request datasource=\"mvdemo\" width=\"400\" height=\"300\" format=\"PNG_URL\""));
    assertTrue(xml, xml.contains("<center size=\"20.0\">"));
    assertTrue(xml, xml.contains("<coordinates>-100.5,40.25</coordinates>"));
    assertTrue(xml, xml.contains("<theme type=\"1\" name=\"THEME_STATES\" />"));
    assertArrayEquals(new BigDecimal[] {new BigDecimal("-100.5"), new BigDecimal("40.25")},
        (BigDecimal[]) SQLMapClient.getRequestCenter().getArray());
    assertArrayEquals(new String[] {"THEME_STATES"}, (String[]) SQLMapClient.getThemeNames().getArray());
  }

  @Test
  public void flagsAreTrueOrFalseStrings() throws Exception {
    SQLMapClient.setAntiAliasing("true");
    assertEquals("TRUE", SQLMapClient.getAntiAliasing());
    SQLMapClient.setAntiAliasing("yes");
    assertEquals("FALSE", SQLMapClient.getAntiAliasing());
    SQLMapClient.setAntiAliasing(null);
    assertEquals("FALSE", SQLMapClient.getAntiAliasing());
  }

  @Test
  public void numberCollectionsComeInAndGoBackAsBigDecimals() throws Exception {
    SQLMapClient.setDefaultStyleForCenter("C.RED", null, "here",
        collection("MDSYS.SDO_NUMBER_ARRAY", new BigDecimal[] {new BigDecimal("1.5"), new BigDecimal("3")}));
    assertArrayEquals(new BigDecimal[] {new BigDecimal("1.5"), new BigDecimal("3.0")},
        (BigDecimal[]) SQLMapClient.getDefaultCenterRadii().getArray());
    // an empty collection reaches the client as no radii
    SQLMapClient.setDefaultStyleForCenter("C.RED", null, "here",
        collection("MDSYS.SDO_NUMBER_ARRAY", new BigDecimal[0]));
    assertNull(SQLMapClient.getDefaultCenterRadii().getArray());
  }

  @Test
  public void stylesGetTheirArgumentsInTheClientsPositions() throws Exception {
    SQLMapClient.addImageMarkerFromURL("http://127.0.0.1/pin.png", "M.PIN");
    SQLMapClient.addTextStyle("T.A", "#ff0000", "Arial", "12", "italic", "bold");
    SQLMapClient.addTextStyleWithHalo("T.B", "#0000ff", "Serif", "10", "normal", "bold", 2);
    String xml = SQLMapClient.getMapRequestString();
    assertTrue(xml, xml.contains("<style name=\"M.PIN\">"));
    assertTrue(xml, xml.contains("<image_marker url=\"http://127.0.0.1/pin.png\"/>"));
    assertTrue(xml, xml.contains("font-style:italic; font-family:Arial; font-size:12; font-weight:bold; fill:#ff0000"));
    assertTrue(xml, xml.contains("font-style:normal; font-family:Serif; font-size:10; font-weight:bold; fill:#0000ff"));
  }

  @Test
  public void queriesInMapUnitsSendTheirPointsAndCornersAsGiven() throws Exception {
    ARRAY cols = collection("MDSYS.SDO_1D_STRING_ARRAY", new String[] {"NAME"});
    Object[] rows = (Object[]) SQLMapClient.queryWithinRectangle("mvdemo", "THEME_STATES", cols, -110, 30, -100, 45,
        null, "TRUE").getArray();
    assertTrue(lastRequest, lastRequest.contains(">-110.0,30.0,-100.0,45.0</query_within_rectangle>"));
    assertArrayEquals(new String[] {"NAME"}, (String[]) ((ARRAY) rows[0]).getArray());
    assertArrayEquals(new String[] {"Ohio"}, (String[]) ((ARRAY) rows[1]).getArray());
    SQLMapClient.queryWithinRadius("mvdemo", "THEME_STATES", cols, null, -100, 40, 5, "TRUE");
    assertTrue(lastRequest, lastRequest.contains(">-100.0,40.0</query_within_radius>"));
    SQLMapClient.queryAtPoint("mvdemo", "THEME_STATES", cols, -100, 40, null, "true");
    assertTrue(lastRequest, lastRequest.contains(">-100.0,40.0</query_at_point>"));
    SQLMapClient.queryWithinArea("mvdemo", "THEME_STATES", cols,
        collection("MDSYS.SDO_NUMBER_ARRAY", new double[] {-110, 30, -100, 30, -100, 45}), null, "TRUE");
    assertTrue(lastRequest, lastRequest.contains(">-110.0,30.0,-100.0,30.0,-100.0,45.0</query_within_area>"));
  }
}
