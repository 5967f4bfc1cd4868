package oracle.lbs.mapclient;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.ThemeStyleInfo;
import oracle.sdovis.Proj;
import oracle.sdovis.ProjAzEd;

/**
 * MapViewer java class. This class is the interface
 * for developers to implement their lbs java applications.
 * MapViewer class encapsulates the details
 * of making communication with the LBS server, such as setting and
 * passing parameters, handling errors, and receiving results.
 */
public class MapViewer implements Serializable {
  /**
   * mbr, when set, is read as {minX, minY, maxX, maxY}. The zoom and pan methods prefer its height
   * over the stored size.
   */
  ClientMapRequest mRequest = null;
  MapDefinition mMapDef = null;
  MapResponse mResponse = null;
  double[] mbr = null;

  public static String STYLE_COLOR;
  public static String STYLE_MARKER;
  public static String STYLE_AREA;
  public static String STYLE_LINE;
  public static String STYLE_TEXT;
  public static String STYLE_ADVANCED;


  /**
   * These theme setters only pass the value to mMapDef under the theme name. Nothing is checked
   * here.
   */
  public void setTileResizingOption(String name, String option) {
    mMapDef.setTileResizingOption(name, option);
  }


  public void setCurrentThreads(String name, int currentThreads)
  {
    mMapDef.setCurrentThreads(name,currentThreads);
  }

  public void setThemePartOfBaseMapInSVG(String name, boolean pbf)
  {
    mMapDef.setThemePartOfBaseMapInSVG(name,pbf);
  }

  public void setThemeSimplifyShapes(String name, boolean simplifyShapes) {
    mMapDef.setThemeSimplifyShapes(name, simplifyShapes);
  }

  public void setThemeMinDistForSVG(String name, int numParameter)
  {
    mMapDef.setThemeMinDistForSVG(name, numParameter);
  }

  public void setJDBCThemeKeyColumn(String name, String column)
  {
    mMapDef.setJDBCThemeKeyColumn(name, column);
  }

  public void setJDBCThemeHiddenInfoDef(String name, String definition)
  {
    mMapDef.setJDBCThemeHiddenInfoDef(name, definition);
  }

  /**
   * This flag applies to the whole request, not to a single theme.
   */
  public void setSVGShowInfo(boolean show)
  {
    mRequest.setSVGShowInfo(show);
  }

  /**
   * Set the fast unpickle mode.
   */
  public void setThemeFastUnpickle(String themeName,
                            boolean fastUnpickle) {
    mMapDef.setThemeFastUnpickle(themeName, fastUnpickle);
  }

  public void setThemeReorientLines(String themeName,
                            boolean reorientLines) {
    mMapDef.setThemeReorientLines(themeName, reorientLines);
  }

  public void setThemeUpsideDownLabels(String themeName,
                            boolean upsideDownLabels) {
    mMapDef.setThemeUpsideDownLabels(themeName, upsideDownLabels);
  }

  public void setGeoRasterThemePolygonMask(String name, double[] geometry) {
    mMapDef.setGeoRasterThemePolygonMask(name, geometry);
  }
  public void setGeoRasterThemePolygonMaskSRID(String themeName, int srid) {
    mMapDef.setGeoRasterThemePolygonMaskSRID(themeName, srid);
  }
  public void setGeoRasterThemePolygonMask(
    String name,
    String polygonTable,
    String polygonColumn,
    String polygonCondition,
    String joinColumn1,
    String joinColumn2) {
    mMapDef.setGeoRasterThemePolygonMask(name, polygonTable, polygonColumn, polygonCondition, joinColumn1, joinColumn2);
  }
  public void setGeoRasterThemeTransparentNODATA(String name, boolean tf) {
    mMapDef.setGeoRasterThemeTransparentNODATA(name, tf);
  }
  public void setGeoRasterThemeAlphaBand(String themeName, int bandNumber) {
    mMapDef.setGeoRasterThemeAlphaBand(themeName, bandNumber);
  }
  public void setGeoRasterThemeBitmapMasks(String themeName, GeoRasterBitmapMask[] masks) {
    mMapDef.setGeoRasterThemeBitmapMasks(themeName, masks);
  }
  public void setGeoRasterThemeReprojectionMode(String themeName,String options){
    mMapDef.setGeoRasterThemeReprojectionMode(themeName, options);
  }
  public void setGeoRasterThemeFilterReprojectionResult(String themeName, boolean value){
    mMapDef.setGeoRasterThemeFilterReprojectionResult(themeName, value);
  }
  public void setGeoRasterThemeRenderInterpolationHint(String themeName, String value){
    mMapDef.setGeoRasterThemeRenderInterpolationHint(themeName, value);
  }

