/*
 * Checks the style models: the XML each one writes, how StyleUtils reads colors from a style
 * string, that clones own their mutable parts, and that setters reach the counts and the XML.
 * Colors are written as upper-case hex, sizes keep their units, and text placed in attributes is
 * escaped.
 */
package oracle.mapviewer.share.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

import oracle.mapviewer.share.Field;
import oracle.mapviewer.share.LabelingHints;
import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.stylex.BucketSeries;
import oracle.mapviewer.share.stylex.BucketStyleModel;
import oracle.mapviewer.share.stylex.CollectionStyleModel;
import oracle.mapviewer.share.stylex.HeatMapStyleModel;
import oracle.mapviewer.share.stylex.PieChartStyleModel;
import oracle.mapviewer.share.stylex.PieSliceInfo;
import oracle.mapviewer.share.stylex.RangedBucket;
import oracle.mapviewer.share.stylex.VariablePieChartStyleModel;

public class StyleModelTest
{
  @Test
  public void modelsWriteTheirStyleXML() {
    ColorStyleModel color = new ColorStyleModel();
    color.setStrokeColor(Color.blue);
    color.setFillColor(new Color(255, 0, 0, 128));
    // The fill's alpha is written separately as fill-opacity on the 0 to 255 scale, here 128.
    assertTrue(color.toXMLString().contains(
        "<g class=\"color\" style=\"stroke:#0000FF;fill:#FF0000;fill-opacity:128\">"));

    LineStyleModel line = new LineStyleModel();
    line.setFillColor(Color.green);
    line.setLineWidth(SizeDefinition.parse("2.5mm"));
    assertTrue(line.toXMLString().contains("<g class=\"line\" style=\"fill:#00FF00;stroke-width:2.5mm\">"));
    // A clone writes the same XML as its source.
    assertEquals(line.toXMLString(), ((StyleModel) line.clone()).toXMLString());

    MarkerStyleModel marker = new MarkerStyleModel();
    marker.setMarkerType(MarkerStyleModel.MARKER_POLYGON);
    marker.setCoordinatesAsString("0,0,4,0,2,3");
    marker.setVectorFillColor(Color.red);
    marker.setMarkerSize(new SizeDefinition2D(10, 12, null));
    String xml = marker.toXMLString();
    // A marker with no stroke color set is written with a black stroke, and its size is written as
    // width and height.
    assertTrue(xml.contains("<g class=\"marker\" style=\"stroke:#000000;fill:#FF0000;width:10;height:12\">"));
    // Coordinates given as text are read as doubles, so the points print with ".0".
    assertTrue(xml.contains("<polygon points=\"0.0,0.0,4.0,0.0,2.0,3.0\" />"));

    TextStyleModel text = new TextStyleModel();
    text.setFont(new Font("Dialog", Font.BOLD, 12));
    text.setColor(Color.black);
    text.setHaloColor(Color.white);
    text.setHaloWidth(SizeDefinition.parse("2px"));
    // A 2px halo width is written as float-width="2", a bold font as plain style with bold weight,
    // and the text is centered.
    assertTrue(text.toXMLString().contains("<g class=\"text\" float-width=\"2\" \n        style=\"font-style:plain;"
        + "font-family:Dialog;font-size:12;font-weight:bold;text-align:center;fill:#000000\">"));

    PieChartStyleModel pie = new PieChartStyleModel(10, new PieSliceInfo[] {
        new PieSliceInfo("A&B", Color.red), new PieSliceInfo("C", null) });
    // The slice name is escaped, and the slice with a null color has no color attribute.
    assertEquals("<?xml version=\"1.0\" ?>\n<AdvancedStyle>\n   <PieChartStyle pieradius=\"10\">\n"
        + "       <PieSlice name=\"A&amp;B\" color=\"#FF0000\" />\n       <PieSlice name=\"C\" />\n"
        + "   </PieChartStyle>\n</AdvancedStyle>\n", pie.toXMLString());
  }

  @Test
  public void styleNamesMatchOnlyWhole() {
    String style = "fill-opacity:128;fill:#ff0000;stroke-width:3;stroke:#00ff00";
    // "fill" must not match the "fill-opacity" entry, which instead becomes the alpha of the fill
    // color.
    assertEquals(Color.green, StyleUtils.getColor("stroke", style));
    assertEquals(new Color(255, 0, 0, 128), StyleUtils.getColor("fill", style));
  }

