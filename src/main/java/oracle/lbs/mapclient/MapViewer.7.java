package oracle.lbs.mapclient;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.ext.NsDpInfo;
import oracle.mapviewer.share.style.StyleModel;

public class MapViewer
    implements Serializable {

  /**
   * Most methods delegate to mRequest and throw NullPointerException while it is null.
   */
  ClientMapRequest mRequest;
  MapDefinition mMapDef;
  MapResponse mResponse;
  SVGFragment svgStream;
  
  String wspName = null;
  String wspSavedPoint = null;
  String wspDate = null;
  /**
   * The default date format. It is also compared against in getWorkspaceAttributesForInfoRequest
   * and restored on reset, so all three must match.
   */
  String wspDateFormat = "mmddyyyyhh24miss";
  String wspDateNlsparam = null;
  boolean wspTimestamp = false;
  String cookies = null;
  /**
   * The text written after '%' by doXMLEscape for '&', '%' and '+'.
   */
  private static final String AMP_ASCII;
  private static final String PERCENT_ASCII;
  private static final String PLUS_ASCII;

  public void setMapLegend(String fill, String fillopacity, String stroke, String profile, String position,
                           int offset_x, int offset_y, String fontFamily, String[][][] legenddata) {
    mRequest.setMapLegend(fill, fillopacity, stroke, profile, position, offset_x, offset_y, fontFamily, legenddata);
  }
  
  public void setMapLegend(String fill, String fillopacity, String stroke, String profile, int location_x,
                           int location_y, String fontFamily, String[][][] legenddata) {
    mRequest.setMapLegend(fill, fillopacity, stroke, profile, location_x, location_y, fontFamily, legenddata);
  }

  public void setMapLegendFromThemes(String fill, String fillopacity, String stroke, String profile, String position,
                                     int offset_x, int offset_y, String fontFamily, String[] themeNames) {
    mRequest.setMapLegendFromThemes(fill, fillopacity, stroke, profile, position, offset_x, offset_y, fontFamily,
        themeNames);
  }

  public void setMapLegendFromThemes(String fill, String fillopacity, String stroke, String profile, int location_x,
                                     int location_y, String fontFamily, String[] themeNames) {
    mRequest.setMapLegendFromThemes(fill, fillopacity, stroke, profile, location_x, location_y, fontFamily,
        themeNames);
  }
  
  public void deleteMapLegend() {
    mRequest.deleteMapLegend();
  }

  /**
   * Set the map's SRID.  Normally MapViewer requires that all themes
   * are defined in the same coordinate system.  However, the MapViewer
   * definition includes a SRID field, which can be used to tell MapViewer
   * to perform on-the-fly re-projection for themes in different SRIDs.
   *
   */
  public void setMapRequestSRID(int srid) {
    mRequest.setSRID(srid);
  }

  /**
   * Get the map's SRID that was set.
   *
   */
  public int getMapRequestSRID() {
    return mRequest.getSRID();
  }
  
  public void setScaleBar(ScaleBarDef sbar) {
    mRequest.setScaleBar(sbar);
  }
  
  public ScaleBarDef getScaleBar() {
    return mRequest.getScaleBar();
  }

  /**
   * Parses name="value" pairs separated by whitespace. For example, a="1" b="x y" gives
   * {{"a","1"},{"b","x y"}}. Null or empty input gives a zero-length array.
   */
  private static String[][] parseNamedAttrs(String nas) {
      if( nas != null && nas.length() > 0) {
          nas = nas.trim();
          int idx = nas.indexOf('=');
          ArrayList al = new ArrayList();
          // Stops when no '=' is left or when '=' is the first character, which would give an
          // empty name.
          while( idx > 0 ) {
              String name = nas.substring(0, idx);
              // Assumes the character right after '=' is the opening quote. A value ends at the
              // next '"' and so cannot contain one. A missing closing quote makes substring throw.
              int idx2 = nas.indexOf('"', idx +2);
              String value= nas.substring(idx+2, idx2 );
              al.add( new String[]{name, value} );
              nas = nas.substring(idx2+1, nas.length());
              nas = nas.trim();
              idx = nas.indexOf('=');
          }
          String[][] res = new String[ al.size() ][];
          for( int i=0; i<al.size(); i ++ ) {
              res[ i ] = (String[] ) al.get(i);
          }
          return res;
      } 
      return new String[0][];
  }


  /**
   * Requires a non-null q. The order of the passes matters. '&' is escaped first, so the entities
   * added by the '<', '>' and '"' passes are not escaped a second time. The final '&' pass then
   * percent-encodes every '&', including those inside the new entities.
   */
  public static String doXMLEscape ( String q ) {
      // escape & < > " as XML entities, then percent-encode % + &
      int idx = q.indexOf('&');
      // An '&' that already starts "&amp;" is left as it is, so running this twice does not give
      // "&amp;amp;". Other entities such as "&lt;" are still rewritten to "&amp;lt;". The next
      // search starts past the "amp" just written.
      while( idx >= 0) {
          int adx = q.indexOf("&amp;",  idx);
          if( idx != adx)
              q = q.substring(0, idx ) + "&amp;" + q.substring(idx +1, q.length() );
          idx = q.indexOf('&', idx + 4);
      }

      idx = q.indexOf('<');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "&lt;" + q.substring(idx +1, q.length() );
          idx = q.indexOf('<' );
      }

      idx = q.indexOf('>');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "&gt;" + q.substring(idx +1, q.length() );
          idx = q.indexOf('>' );
      }

      idx = q.indexOf('\"');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "&quot;" + q.substring(idx +1, q.length() );
          idx = q.indexOf('\"' );
      }

      // This pass runs before the '+' and '&' passes, so the '%' they insert is never encoded
      // again.
      idx = q.indexOf('%');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "%" + PERCENT_ASCII + q.substring(idx +1, q.length() );
          // The search resumes past the '%' just written; starting from 0 would match it again.
          idx = q.indexOf('%', idx+2 );
      }
      idx = q.indexOf('+');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "%" + PLUS_ASCII + q.substring(idx +1, q.length() );
          idx = q.indexOf('+' );
      }
      idx = q.indexOf('&');
      while( idx >= 0) {
          q = q.substring(0, idx ) + "%" + AMP_ASCII + q.substring(idx +1, q.length() );
          idx = q.indexOf('&' );
      }

      return q;
  }


  /**
   * The ZoomRatio is used in case internal SVG zooming is enabled. The value
   * sets the initial zoom ratio at first iteration.
   *
   * @param s - zoom ratio.
   */
  public void setSVGZoomRatio(double s) {
    mRequest.setSVGZoomRatio(s);
  }

  /**
   * Sets whether the SVG navigation bar is shown.
   */
  public void setShowSVGNavBar(boolean s) {
    mRequest.setShowSVGNavBar(s);
  }

  /**
   * Sets the number of Zoom Levels to be rendered (using XML zooming technique of SVG).
   *
   * @param zlevels number of zoom levels.
   */
  public void setSVGZoomLevels(int zlevels) {
    mRequest.setSVGZoomLevels(zlevels);
  }
  
  /**
   * Sets the Zoom factor between each step (using XML zooming technique of SVG).
   *
   * @param zfactor is a zoom factor.
   */
  public void setSVGZoomFactor(double zfactor) {
    mRequest.setSVGZoomFactor(zfactor);
  }
  
  /**
   * Sets the SVG onClick handler (usually for theme feature selection).
   */
  public void setSVGOnClick(String onClick) {
    mRequest.setSVGOnClick(onClick);
  }

  /**
   * Sets the SVG onMouseMove handler.
   */
  public void setSVGOnMouseMove(String onMouseMove) {
    mRequest.setSVGOnMouseMove(onMouseMove);
  }

  /**
   * Sets the SVG onRectangleSelect handler (usually for theme feature selection).
   */
  public void setSVGOnRectangleSelect(String sel) {
    mRequest.setSVGOnRectangleSelect(sel);
  }

  /**
   * Sets the SVG onPolygonSelect handler (usually for theme feature selection).
   */
  public void setSVGOnPolygonSelect(String sel) {
    mRequest.setSVGOnPolygonSelect(sel);
  }

  public void setRenderRasterBaseMapInSVG(boolean render) {
    mRequest.setRenderRasterBaseMapInSVG(render);
  }

  /**
   * Set svg output stream type.
   */
  public void setSVGFragmentType(int stype) {
    mRequest.setSVGFragmentType(stype);
  }

  /**
   * Sets whether the generated SVG output is in device units (true)
   * or in world coordinates (false).
   * 
   * @param useDeviceCoords true for device coordinates
   */
  public void setSVGFragmentInDeviceCoord(boolean useDeviceCoords) {
    mRequest.setSVGFragmentInDeviceCoord(useDeviceCoords);
  }

  /**
   * Method returns the svg stream as a String.
   */
  public String getSVGStreamAsString() {
    // svgStream must be set before this is called.
    return svgStream.getStringValue();
  }

  public String getThemeAsHTMLAreas(String themeName, boolean renderPointAsCircle) {
    return svgStream.getThemeAsHTMLAreas(themeName, renderPointAsCircle);
  }

  /**
	 * Attaches workspace information to the MapRequest so that the workspace  
	 * details will be forwarded to MapViewer with <code>InfoRequest</code>. 
	 * 
   * @param wspName workspace name
	 */
	public void setWorkspaceNameForInfoRequest ( String wspName ) {
	  this.wspName = wspName;
	}

  /**
   * If a savepoint name is specified via this method, MapViewer will associate 
   * the specified savepoint with the workspace used for InfoRequest. Note: this
   * method call is effective only when the setWorkspaceNameForInfoRequest method
   * is called first.
   *
   * @param wspSavepoint workspace savepoint for <code>InfoRequest</code>
   */
	public void setWorkspaceSavedPointForInfoRequest ( String wspSavepoint ) {
	  this.wspSavedPoint = wspSavepoint;
	}
	
  /**
   * If a date value is specified via this method, MapViewer will dynamically switch to 
   * the workspace snapshot of this date. By default the date value is of format 
   * mmddyyyyhh24miss.
   *
   * Note: this method call is effective only when the setWorkspaceNameForInfoRequest 
   * is called first.
   *
   */
	public void setWorkspaceDateForInfoRequest ( String wspDate ) {
	  this.wspDate = wspDate;
	}
	
	/**
	 * The method allows to specify all database workspace date handling
	 * parameters.
	 * 
	 * @param format - date format;
	 * @param nlsparam - nls parameters string for date format handling;
	 * @param withTZ - true if format of the date includes time zone, otherwise - false;
	 */
	public void setWorkspaceDateFormatForInfoRequest ( String format, String nlsparam, boolean withTZ ) {
	  this.wspDateFormat = format;
	  this.wspDateNlsparam = nlsparam;
	  this.wspTimestamp = withTZ;
	}
	
  /**
   * Retrieves the workspace attributes built for processing InfoRequest. If the workspace name
   * is not specified, this method returns an empty string.
   */
	private String getWorkspaceAttributesForInfoRequest ( ) {
    // Every attribute except workspace_name requires wspName. The date-related ones also require
    // wspDate. Each piece has a leading and a trailing space, so concatenated attributes stay
    // separated. For example, name "W1" with savepoint "S1" gives ` workspace_name="W1"
    // workspace_savepoint="S1" `. Returns "" when wspName is null.
    return 
      ""
      + ( (wspName!=null) ? " workspace_name=\""+ wspName +"\" ":"" )
      + ( ((wspName!=null)&&(wspSavedPoint!=null)) ? " workspace_savepoint=\""+ wspSavedPoint +"\" ":"" )
      + ( ((wspName!=null)&&(wspDate!=null)) ? " workspace_date=\""+ wspDate +"\" ":"" )
      + ( ((wspName!=null)&&(wspDate!=null)&&(!wspDateFormat.equals("mmddyyyyhh24miss"))) ? " workspace_date_format=\""+ wspDateFormat +"\" ":"" )
      + ( ((wspName!=null)&&(wspDate!=null)&&(wspDateNlsparam!=null)) ? " workspace_date_nlsparam=\""+ wspDateNlsparam +"\" ":"" )
      + ( ((wspName!=null)&&(wspDate!=null)&&(wspTimestamp)) ? " workspace_date_tswtz=\""+ wspTimestamp +"\" ":"" )
      ;
	}
	
  /**
   * Resets all workspace information set via setWorkspaceNameForInfoRequest, 
   * setWorkspaceSavedPointForInfoRequest, setWorkspaceDateForInfoRequest and
   * setWorkspaceDateFormatForInfoRequest methods.
   *
   */
	public void resetWorkspaceAttributesForInfoRequest ( ) {
	  this.wspName = null;
	  this.wspSavedPoint = null;
	  this.wspDate = null;
	  // Restores the default rather than null, because getWorkspaceAttributesForInfoRequest calls
	  // equals on this field.
	  this.wspDateFormat = "mmddyyyyhh24miss";
	  this.wspDateNlsparam = null;
	  this.wspTimestamp = false;
	}

  public Object putCustomProperty ( Object key, Object value ) {
    return mRequest.putCustomProperty ( key, value );
  }
    
  public Object getCustomProperty ( Object key) {
    return mRequest.getCustomProperty ( key );
  }
    
  public Object removeCustomProperty ( Object key) {
    return mRequest.removeCustomProperty ( key );
  }
  
  public void clearCustomProperties( ) {
    mRequest.clearCustomProperties();
  }
  
	/**
	 * Adds an NS data provider to the map request, to be used with the given theme.
	 *
	 * @param providerId - id of the NS data provider.
	 * @param forTheme - name of the theme that uses this data provider.
	 * @param spatialKeyColumn - spatial join column.
	 * @param customRenderingStyle - custom rendering style.
	 * @param params - properties specific to the data provider.
	 * @param timeout - not used.
	 */
  public void addNSDataProvider( String providerId, String forTheme, String spatialKeyColumn,
      String customRenderingStyle, Properties params, long timeout) {
    NsDpInfo ndp = new NsDpInfo();
    ndp.setDpId(providerId);
    ndp.setTheme(forTheme);
    ndp.setJoinColumnSpatial(spatialKeyColumn);
    ndp.setCustomRenderStyle(customRenderingStyle);
    ndp.setDpParams(params);
    mRequest.addNsDp(ndp);
  }
  
  public void removeAllNSDataProviders () {
    mRequest.removeAllNsDps ();
  }

  public Hashtable getThemeModifiers() {
    return mRequest.getThemeModifiers();
  }

  public void addThemeModifier(String theme, String modifier, String value) {
    mRequest.addThemeModifier(theme, modifier, value);
  }
  
  public void removeThemeModifier(String theme, String modifier) {
    mRequest.removeThemeModifier(theme, modifier);
  }
  
  public void removeThemeModifiers(String theme) {
    mRequest.removeThemeModifiers(theme);
  }

  public void removeAllThemeModifiers() {
    mRequest.removeAllThemeModifiers();
  }
  
  /**
   * Specifies whether this map request uses cached base map.
   *
   * @param useCachedBaseMap - if set to true, the cached base map is used. 
   */
  public void setUseCachedBaseMap(boolean useCachedBaseMap) {
    mRequest.setUseCachedBaseMap(useCachedBaseMap);
  }
  
  /**
   * Specifies whether MapViewer snaps to the next cached zoom level.
   * 
   * @param snapToCachedZoomLevel - if set to true, MapViewer snaps to the next cached zoom level.
   */
  public void setSnapToCachedZoomLevel(boolean snapToCachedZoomLevel) {
    mRequest.setSnapToCachedZoomLevel(snapToCachedZoomLevel);
  }


  /**
   * Adds a dynamic dot density style to the map request.
   * @param dotWidth - width of the dot. Assumed to be numerical portion of dot size in normal units.
   * 		If not positive, 6 is used.
   * @param dotHeight - height of a dot. Assumed to be numerical portion of dot size in normal units.
   * 		If not positive, 6 is used.
   * @param dotMarkerStyle - marker style of the marker to be used as dot.
   * 
   */
    public void addDotDensityStyle(String name, int dotWidth, int dotHeight, String dotMarkerStyle) throws Exception {
      String dms = (dotMarkerStyle!=null && dotMarkerStyle.length() > 0 
				? " MarkerStyle=\""+XMLUtil.replaceXMLEntities(dotMarkerStyle)+"\" " : "" );
	  // A non-positive width or height is replaced by 6. A null or empty marker style omits the
	  // MarkerStyle attribute.
	  if( dotWidth <= 0)
		  dotWidth = 6;
	  if( dotHeight <= 0)
		  dotHeight = 6;
      // The style name is entity-escaped here, but the unescaped name is the key passed to
      // addDynamicStyle.
      String xmlStyle = "    <style name=\""+XMLUtil.replaceXMLEntities(name)+"\">\n"
          + "    "+"  <AdvancedStyle>\n"
          + "    "+"     <DotDensityStyle   DotWidth=\""+dotWidth+"\" DotHeight=\""+dotHeight+"\""
          + dms
          + ">\n"
          + "    "+"     </DotDensityStyle>\n"
          + "    "+"  </AdvancedStyle>\n"
          + "    "+"</style>\n";
      mRequest.addDynamicStyle(name, xmlStyle);
    }

    /**
     * A null styles array registers nothing. An empty one still registers an empty
     * CollectionStyle.
     */
    public void addCollectionStyle(String name, String[] styles, String[] shapes) throws Exception {
        if( styles == null)
            return;

        String xmlStyle = "    <style name=\""+XMLUtil.replaceXMLEntities(name)+"\">\n"
                    + "    "+"  <AdvancedStyle>\n"
                    + "    "+"     <CollectionStyle>\n";
        for(int i=0; i<styles.length; i++){
            // Null style entries are skipped. shapes is indexed in step with styles, so a non-null
            // shapes array shorter than styles throws ArrayIndexOutOfBoundsException.
            if( styles[i] != null ) {
                xmlStyle += "          <style name=\""+XMLUtil.replaceXMLEntities(styles[i])
                   +"\"";
                if( shapes != null && shapes[i] != null)
                    xmlStyle += " shape=\""+XMLUtil.replaceXMLEntities(shapes[i])+"\"";
                xmlStyle += "/>\n";
            }
        }
        xmlStyle += "         </CollectionStyle>\n"
                    + "      </AdvancedStyle>\n"
                    + "    </style>\n";

        mRequest.addDynamicStyle(name, xmlStyle);

    }

    public void setSVGInfoFont( String svgfont ){
        mRequest.setSVGInfoFont ( svgfont );
    }

    public MapResponse getMapResponse () { return mResponse; }
    public ClientMapRequest getMapRequest () { return mRequest; }

    /**
     * Keeps only the AdvancedStyle element of the model's XML, or else the <g> element, and wraps
     * it in a named <style>.
     */
    public void addStyle( String name, StyleModel tempStyle ) {
      if( tempStyle == null || name == null)
        throw new IllegalArgumentException("invalid argument.");
      String xml = tempStyle.toXMLString();
      String head  = "    <style name=\""+ XMLUtil.replaceXMLEntities( name )+"\">\n";
      int idx= xml.indexOf("<AdvancedStyle>");
      if( idx >= 0) {
          int idx2 = xml.indexOf("</AdvancedStyle>", idx );
          String sty = head + xml.substring(idx, idx2 +"</AdvancedStyle>".length() )+"\n"+
                           "    "+"</style>\n";
          mRequest.addDynamicStyle( name, sty);
      }else {
          // Reached only when there is no AdvancedStyle element.
          idx= xml.indexOf("<g ");
          if( idx >= 0) {
              int idx2 = xml.indexOf("</g>" );
              String sty = head + xml.substring(idx, idx2 +"</g>".length() )+"\n"+
                               "    "+"</style>\n";
              mRequest.addDynamicStyle( name, sty);
          } else {
              // Neither element was found, so nothing is registered and no exception is thrown.
              System.err.println("invalid xml style representation.");
          }
      }
    }

    /**
     * Sets the binding parameters of a predefined theme.
     * 
     * @param theme - theme name the theme properties must be applied to.
     * @param parameters - values to be substituted for the binding parameters
     * 											of the predefined theme.
     */
    public void setThemeBindingParameters ( String theme, Object[] parameters ) {
        mMapDef.setPredefinedThemeParameters ( theme, parameters );
    }

    /**
     * Sets theme's runtime parameters.
     * 
     * @param theme - theme name the theme properties must be applied to.
     * @param parameters - property set of runtime parameter values.
     */
    public void setThemeRuntimeParameters ( String theme, Properties parameters ) {
        mMapDef.setThemeRuntimeParameters(theme, parameters);
    }

    /**
     * Sets whether labels of the theme are rendered.
     * 
     * @param theme - theme name the theme properties must be applied to.
     * @param boolval - true to render labels.
     */
    public void setThemeRenderLabels ( String theme, boolean boolval) {
        mMapDef.setThemeRenderLabels(theme, boolval);
    }
    
    /**
     * Sets theme's fetch size for the theme based on database results cursor. 
     */
    public void setThemeFetchSize (String theme, int fetchSize ) {
        mMapDef.setThemeFetchSize(theme, fetchSize);
    }

    /**
     * Sets theme's rendering rules  as a part of advanced styling definition for a theme. 
     */
    public void setThemeRenderingRules( String theme, RenderingRule[][] rrules ) {
        mMapDef.setThemeRenderingRules(theme, rrules);
    }

    /**
     * Method sets the map pieces rendered flag of the map request.
     * 
     * @param v - map pieces rendered flag.
     */
    public void setMapPiecesRendered( boolean v ) {
        mRequest.setMapPiecesRendered(v);
    }
    
    /**
     * Method returns the map pieces rendered flag associated with
     * the map request.
     */
    public boolean isMapPiecesRendered () {
        return mRequest.isMapPiecesRendered();
    }

    /**
     * Method sets the footnote text on the map image.
     */
    public void setMapFootnote (String footnote) {
        mRequest.setFootnote( footnote );
    }
     
    /**
     * Method returns the footnote string for the map.
     */
    public String getMapFootnote () {
        return mRequest.getFootnote();
    }
    
    /**
     * Method returns name of the style used to render map footnote.
     */
    public String getMapFootnoteStyleName () {
      return mRequest.getFootnoteStyleName();
    }

    /**
     * Method sets the name of the style used for map footnote.
     */
    public void setMapFootnoteStyleName ( String style ) {
      mRequest.setFootnoteStyleName( style );
    }


    /**
     * Sends a <code>non_map_request</code> of type
     * <code>number_available_mappers</code> to the mapviewer server and
     * returns the number of mappers for the specified data source.
     * @param dataSource - wanted data source name.
     * @return number of mappers or 0 if the response holds no count.
     */
    public int getNumberOfAvailableMappers ( String dataSource ) throws Exception {
      // A null data source returns 0 without sending a request.
      if ( dataSource == null ) return 0;
      String req =
        "<?xml version=\"1.0\" standalone=\"yes\" ?>" +
        "<non_map_request>" +
          "  <number_available_mappers " +
          "data_source=\"" + XMLUtil.replaceXMLEntities( dataSource ) + "\" " +
          "/>" +
        "</non_map_request>";

      sendXMLRequest ( req );
      String res = getXMLResponse();
      // The count is read from the raw response text, not from parsed XML.
      if ( res.indexOf( "count=" ) <  0 ) return 0;
      int idx=-1, idx2;
      idx = res.indexOf( "count=\"" );
      // 7 is the length of count=", so the digits start at idx+7. For example, count="4" yields
      // "4".
      idx2 = res.indexOf( "\"", idx+7 );
      if ( idx2 < 0 ) return 0;
      String count = res.substring( idx+7, idx2 );
      if ( count == null || count.length() == 0 ) return 0;
      // A count that is not numeric throws NumberFormatException to the caller.
      return Integer.parseInt ( count );
    }

    /**
     * Method sets the map request rotation angle.
     *
     * @param angle - rotation angle
     */
    public void setMapRequestRotation ( double angle ) {
        mRequest.setRotation( angle );
    }

    public double getMapRequestRotation () {
        return mRequest.getRotation();
    }

    /**
     * Method gets the map response rotation angle.
     *
     * @return rotation angle, or 0 if there is no response.
     */
    public double getMapResponseRotation () {
        // Before any response exists, this reports 0 instead of failing.
        if( mResponse == null)
          return 0;
        return mResponse.getRotation ();
    }

    /**
     * This function rotates the point around the specified rotation center for the
     * specified angle. Rotation is counter-clockwise.
     *
     * @param coord - point to rotate.
     * @param center - rotation center
     * @param degrees - rotation angle.
     * @return rotated point.
     */
    public static Point2D rotatePoint( Point2D coord, Point2D center, double degrees) {
        // Returns null for null points or for an angle outside [-360, 360].
        if( coord == null || center == null ||
                degrees < -360 || degrees > 360)
            return null;
        double Pi = Math.PI;
        double angle = (degrees * Pi/180);

        double Xo = center.getX ();
        double Yo = center.getY ();
        double dx = coord.getX () - Xo;
        double dy = coord.getY () - Yo;
        // Standard 2D rotation about the center, counter-clockwise with y pointing up. For
        // example, (1,0) about (0,0) by 90 degrees gives (0,1), up to floating-point rounding.
        double nx = dx * Math.cos( angle ) - dy * Math.sin( angle ) + Xo;
        double ny = dx * Math.sin( angle ) + dy * Math.cos( angle ) + Yo;
        return new Point2D.Double( nx, ny );
    }

    /**
     * Sets the north arrow to be rendered on the map.
     * @param na north arrow
     */
    public void setNorthArrow ( NorthArrow na ) {
      mRequest.setNorthArrow( na );
    }

    /**
     * Gets the north arrow for the map request.
     */
    public NorthArrow getNorthArrow ( ) {
      return mRequest.getNorthArrow();
    }

    public String getCookies() {
        return cookies;
    }
    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
    
    
    /**
     * The method adds a WMTS theme to the map definition.
     * @param runtimeParams optional runtime parameters:
     * .snap_to_tile_scale: true or false (default false)
     * .tile_resizing_option: default unbiased
     * .current_threads: number of threads; if it cannot be parsed, 8 is used.
     */
    public int addWMTSTheme(String dataSource, String name, String url,
            String version, String style, String layer, String format, String tileMatrixSet,
            Properties runtimeParams ) {
        boolean snapToTileScale = false;
        String tileResizingOption = "unbiased";
        int currentThreads = 8;
        if( runtimeParams != null )
        {
            String strTmp = runtimeParams.getProperty("snap_to_tile_scale", "false");
            // Boolean.parseBoolean treats anything other than "true", in any case, as false.
            snapToTileScale = Boolean.parseBoolean(strTmp);
            tileResizingOption = runtimeParams.getProperty("tile_resizing_option", "unbiased");
            strTmp = runtimeParams.getProperty("current_threads", Integer.toString(8));
            // If current_threads cannot be parsed, the exception is swallowed and currentThreads
            // keeps 8.
            try {
                currentThreads = Integer.parseInt(strTmp);
            } catch (Exception e) {}
        }
        return mMapDef.addWMTSTheme(dataSource, name, url,
                version, style, layer, format, tileMatrixSet,
                snapToTileScale, tileResizingOption, currentThreads );
    }

    
    /**
     * 
     * @param fullRouteID - full lr route id which consist of network id, smallsize or largesize flag, 
     * 	and unique route id
     */
	public int addLRSTheme(String fullRouteID)
	{
		return mMapDef.addLRSTheme( fullRouteID );
	}
}