  /**
   * Set whether to display bi-directional network marker as one marker for
   * physically same link (edge) of different direction.
   *
   * @param  themeName  The network theme name.
   * @param  value       	  True for drawing one direction marker for both
   *		        directions; false for drawing two direction
   *			markers separately.
   */
  public void setNetworkThemeMultipleDirectionMarker(String themeName,
                            boolean value) {
    mMapDef.setNetworkThemeMultipleDirectionMarker(themeName, value);
  }

  /**
   * Set the network theme style for bi-directional network marker.
   *
   * @param  themeName  The network theme name.
   * @param  styleName  The style name for the network theme.
   */
  public void setNetworkThemeBiDirectionMarker(String themeName,
                            String styleName) {
    mMapDef.setNetworkThemeBiDirectionMarker(themeName, styleName);
  }

  /**
   * Set the link, node and path labels of a network theme.
   *
   * @param  themeName         The network theme name.
   * @param  linkLabelStyle    Link label style specification.
   * @param  linkLabelColumn    Link label attribute column specification.
   * @param  nodeLabelStyle    Node label style specification.
   * @param  nodeLabelColumn   Node label attribute column specification.
   * @param  pathLabelStyle    Path label style specification.
   * @param  pathLabelColumn   Path label attribute column specification.
   */
  public void setNetworkThemeLabels(String themeName,
                            String linkLabelStyle,
                            String linkLabelColumn,
                            String nodeLabelStyle,
                            String nodeLabelColumn,
                            String pathLabelStyle,
                            String pathLabelColumn) {
    mMapDef.setNetworkThemeLabels(themeName, linkLabelStyle, linkLabelColumn,
                                  nodeLabelStyle, nodeLabelColumn, pathLabelStyle,
                                  pathLabelColumn);
  }

  /**
   * Set the size of the marker used for showing directions on the lines.
   *
   * @param  themeName         The network theme name.
   * @param  size    the size of the marker.
   * @param  unit    the unit of the size.
   */
  public void setNetworkThemeDirectionMarkerSize(String themeName, double size, String unit) {
    mMapDef.setNetworkThemeDirectionMarkerSize(themeName, size, unit);
  }

  /**
   * Set the size (diameter or radius) of the marker used for showing nodes.
   *
   * @param  themeName         The network theme name.
   * @param  size    the size of the marker which could be diameter or radius.
   * @param  unit    the unit of the size.
   */
  public void setNetworkThemeNodeMarkerSize(String themeName, double size, String unit) {
    mMapDef.setNetworkThemeNodeMarkerSize(themeName, size, unit);
  }

  public void setWFSThemeVersion(String themeName, String version) {
    mMapDef.setWFSThemeVersion(themeName, version);
  }

  public void setWFSThemeOutputFormat(String themeName, String outputFormat) {
    mMapDef.setWFSThemeOutputFormat(themeName, outputFormat);
  }

  public void setWFSThemeIgnoreAxisOrderCheck(String themeName, boolean ignoreCheck) {
    mMapDef.setWFSThemeIgnoreAxisOrderCheck(themeName, ignoreCheck);
  }

  public void setJDBCThemePointColumns(String themeName,
                            String xColumn,
                            String yColumn) {
    mMapDef.setJDBCThemePointColumns(themeName, xColumn, yColumn);
  }

  public void setThemeUnitAndResolution(String themeName, 
                            String unit,
                            double resolution) {
    mMapDef.setThemeUnitAndResolution(themeName, unit, resolution);
  }

  public void setThemeAlpha(String themeName, float alpha) {
    mMapDef.setThemeAlpha(themeName, alpha);
  }

