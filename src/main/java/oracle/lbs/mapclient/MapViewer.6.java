package oracle.lbs.mapclient;
import java.io.Serializable;
import oracle.mapviewer.share.XMLUtil;

/**
 * MapViewer provides utilities to construct map request.
 *
 * @see oracle.lbs.mapclient.ClientMapRequest
 */

public class MapViewer implements Serializable {

  /**
   * Add a color style to the map request. The following code shows an
   * example of creating a color style. 
   * <p>
   * <pre>
   * 
   *  map.addColorStyle("claycolor", "#ff0000", "#993333", 255, 255);
   * </pre>
   * 
   * @param name color style name. "Red", "Blue" are some examples of color style names.
   * @exception Exception
   */
  public void addColorStyle(String name, String stroke, String fill, int strokeOpacity, int fillOpacity)
      throws Exception {

    // An opacity outside 0 to 255 drops the stroke-opacity declaration entirely rather than
    // clamping it.
    String strokeOp = ((strokeOpacity >= 0) && (strokeOpacity <= 255) ? "stroke-opacity:" + strokeOpacity + ";" : "");

    // No trailing semicolon, because fillOp is always the last declaration in the style attribute.
    String fillOp = ((fillOpacity >= 0) && (fillOpacity <= 255) ? "fill-opacity:" + fillOpacity : "");

    // The parameter is reused to hold the whole declaration, so a null or empty stroke leaves it
    // out of the style.
    stroke = ((stroke != null) && (stroke.length() > 0) ? "stroke:" + stroke + ";" : "");

    fill = ((fill != null) && (fill.length() > 0) ? "fill:" + fill + ";" : "");

    // With the example arguments the style attribute becomes
    // "stroke:#ff0000;stroke-opacity:255;fill:#993333;fill-opacity:255".
    String xmlStyle = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "  <svg width=\"1in\" height=\"1in\" >\n" + "    " + "    <g class=\"color\" style=\""
        + XMLUtil.replaceXMLEntities(stroke) + strokeOp + XMLUtil.replaceXMLEntities(fill) + fillOp + "\" >\n" + "    "
        + "      <rect width=\"50\" height=\"50\"/>\n" + "    " + "    </g>\n" + "    " + "  </svg>\n" + "    "
        + "</style>\n";

    // The request is keyed by the unescaped name, while the XML carries the escaped one.
    mRequest.addDynamicStyle(name, xmlStyle);
  }

  /**
   * Add a line color style to the map request. The following code shows an
   * example of creating a color style with a stroke width. 
   * <p>
   * <pre>
   *   map.addColorStyle("claycolor", "#ff0000", "#993333", 255, 255, "3");
   * </pre>
   * 
   * @param name color style name. "Red", "Blue" are some examples of color style names.
   * @exception Exception
   */
  public void addColorStyle(String name, String stroke, String fill, int strokeOpacity, int fillOpacity,
      String strokeWidth) throws Exception {

    String strokeOp = ((strokeOpacity >= 0) && (strokeOpacity <= 255) ? "stroke-opacity:" + strokeOpacity + ";" : "");

    String fillOp = ((fillOpacity >= 0) && (fillOpacity <= 255) ? "fill-opacity:" + fillOpacity : "");

    stroke = ((stroke != null) && (stroke.length() > 0) ? "stroke:" + stroke + ";" : "");

    // Only null skips the width. It is appended even when stroke is empty, so "3" alone gives
    // "stroke-width:3;".
    if (strokeWidth != null) {
      stroke += "stroke-width:" + strokeWidth + ";";
    }

    fill = ((fill != null) && (fill.length() > 0) ? "fill:" + fill + ";" : "");

    String xmlStyle = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "  <svg width=\"1in\" height=\"1in\" >\n" + "    " + "    <g class=\"color\" style=\""
        + XMLUtil.replaceXMLEntities(stroke) + strokeOp + XMLUtil.replaceXMLEntities(fill) + fillOp + "\" >\n" + "    "
        + "      <rect width=\"50\" height=\"50\"/>\n" + "    " + "    </g>\n" + "    " + "  </svg>\n" + "    "
        + "</style>\n";

    mRequest.addDynamicStyle(name, xmlStyle);
  }