  @Test
  public void clonesKeepTheirOwnParts() {
    MarkerStyleModel marker = new MarkerStyleModel();
    marker.setAnchorPoint(0.5, 1.0);
    ((MarkerStyleModel) marker.clone()).setAnchorPoint(0, 0);
    // A copy does not share the anchor point, labeling hints, pie slices, bucket series or
    // collection styles with its source, so changing them in the copy leaves the original as it
    // was.
    assertArrayEquals(new double[] {0.5, 1.0}, marker.getAnchorPoint(), 0);

    TextStyleModel text = new TextStyleModel();
    ((TextStyleModel) text.clone()).setLabelingHint(LabelingHints.KEY_LINE_VALIGN,
        LabelingHints.VALUE_LINE_VALIGN_TOP);
    // The original keeps its default baseline alignment.
    assertEquals(LabelingHints.VALUE_LINE_VALIGN_BASELINE, text.getLabelingHint(LabelingHints.KEY_LINE_VALIGN));

    VariablePieChartStyleModel pie = new VariablePieChartStyleModel();
    pie.setPieSlices(new PieSliceInfo[] {new PieSliceInfo("A", Color.red)});
    ((VariablePieChartStyleModel) pie.clone()).getPieSlice(0).color = Color.blue;
    assertEquals(Color.red, pie.getPieSlice(0).color);

    BucketStyleModel buckets = new BucketStyleModel();
    ((BucketStyleModel) buckets.clone()).getBucketSeries().add(new RangedBucket("b"));
    assertEquals(0, buckets.getBucketSeries().size());

    CollectionStyleModel collection = new CollectionStyleModel();
    collection.addStyle("C.RED", null, "POLYGON");
    CollectionStyleModel collectionCopy = (CollectionStyleModel) collection.clone();
    collectionCopy.setStyleShape("C.RED", "LINE");
    collectionCopy.addStyle("M.CITY", null, "POINT");
    assertEquals("POLYGON", collection.getStyleShape("C.RED"));
    assertEquals(1, collection.getNumberOfStyles());

    HeatMapStyleModel heat = new HeatMapStyleModel();
    heat.setGlobalMaxCellValue(40, 5);
    HeatMapStyleModel heatCopy = (HeatMapStyleModel) heat.clone();
    heatCopy.setSpotLightRadius(9);
    heatCopy.setSpotLightRadiusUnit("mm");
    heatCopy.setGlobalMaxCellValue(70, 9);
    // The original keeps its default spot radius 5.0, a null unit, and -1.0 for a key it never
    // set.
    assertEquals("5.0 null -1.0", heat.getSpotLightRadius() + " " + heat.getSpotLightRadiusUnit() + " "
        + heat.getGlobalMaxCellValue(9));

    RangedBucket bucket = new RangedBucket("b", new Field(0.0), new Field(10.0));
    RangedBucket bucketCopy = (RangedBucket) bucket.clone();
    bucketCopy.setLowerBound(5);
    bucketCopy.setUpperBound(20);
    // The original keeps bounds 0 and 10, and its label prints as "0 - 10".
    assertEquals("0 10 0 - 10", bucket.getLowerBoundValue() + " " + bucket.getUpperBoundValue() + " "
        + bucket.getBucketLabel());
  }

  @Test
  public void settersReachCountAndXML() {
    PieChartStyleModel pie = new PieChartStyleModel();
    pie.setPieSlices(new PieSliceInfo[3]);
    // The slice count follows the array length even when every entry is null.
    assertEquals(3, pie.getNumSlices());

    MarkerStyleModel marker = new MarkerStyleModel();
    marker.setMarkerType(MarkerStyleModel.MARKER_CIRCLE);
    marker.setCoordinatesAsString("5");
    // A circle marker takes its single coordinate as the radius and is centered at 0,0.
    assertTrue(marker.toXMLString().contains("<circle cx=\"0\" cy=\"0\" r=\"5.0\" />"));
    marker.setMarkerType(MarkerStyleModel.MARKER_IMAGE);
    marker.setUrl("http://h/icon?size=16&fmt=png");
    // The ampersand in the URL is escaped inside href.
    assertTrue(marker.toXMLString().contains("href=\"http://h/icon?size=16&amp;fmt=png\""));
    marker.setUrl(null);
    marker.setUrlColumn("a&b");
    // The URL column name is escaped in the same way.
    assertTrue(marker.toXMLString().contains("hrefColumn=\"a&amp;b\""));

    TextStyleModel text = new TextStyleModel();
    text.setMultilineSpacing(4);
    // The spacing is written as a double.
    assertTrue(text.toXMLString().contains(" multiline-spacing=\"4.0\""));

    // the last bucket ends at max, so max has a bucket
    BucketSeries series = new BucketSeries();
    series.setupEqualRangedBuckets(0L, 10L, 3);
    // 0 to 10 in 3 buckets puts 10 in bucket 2; 0.0 to 1.0 in 10 buckets puts 1.0 in bucket 9.
    assertEquals(2, series.getBucketIndex(new Field(10)));
    series.setupEqualRangedBuckets(0.0, 1.0, 10);
    assertEquals(9, series.getBucketIndex(new Field(1.0)));
  }
}