  public void setThemeTransparency(String themeName, float transparency) {
    mMapDef.setThemeTransparency(themeName, transparency);
  }

  public void setThemeWorkspace(String themeName, String workspaceName) {
    mMapDef.setThemeWorkspace(themeName, workspaceName);
  }
  
  public void setThemeWorkspaceSavedPoint(String themeName, String wspSavepoint) {
	mMapDef.setThemeWorkspaceSavedPoint(themeName, wspSavepoint);
  }

  public void setThemeWorkspaceDate(String themeName, String workspaceDate) {
    mMapDef.setThemeWorkspaceDate(themeName, workspaceDate);
  }

  public void setThemeWorkspaceDateFormat(String themeName, String wspDateFormat, String wspNlsDateLang, boolean useTimestamp) {
    mMapDef.setThemeWorkspaceDateFormat(themeName, wspDateFormat, wspNlsDateLang, useTimestamp);
  }

  public void setThemePixelsForGeneralizedView(String themeName, int pixelsForShowGeneralized) {
    mMapDef.setThemePixelsForGeneralizedView(themeName, pixelsForShowGeneralized);
  }

  public void setThemeAuthentication(String themeName, String userName, String password) {
    mMapDef.setThemeAuthentication(themeName, userName, password);
  }

  /**
   * Set the flag that indicates whether to disable repetitive labels.
   *
   * @param themeName the name of label theme
   * @param noRepetitiveLabel true if no repetitive label is required; false otherwise.
   */
  public void setNoRepetitiveLabel(String themeName, boolean noRepetitiveLabel) {
    mMapDef.setNoRepetitiveLabel(themeName, noRepetitiveLabel);
  }

  /**
   * Set the flag that allows naked points during labeling.
   *
   * @param themeName the name of label theme
   * @param allowNakedPoints true if naked points are allowed; false otherwise.
   */
  public void setAllowNakedPoints(String themeName, boolean allowNakedPoints) {
    mMapDef.setAllowNakedPoints(themeName, allowNakedPoints);
  }

  /**
   * Set the list of theme parameters such as min_text_size.
   * @param theme The theme name. 
   * @param parameters The theme parameter name-value pairs, such as ["min_text_size",
   * 8] for a clustered theme.
   */
  public void setPredefinedThemeParameters(String theme, Object[] parameters) {
    mMapDef.setPredefinedThemeParameters(theme, parameters);
  }


  /**
   * Set the maximum number of features of a theme.
   * @param name The theme name. 
   * @param numFeatures the maximum number of features.
   */
  public void setThemeMaxFeatures(String name, long numFeatures) {
   mMapDef.setThemeMaxFeatures(name, numFeatures);
  }

  /**
   * Add a GeoRaster theme operation.
   * @param themeName The theme name. 
   * @param opName the operation name to be added.
   */
  public void addGeoRasterThemeOperation(String themeName, String opName) {
    mMapDef.addGeoRasterThemeOperation(themeName, opName);
  }

  /**
   * Add a GeoRaster theme operation.
   * @param themeName The theme name. 
   * @param opName the operation name to be added.
   * @param parameterName the parameter name for the operation.
   * @param parameterValue the parameter value for the operation.
   */
  public void addGeoRasterThemeOperation(String themeName, 
                                         String opName, 
                                         String parameterName, 
                                         String parameterValue) {
    mMapDef.addGeoRasterThemeOperation(themeName, 
                                       opName, 
                                       parameterName, 
                                       parameterValue);
  }

  /**
   * Delete all GeoRaster theme operations.
   * @param themeName The theme name.
   */
  public void deleteAllGeoRasterThemeOperations(String themeName) {
    mMapDef.deleteAllGeoRasterThemeOperations(themeName);
  }

  /**
   * Get operation names of a GeoRaster theme.
   * @param themeName The theme name. 
   * @return the list of operation names for a GeoRaster theme.
   */
  public String[] getGeoRasterThemeOperationNames(String themeName) {
    return mMapDef.getGeoRasterThemeOperationNames(themeName);
  }

