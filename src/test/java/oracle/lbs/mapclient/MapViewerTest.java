/*
 * Runs MapViewer against a map server that is started once before all tests and stopped after
 * them. The tests cover catalogue calls, map runs in URL and raw formats, dynamic styles,
 * navigation, projected centres, attribute queries, live features, serialization and localized
 * messages. Most tests start from viewer(), and the server answers its centre and size with the
 * box held in MBR, so the pixel and map values in the assertions all follow from that one frame.
 * Tests that change global settings, such as the memory limits and the default locale, put them
 * back before they end.
 */
package oracle.lbs.mapclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.ThemeStyleInfo;
import oracle.mapviewer.share.style.ColorStyleModel;
import oracle.mapviewer.share.util.MemoryRestrictions;
import standin.MapServerStandIn;

/** The jobs J1-J7, J9 and J10 of MapViewer against the map server stand-in. */
public class MapViewerTest
{
  /**
   * Shared by every test; each viewer is pointed at its service URL.
   */
  static MapServerStandIn server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = MapServerStandIn.start(0);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  /** @return a viewer of mvdemo centred at (-105, 40), 4 degrees high on 600 x 400 pixels */
  static MapViewer viewer(int format) {
    MapViewer mv = new MapViewer(server.getServiceURL());
    mv.setDataSourceName("mvdemo");
    // The size is the map height in map units, so 4 degrees over 400 pixels gives 0.01 degree per
    // pixel, the step that the later pixel numbers use.
    mv.setCenterAndSize(-105, 40, 4);
    mv.setDeviceSize(new Dimension(600, 400));
    mv.setImageFormat(format);
    return mv;
  }

  /**
   * This is the frame viewer() asks for: 600 pixels at 0.01 degree are 6 degrees wide, so x runs
   * -105 ± 3 and y runs 40 ± 2.
   */
  static final double[] MBR = {-108, 38, -102, 42};

  @Test
  public void serverCatalogue() throws Exception {
    MapViewer mv = new MapViewer(server.getServiceURL());
    assertArrayEquals(new String[] {"mvdemo"}, mv.getDataSources());
    assertTrue(mv.dataSourceExists("mvdemo"));
    assertFalse(mv.dataSourceExists("nosuch"));
    mv.addDataSource("added", "127.0.0.1", 1521, "orcl", "scott", "tiger", "thin", 2);
    assertTrue(mv.dataSourceExists("added"));
    // a password with a quote, an ampersand and a percent sign reaches the server intact
    mv.addDataSource("quoted", "127.0.0.1", 1521, "orcl", "scott", "ti\"g&er 50%", "thin", 1);
    assertEquals(1, mv.getNumberOfAvailableMappers("quoted"));
    assertEquals(2, mv.getNumberOfAvailableMappers("added"));
    assertEquals(0, mv.getNumberOfAvailableMappers("nosuch"));
    assertArrayEquals(new String[] {"DEMO_MAP"}, mv.getBaseMapNames("mvdemo"));
    String[] themes = {"THEME_STATES", "THEME_CITIES"};
    assertArrayEquals(themes, mv.getPredefinedThemes("mvdemo"));
    assertArrayEquals(themes, mv.getPredefinedThemes("mvdemo", "DEMO_MAP"));
    ThemeStyleInfo[] ts = mv.getPredefinedThemeStyles("mvdemo", "THEME_STATES");
    // A null description prints as the word null, as the check on the second style shows.
    assertEquals("C.STATE COLOR true false state area", ts[0].getName() + " " + ts[0].getType() + " "
        + ts[0].isRendering() + " " + ts[0].isLabeling() + " " + ts[0].getDescription());
    assertEquals("T.STATE TEXT true null", ts[1].getName() + " " + ts[1].getType() + " " + ts[1].isLabeling()
        + " " + ts[1].getDescription());
    assertArrayEquals(new String[] {"M.CITY"}, mv.getPermanentStyles("mvdemo", MapViewer.STYLE_MARKER));
    assertArrayEquals(new String[] {"DEMO_TILES"}, mv.getMapTileLayerNames());
    mv.setDataSourceName("mvdemo");
    assertTrue(mv.styleExists("C.RED"));
    assertFalse(mv.styleExists("C.NONE"));
    // An unknown data source makes getBaseMapNames throw, with a message that names the source.
    try {
      mv.getBaseMapNames("nosuch");
      fail();
    } catch (Exception e) {
      assertEquals("cannot get basemap names for nosuch", e.getMessage());
    }
    // The themes come in base map order, and the request then carries the scale limits and
    // transparency that the server gives for them, none of which is set here.
    mv.addThemesFromBaseMap("DEMO_MAP");
    assertArrayEquals(themes, mv.getThemeNames());
    String xml = mv.getMapRequestString();
    assertTrue(xml, xml.contains("name=\"THEME_CITIES\" min_scale=\"2.0E7\" max_scale=\"0.0\""));
    assertTrue(xml, xml.contains("transparency=\"0.8\""));
  }

