/*
 * Checks the XML map request that MapViewer composes from its setters, without running the map.
 * Each test builds a viewer, calls setters, then asserts on substrings of getMapRequestString. The
 * expected text therefore pins down attribute order, spacing, line breaks and number formatting.
 * The cases cover theme types, features, styles, legends, theme order and enabled state, escaping,
 * centre versus box, and GeoRaster and network theme options.
 */
package oracle.lbs.mapclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;

public class ClientMapRequestTest
{
  @Test
  public void composesMapRequest() throws Exception {
    MapViewer mv = new MapViewer("http://127.0.0.1:1/mapviewer/omserver");
    mv.setDataSourceName("mvdemo");
    mv.addPredefinedTheme("THEME_STATES");
    // The limits appear as min_scale 1.0E7 and max_scale 0.0, which is Java's text for these
    // doubles.
    mv.setThemeScale("THEME_STATES", 1e7, 0);
    // A JDBC theme is written as type 2 with its srid and query as given; a predefined theme is
    // type 1 and a map cache theme type 9.
    mv.addJDBCTheme("mvdemo", "cities", "select geom from cities", "GEOM", "8307", "M.STAR", "NAME",
        "T.CITY", false);
    mv.addMapCacheTheme("tiles", "mvdemo", "CACHE1", false);
    mv.addPointFeature(-71.0, 42.3, 8307, "M.STAR", "Boston", "T.CITY", null);
    mv.addColorStyle("red", "#ff0000", "#00ff00", 100, 200);
    mv.setMapLegend("#ffffff", "128", null, "MEDIUM", "SOUTH_EAST",
        new String[][][] {{{"Cities", "M.STAR"}}});
    mv.setBox(-120, 30, -100, 40);
    mv.setImageFormat(MapViewer.FORMAT_PNG_URL);
    String xml = mv.getMapRequestString();

    // Width 500 and height 375 are not set in this test, so they come from the viewer as built.
    assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" standalone=\"yes\" ?>\n"
        + "<map_request datasource=\"mvdemo\" width=\"500\" height=\"375\" format=\"PNG_URL\""));
    assertTrue(xml, xml.contains("<box preserve_aspect_ratio=\"true\">\n"
        + "    <coordinates>-120.0,30.0,-100.0,40.0</coordinates>"));
    assertTrue(xml, xml.contains("<theme type=\"1\" name=\"THEME_STATES\" min_scale=\"1.0E7\""
        + " max_scale=\"0.0\" />"));
    assertTrue(xml, xml.contains("<theme type=\"2\" name=\"cities\" srid=\"8307\" data_source=\"mvdemo\""
        + " query=\"select geom from cities\" spatial_column=\"GEOM\" label_column=\"NAME\""
        + " label_style_name=\"T.CITY\" render_style_name=\"M.STAR\" />"));
    assertTrue(xml, xml.contains("<theme type=\"9\" name=\"tiles\" data_source=\"mvdemo\""
        + " cache_map_source=\"CACHE1\" snap_to_cache_scale=\"false\" />"));
    assertTrue(xml, xml.contains("<Point srsName=\"sdo:8307\">\n        <coordinates>-71.0,42.3</coordinates>"));
    assertTrue(xml, xml.contains("<style name=\"red\">"));
    assertTrue(xml, xml.contains("<legend bgstyle=\"fill:#ffffff;fill-opacity:128;\" profile=\"MEDIUM\""
        + " position=\"SOUTH_EAST\">\n    <column>\n      <entry text=\"Cities\" style=\"M.STAR\" />"));
    // The box must come before the themes element in the request.
    assertTrue(xml, xml.indexOf("<box") < xml.indexOf("<themes>"));
  }

  @Test
  public void extentThemeOrderEnabledStateAndEscaping() {
    MapViewer mv = new MapViewer("http://127.0.0.1:1/mapviewer/omserver");
    mv.addPredefinedTheme("A");
    mv.addPredefinedTheme("B");
    // Moving index 1 up puts B first, so the two calls after it act on the ends of the list.
    mv.moveThemeUp(1);
    // the first theme can't move up nor the last down: both stay in the order
    mv.moveThemeUp(0);
    mv.moveThemeDown(1);
    // A disabled theme gets enabled="false", while an enabled one such as B has no enabled
    // attribute at all.
    mv.setThemeEnabled(false, "A");
    // The characters &, < and > become entities, and so does the double quote in attribute values,
    // while the apostrophe in the label stays as it is.
    mv.setMapTitle("Roads & <Rivers>");
    mv.setBox(0, 0, 10, 10);
    mv.setCenterAndScale(5, 5, 25000);
    // A null attribute value is written as an empty field, so {null, "x"} gives ",x".
    mv.addPointFeature(1, 2, 0, "M.STAR", "Joe's \"Bar\" & Grill", null, null, new Object[] {null, "x"}, 0, 0, 0,
        false, "<b>open</b>", false, null, null);
    String xml = mv.getMapRequestString();
    assertTrue(xml, xml.indexOf("name=\"B\"") < xml.indexOf("name=\"A\""));
    assertTrue(xml, xml.contains("name=\"A\" enabled=\"false\" />"));
    assertTrue(xml, xml.contains("<theme type=\"1\" name=\"B\" />"));
    assertTrue(xml, xml.contains(" title=\"Roads &amp; &lt;Rivers&gt;\""));
    assertTrue(xml, xml.contains("label=\"Joe's &quot;Bar&quot; &amp; Grill\"\n"));
    assertTrue(xml, xml.contains("attribute_values=\",x\""));
    assertTrue(xml, xml.contains("hidden_info=\"&lt;b&gt;open&lt;/b&gt;\"\n"));
    // the center replaces the box, and a scale replaces the size
    assertTrue(xml, xml.contains("<center scale=\"25000\">") && !xml.contains("<box"));
    // After setSize the center is given by size, written as the double 100.0.
    mv.setSize(100);
    assertEquals(100, mv.getSize(), 0);
    assertTrue(mv.getMapRequestString().contains("<center size=\"100.0\">"));
  }

  @Test
  public void themeParametersMasksRulesAndPassThrough() {
    MapViewer mv = new MapViewer("http://127.0.0.1:1/mapviewer/omserver");
    mv.addGeoRasterTheme("mvdemo", "dem", "DEMS", "RASTER", "RDT", "1", "8307", null, null, false);
    mv.addGeoRasterThemeOperation("dem", "normalize", "min", "0");
    GeoRasterBitmapMask mask = new GeoRasterBitmapMask();
    // Layers 1 and 2 and the mappings 17 and 201 appear as the layers, zero_mapping and
    // one_mapping attributes.
    mask.setParameters(new int[] {1, 2}, 17, 201);
    mv.setGeoRasterThemeBitmapMasks("dem", new GeoRasterBitmapMask[] {mask});
    RenderingRule rule = new RenderingRule();
    // The label property is written as a label_always_on attribute.
    rule.setLabelProperty(RenderingRule.LABEL_ALWAYS_ON_PROPERTY, "true");
    mv.setThemeRenderingRules("dem", new RenderingRule[][] {{rule}});
    // The test only checks that the network theme is named and that pass_through="true" appears in
    // the request.
    mv.addNetworkTheme("127.0.0.1", "orcl", "1521", "scott", "tiger", "thin", "net", "NET", "8307",
        "L.LINK", null, 0, 0, null, 0, null, null, 1, true);
    String xml = mv.getMapRequestString();
    assertTrue(xml, xml.contains("<operation_parameters name=\"normalize\">\n"
        + "    <parameter name=\"min\" value=\"0\" />\n    </operation_parameters>"));
    assertTrue(xml, xml.contains("layers=\"1,2\" zero_mapping=\"17\" one_mapping=\"201\""));
    assertTrue(xml, xml.contains(" label_always_on=\"true\""));
    assertTrue(xml, xml.contains("name=\"net\"") && xml.contains("pass_through=\"true\""));
  }
}