  /**
   * Delete the specified GeoRaster theme operation.
   * @param themeName the name of the theme.
   * @param operationName the name of operation to be removed.
   */
  public void removeGeoRasterThemeOperation(String themeName,
                                            String operationName) {
    mMapDef.removeGeoRasterThemeOperation(themeName, operationName);
  }

  /**
   * Get the parameters for a GeoRaster theme operation.
   * @param themeName The theme name.
   * @param operationName The operation name.
   */
  public Hashtable getGeoRasterThemeOperationParameters(String themeName,
                                  String operationName) {
    return mMapDef.getGeoRasterThemeOperationParameters(themeName, operationName);
  }

  /**
   * Get all the theme names defined for the current MapDefinition.
   */
  public String[] getThemeNames()
  {
    return mMapDef.getThemeNames();
  }

  /**
   * Get a list of predefined theme names for a given data source. Buffer such names
   * and styles locally to avoid unnecessary network communication.
   * @param dsrc data source name
   */
  public String[] getPredefinedThemes(String dsrc) throws Exception
  {
    // The data source name is placed into the attribute exactly as given.
    String req = "<?xml version=\"1.0\" standalone=\"yes\" ?>"   //NOI18N
                + "<non_map_request>"
                + "    <list_predefined_themes data_source=\""   //NOI18N
                + dsrc +  "\"/>"
                + "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    // Success is judged only by succeed="true" appearing somewhere in the reply text. Any other
    // reply throws.
    if (res.indexOf("succeed=\"true\"") < 0)   //NOI18N
    {
      throw new Exception("cannot get predefined theme names for " + dsrc);   //NOI18N
    }

    String elementName = "name=\"";   //NOI18N
    Vector v = new Vector(13);
    // Every occurrence of name=" in the raw reply text counts, in order of appearance, whatever
    // element it sits in. Duplicates are kept.
    int idx = res.indexOf(elementName), idx2;
    while (idx > 0)
    {
      idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
      if (idx2 > 0)
      {
        v.add(res.substring(idx + elementName.length(), idx2));   //NOI18N
      }
      // Searching on from the closing quote keeps the same match from being found again.
      idx = res.indexOf(elementName, idx2);
    }

    // When no names are found the result is null, not an empty array, so callers must check for
    // null.
    if (v.size() == 0)
    {
      return null;
    }
    return (String[]) v.toArray(new String[v.size()]);
  }

  /**
   * Get a list of predefined theme names for a given data source's given base map.
   * Buffer such names and styles locally to avoid unnecessary network communication.
   * @param dsrc data source name
   * @param baseMap base map name
   */
  public String[] getPredefinedThemes(String dsrc, String baseMap) throws Exception
  {
    // Same scan as the one-argument form, with the base map added as a map attribute.
    String req = "<?xml version=\"1.0\" standalone=\"yes\" ?>"   //NOI18N
                + "<non_map_request>"
                + "    <list_predefined_themes data_source=\""   //NOI18N
                + dsrc +  "\" map=\"" + baseMap + "\" />"
                + "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"") < 0)   //NOI18N
    {
      throw new Exception("cannot get predefined theme names for "   //NOI18N
                          + baseMap + " in " + dsrc);   //NOI18N
    }

    String elementName = "name=\"";   //NOI18N
    Vector v = new Vector(13);
    int idx = res.indexOf(elementName), idx2;
    while (idx > 0)
    {
      idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
      if (idx2 > 0)
      {
        v.add(res.substring(idx + elementName.length(), idx2));   //NOI18N
      }
      idx = res.indexOf(elementName, idx2);
    }

    if (v.size() == 0)
    {
      return null;
    }
    return (String[]) v.toArray(new String[v.size()]);
  }