  /**
   * Add a marker style to the map request. The following code shows an
   * example of creating a marker style. 
   * <p>
   * <pre>
   * 
   *	map.addMarkerStyle("SmallRed", 3, "#ff0000", "#ff0040","8","8","", "10");
   * </pre>
   * 
   * @param mktype: 1 - polygon, 2 - polyline, 3 - circle, 4 - rectangle
   * @param markerWidth: width of the marker
   * @param markerHeight: height of the marker
   * @exception Exception
   */
  public void addMarkerStyle(String name, int mktype, String strokeColor, String fillColor, String markerWidth,
      String markerHeight, String coords, String radius) throws Exception {
    String marker;
    // Types other than 1 to 4 leave marker empty.
    switch (mktype) {
    case 1:
      marker = "polygon points=\"" + coords + "\"";
      break;
    case 2:
      marker = "polyline points=\"" + coords + "\"";
      break;
    case 3:
      marker = "circle r=\"" + radius + "\"";
      // For a circle the radius overrides any width and height passed in, so "10" gives
      // "width=10;height=10".
      markerWidth = radius;
      markerHeight = radius;
      break;
    case 4:
      marker = "rect points=\"" + coords + "\"";
      break;
    default:
      marker = "";
      break;
    }

    // Width ends with a semicolon so height can follow. Height has none because it is the last
    // declaration appended to the style.
    String widthheight = "";
    if (markerWidth != null && markerWidth.length() > 0) {
      widthheight = "width=" + XMLUtil.replaceXMLEntities(markerWidth) + ";";
    }
    if (markerHeight != null && markerHeight.length() > 0) {
      widthheight += "height=" + XMLUtil.replaceXMLEntities(markerHeight);
    }

    String stkColor = ((strokeColor != null) && (strokeColor.length() != 0) ? "stroke:"
        + XMLUtil.replaceXMLEntities(strokeColor) + ";" : "");

    String fColor = ((fillColor != null) && (fillColor.length() != 0) ? "fill:"
        + XMLUtil.replaceXMLEntities(fillColor) + ";" : "");

    if ((stkColor == null) && (fColor == null)) {
      throw new Exception("Both stroke and fill colors cannot be null.");
    }

    String xmlStyle = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    " + "  <svg>\n" + "    "
        + "    <g class=\"marker\" style=\"" + stkColor + fColor + widthheight + "\">\n" + "    " + "      <" + marker
        + " />\n" + "    " + "      </g>\n" + "    " + "    </svg>\n" + "    " + "</style>\n";

    mRequest.addDynamicStyle(name, xmlStyle);
  }

