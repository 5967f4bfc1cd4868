package oracle.mapviewer.share.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.stylex.PieChartStyleModel;
import oracle.mapviewer.share.stylex.PieSliceInfo;

public class StyleModelTest
{
  @Test
  public void modelsWriteTheirStyleXML() {
    ColorStyleModel color = new ColorStyleModel();
    color.setStrokeColor(Color.blue);
    color.setFillColor(new Color(255, 0, 0, 128));
    assertTrue(color.toXMLString().contains(
        "<g class=\"color\" style=\"stroke:#0000FF;fill:#FF0000;fill-opacity:128\">"));

    LineStyleModel line = new LineStyleModel();
    line.setFillColor(Color.green);
    line.setLineWidth(SizeDefinition.parse("2.5mm"));
    assertTrue(line.toXMLString().contains("<g class=\"line\" style=\"fill:#00FF00;stroke-width:2.5mm\">"));
    assertEquals(line.toXMLString(), ((StyleModel) line.clone()).toXMLString());

    MarkerStyleModel marker = new MarkerStyleModel();
    marker.setMarkerType(MarkerStyleModel.MARKER_POLYGON);
    marker.setCoordinatesAsString("0,0,4,0,2,3");
    marker.setVectorFillColor(Color.red);
    marker.setMarkerSize(new SizeDefinition2D(10, 12, null));
    String xml = marker.toXMLString();
    assertTrue(xml.contains("<g class=\"marker\" style=\"stroke:#000000;fill:#FF0000;width:10;height:12\">"));
    assertTrue(xml.contains("<polygon points=\"0.0,0.0,4.0,0.0,2.0,3.0\" />"));

    TextStyleModel text = new TextStyleModel();
    text.setFont(new Font("Dialog", Font.BOLD, 12));
    text.setColor(Color.black);
    text.setHaloColor(Color.white);
    text.setHaloWidth(SizeDefinition.parse("2px"));
    assertTrue(text.toXMLString().contains("<g class=\"text\" float-width=\"2\" \n        style=\"font-style:plain;"
        + "font-family:Dialog;font-size:12;font-weight:bold;text-align:center;fill:#000000\">"));

    PieChartStyleModel pie = new PieChartStyleModel(10, new PieSliceInfo[] {
        new PieSliceInfo("A&B", Color.red), new PieSliceInfo("C", null) });
    assertEquals("<?xml version=\"1.0\" ?>\n<AdvancedStyle>\n   <PieChartStyle pieradius=\"10\">\n"
        + "       <PieSlice name=\"A&amp;B\" color=\"#FF0000\" />\n       <PieSlice name=\"C\" />\n"
        + "   </PieChartStyle>\n</AdvancedStyle>\n", pie.toXMLString());
  }
}