  /**
   * Get a list of predefined style names for a theme. Buffer such names
   * locally to avoid unnecessary network communication.
   * @param dsrc data source name
   * @param theme theme name
   */
  public ThemeStyleInfo[] getPredefinedThemeStyles(String dsrc, String theme)
    throws Exception
  {
    String req = "<?xml version=\"1.0\" standalone=\"yes\" ?>"   //NOI18N
                + "<non_map_request>"
                + "    <list_theme_styles data_source=\""   //NOI18N
                + dsrc +  "\" theme=\"" + theme + "\" />"
                + "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"") < 0)   //NOI18N
    {
      throw new Exception("cannot get predefined theme styles for "   //NOI18N
                          + theme + " in " + dsrc);   //NOI18N
    }

    String elementName = "name=\"";   //NOI18N
    Vector v = new Vector(13);
    int idx = res.indexOf(elementName), idx2;
    // Each style's attributes are read in the fixed order name, type, render, label, highlight,
    // description. Each search starts where the previous value ended, so the reply must list them
    // in this order for every style. The next name search resumes after the last value read.
    while (idx > 0)
    {
      ThemeStyleInfo tsi = new ThemeStyleInfo();
      idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
      // A name value without its closing quote ends the scan. The styles collected so far are
      // kept.
      if (idx2 <= 0)
      {
        break;
      }
      tsi.setName(res.substring(idx + elementName.length(), idx2));

      // elementName is reused for every attribute and is set back to name=" before the loop
      // repeats. Without that reset, the next pass would look for the wrong attribute.
      elementName = "type=\"";   //NOI18N
      idx = res.indexOf(elementName, idx2);
      if (idx > 0)
      {
        idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
        if (idx2 > 0)
        {
          tsi.setType(res.substring(idx + elementName.length(), idx2));   //NOI18N
        }
      }

      elementName = "render=\"";   //NOI18N
      idx = res.indexOf(elementName, idx2);
      if (idx > 0)
      {
        idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
        if (idx2 > 0)
        {
          String render = res.substring(idx + elementName.length(), idx2);
          // Only a case-insensitive "true" sets the flag. Any other value, or a missing attribute,
          // leaves the ThemeStyleInfo default in place.
          if ((render != null) && render.equalsIgnoreCase("true"))   //NOI18N
          {
            tsi.setRendering(true);
          }
        }
      }

      elementName = "label=\"";   //NOI18N
      idx = res.indexOf(elementName, idx2);
      if (idx > 0)
      {
        idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
        if (idx2 > 0)
        {
          String label = res.substring(idx + elementName.length(), idx2);
          if ((label != null) && label.equalsIgnoreCase("true"))   //NOI18N
          {
            tsi.setLabeling(true);
          }
        }
      }

      elementName = "highlight=\"";   //NOI18N
      idx = res.indexOf(elementName, idx2);
      if (idx > 0)
      {
        idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
        if (idx2 > 0)
        {
          String highlight = res.substring(idx + elementName.length(), idx2);
          if ((highlight != null) && highlight.equalsIgnoreCase("true"))   //NOI18N
          {
            tsi.setHighlighting(true);
          }
        }
      }

      elementName = "description=\"";   //NOI18N
      idx = res.indexOf(elementName, idx2);
      if (idx > 0)
      {
        idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
        if (idx2 > 0)
        {
          String description = res.substring(idx + elementName.length(), idx2);
          // The literal text "null" counts as no description, so setDescription is not called.
          if ((description != null) &&
              !description.equalsIgnoreCase("null"))   //NOI18N
          {
            tsi.setDescription(description);
          }
        }
      }


      v.add(tsi);
      elementName = "name=\"";    //NOI18N
      idx = res.indexOf(elementName, idx2);
    }

    // When no style is found the result is null, never an empty array.
    if (v.size() == 0)
    {
      return null;
    }
    return (ThemeStyleInfo[]) v.toArray(new ThemeStyleInfo[v.size()]);
  }

  /**
   * Get a list of predefined base map names for a given data source. Buffer such names
   * locally to avoid unnecessary network communication.
   * @param dsrc data source name
   */
   public String[] getBaseMapNames(String dsrc) throws Exception
  {
    // Same request-and-scan pattern as getPredefinedThemes, using list_maps.
    String req = "<?xml version=\"1.0\" standalone=\"yes\" ?>"   //NOI18N
                + "<non_map_request>"
                + "    <list_maps data_source=\""   //NOI18N
                + dsrc +  "\"/>"
                + "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"") < 0)   //NOI18N
    {
      throw new Exception("cannot get basemap names for " + dsrc);   //NOI18N
    }

    String elementName = "name=\"";   //NOI18N
    Vector v = new Vector(13);
    int idx = res.indexOf(elementName), idx2;
    while (idx > 0)
    {
      idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
      if (idx2 > 0)
      {
        v.add(res.substring(idx + elementName.length(), idx2));   //NOI18N
      }
      idx = res.indexOf(elementName, idx2);
    }

    if (v.size() == 0)
    {
      return null;
    }
    return (String[]) v.toArray(new String[v.size()]);
  }

