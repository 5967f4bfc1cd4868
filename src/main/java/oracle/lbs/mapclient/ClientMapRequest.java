/*
 * Holds a map's extent, image settings, decorations, features, styles and theme modifiers, and
 * writes them as one map_request XML document. Setters store values in fields or, for flags
 * without a field of their own, as named entries in the options table. The extent setters keep the
 * center and the box from both being set, and the same for the size and the scale. toXMLString()
 * reads everything in one pass: the root attributes first, then extent, themes from the
 * MapDefinition, styles, legend, scale bar, north arrow, features, data providers, theme modifiers
 * and custom properties. Themes are written by reflection, comparing each public field against a
 * freshly created descriptor.
 */
package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.ext.NsDpInfo;
import oracle.mapviewer.share.style.StyleUtils;

/**
 * The map state of a MapViewer: the extent, the device, the image settings, the decorations, the
 * features and the dynamic styles, with the MapDefinition that holds the data source, the base map
 * and the themes. toXMLString() writes all of it as the map_request that MapViewer.run() posts.
 */
public class ClientMapRequest implements Serializable
{
  /**
   * Declared explicitly so the serialization ID stays fixed rather than being computed from the
   * class's members.
   */
  static final long serialVersionUID = 1L;

  /** A theme as it is created; only the fields that differ from it are written. */
  private static final ThemeDescriptor DEFAULT_THEME = new ThemeDescriptor();

  /** Theme fields written under the names that the server's theme listings use. */
  private static final String[][] THEME_ATTR_NAMES = {
    {"minLabelScale", "label_min_scale"}, {"maxLabelScale", "label_max_scale"},
    {"minDistBetweenPoints", "min_dist"}, {"simplifiedShapes", "simplify_shapes"},
    {"opacity", "transparency"}, {"minimumFeatureSizePx", "minimum_pixels"},
    {"workspaceSavedPoint", "workspace_savepoint"},
    {"workspaceDateNlsParam", "workspace_date_nlsparam"},
    {"workspaceDateTsWtz", "workspace_date_tswtz"}, {"scaleType", "scale_mode"},
    {"requestTimeout", "timeout"}};

  /**
   * Source of the datasource, basemap and wraparound attributes and of the themes element; while
   * it is null, none of those are written.
   */
  private MapDefinition mapDef = null;

  // extent: a center with a size or a scale, a box, or bounding themes
  private GeoFeature center = null;
  /**
   * Negative means unset, and each value goes on the center element only when it is zero or more.
   * The setters keep at most one of size and scale set at a time.
   */
  private double size = -1;
  private long scale = -1;
  /**
   * Written as the comma-joined coordinates of a box element. The four-value setters fill it as
   * xmin, ymin, xmax, ymax.
   */
  private double[] box = null;
  /**
   * Zero leaves the srid attribute off the box element.
   */
  private int boxSrid = 0;
  private boolean preserveAspectRatio = true;
  /**
   * When non-null, written as a bounding_themes element alongside any center or box; no setter
   * makes these exclusive.
   */
  private String[] boundingThemes = null;
  private float borderMargin = 0;
  private boolean boundingKeepAspectRatio = true;
  /**
   * Negative leaves size_hint off the bounding_themes element.
   */
  private double boundingSizeHint = -1;

  /**
   * Each of these four defaults, when non-null, is copied onto the center feature as toXMLString
   * writes it.
   */
  private String defaultCenterRenderStyleName = null;
  private String defaultCenterLabelStyleName = null;
  private String defaultCenterLabel = null;
  private double[] defaultCenterRadii = null;

  /**
   * Zero leaves srid off map_request, and a rotation of 0 is likewise left off.
   */
  private int srid = 0;
  private double rotation = 0;
  /**
   * Written as the width and height attributes; a null size leaves both out.
   */
  private Dimension deviceSize = new Dimension(500, 375);
  private String deviceSizeUnit = null;
  /**
   * Written through formatName, so an unknown code goes out as GIF_URL.
   */
  private int imageFormat = MapViewer.FORMAT_GIF_URL;
  /**
   * A null colour leaves bgcolor off map_request.
   */
  private Color backgroundColor = Color.white;
  private String backgroundImageURL = null;
  private boolean bgTransparent = false;
  private boolean antiAliasing = false;
  private boolean imageScaling = true;
  private String mapFileName = null;
  private boolean mapPiecesRendered = false;

  private String title = null;
  private String titleStyleName = null;
  private String footnote = null;
  private String footnoteStyleName = null;
  private String legend = null;
  private ScaleBarDef scaleBar = null;
  private NorthArrow northArrow = null;