  @Test
  public void mapRequestInURLFormat() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    mv.addPredefinedTheme("THEME_STATES");
    mv.addJDBCTheme("mvdemo", "big_cities", "SELECT GEOM FROM CITIES WHERE POP > 300000", "GEOM", "8307",
        "M.CITY", "NAME", "T.STATE", false);
    mv.addMapCacheTheme("tiles", "mvdemo", "DEMO_TILES", false);
    mv.setThemeEnabled(false, "tiles");
    mv.setMapTitle("Front Range & plains");
    mv.setMapFootnote("stand-in");
    mv.setMapLegendFromThemes("#ffffff", "128", null, "SMALL", 10, 10, null, new String[] {"THEME_STATES"});
    mv.setScaleBar(new ScaleBarDef());
    mv.setNorthArrow(new NorthArrow());
    mv.setMapRequestRotation(15);
    // the global single-theme limit caps the theme's own limit
    MemoryRestrictions.setMaxSingleThemeFeatures(2000);
    mv.setThemeMaxFeatures("THEME_STATES", 5000);
    assertEquals(2000, mv.mMapDef.getThemeDescriptor("THEME_STATES").getMaxFeaturesToBePrepared());
    mv.setThemeMaxFeatures("THEME_STATES", 500);
    assertEquals(500, mv.mMapDef.getThemeDescriptor("THEME_STATES").getMaxFeaturesToBePrepared());
    MemoryRestrictions.resetToDefaults();
    mv.addPointFeature(-104.99, 39.74, 8307, "M.CITY", "Denver", "T.STATE", null);
    mv.addLinearFeature(new double[] {-106, 39, -104, 41}, 8307, "L.ROAD", null, null);
    mv.addPolygonFeature(new double[][] {{-106, 39, -104, 39, -105, 41, -106, 39}}, 8307, "C.RED", null, null, false);
    // run returns true once the server answers; the MBR and theme names then come from that
    // answer, and the disabled tiles theme is not among them.
    assertTrue(mv.run());
    assertArrayEquals(MBR, mv.getMapMBR(), 1e-9);
    assertArrayEquals(new String[] {"THEME_STATES", "big_cities"}, mv.getMapResponseThemeNames());
    assertEquals(15, mv.getMapResponseRotation(), 0);
    // In the URL format the image is read from the returned URL and has the device size.
    BufferedImage img = ImageIO.read(new URL(mv.getGeneratedMapImageURL()));
    assertEquals(600, img.getWidth());
    assertEquals(400, img.getHeight());