  /**
   * Get a list of permanent style names for specified datasource.
   * @param dsrc Name of the datasource.
   * @param type The type of the style to be retrieved, which can be one of
   *             [STYLE_COLOR], [STYLE_MARKER], [STYLE_LINE], [STYLE_TEXT], [STYLE_AREA],
   *             and [STYLE_ADVANCED].
   */
  public String[] getPermanentStyles(String dsrc, String type) throws Exception
  {
    // A null type passes and lists styles of every type. A non-null type must match one of the
    // STYLE_ constants, ignoring case.
    if ((type != null) &&
        !(STYLE_COLOR.equalsIgnoreCase(type) || STYLE_MARKER.equalsIgnoreCase(type) ||
          STYLE_LINE.equalsIgnoreCase(type) || STYLE_TEXT.equalsIgnoreCase(type) ||
          STYLE_AREA.equalsIgnoreCase(type) || STYLE_ADVANCED.equalsIgnoreCase(type)))
    {
      throw new Exception("invalid style type specified.");   //NOI18N
    }
   // From here on type holds the attribute text, not the style type. It is empty for null, so the
   // error message below shows that text.
   type = ((type == null) ? "" : " style_type=\"" + type + "\"");   //NOI18N
    String req = "<?xml version=\"1.0\" standalone=\"yes\" ?>"   //NOI18N
                + "<non_map_request>"
                + "    <list_styles data_source=\""   //NOI18N
                + dsrc +  "\"" + type + " />"
                + "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"") < 0)   //NOI18N
    {
      throw new Exception("cannot get style names for type "   //NOI18N
                          + type + " in " + dsrc);   //NOI18N
    }

    String elementName = "name=\"";   //NOI18N
    Vector v = new Vector(13);
    int idx = res.indexOf(elementName), idx2;
    while (idx > 0)
    {
      idx2 = res.indexOf('"', idx + elementName.length());  //NOI18N
      if (idx2 > 0)
      {
        v.add(res.substring(idx + elementName.length(), idx2));   //NOI18N
      }
      idx = res.indexOf(elementName, idx2);
    }

    if (v.size() == 0)
    {
      return null;
    }
    return (String[]) v.toArray(new String[v.size()]);
  }