  /**
   * Add a collection bucket style to the map request. The following code shows
   * an example of creating a collection bucket style.
   * <p>
   * 
   * <pre>
   * 
   *   String[] label =
   *   {
   *       "Good", "Normal", "Bad"
   *   };
   *   String[] styles =
   *   {
   *       "SmallBlue", "SmallGreen", "SmallRed"
   *   };
   *   String[][] collvals =
   *   {
   *       { "500", "499" }, { "1000", "1001" }, { "1500" }
   *   };
   *   map.addCollectionBucketStyle("MyConditions", label, styles, collvals);
   * </pre>
   * 
   * @param name collection bucket style name.
   * @exception Exception
   */
  public void addCollectionBucketStyle(String name, String[] label, String[] styleName, String[][] value)
      throws Exception {

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <BucketStyle>\n" + "    " + "         <Buckets>\n";

    // label drives the loop, so styleName and value must have at least label.length entries.
    for (int i = 0; i < label.length; i++) {
      // seq is the array index, so bucket order follows the order of the arrays.
      xmlReq += "             <CollectionBucket seq=\"" + i + "\" label=\"" + XMLUtil.replaceXMLEntities(label[i])
          + "\" style=\"" + XMLUtil.replaceXMLEntities(styleName[i]) + "\">\n";

      // The values of one bucket become its comma-separated text content. For example, {"500",
      // "499"} gives "500,499".
      for (int j = 0; j < value[i].length; j++) {
        if (j > 0) {
          xmlReq += ",";
        }

        xmlReq += XMLUtil.replaceXMLEntities(value[i][j]);
      }

      xmlReq += "</CollectionBucket>\n";
    }

    xmlReq += "              </Buckets>\n" + "           </BucketStyle>\n" + "        </AdvancedStyle>\n" + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a range bucket style to the map request. The following code shows an
   * example of creating a range bucket style. 
   * <p>
   * <pre>
   * 
   *   String[] label = { "Good", "Normal", "Bad" };
   *   String[] styles = { "SmallBlue", "SmallGreen", "SmallRed" };
   *   String[] low = { "0", "100", "500" };
   *   String[] high = { "100", "500", "1000" };
   *   map.addRangedBucketStyle("MyConditions", label, low, high, styles);
   * </pre>
   * 
   * @exception Exception
   */
  public void addRangedBucketStyle(String name, String[] label, String[] low, String[] high, String[] styleName)
      throws Exception {
    // A null default style leaves the default_style attribute off the Buckets element.
    addRangedBucketStyle(name, label, low, high, styleName, null);
  }

  /**
   * Add a range bucket style to the map request. 
   * 
   * @param defaultStyle default style
   * @exception Exception
   */
  public void addRangedBucketStyle(String name, String[] label, String[] low, String[] high, String[] styleName,
      String defaultStyle) throws Exception {

    // defs carries a space on each side, so it can sit between the element name and the next
    // attribute or the closing bracket.
    String defs = defaultStyle != null ? " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" " : "";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <BucketStyle>\n" + "    " + "         <Buckets" + defs + ">\n";

    // low drives the loop, so label, high and styleName must have at least low.length entries.
    for (int i = 0; i < low.length; i++) {
      xmlReq += "             <RangedBucket seq=\"" + i + "\" label=\"" + XMLUtil.replaceXMLEntities(label[i]) + "\"";

      // A null low or high leaves that attribute out of the bucket instead of writing an empty
      // value.
      if (low[i] != null) {
        xmlReq += " low=\"" + XMLUtil.replaceXMLEntities(low[i]) + "\"";
      }

      if (high[i] != null) {
        xmlReq += " high=\"" + XMLUtil.replaceXMLEntities(high[i]) + "\"";
      }

      xmlReq += " style=\"" + XMLUtil.replaceXMLEntities(styleName[i]) + "\" />\n";
    }

    xmlReq += "              </Buckets>\n" + "           </BucketStyle>\n" + "        </AdvancedStyle>\n"
        + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a bucket style to the map request. The style names are joined with
   * commas. The following code shows an example of creating a bucket style. 
   * <p>
   * <pre>
   * 
   *  map.addBucketStyle("Conditions", "0", "1000", 3, null);
   * </pre>
   * 
   * @exception Exception
   */
  public void addBucketStyle(String name, String low, String high, int nbuckets, String[] styleName) throws Exception {
    // A null styleName omits the styles attribute.
    addBucketStyle(name, low, high, nbuckets, styleName, null);
  }

  /**
   * Add a bucket style to the map request. The style names are joined with
   * commas.
   * 
   * @param defaultStyle default style
   * @exception Exception
   */
  public void addBucketStyle(String name, String low, String high, int nbuckets, String[] styleName,
      String defaultStyle) throws Exception {

    String defs = defaultStyle != null ? " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" " : "";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <BucketStyle>\n" + "    " + "         <Buckets "+defs;

    xmlReq += "low=\"" + XMLUtil.replaceXMLEntities(low) + "\" high=\"" + XMLUtil.replaceXMLEntities(high)
        + "\" nbuckets=\"" + nbuckets + "\"";
    if (styleName != null) {
      xmlReq += " styles=\"";
      // The loop runs nbuckets times, so styleName must hold at least nbuckets names, and any
      // extras are ignored. With 3 buckets the result is styles="SmallBlue,SmallGreen,SmallRed".
      for (int i = 0; i < nbuckets; i++) {
        if (i > 0) {
          xmlReq += ",";
        }
        xmlReq += XMLUtil.replaceXMLEntities(styleName[i]);
      }
      xmlReq += "\"";
    }
    // Buckets is self-closing here, because the bounds and count describe the buckets and no child
    // elements are written.
    xmlReq += "/>\n";

    xmlReq += "           </BucketStyle>\n" + "        </AdvancedStyle>\n" + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a ColorSchemeStyle style to the map request. 
   * @exception Exception
   */
  public void addColorSchemeStyle(String name, String baseColor, String strokeColor, String[] label, String[] low,
      String[] high) throws Exception {
    addColorSchemeStyle(name, baseColor, strokeColor, label, low, high, null);
  }

  /**
   * Add a ColorSchemeStyle style to the map request. 
   * @param defaultStyle default style
   * @exception Exception
   */
  public void addColorSchemeStyle(String name, String baseColor, String strokeColor, String[] label, String[] low,
      String[] high, String defaultStyle) throws Exception {

    String defs = defaultStyle != null ? " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" " : "";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "      <ColorSchemeStyle basecolor=\""
        + XMLUtil.replaceXMLEntities(baseColor) + "\" strokecolor=\"" + XMLUtil.replaceXMLEntities(strokeColor)
        + "\">\n" + "    " + "         <Buckets" + defs + ">\n";

    // label drives the loop, so low and high must have at least label.length entries. Null bounds
    // are left out.
    for (int i = 0; i < label.length; i++) {
      xmlReq += "             <RangedBucket label=\"" + XMLUtil.replaceXMLEntities(label[i]) + "\"";

      if (low[i] != null) {
        xmlReq += " low=\"" + XMLUtil.replaceXMLEntities(low[i]) + "\"";
      }

      if (high[i] != null) {
        xmlReq += " high=\"" + XMLUtil.replaceXMLEntities(high[i]) + "\"";
      }

      xmlReq += "/>\n";
    }

    xmlReq += "              </Buckets>\n" + "           </ColorSchemeStyle>\n" + "        </AdvancedStyle>\n"
        + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a ColorSchemeStyle style to the map request. 
   * @exception Exception
   */
  public void addColorSchemeStyle(String name, String baseColor, String strokeColor, String low, String high,
      int nbuckets) throws Exception {
    addColorSchemeStyle(name, baseColor, strokeColor, low, high, nbuckets, null);
  }

  /**
   * Add a ColorSchemeStyle style to the map request. 
   * @param defaultStyle default style
   * @exception Exception
   */
  public void addColorSchemeStyle(String name, String baseColor, String strokeColor, String low, String high,
      int nbuckets, String defaultStyle) throws Exception {

    String defs = defaultStyle != null ? " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" " : "";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <ColorSchemeStyle basecolor=\""
        + XMLUtil.replaceXMLEntities(baseColor) + "\" strokecolor=\"" + strokeColor + "\">\n" + "    "
        + "         <Buckets low=\"" + XMLUtil.replaceXMLEntities(low) + "\" high=\"" + XMLUtil.replaceXMLEntities(high)
        + "\" nbuckets=\"" + nbuckets + "\" " + defs + "/>\n";

    xmlReq += "           </ColorSchemeStyle>\n" + "        </AdvancedStyle>\n" + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a VariableMarkerStyle to the map request. 
   * @exception Exception
   */
  public void addVariableMarkerStyle(String name, String[] label, String baseMarker, int startSize, int increment,
      String[] low, String[] high) throws Exception {
    addVariableMarkerStyle(name, label, baseMarker, startSize, increment, low, high, null);
  }

  /**
   * Add a VariableMarkerStyle to the map request. 
   * @param defaultStyle default style
   * @exception Exception
   */
  public void addVariableMarkerStyle(String name, String[] label, String baseMarker, int startSize, int increment,
      String[] low, String[] high, String defaultStyle) throws Exception {

    String defs = defaultStyle != null ? " default_style=\"" + XMLUtil.replaceXMLEntities(defaultStyle) + "\" " : "";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <VariableMarkerStyle basemarker=\""
        + XMLUtil.replaceXMLEntities(baseMarker) + "\" startsize=\"" + startSize + "\" increment=\"" + increment
        + "\">\n" + "    " + "         <Buckets" + defs + ">\n";

    // label drives the loop, so low and high must have at least label.length entries.
    for (int i = 0; i < label.length; i++) {
      xmlReq += "             <RangedBucket label=\"" + XMLUtil.replaceXMLEntities(label[i]) + "\"";

      if (low[i] != null) {
        xmlReq += " low=\"" + XMLUtil.replaceXMLEntities(low[i]) + "\"";
      }

      if (high[i] != null) {
        xmlReq += " high=\"" + XMLUtil.replaceXMLEntities(high[i]) + "\"";
      }

      xmlReq += " />\n";
    }

    xmlReq += "              </Buckets>\n" + "           </VariableMarkerStyle>\n" + "        </AdvancedStyle>\n"
        + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a PieChartStyle to the map request. 
   * @exception Exception
   */
  public void addPieChartStyle(String name, String pieradius, String[] label, String[] color) throws Exception {

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <AdvancedStyle>\n" + "    " + "       <PieChartStyle pieradius=\"" + XMLUtil.replaceXMLEntities(pieradius)
        + "\">\n";

    // color must have at least label.length entries, one slice per label.
    for (int i = 0; i < label.length; i++) {
      xmlReq += "          <PieSlice name=\"" + XMLUtil.replaceXMLEntities(label[i]) + "\"";

      xmlReq += " color=\"" + XMLUtil.replaceXMLEntities(color[i]) + "\" />\n";
    }

    xmlReq += "           </PieChartStyle>\n" + "        </AdvancedStyle>\n" + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a text style to the map request. The following code shows an example
   * of creating a text style. 
   * <p>
   * <pre>
   * 
   *  map.addTextStyle("Blackcombe", "italic", "Arial", "20", "bold", "black");
   * </pre>
   * 
   * @exception Exception
   */
  public void addTextStyle(String name, String style, String family, String size, String weight, String fill)
      throws Exception {

    // fullstyle ends with a quote and a bracket that close the style attribute and the g start
    // tag, so it must stay last in the g element.
    String fullstyle = "font-style:" + XMLUtil.replaceXMLEntities(style) + "; " + "font-family:"
        + XMLUtil.replaceXMLEntities(family) + "; " + "font-size:" + XMLUtil.replaceXMLEntities(size) + "; "
        + "font-weight:" + XMLUtil.replaceXMLEntities(weight) + "; " + "fill:" + XMLUtil.replaceXMLEntities(fill)
        + "\">\n";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <svg width=\"1in\" height=\"1in\" >\n" + "    " + "      <g class=\"text\" style=\"" + fullstyle
        + "    " + "      </g>\n" + "    " + "    </svg>\n" + "    " + "</style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a text style with halo to the map request. The following code shows an example
   * of creating a text style with halo. 
   * <p>
   * <pre>
   * 
   *  map.addTextStyleWithHalo("Blackcombe", "italic", "Arial", "20", "bold", "black", 4);
   * </pre>
   */
  public void addTextStyleWithHalo(String name, String style, String family, String size, String weight, String fill,
      double haloWidth) {

    String fullstyle = "font-style:" + XMLUtil.replaceXMLEntities(style) + "; " + "font-family:"
        + XMLUtil.replaceXMLEntities(family) + "; " + "font-size:" + XMLUtil.replaceXMLEntities(size) + "; "
        + "font-weight:" + XMLUtil.replaceXMLEntities(weight) + "; " + "fill:" + XMLUtil.replaceXMLEntities(fill)
        + "\">\n";

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <svg width=\"1in\" height=\"1in\" >\n" + "    " + "      <g class=\"text\" float-width=\"" + haloWidth
        + "\" style=\"" + fullstyle + "    " + "      </g>\n" + "    " + "    </svg>\n" + "    " + "</style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Add a line style to the map request. The following code shows an
   * example of creating a line style. 
   * <p>
   * <pre>
   * 
   *  map.addLineStyle("WaveLine", "#69FF69", "2", true, "#ff0000", "2", "", true, "#0000ff", "2",
   *                     false, null, null);
   * </pre>
   * 
   * @param name name of the style
   * @param fill line color for the overall style
   * @param strokeWidth line width for the overall style
   * @param hasBase create the base line style
   * @param baseFill line color for the base line
   * @param baseStroke line width for the base line
   * @param baseDash base line dash style
   * @param hasParallel has parallel line style
   * @param fillParallel line color for parallel line style
   * @param strokeParallel line width for parallel line style
   * @param hasHashMark has hash mark style
   * @param fillHash line color for hash mark style
   * @param dashHash hash mark dash style
   * @exception Exception
   */
  public void addLineStyle(String name, String fill, String strokeWidth, boolean hasBase, String baseFill,
      String baseStroke, String baseDash, boolean hasParallel, String fillParallel, String strokeParallel,
      boolean hasHashMark, String fillHash, String dashHash) throws Exception {
    // Passing a null measure marker means this overload never writes marker declarations. The 0
    // and 8 passed with it are unused.
    addLineStyle(name, fill, strokeWidth, hasBase, baseFill, baseStroke, baseDash, hasParallel, fillParallel,
        strokeParallel, hasHashMark, fillHash, dashHash, null, 0, 8);
  }

  /**
   * Add a line style with an optional measure marker to the map request.
   * 
   * @param name name of the style
   * @param fill line color for the overall style
   * @param strokeWidth line width for the overall style
   * @param hasBase create the base line style
   * @param baseFill line color for the base line
   * @param baseStroke line width for the base line
   * @param baseDash base line dash style
   * @param hasParallel has parallel line style
   * @param fillParallel line color for parallel line style
   * @param strokeParallel line width for parallel line style
   * @param hasHashMark has hash mark style
   * @param fillHash line color for hash mark style
   * @param dashHash hash mark dash style
   * @param measureMarker measure marker name
   * @param measurePosition measure marker position, between 0 and 1
   * @param measureSize measure marker size; 8 is used when not positive
   * @exception Exception
   */
  public void addLineStyle(String name, String fill, String strokeWidth, boolean hasBase, String baseFill,
      String baseStroke, String baseDash, boolean hasParallel, String fillParallel, String strokeParallel,
      boolean hasHashMark, String fillHash, String dashHash, String measureMarker, double measurePosition,
      int measureSize) throws Exception {

    String style = "fill:" + XMLUtil.replaceXMLEntities(fill) + ";" + "stroke-width:"
        + XMLUtil.replaceXMLEntities(strokeWidth);

    int markersize = measureSize;
    // Zero or negative sizes fall back to 8.
    if (markersize <= 0) {
      markersize = 8;
    }

    // The marker declarations are added only with a name and a position from 0 to 1 inclusive. The
    // position is written as a double, for example "marker-position:0.5".
    if (measureMarker != null && measurePosition >= 0 && measurePosition <= 1.0) {
      style += ";" + "marker-name:" + XMLUtil.replaceXMLEntities(measureMarker) + ";" + "marker-position:"
          + measurePosition + ";" + "marker-size:" + markersize;
    }

    String baseLine = "fill:" + XMLUtil.replaceXMLEntities(baseFill) + ";" + "stroke-width:"
        + XMLUtil.replaceXMLEntities(baseStroke);
    if (baseDash != null) {
      // This closes the style attribute and opens a dash attribute inside the string. The closing
      // quote comes from the line element below, which gives style="fill:...;stroke-width:2"
      // dash="...".
      baseLine += "\" dash=\"" + XMLUtil.replaceXMLEntities(baseDash);
    }

    // parallel stays null only when hasParallel is false, and in that case it is never written.
    String parallel = null;
    if (hasParallel) {
      parallel = "fill:" + XMLUtil.replaceXMLEntities(fillParallel) + ";" + "stroke-width:"
          + XMLUtil.replaceXMLEntities(strokeParallel);
    }

    String hashStyle = null;
    String hashDash = null;
    if (hasHashMark) {
      // The trailing quote closes the style attribute. The hashmark element then appends ` dash="`
      // and hashDash, which produces style="fill:X" dash="dash:Y".
      hashStyle = "fill:" + XMLUtil.replaceXMLEntities(fillHash) + "\"";
      hashDash = "dash:" + XMLUtil.replaceXMLEntities(dashHash);
    }

    String xmlReq = "    <style name=\"" + XMLUtil.replaceXMLEntities(name) + "\">\n" + "    "
        + "    <svg width=\"1in\" height=\"1in\" >\n" + "    " + "      <g class=\"line\" style=\"" + style + "\">\n";

    // The child lines are written in a fixed order: base, then parallel, then hashmark, each only
    // when its flag is set.
    if (hasBase) {
      xmlReq += "    <line class=\"base\" style=\"" + baseLine + "\" />\n";
    }
    if (hasParallel) {
      xmlReq += "    <line class=\"parallel\" style=\"" + parallel + "\" />\n";
    }
    if (hasHashMark) {
      xmlReq += "    <line class=\"hashmark\" style=\"" + hashStyle + " dash=\"" + hashDash + "\" />\n";
    }

    xmlReq += "          </g>\n" + "        </svg>\n" + "    </style>\n";

    mRequest.addDynamicStyle(name, xmlReq);
  }

  /**
   * Set a legend to the map 
   */
  public void setMapLegend(String fill, String fillopacity, String stroke, String profile, String position,
      String[][][] legenddata) {
    // A null font family is passed through to the request.
    mRequest.setMapLegend(fill, fillopacity, stroke, profile, position, null, legenddata);
  }

  /**
   * Set a legend to the map 
   */
  public void setMapLegend(String fill, String fillopacity, String stroke, String profile, String position,
      String fontFamily, String[][][] legenddata) {
    mRequest.setMapLegend(fill, fillopacity, stroke, profile, position, fontFamily, legenddata);
  }

  /**
   * This stays null until assigned, and every method here dereferences it, so it must be set
   * before any style or legend is added.
   */
  ClientMapRequest mRequest = null;
}