    // an answer without SUCCESS throws
    mv.setDataSourceName("nosuch");
    try {
      mv.run();
      fail();
    } catch (Exception e) {
      assertEquals(CMBundle.getMsg("MAPVIEWER-03001"), e.getMessage());
    }
  }

  @Test
  public void mapRequestInRawFormat() throws Exception {
    // In the raw format the image travels inside the response and is decoded from it.
    MapViewer mv = viewer(MapViewer.FORMAT_RAW_COMPRESSED);
    assertTrue(mv.run());
    assertEquals(600, mv.getGeneratedMapImage().getWidth(null));
    assertEquals(400, mv.getGeneratedMapImage().getHeight(null));
    assertArrayEquals(MBR, mv.getMapMBR(), 1e-9);
  }

  @Test
  public void dynamicStyles() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    mv.addColorStyle("red", "#ff0000", "#990000", 255, 128);
    mv.addMarkerStyle("dot", 3, "#000000", "#ff0000", null, null, null, "4");
    ColorStyleModel blue = new ColorStyleModel();
    blue.setFillColor(Color.blue);
    mv.addStyle("blue", blue);
    assertEquals(new HashSet(Arrays.asList("red", "dot", "blue")), new HashSet(Arrays.asList(mv.listAllDynamicStyles())));
    assertTrue(mv.styleExists("blue"));
    mv.addPointFeature(-104.99, 39.74, 8307, "dot", null, null, null);
    String xml = mv.getMapRequestString();
    assertTrue(xml, xml.contains("<style name=\"blue\">\n<g class=\"color\" style=\"fill:#0000FF\">"));
    assertTrue(xml, xml.contains("<g class=\"marker\" style=\"stroke:#000000;fill:#ff0000;width=4;height=4\">"));
    assertTrue(mv.run());
    mv.deleteStyle("red");
    assertEquals(2, mv.listAllDynamicStyles().length);
    mv.removeAllDynamicStyles();
    assertFalse(mv.getMapRequestString().contains("<styles>"));
  }

  @Test
  public void navigate() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    // After run the frame is MBR, so pixel (0, 0), the top left corner, maps to (-108, 42), and
    // the centre pixel (300, 200) maps to (-105, 40).
    mv.run();
    // getUserPoint through the matrix
    assertEquals(new Point2D.Double(-108, 42), mv.getUserPoint(0, 0));
    assertEquals(new Point2D.Double(-105, 40), mv.getUserPoint(300, 200));
    // The scale is the map height, 4, divided by the device height in inches, which is 400 pixels
    // over the DPI.
    assertEquals(4 / (400.0 / mv.getDeviceDPI()), mv.getMapScale(), 1e-9);
    // Zooming in by 2 halves the width and height about the centre: 3 by 2 degrees gives -106.5 to
    // -103.5 and 39 to 41.
    mv.zoomIn(2);
    assertArrayEquals(new double[] {-106.5, 39, -103.5, 41}, mv.getMapMBR(), 1e-9);
    // Zooming out by 4 from 3 by 2 gives 12 by 8 degrees about (-105, 40), that is -111 to -99 and
    // 36 to 44.
    mv.zoomOut(4);
    assertArrayEquals(new double[] {-111, 36, -99, 44}, mv.getMapMBR(), 1e-9);
    // Pixel (0, 0) is now (-111, 44), which becomes the new centre, so the 12 by 8 box moves to
    // -117 to -105 and 40 to 48.
    mv.pan(0, 0);
    assertArrayEquals(new double[] {-117, 40, -105, 48}, mv.getMapMBR(), 1e-9);
    // At 0.02 degree per pixel, x 150 and 450 give -114 and -108, and y 100 and 300, counted down
    // from 48, give 46 and 42.
    mv.zoomIn(150, 100, 450, 300);
    assertArrayEquals(new double[] {-114, 42, -108, 46}, mv.getMapMBR(), 1e-9);
    mv.setFullExtent();
    mv.run();
    assertArrayEquals(new double[] {-115, 34, -94, 48}, mv.getMapMBR(), 1e-9);
    // Rotating (1, 0) by 90 degrees about the origin gives (0, 1), so a positive angle turns
    // counterclockwise in these axes.
    Point2D p = MapViewer.rotatePoint(new Point2D.Double(1, 0), new Point2D.Double(0, 0), 90);
    assertEquals(0, p.getX(), 1e-12);
    assertEquals(1, p.getY(), 1e-12);
  }

  @Test
  public void userPointThroughProjectionNumbers() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    // The map is in SRID 990001, while the centre is given in longitude and latitude (8307) with a
    // size of 400000 map units.
    mv.setMapRequestSRID(990001);
    mv.setCenterAndSizeWithSRID(-105, 40, 400000, 8307);
    mv.run();
    // 400000 units over 400 pixels is 1000 per pixel, so pixel (300, 0), 200 pixels above the
    // centre, lies 200000 away, which on a sphere of radius 6371000 is 200000/6371000 radians of
    // latitude.
    Point2D p = mv.getUserPoint(300, 200);
    assertEquals(-105, p.getX(), 1e-9);
    assertEquals(40, p.getY(), 1e-9);
    // 200 km north of the centre
    assertEquals(40 + Math.toDegrees(200000 / 6371000.0), mv.getUserPoint(300, 0).getY(), 0.01);
    // panning to the centre pixel keeps the centre, given in longitude and latitude
    mv.pan(300, 200);
    assertEquals(-105, mv.getUserPoint(300, 200).getX(), 1e-6);
    assertEquals(40, mv.getUserPoint(300, 200).getY(), 1e-6);
    // a centre and size without SRID start a centre in the map's SRID
    mv.setCenterAndSize(0, 0, 400000);
    assertFalse(mv.getMapRequestString().contains("sdo:8307"));
  }

  @Test
  public void queries() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    mv.run();
    String[] name = {"NAME"};
    // The first row of each result holds the column names, and the rows after it hold the values.
    assertArrayEquals(new String[][] {name, {"Denver"}, {"Wichita"}},
        mv.doQuery("mvdemo", "SELECT NAME FROM CITIES WHERE POP > 300000 ORDER BY NAME"));
    // The workspace name and saved point apply to info requests until the reset below clears them.
    mv.setWorkspaceNameForInfoRequest("LIVE");
    mv.setWorkspaceSavedPointForInfoRequest("S1");
    assertArrayEquals(new String[][] {name, {"Denver"}},
        mv.doQueryInMapWindow("mvdemo", "SELECT NAME FROM CITIES WHERE NAME LIKE 'D%'", "GEOM", 8307, false));
    mv.resetWorkspaceAttributesForInfoRequest();
    assertArrayEquals(new String[][] {name, {"Denver"}, {"Boulder"}},
        mv.identify("mvdemo", "CITIES", name, "GEOM", 8307, 200, 100, 400, 300, false));
    assertArrayEquals(new String[][] {name, {"Denver"}}, mv.identify("mvdemo", "CITIES", name, "GEOM", 8307, 300, 200));
    assertArrayEquals(new String[][] {name, {"Colorado"}},
        mv.queryAtPoint("mvdemo", "THEME_STATES", name, 300, 200, null, true));
    assertArrayEquals(new String[][] {name, {"Denver"}, {"Boulder"}},
        mv.queryWithinRadius("mvdemo", "THEME_CITIES", name, null, -105, 40, 0.3, false));
    assertArrayEquals(new String[][] {{"NAME", "POP"}, {"Denver", "715522"}},
        mv.queryWithinRectangle("mvdemo", "THEME_CITIES", new String[] {"NAME", "POP"}, -106, 39, 2, 2,
            "POP > 200000", false));
    assertArrayEquals(new String[][] {{"ABBR"}, {"WY"}, {"UT"}}, mv.queryWithinArea("mvdemo", "THEME_STATES",
        new String[] {"ABBR"}, new double[] {-112, 41.5, -110, 41.5, -110, 43, -112, 41.5}, null, false));
    assertArrayEquals(new String[][] {name, {"Denver"}, {"Boulder"}},
        mv.queryNN("mvdemo", "THEME_CITIES", name, 2, -105, 40, null, false, null));
  }

  @Test
  public void liveFeatures() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_RAW_COMPRESSED);
    mv.addPredefinedTheme("THEME_STATES");
    mv.addPredefinedTheme("THEME_CITIES");
    mv.run();
    // Colorado, Kansas, Wyoming, Denver, Boulder and Cheyenne fall inside the map
    assertEquals(6, mv.getLiveFeatures().length);
    // Denver is at pixel (301, 226), inside Colorado
    assertEquals(2, mv.findLiveFeatures(301, 226, 2).length);
    // One attribute row comes back per feature found, the state first and then the city.
    assertArrayEquals(new String[][] {{"Colorado", "CO"}, {"Denver", "715522"}}, mv.getLiveFeatureAttrs(301, 226, 2));
    BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = img.createGraphics();
    // Denver's pixel follows from the frame, x = (108 - 104.99) / 0.01 = 301 and y = (42 - 39.74)
    // / 0.01 = 226, so the 10 by 10 box from (295, 220) covers it.
    mv.highlightFeatures(295, 220, 10, 10, g2, null, Color.red, 3, 1);
    assertEquals(Color.red.getRGB(), img.getRGB(301, 226));
    // (100, 50) is in Wyoming
    assertEquals(Color.black.getRGB(), img.getRGB(100, 50));
    // Drawing all live features reaches Wyoming as well, so (100, 50) turns blue.
    mv.drawLiveFeatures(g2, null, Color.blue, 3, 1);
    assertEquals(Color.blue.getRGB(), img.getRGB(100, 50));
  }

  @Test
  public void survivesSerialization() throws Exception {
    MapViewer mv = viewer(MapViewer.FORMAT_PNG_URL);
    mv.addPredefinedTheme("THEME_STATES");
    mv.addPointFeature(-104.99, 39.74, 8307, "M.CITY", "Denver", "T.STATE", null, null, 0, 0, 0, true, null,
        false, null, "clicked()");
    // The point feature's extra arguments and wrap-around are set, so the request the copy
    // rebuilds has to cover them too.
    mv.setWrapAround(true);
    mv.run();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The whole viewer is written and read back after run; the copy must rebuild the same request
    // and still hold the response's MBR and theme names.
    new ObjectOutputStream(bytes).writeObject(mv);
    MapViewer copy = (MapViewer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(mv.getMapRequestString(), copy.getMapRequestString());
    assertArrayEquals(MBR, copy.getMapMBR(), 1e-9);
    assertTrue(copy.zoomIn(2));
    assertArrayEquals(new String[] {"THEME_STATES"}, copy.getMapResponseThemeNames());
  }

  @Test
  public void messagesInTheDefaultLocale() throws Exception {
    try {
      // Format code 2 is rejected with an IllegalArgumentException whose message is the
      // default-locale text of MAPVIEWER-03005.
      viewer(MapViewer.FORMAT_PNG_URL).setImageFormat(2);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(ResourceBundle.getBundle("oracle.lbs.mapclient.ClientMsg").getString("MAPVIEWER-03005"),
          e.getMessage());
    }
    // CMBundle loaded afresh under a French default locale
    Locale old = Locale.getDefault();
    Locale.setDefault(Locale.FRENCH);
    try {
      // A loader with a null parent that holds only CMBundle's code location gives a fresh copy of
      // the class, and that copy resolves its messages under the French default set just above.
      URLClassLoader loader = new URLClassLoader(
          new URL[] {CMBundle.class.getProtectionDomain().getCodeSource().getLocation()}, null);
      Class c = loader.loadClass(CMBundle.class.getName());
      assertEquals("format d'image spécifié non valide.",
          c.getMethod("getMsg", String.class).invoke(null, "MAPVIEWER-03005"));
      // An unknown key yields a fixed message naming the key instead of an exception.
      assertEquals("Cannot find resource string for key: none", c.getMethod("getMsg", String.class).invoke(null, "none"));
    } finally {
      // Restores the default locale even when an assertion fails, so later tests see the old one.
      Locale.setDefault(old);
    }
  }
}