  /**
   * Each feature writes its own XML after the decorations, in array order.
   */
  private GeoFeature[] geoFeatures = null;
  /** style name to the style element built by MapViewer */
  private Hashtable dynamicStyles = new Hashtable();
  /** map_request attributes set only, such as the SVG options; name to value */
  private Hashtable options = new Hashtable();
  /**
   * Written as property elements; a value that is itself a Map becomes nested parameter elements.
   */
  private Hashtable customProperties = new Hashtable();
  /**
   * NsDpInfo entries, written in insertion order as ns_data_provider elements.
   */
  private Vector nsDps = new Vector();
  /** theme name to a Hashtable of modifier name to value */
  private Hashtable themeModifiers = new Hashtable();

  public ClientMapRequest() {
  }

  /**
   * Held by reference, so later changes to the definition still reach toXMLString.
   */
  public void setMapDefinition(MapDefinition md) {
    mapDef = md;
  }

  /* ---------------- extent ---------------- */

  /** A box replaces the center; null clears it. */
  public void setBox(double[] b) {
    // A null box leaves the center as it was, so both can end up unset.
    box = b;
    if (b != null)
      center = null;
  }

  public void setBox(double xmin, double ymin, double xmax, double ymax) {
    setBox(new double[] {xmin, ymin, xmax, ymax});
  }

  public void setBoxWithSrid(double xmin, double ymin, double xmax, double ymax, int srid) {
    // The SRID is stored after setBox. setBox(double[]) alone keeps whatever box SRID was stored
    // before.
    setBox(xmin, ymin, xmax, ymax);
    boxSrid = srid;
  }

  public void setBox(double xmin, double ymin, double xmax, double ymax, int srid,
                     boolean preserveAspect) {
    setBoxWithSrid(xmin, ymin, xmax, ymax, srid);
    // Only this overload changes preserveAspectRatio; the others keep the last value, which starts
    // as true.
    preserveAspectRatio = preserveAspect;
  }

  public double[] getBox() {
    return box;
  }

  /** A center replaces the box; null clears it. */
  public void setCenter(GeoFeature c) {
    center = c;
    if (c != null)
      box = null;
  }

  /** The new centre keeps the SRID of the centre already set. */
  public void setCenter(double cx, double cy) {
    // The SRID is read from the old centre before setCenter replaces it. With no centre yet, the
    // new feature keeps whatever SRID GeoFeature gives it.
    GeoFeature c = new GeoFeature(cx, cy);
    if (center != null)
      c.setSrid(center.getSrid());
    setCenter(c);
  }

  public GeoFeature getCenter() {
    return center;
  }

  /** A size replaces the scale; a negative size clears it. */
  public void setSize(double s) {
    size = s;
    // A negative size clears nothing, so any scale already set stays.
    if (s >= 0)
      scale = -1;
  }

  public double getSize() {
    return size;
  }

  /** A scale replaces the size. */
  public void setScale(long s) {
    scale = s;
    // The size is cleared even when s is negative, which leaves neither set.
    size = -1;
  }

  public void setCenterAndSize(double cx, double cy, double s) {
    // Unlike setCenter(cx, cy), this passes a fresh feature that does not inherit the previous
    // centre's SRID.
    setCenter(new GeoFeature(cx, cy));
    setSize(s);
  }

  public void setCenterAndSizeWithSrid(double cx, double cy, double s, int srid) {
    setCenterAndSize(cx, cy, s);
    // Runs on the centre just created above, so the SRID never reaches an older centre.
    center.setSrid(srid);
  }

  public void setCenterAndScale(double cx, double cy, long s) {
    setCenter(new GeoFeature(cx, cy));
    setScale(s);
  }

  public void setCenterAndScaleWithSrid(double cx, double cy, long s, int srid) {
    setCenterAndScale(cx, cy, s);
    // As with the size variant, the SRID is set on the newly created centre.
    center.setSrid(srid);
  }

  public void setBoundingThemes(String[] themes, float margin, boolean keepAspectRatio) {
    // margin and keepAspectRatio become the border_margin and preserve_aspect_ratio attributes of
    // bounding_themes.
    boundingThemes = themes;
    borderMargin = margin;
    boundingKeepAspectRatio = keepAspectRatio;
  }

  public void clearBoundingThemes() {
    // Only the theme list is cleared; the margin, aspect flag and size hint stay stored.
    boundingThemes = null;
  }

  public String[] getBoundingThemes() {
    return boundingThemes;
  }

  public double getBorderMarginForBoundingThemes() {
    return borderMargin;
  }

  public boolean boundingThemesRespectAspectRatio() {
    return boundingKeepAspectRatio;
  }

  public void setBoundingThemesSizeHint(double s) {
    boundingSizeHint = s;
  }

