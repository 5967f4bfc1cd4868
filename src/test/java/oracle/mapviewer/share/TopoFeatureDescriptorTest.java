/*
 * Checks the XML a TopoFeatureDescriptor writes: id, layer and type always, and topology, table,
 * column, primitives and child features only once they are set.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TopoFeatureDescriptorTest
{
  @Test
  public void writesXml() {
    TopoFeatureDescriptor t = new TopoFeatureDescriptor();
    t.setFeatureId(7);
    t.setLayerId(1);
    t.setTopoFeatureType(2);
    // With nothing else set, only the three tg_ elements appear.
    assertEquals("<topo_geometry>\n  <tg_id>7</tg_id>\n  <tg_layer_id>1</tg_layer_id>\n"
        + "  <tg_type>2</tg_type>\n</topo_geometry>", t.toXML());

    t.setTopoFeatureType(9);
    t.setTopology("CITY_DATA");
    t.setFeatureTable("LAND_PARCELS");
    t.setTopoColumn("FEATURE");
    t.addPrimitive(new TopoPrimitiveDescriptor(11, 2));
    t.addChildFeature(new TopoChildFeatureDescriptor(3, 4));
    t.addAttribute(new Field("not written"));
    // Type 9 is written as 0 and the added attribute does not appear; the primitive and child
    // lists are indented three spaces and their entries six.
    assertEquals("<topo_geometry>\n  <tg_id>7</tg_id>\n  <tg_layer_id>1</tg_layer_id>\n"
        + "  <tg_type>0</tg_type>\n"
        + "  <topology>CITY_DATA</topology>\n"
        + "  <feature_table>LAND_PARCELS</feature_table>\n"
        + "  <topo_column>FEATURE</topo_column>\n"
        + "   <topo_primitives>\n      <topo_primitive topo_id=\"11\" topo_type=\"2\" />\n   </topo_primitives>\n"
        + "   <child_features>\n      <child_feature layer_id=\"3\" feature_id=\"4\" />\n   </child_features>\n"
        + "</topo_geometry>", t.toXML());
  }
}
