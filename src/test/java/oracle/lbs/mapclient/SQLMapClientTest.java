/*
 * Drives the static SQLMapClient API against a local map server. The server is started once for
 * the class and stopped after, and a new client bound to its service URL is created before each
 * test, so settings made in one test start from a new client. The tests cover a full map request
 * and the collections it hands back, flag strings, number collections, the order style arguments
 * take in the request XML, and point, rectangle, radius and area queries. Query results are Oracle
 * collections whose first row holds the column names.
 */
package oracle.lbs.mapclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;

import oracle.jdbc.OracleDriver;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MapServerStandIn;

public class SQLMapClientTest
{
  /**
   * Shared by every test; set in startServer and stopped in stopServer.
   */
  private static MapServerStandIn server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = MapServerStandIn.start(0);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  @Before
  public void createClient() throws Exception {
    SQLMapClient.createMapViewerClient(server.getServiceURL());
  }

  private static ARRAY collection(String type, Object elements) throws Exception {
    // Collections are built on the driver's default connection, which the descriptor needs to
    // resolve type names such as MDSYS.SDO_NUMBER_ARRAY.
    Connection conn = new OracleDriver().defaultConnection();
    return new ARRAY(ArrayDescriptor.createDescriptor(type, conn), conn, elements);
  }

  @Test
  public void runsAMapRequestAndHandsBackCollections() throws Exception {
    SQLMapClient.setDataSourceName("mvdemo");
    SQLMapClient.addPredefinedTheme("THEME_STATES");
    SQLMapClient.setCenterAndSize(-105, 40, 4);
    SQLMapClient.setDeviceSize(600, 400);
    SQLMapClient.setImageFormat("png_url");
    // run reports success as the string "TRUE", not as a boolean.
    assertEquals("TRUE", SQLMapClient.run());
    assertTrue(SQLMapClient.getGeneratedMapImageURL(),
        SQLMapClient.getGeneratedMapImageURL().startsWith(server.getServiceURL().replace("omserver", "images")));
    // Center (-105, 40) with size 4 on a 600 by 400 device gives a box 6 wide and 4 high, so x
    // runs from -108 to -102 and y from 38 to 42: the size sets the height and the width follows
    // the device aspect.
    assertArrayEquals(new BigDecimal[] {new BigDecimal("-108.0"), new BigDecimal("38.0"),
        new BigDecimal("-102.0"), new BigDecimal("42.0")}, (BigDecimal[]) SQLMapClient.getMapMBR().getArray());
    assertArrayEquals(new String[] {"THEME_STATES"}, (String[]) SQLMapClient.getThemeNames().getArray());
    // Row 0 of the result holds the requested column names and each later row one feature's
    // values; the point lies in one state, so there is a single data row.
    Object[] rows = (Object[]) SQLMapClient.queryAtPoint("mvdemo", "THEME_STATES",
        collection("MDSYS.SDO_1D_STRING_ARRAY", new String[] {"NAME"}), -105, 40, null, "TRUE").getArray();
    assertArrayEquals(new String[] {"NAME"}, (String[]) ((ARRAY) rows[0]).getArray());
    assertArrayEquals(new String[] {"Colorado"}, (String[]) ((ARRAY) rows[1]).getArray());
  }

  @Test
  public void flagsAreTrueOrFalseStrings() throws Exception {
    // Only "true" reads back as TRUE; any other text, and null, reads back as FALSE.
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
    // The whole number goes in as 3 and comes back with one decimal place, as 3.0.
    assertArrayEquals(new BigDecimal[] {new BigDecimal("1.5"), new BigDecimal("3.0")},
        (BigDecimal[]) SQLMapClient.getDefaultCenterRadii().getArray());
    // an empty collection reaches the client as no radii
    SQLMapClient.setDefaultStyleForCenter("C.RED", null, "here",
        collection("MDSYS.SDO_NUMBER_ARRAY", new BigDecimal[0]));
    assertNull(SQLMapClient.getDefaultCenterRadii().getArray());
  }

  @Test
  public void stylesGetTheirArgumentsInTheClientsPositions() throws Exception {
    // The marker URL comes before the style name. The text styles take name, fill, family, size,
    // style and weight, and the XML writes these as style, family, size, weight and fill.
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
  public void queriesInMapUnitsTakeTheirPointsAndCornersAsGiven() throws Exception {
    ARRAY cols = collection("MDSYS.SDO_1D_STRING_ARRAY", new String[] {"NAME"});
    // The corners are minX, minY, maxX, maxY in map units; the box crosses two states, listed in
    // result order.
    assertEquals("[Colorado, Utah]", names(SQLMapClient.queryWithinRectangle("mvdemo", "THEME_STATES", cols,
        -112, 37.5, -108, 38.5, null, "TRUE")));
    // After the columns come null, then center x and y and a radius of 0.5 map units.
    assertEquals("[Kansas]", names(SQLMapClient.queryWithinRadius("mvdemo", "THEME_STATES", cols, null,
        -97, 38, 0.5, "TRUE")));
    // The area is a flat list of x,y pairs, three vertices of a small triangle inside one state.
    assertEquals("[Wyoming]", names(SQLMapClient.queryWithinArea("mvdemo", "THEME_STATES", cols,
        collection("MDSYS.SDO_NUMBER_ARRAY", new double[] {-108, 43, -107, 43, -107, 44}), null, "TRUE")));
  }

  /** @return the values of the rows of a query result after its column names */
  private static String names(ARRAY result) throws Exception {
    // Row 0 is the header of column names, so the loop starts at 1 and keeps only the first value
    // of each row, joined with ", ".
    Object[] rows = (Object[]) result.getArray();
    StringBuffer sb = new StringBuffer("[");
    for (int i = 1; i < rows.length; i++)
      sb.append((i > 1 ? ", " : "") + ((String[]) ((ARRAY) rows[i]).getArray())[0]);
    return sb.append("]").toString();
  }
}