  /**
   * This and the following default-centre setters only take effect when toXMLString writes the
   * centre.
   */
  public void setDefaultCenterRenderStyleName(String s) {
    defaultCenterRenderStyleName = s;
  }

  public String getDefaultCenterRenderStyleName() {
    return defaultCenterRenderStyleName;
  }

  public void setDefaultCenterLabelStyleName(String s) {
    defaultCenterLabelStyleName = s;
  }

  public String getDefaultCenterLabelStyleName() {
    return defaultCenterLabelStyleName;
  }

  public void setDefaultCenterLabel(String s) {
    defaultCenterLabel = s;
  }

  public String getDefaultCenterLabel() {
    return defaultCenterLabel;
  }

  public void setDefaultCenterRadii(double[] r) {
    defaultCenterRadii = r;
  }

  public double[] getDefaultCenterRadii() {
    return defaultCenterRadii;
  }

  /* ---------------- map and image ---------------- */

  public void setSRID(int s) {
    srid = s;
  }

  public int getSRID() {
    return srid;
  }

  public void setRotation(double angle) {
    rotation = angle;
  }

  public double getRotation() {
    return rotation;
  }

  public void setDeviceSize(Dimension d) {
    deviceSize = d;
  }

  public Dimension getDeviceSize() {
    return deviceSize;
  }

  public void setDeviceSizeUnit(String unit) {
    deviceSizeUnit = unit;
  }

  public String getDeviceSizeUnit() {
    return deviceSizeUnit;
  }

  public void setDeviceDPI(int dpi) {
    // Kept only in the options table, so it appears as a dpi attribute of map_request.
    options.put("dpi", String.valueOf(dpi));
  }

  public void setImageFormat(int f) {
    imageFormat = f;
  }

  public int getImageFormat() {
    return imageFormat;
  }