  //===========================================================================
  /**
   * Control the map size by an amount (or by a percentage).
   * It allows the user to skip setSize when changing the size. Thus
   * form an easy way to increase/decrease map size or map zoom level.
   * @param factor Construct a new map size to be this.size/factor or
   * this.size*factor, which change the x and y dimension by the
   * same factor so that it preserve the aspect ratio.
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean zoomIn(double factor) throws Exception {
    // The stored size is scaled only when a center is set and mbr is null. In every other case mbr
    // must be non-null.
    if (mRequest.getCenter() != null && mbr == null) {
      setSize(this.getSize() / factor);
    }
    else {
      // The new center is the middle of mbr, and the size is its height divided by factor. For
      // example, {0, 0, 100, 50} with factor 2 gives center (50, 25) and size 25.
      double x = (mbr[0] + mbr[2]) / 2;
      double y = (mbr[1] + mbr[3]) / 2;
      double size = (mbr[3] - mbr[1]) / factor;
      setCenterAndSize(x, y, size);
    }
    return run();
  }

  /**
   * Control the map size by an amount (or by a percentage).
   * It allows the user to skip setSize when changing the size. Thus
   * form an easy way to increase/decrease map size or map
   * zoom level.
   * @param factor Construct a new map size to be this.size/factor or
   * this.size*factor, which change the x and y dimension by the
   * same factor so that it preserve the aspect ratio.
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean zoomOut(double factor) throws Exception {
    // Mirror of zoomIn(double): the size is multiplied by factor instead of divided.
    if (mRequest.getCenter() != null && mbr == null) {
      setSize(this.getSize() * factor);
    }
    else {
      double x = (mbr[0] + mbr[2]) / 2;
      double y = (mbr[1] + mbr[3]) / 2;
      // For example, {0, 0, 100, 50} with factor 2 keeps center (50, 25) and gives size 100.
      double size = (mbr[3] - mbr[1]) * factor;
      setCenterAndSize(x, y, size);
    }
    return run();
  }

  /**
   * Control the map size by an amount (or by a percentage).
   * It allows the user to skip setSize when changing the size. Thus
   * form an easy way to increase/decrease map size or map
   * zoom level.
   * @param x x image coordinate
   * @param y y image coordinate
   * @param factor Construct a new map size to be this.size/factor or
   * this.size*factor, which change the x and y dimension by the
   * same factor so that it preserve the aspect ratio.
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean zoomOut(int x, int y, double factor) throws Exception {
    // The picked image point becomes the new center. The height of mbr, when known, takes priority
    // over the stored size.
    Point2D o = getUserPoint(x, y);
    setCenter(o.getX(), o.getY());
    if (mbr != null) {
      setSize((mbr[3] - mbr[1]) * factor);
    }
    else {
      setSize(getSize() * factor);
    }
    return run();
  }

  /**
   * Control the map size by an amount (or by a percentage).
   * It allows the user to skip setSize when changing the size. Thus
   * form an easy way to increase/decrease map size or map
   * zoom level.
   * @param x1 start x image coordinate
   * @param y1 start y image coordinate
   * @param x2 end x image coordinate
   * @param y2 end y image coordinate
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean zoomIn(int x1, int y1, int x2, int y2) throws Exception {
    // The box midpoint may be fractional. For example, x1 10 and x2 15 give 12.5, which is
    // truncated to 12 when passed to getUserPoint.
    double cx = ((double)x1+(double)x2)/2.0;
    double cy = ((double)y1+(double)y2)/2.0;

    Point2D p = new Point2D.Double(cx,cy);
    Point2D o = null;
    Point2D o2 = new Point2D.Double();

    o = getUserPoint((int)cx, (int)cy);

    // The center must be set before o is reused below as a transform destination, which overwrites
    // it.
    setCenter(o.getX(), o.getY());

    p.setLocation(x1,y1);
    // The corners go through the affine transform of the last response only. They skip the
    // rotation and projection steps that getUserPoint applies.
    mResponse.getAffineTransform().transform(p, o);

    p.setLocation(x2,y2);
    mResponse.getAffineTransform().transform(p, o2);

    // Only the vertical extent sets the size; the width of the box is ignored. For example, corner
    // y values of 120 and 80 give size 40. A previous run must have set mResponse.
    setSize(Math.abs(o2.getY()-o.getY()));
    return run();
  }

  /**
   * Control the map size by an amount (or by a percentage).
   * It allows the user to skip setSize when changing the size. Thus
   * form an easy way to increase/decrease map size or map
   * zoom level.
   * @param x x image coordinate
   * @param y y image coordinate
   * @param factor Construct a new map size to be this.size/factor or
   * this.size*factor, which change the x and y dimension by the
   * same factor so that it preserve the aspect ratio.
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean zoomIn(int x, int y, double factor) throws Exception {
    Point2D o = getUserPoint(x, y);
    setCenter(o.getX(), o.getY());
    if (mbr != null) {
      setSize((mbr[3] - mbr[1]) / factor);
    }
    else {
      // abs makes a negative factor act like a positive one. For example, size 10 with factor -2
      // gives 5.
      double newSz = Math.abs(getSize() / factor);
      // A zero size only triggers a warning; it is still set and sent.
      if (newSz == 0)
       System.err.println("Map request size will be set to zero!");
      setSize(newSz);
    }
    return run();
  }

  /**
   * Pan in to a new center, based users picks a point in the map, then
   * calls this function. The picked point becomes the new map center.
   * @param x x coordinate of the image
   * @param y y coordinate of the image
   * @return true if server successfully creates the map; false otherwise.
   * @exception Exception
   */
  public boolean pan(int x, int y) throws Exception {
    Point2D o = getUserPoint(x, y);
    setCenter(o.getX(), o.getY());
    // With no mbr, the stored size is left unchanged and only the center moves.
    if (mbr != null) {
      setSize((mbr[3] - mbr[1]));
    }
    return run();
  }

  /**
   * Get the user point in the user coordinate system.
   * @return Point2D the point in user coordinates.
   * @param x x coordinate of the image.
   * @param y y coordinate of the image.
   */
  public Point2D getUserPoint(int x, int y) {
    // Image to user coordinates takes three steps in this order: the response's affine transform,
    // then undoing the map rotation, then the inverse map projection.
    Point2D p = new Point2D.Double(x, y);
    Point2D o = new Point2D.Double();
    mResponse.getAffineTransform().transform(p, o);

    //apply rotation
    if (mResponse.getRotation() != 0) {
      // The rotation is undone about the center of the response MBR, by the negative of the
      // response angle.
      double[] respmbr = mResponse.getMBR();
      Point2D center = new Point2D.Double((respmbr[0] + respmbr[2]) / 2, (respmbr[1] + respmbr[3]) / 2);
      Point2D pt = rotatePoint(o, center, (-1.0 * mResponse.getRotation()));
      // If rotatePoint returns null, the point stays unrotated.
      if (pt != null) {
        // The rotated point is copied into a new object, so o no longer refers to pt.
        o = new Point2D.Double();
        o.setLocation(pt);
      }
    }

    //apply map projection
    double[] pp = mResponse.getMapProjectionParams();
    // Null parameters mean no map projection, so o is already in user coordinates. Otherwise the
    // ProjAzEd inverse runs on the unrotated point.
    if (pp != null) {
      ProjAzEd prj = ProjAzEd.restore(pp);
      Proj.P2 p2 = new Proj.P2();
      prj.inverse(o.getX(), o.getY(), p2);
      o.setLocation(p2.x, p2.y);
    }
    return o;
  }

  /**
   * Get the user point with specified srid in the user defined coordinate system. 
   * @param x x coordinate of the image.
   * @param y y coordinate of the image.
   * @param datasource the data source name used for the transformation query.
   * @param outSRID the srid for the coordinate system to which the coordinate 'p' is transformed.
   * @return Point2D the transformed point, or null on error.
   */
  public Point2D getUserPoint(int x, int y, String datasource, int outSRID) {
    // A null response gives null here. getUserPoint(int, int) has no such check and needs
    // mResponse to be set.
    if (mResponse == null) {
      return null;
    }
        int inSRID = mResponse.getSRID();
        Point2D out = getUserPoint(x, y);
        // No server round trip happens when either SRID is zero or negative, or when both match.
        // The local point is returned as is.
        if (outSRID <= 0 || inSRID <= 0 || inSRID == outSRID) {
          return out;
        }

        // The point is sent as "x,y", using the default double-to-text form of each coordinate.
        String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
                "<info_request " +
                "datasource=\"" + datasource + "\" " +
          "format=\"strict\" " +
                "  type=\"query_transform_srid\" >\n" +
                "  <query_transform_srid in_srid=\"" + inSRID + "\" out_srid=\"" + outSRID +
                "\">" + out.getX() + "," + out.getY() +
                "</query_transform_srid>\n" +
                "</info_request>\n";
        String[][] result = null;
        try {
          // Any exception from the query is printed and turned into a null result.
          result = doQueryHelper(infoReq);
        }
        catch (Exception ex) {
          System.out.println("Error in getUserPoint: " + ex);
          return null;
        }
        if (result == null) {//not found
          System.out.println("Null result in getUserPoint.");
      return null;
    }

        // The transformed x and y are read from row 1, columns 0 and 1. Text there that is not a
        // number throws NumberFormatException to the caller.
        out = new Point2D.Double(Double.parseDouble(result[1][0]), Double.parseDouble(result[1][1]));

    return out;
  }


}