  public void setBackgroundColor(Color c) {
    backgroundColor = c;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundImageURL(String url) {
    backgroundImageURL = url;
  }

  public String getBackgroundImageURL() {
    return backgroundImageURL;
  }

  public void setBgTransparent(boolean v) {
    bgTransparent = v;
  }

  public boolean isBgTransparent() {
    return bgTransparent;
  }

  public void setAntiAliasing(boolean aa) {
    antiAliasing = aa;
  }

  public boolean getAntiAliasing() {
    return antiAliasing;
  }

  public void setImageScaling(boolean is) {
    imageScaling = is;
  }

  public boolean getImageScaling() {
    return imageScaling;
  }

  public void setMapFileName(String name) {
    mapFileName = name;
  }

  public String getMapFileName() {
    return mapFileName;
  }

  public void setMapPiecesRendered(boolean v) {
    mapPiecesRendered = v;
  }

  public boolean isMapPiecesRendered() {
    return mapPiecesRendered;
  }

  public void setIsTileRequest(boolean v) {
    // Option setters store their value as text under a fixed attribute name. Setting an option
    // again replaces the earlier value.
    options.put("tile_request", String.valueOf(v));
  }

  public void setKeepThemesOrder(boolean v) {
    options.put("keep_themes_order", String.valueOf(v));
  }

  public void setUseCachedBaseMap(boolean v) {
    options.put("use_cached_basemap", String.valueOf(v));
  }

  public void setSnapToCachedZoomLevel(boolean v) {
    options.put("snap_to_cache_scale", String.valueOf(v));
  }

  /* ---------------- SVG options ---------------- */

  public void setSVGShowInfo(boolean v) {
    // SVG settings share the options table and are written as map_request attributes like the
    // others.
    options.put("svg_show_info", String.valueOf(v));
  }

  public void setSVGZoomRatio(double v) {
    options.put("svg_zoom_ratio", String.valueOf(v));
  }

  public void setShowSVGNavBar(boolean v) {
    options.put("svg_nav_bar", String.valueOf(v));
  }

  public void setSVGZoomLevels(int v) {
    options.put("svg_zoom_levels", String.valueOf(v));
  }

  public void setSVGZoomFactor(double v) {
    options.put("svg_zoom_factor", String.valueOf(v));
  }

  public void setSVGOnClick(String v) {
    options.put("svg_onclick", v);
  }

  public void setSVGOnMouseMove(String v) {
    options.put("svg_onmousemove", v);
  }

  public void setSVGOnRectangleSelect(String v) {
    options.put("svg_onrectselect", v);
  }

  public void setSVGOnPolygonSelect(String v) {
    options.put("svg_onpolyselect", v);
  }

  public void setRenderRasterBaseMapInSVG(boolean v) {
    options.put("svg_raster_basemap", String.valueOf(v));
  }

  public void setSVGFragmentType(int v) {
    options.put("svg_fragment_type", String.valueOf(v));
  }

  public void setSVGFragmentInDeviceCoord(boolean v) {
    options.put("svg_fragment_in_device_coord", String.valueOf(v));
  }

  public void setSVGInfoFont(String v) {
    options.put("svg_info_font", v);
  }

  /* ---------------- decorations ---------------- */

  public void setTitle(String t) {
    title = t;
  }

  public String getTitle() {
    return title;
  }

  public void setTitleStyleName(String s) {
    titleStyleName = s;
  }

  public String getTitleStyleName() {
    return titleStyleName;
  }

  public void setFootnote(String f) {
    footnote = f;
  }

  public String getFootnote() {
    return footnote;
  }

  public void setFootnoteStyleName(String s) {
    footnoteStyleName = s;
  }

  public String getFootnoteStyleName() {
    return footnoteStyleName;
  }

  public void setScaleBar(ScaleBarDef sb) {
    scaleBar = sb;
  }

  public ScaleBarDef getScaleBar() {
    return scaleBar;
  }

  public void setNorthArrow(NorthArrow na) {
    northArrow = na;
  }

  public NorthArrow getNorthArrow() {
    return northArrow;
  }

  /** @param spec a legend element, written into the request as it is */
  public void setMapLegend(String spec) {
    // Every setMapLegend overload writes this one field, so each replaces the legend any other
    // built.
    legend = spec;
  }

  public String getMapLegend() {
    return legend;
  }

  public void deleteMapLegend() {
    legend = null;
  }

  /**
   * @param legenddata columns of entries; each entry is {text, style name}
   */
  public void setMapLegend(String fill, String fillopacity, String stroke, String profile,
                           String position, String fontFamily, String[][][] legenddata) {
    // Only a position name is given, with no offset or location attributes.
    setLegend(fill, fillopacity, stroke, profile, fontFamily, attrString("position", position),
              legendColumns(legenddata));
  }

  public void setMapLegend(String fill, String fillopacity, String stroke, String profile,
                           String position, int offset_x, int offset_y, String fontFamily,
                           String[][][] legenddata) {
    setLegend(fill, fillopacity, stroke, profile, fontFamily,
              placement("position", position, "offset", offset_x, offset_y),
              legendColumns(legenddata));
  }

  public void setMapLegend(String fill, String fillopacity, String stroke, String profile,
                           int location_x, int location_y, String fontFamily,
                           String[][][] legenddata) {
    setLegend(fill, fillopacity, stroke, profile, fontFamily,
              placement(null, null, "location", location_x, location_y),
              legendColumns(legenddata));
  }

  public void setMapLegendFromThemes(String fill, String fillopacity, String stroke,
                                     String profile, String position, int offset_x,
                                     int offset_y, String fontFamily, String[] themeNames) {
    setLegend(fill, fillopacity, stroke, profile, fontFamily,
              placement("position", position, "offset", offset_x, offset_y),
              legendThemes(themeNames));
  }

  public void setMapLegendFromThemes(String fill, String fillopacity, String stroke,
                                     String profile, int location_x, int location_y,
                                     String fontFamily, String[] themeNames) {
    setLegend(fill, fillopacity, stroke, profile, fontFamily,
              placement(null, null, "location", location_x, location_y),
              legendThemes(themeNames));
  }

  private void setLegend(String fill, String fillopacity, String stroke, String profile,
                         String fontFamily, String placement, String columns) {
    // Each part appears only when its value is non-null. For example, fill "#fff", no opacity and
    // stroke "#000" give fill:#fff;stroke:#000;.
    String bg = (fill == null ? "" : "fill:" + fill + ";")
      + (fillopacity == null ? "" : "fill-opacity:" + fillopacity + ";")
      + (stroke == null ? "" : "stroke:" + stroke + ";");
    // An empty bg string is turned into null so the bgstyle attribute is left off. The placement
    // string already begins with its own space.
    legend = "  <legend" + attrString("bgstyle", bg.length() == 0 ? null : bg)
      + attrString("profile", profile) + attrString("font", fontFamily) + placement + ">\n"
      + columns + "  </legend>\n";
  }

  /** @return a position name, if any, and the x and y of an offset or a location */
  private static String placement(String name, String position, String xy, int x, int y) {
    // Example: ("position", "p", "offset", 10, 5) gives position="p" offset_x="10" offset_y="5".
    // Callers pass a null name only with a null position, so attrString drops that pair.
    return attrString(name, position) + " " + xy + "_x=\"" + x + "\" " + xy + "_y=\"" + y + "\"";
  }

  private static String legendColumns(String[][][] data) {
    StringBuffer sb = new StringBuffer();
    // A null data array gives no columns, and a null column still writes an empty column element.
    for (int i = 0; data != null && i < data.length; i++) {
      sb.append("    <column>\n");
      for (int j = 0; data[i] != null && j < data[i].length; j++) {
        String[] e = data[i][j];
        // A null entry is skipped. An entry with fewer than two values leaves off the missing text
        // or style attribute.
        if (e == null)
          continue;
        sb.append("      <entry" + attrString("text", e.length > 0 ? e[0] : null)
          + attrString("style", e.length > 1 ? e[1] : null) + " />\n");
      }
      sb.append("    </column>\n");
    }
    return sb.toString();
  }

  private static String legendThemes(String[] themeNames) {
    // All themes go into a single column; with null or no names, the column is written empty.
    StringBuffer sb = new StringBuffer("    <column>\n");
    for (int i = 0; themeNames != null && i < themeNames.length; i++)
      sb.append("      <entry" + attrString("theme", themeNames[i]) + " />\n");
    return sb.append("    </column>\n").toString();
  }

  /* ---------------- features, styles and extensions ---------------- */

  public void setGeoFeatures(GeoFeature[] fs) {
    // Kept as given, so later changes to the array show in the next XML.
    geoFeatures = fs;
  }

  /** @param xml the style element, written into the request as it is */
  public void addDynamicStyle(String name, String xml) {
    // Adding under an existing name replaces the earlier style. Styles are written in table order,
    // not the order they were added.
    dynamicStyles.put(name, xml);
  }

  public String getDynamicStyle(String name) {
    return (String) dynamicStyles.get(name);
  }

  public String[] listAllDynamicStyles() {
    // Names come in the table's enumeration order.
    return (String[]) dynamicStyles.keySet().toArray(new String[dynamicStyles.size()]);
  }

  public void removeDynamicStyle(String name) {
    dynamicStyles.remove(name);
  }

  public void removeAllDynamicStyles() {
    dynamicStyles.clear();
  }

  public Object putCustomProperty(Object key, Object value) {
    // Returns the value the key held before, or null, as Hashtable.put does.
    return customProperties.put(key, value);
  }

  public Object getCustomProperty(Object key) {
    return customProperties.get(key);
  }

  public Object removeCustomProperty(Object key) {
    return customProperties.remove(key);
  }

  public void clearCustomProperties() {
    customProperties.clear();
  }

  public void addNsDp(NsDpInfo ndp) {
    nsDps.add(ndp);
  }

  public void removeAllNsDps() {
    nsDps.clear();
  }

  /**
   * Returns the live table, so changes made through it show up in the next toXMLString.
   */
  public Hashtable getThemeModifiers() {
    return themeModifiers;
  }

  public void addThemeModifier(String theme, String modifier, String value) {
    // The inner table is created on the first modifier for a theme.
    Hashtable mods = (Hashtable) themeModifiers.get(theme);
    if (mods == null) {
      mods = new Hashtable();
      themeModifiers.put(theme, mods);
    }
    mods.put(modifier, value);
  }

  public void removeThemeModifier(String theme, String modifier) {
    Hashtable mods = (Hashtable) themeModifiers.get(theme);
    // An emptied inner table stays in place and still writes an empty theme_modifiers element for
    // that theme.
    if (mods != null)
      mods.remove(modifier);
  }

  public void removeThemeModifiers(String theme) {
    themeModifiers.remove(theme);
  }

  public void removeAllThemeModifiers() {
    themeModifiers.clear();
  }

  /* ---------------- XML ---------------- */

  /** @return name="value" with a leading space and the value escaped, or "" when value is null */
  private static String attrString(String name, Object value) {
    // Returning an empty string for null is how every optional value is kept out of the XML.
    if (value == null)
      return "";
    return " " + name + "=\"" + XMLUtil.replaceXMLEntities(value.toString()) + "\"";
  }

  /**
   * @return the values of an array joined by commas; an inner array, such as a name and value
   *         pair, is joined by '='
   */
  private static String join(Object array) {
    return join(array, ",");
  }

  private static String join(Object array, String sep) {
    StringBuffer sb = new StringBuffer();
    // The argument must be a non-null array, since Array.getLength rejects anything else. Example:
    // {1.0, 2.0, 3.0, 4.0} gives 1.0,2.0,3.0,4.0, and {{"a","b"},{"c","d"}} gives a=b,c=d.
    for (int i = 0; i < Array.getLength(array); i++) {
      Object v = Array.get(array, i);
      // Nested arrays are joined with '=', and deeper arrays inside them use '=' as well, because
      // that separator is passed down.
      sb.append((i > 0 ? sep : "") + (v != null && v.getClass().isArray() ? join(v, "=") : v));
    }
    return sb.toString();
  }

  /**
   * @return the map_request XML of this request and its map definition
   */
  public String toXMLString() {
    StringBuffer sb = new StringBuffer(1024);
    // Every root attribute must be appended before the closing '>' below, which ends the
    // map_request start tag.
    sb.append("<?xml version=\"1.0\" standalone=\"yes\" ?>\n<map_request");
    if (mapDef != null) {
      sb.append(attrString("datasource", mapDef.getMapDataSource()));
      sb.append(attrString("basemap", mapDef.getBaseMap()));
      // wraparound is written only when it is true.
      if (mapDef.getWrapAround())
        sb.append(" wraparound=\"true\"");
    }
    sb.append(attrString("title", title));
    sb.append(attrString("title_style", titleStyleName));
    sb.append(attrString("footnote", footnote));
    sb.append(attrString("footnote_style", footnoteStyleName));
    if (deviceSize != null)
      sb.append(" width=\"" + deviceSize.width + "\" height=\"" + deviceSize.height + "\"");
    sb.append(attrString("device_unit", deviceSizeUnit));
    sb.append(" format=\"" + formatName(imageFormat) + "\"");
    if (srid != 0)
      sb.append(" srid=\"" + srid + "\"");
    if (rotation != 0)
      sb.append(" rotation=\"" + rotation + "\"");
    if (backgroundColor != null)
      sb.append(" bgcolor=\"" + StyleUtils.getHexidecimalString(backgroundColor) + "\"");
    sb.append(attrString("bgimage", backgroundImageURL));
    // These three flags are always written, even at their defaults.
    sb.append(" transparent=\"" + bgTransparent + "\" antialiasing=\"" + antiAliasing
              + "\" image_scaling=\"" + imageScaling + "\"");
    sb.append(attrString("map_file", mapFileName));
    if (mapPiecesRendered)
      sb.append(" pieces_rendered=\"true\"");
    // Options come out in Hashtable enumeration order, not in the order they were set, and their
    // values are escaped by attrString.
    for (Enumeration e = options.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      sb.append(attrString(name, options.get(name)));
    }
    sb.append(">\n");

    if (center != null) {
      // The setters never leave both size and scale at zero or more, so at most one of the two
      // attributes appears.
      sb.append("  <center" + (size >= 0 ? " size=\"" + size + "\"" : "")
                + (scale >= 0 ? " scale=\"" + scale + "\"" : "") + ">\n");
      // The defaults are written onto the centre feature itself, so they stay on it after this
      // call.
      if (defaultCenterRenderStyleName != null)
        center.setRenderStyleName(defaultCenterRenderStyleName);
      if (defaultCenterLabel != null)
        center.setLabel(defaultCenterLabel);
      if (defaultCenterLabelStyleName != null)
        center.setLabelStyleName(defaultCenterLabelStyleName);
      if (defaultCenterRadii != null)
        center.setRadius(defaultCenterRadii);
      center.toXMLString(sb);
      sb.append("  </center>\n");
    }
    // A box appears only if no centre was set after it, because each setter clears the other.
    if (box != null) {
      sb.append("  <box" + (boxSrid != 0 ? " srid=\"" + boxSrid + "\"" : "")
                + " preserve_aspect_ratio=\"" + preserveAspectRatio + "\">\n    <coordinates>"
                + join(box) + "</coordinates>\n  </box>\n");
    }
    if (boundingThemes != null) {
      // Theme names are joined by commas and then escaped as element text.
      sb.append("  <bounding_themes border_margin=\"" + borderMargin
                + "\" preserve_aspect_ratio=\"" + boundingKeepAspectRatio + "\""
                + (boundingSizeHint >= 0 ? " size_hint=\"" + boundingSizeHint + "\"" : "")
                + ">" + XMLUtil.replaceXMLEntities(join(boundingThemes))
                + "</bounding_themes>\n");
    }

    // An empty theme array still writes an empty themes element.
    ThemeDescriptor[] themes = (mapDef == null) ? null : mapDef.getThemes();
    if (themes != null) {
      sb.append("  <themes>\n");
      for (int i = 0; i < themes.length; i++)
        themeToXML(sb, themes[i]);
      sb.append("  </themes>\n");
    }

    if (dynamicStyles.size() > 0) {
      sb.append("  <styles>\n");
      // Style elements are appended unescaped, exactly as they were passed to addDynamicStyle.
      for (Enumeration e = dynamicStyles.elements(); e.hasMoreElements(); )
        sb.append((String) e.nextElement());
      sb.append("  </styles>\n");
    }
    if (legend != null)
      sb.append(legend);
    if (scaleBar != null) {
      // The label font family and size are written only when a font is set. Colours pass through
      // colorString, so a null colour drops its attribute.
      sb.append("  <scale_bar" + attrString("mode", scaleBar.getMode())
        + attrString("position", scaleBar.getPosition())
        + " offset_x=\"" + scaleBar.getOffsetX() + "\" offset_y=\"" + scaleBar.getOffsetY()
        + "\" length_hint=\"" + scaleBar.getLengthHint() + "\""
        + attrString("label_position", scaleBar.getLabelPosition())
        + attrString("color1", colorString(scaleBar.getColor1()))
        + attrString("color2", colorString(scaleBar.getColor2()))
        + attrString("label_color", colorString(scaleBar.getLabelColor()))
        + (scaleBar.getLabelFont() == null ? "" :
           attrString("label_font", scaleBar.getLabelFont().getFamily())
           + " label_font_size=\"" + scaleBar.getLabelFont().getSize() + "\"")
        + " label_halo_size=\"" + scaleBar.getLabelHaloSize() + "\" />\n");
    }
    // Only the arrow's presence is written, as an empty element.
    if (northArrow != null)
      sb.append("  <north_arrow />\n");
    for (int i = 0; geoFeatures != null && i < geoFeatures.length; i++)
      geoFeatures[i].toXMLString(sb);
    // Data providers come out in the order they were added; their parameters go through mapToXML.
    for (int i = 0; i < nsDps.size(); i++) {
      NsDpInfo ndp = (NsDpInfo) nsDps.get(i);
      sb.append("  <ns_data_provider" + attrString("id", ndp.getDpId())
        + attrString("for_theme", ndp.getTheme())
        + attrString("spatial_key_column", ndp.getJoinColumnSpatial())
        + attrString("custom_render_style", ndp.getCustomRenderStyle()) + ">\n"
        + mapToXML("parameter", ndp.getDpParams()) + "  </ns_data_provider>\n");
    }
    // Themes with modifiers come out in Hashtable enumeration order.
    for (Enumeration e = themeModifiers.keys(); e.hasMoreElements(); ) {
      String theme = (String) e.nextElement();
      sb.append("  <theme_modifiers" + attrString("theme", theme) + ">\n"
        + mapToXML("modifier", (Map) themeModifiers.get(theme)) + "  </theme_modifiers>\n");
    }
    // The custom_properties element is written only when at least one property is set.
    if (customProperties.size() > 0)
      sb.append("  <custom_properties>\n" + mapToXML("property", customProperties)
                + "  </custom_properties>\n");
    sb.append("</map_request>\n");
    return sb.toString();
  }

  /**
   * @return one element per entry of the map, each with the entry's name and value; an entry
   *         whose value is itself a map holds one parameter element per entry of that map
   */
  private static String mapToXML(String element, Map m) {
    StringBuffer sb = new StringBuffer();
    if (m != null) {
      Object[] keys = m.keySet().toArray();
      for (int i = 0; i < keys.length; i++) {
        Object v = m.get(keys[i]);
        // A Map value recurses, and its entries are always written as parameter elements at the
        // same indentation. Any other value is escaped through attrString.
        sb.append("    <" + element + attrString("name", keys[i]) + (v instanceof Map
                  ? ">\n" + mapToXML("parameter", (Map) v) + "    </" + element + ">\n"
                  : attrString("value", v) + " />\n"));
      }
    }
    return sb.toString();
  }

  private static String colorString(Color c) {
    // An alpha below 255 is appended as two hex digits: 0x100 | 8 is 0x108, giving "108", and
    // substring(1) leaves "08". An opaque colour adds nothing.
    return (c == null) ? null : StyleUtils.getHexidecimalString(c)
      + (c.getAlpha() < 255 ? Integer.toHexString(0x100 | c.getAlpha()).substring(1) : "");
  }

  /** @return the format name of an image format code */
  static String formatName(int f) {
    // Any code not listed here, GIF_URL among them, returns GIF_URL.
    switch (f) {
      case 1: return "RAW";
      case MapViewer.FORMAT_RAW_COMPRESSED: return "RAW_COMPRESSED";
      case MapViewer.FORMAT_PNG_URL: return "PNG_URL";
      case MapViewer.FORMAT_JPEG_URL: return "JPEG_URL";
      case MapViewer.FORMAT_PNG8_URL: return "PNG8_URL";
      case MapViewer.FORMAT_PDF_URL: return "PDF_URL";
      default: return "GIF_URL";
    }
  }

  /**
   * Writes a theme element. Its attributes are the descriptor's fields that differ from a new
   * descriptor, each under its field name in lower case with underscores (SRID as srid,
   * spatialColumn as spatial_column) or under the name of THEME_ATTR_NAMES; tables of parameters,
   * rendering rules and bitmap masks become child elements.
   */
  private static void themeToXML(StringBuffer sb, ThemeDescriptor td) {
    // Child elements are gathered separately so that all attributes can be appended first. Then
    // the theme is either closed as an empty tag or given a body.
    StringBuffer children = new StringBuffer();
    sb.append("    <theme");
    // getFields returns public fields only, inherited ones included, in an order Java does not
    // fix, so the attribute order may vary.
    Field[] fields = ThemeDescriptor.class.getFields();
    for (int i = 0; i < fields.length; i++) {
      if (Modifier.isStatic(fields[i].getModifiers()))
        continue;
      Object v, d;
      try {
        v = fields[i].get(td);
        d = fields[i].get(DEFAULT_THEME);
      } catch (IllegalAccessException e) {
        continue;
      }
      // Null and default-valued fields are skipped. For arrays, equals compares references, so a
      // non-null array is written unless it is the very array held by DEFAULT_THEME.
      if (v == null || v.equals(d))
        continue;
      String name = xmlName(fields[i].getName());
      if (v instanceof Map) {
        // A Map field becomes child elements named after the field.
        children.append(mapToXML(name, (Map) v));
      } else if (v instanceof RenderingRule[][]) {
        RenderingRule[][] rr = (RenderingRule[][]) v;
        // group is the index in the outer array, so rules in the same inner array share a group
        // number. A null inner array is skipped.
        for (int j = 0; j < rr.length; j++)
          for (int k = 0; rr[j] != null && k < rr[j].length; k++)
            children.append("    <rendering_rule group=\"" + j + "\""
              + attrString("style", rr[j][k].getStyleName())
              + attrString("columns", rr[j][k].getStyleColumnsAsString())
              + attrString("sub_style", rr[j][k].getSubStyleName())
              + attrString("sub_columns", rr[j][k].getSubStyleColumnsAsString())
              + attrString("change_property", rr[j][k].getSubStyleChangeProperty())
              + labelPropertiesToXML(rr[j][k])
              + " min_scale=\"" + rr[j][k].getMinScale() + "\" max_scale=\""
              + rr[j][k].getMaxScale() + "\" />\n");
      } else if (v instanceof GeoRasterBitmapMask[]) {
        GeoRasterBitmapMask[] bm = (GeoRasterBitmapMask[]) v;
        for (int j = 0; j < bm.length; j++)
          children.append("    <bitmap_mask raster_id=\"" + bm[j].getRasterId() + "\""
            + attrString("raster_table", bm[j].getRasterDataTableName())
            + attrString("layers", bm[j].getLayers() == null ? null : join(bm[j].getLayers()))
            + " zero_mapping=\"" + bm[j].getZeroMapping() + "\" one_mapping=\""
            + bm[j].getOneMapping() + "\""
            + " />\n");
      } else {
        // Any other array is comma-joined, and scalars are written through toString; both are
        // escaped.
        sb.append(attrString(name, v.getClass().isArray() ? join(v) : v));
      }
    }
    // Without children, the theme is closed as an empty tag.
    if (children.length() == 0)
      sb.append(" />\n");
    else
      sb.append(">\n" + children + "    </theme>\n");
  }

  /** @return the label properties of a rendering rule as attributes under their own names */
  private static String labelPropertiesToXML(RenderingRule rule) {
    // Each of the four properties is written only when the rule returns a non-null value for it.
    String[] names = {RenderingRule.LABEL_ALWAYS_ON_PROPERTY,
      RenderingRule.NO_REPETITIVE_LABEL_PROPERTY, RenderingRule.UPSIDE_DOWN_LABELS_PROPERTY,
      RenderingRule.ALLOW_NAKED_POINTS_PROPERTY};
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.length; i++)
      sb.append(attrString(names[i], rule.getLabelProperty(names[i])));
    return sb.toString();
  }

  /** @return the XML name of a theme field */
  private static String xmlName(String field) {
    // A field listed in THEME_ATTR_NAMES takes its table name and skips the conversion below.
    for (int i = 0; i < THEME_ATTR_NAMES.length; i++)
      if (THEME_ATTR_NAMES[i][0].equals(field))
        return THEME_ATTR_NAMES[i][1];
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < field.length(); i++) {
      char c = field.charAt(i);
      // An underscore goes before an uppercase letter that follows a lowercase one or starts a new
      // word. spatialColumn gives spatial_column; in SRID each capital follows a capital with none
      // lowercase after, so it gives srid; XMLName gives xml_name.
      boolean lowerBefore = i > 0 && !Character.isUpperCase(field.charAt(i - 1));
      boolean lowerAfter = i + 1 < field.length() && Character.isLowerCase(field.charAt(i + 1));
      // An existing underscore before the capital prevents a doubled one.
      if (Character.isUpperCase(c) && i > 0 && field.charAt(i - 1) != '_'
          && (lowerBefore || lowerAfter))
        sb.append('_');
      sb.append(Character.toLowerCase(c));
    }
    return sb.toString();
  }
}
