package oracle.lbs.mapclient;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.NorthArrow;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.ThemeStyleInfo;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.ext.NsDpInfo;
import oracle.mapviewer.share.style.MarkerStyleModel;
import oracle.mapviewer.share.style.StyleModel;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.Proj;
import oracle.sdovis.ProjAzEd;
import oracle.sdovis.util.ShapeUtil;

/**
 * Client for a map server: each request is XML posted as the form field xml_request, and one
 * ClientMapRequest with its MapDefinition holds the map state.
 */
public class MapViewer implements Serializable
{
  public static final int FORMAT_GIF_URL = 3;
  public static final int FORMAT_RAW_COMPRESSED = 9;
  public static final int FORMAT_PNG_URL = 13;
  public static final int FORMAT_JPEG_URL = 21;
  public static final int FORMAT_PNG8_URL = 25;
  public static final int FORMAT_PDF_URL = 51;

  protected transient HttpURLConnection mHttp = null;
  protected transient Image mImage = null;
  protected transient String mImageURL = null;

  protected transient String xmlreq = null;
  protected transient String xmlres = null;

  protected URL mURL = null;

  /**
   * Being transient, buf is null after deserialization, since this initializer does not run then.
   */
  transient byte[] buf = new byte[4096];

  protected static int mDPI = 96;

  String mURLString = null;
  ClientMapRequest mRequest = null;
  MapDefinition mMapDef = null;
  MapResponse mResponse = null;
  GeoFeature[] mGeoFeatures = null;
  double[] mbr = null;
  SVGFragment svgStream = null;

  private static final String REQ_PARAM = "xml_request=";
  private static final String XML_HEADER = "<?xml version=\"1.0\" standalone=\"yes\" ?>";
  private static final String STY_APPEND = "    ";

  String wspName = null;
  String wspSavedPoint = null;
  String wspDate = null;
  String wspDateFormat = "mmddyyyyhh24miss";
  String wspDateNlsparam = null;
  boolean wspTimestamp = false;

  String cookies = null;

  // use the screen resolution when available, otherwise keep 96 DPI
  static {
    // Throwable is caught because a headless JVM throws HeadlessException here; mDPI then keeps
    // 96.
    try {
      mDPI = Toolkit.getDefaultToolkit().getScreenResolution();
    } catch (Throwable ex) {
      System.err.println("Cannot determine native display resolution: "+ex.getMessage());
      System.err.println("Using 96 as default DPI.");
    }
  }

  public static String STYLE_COLOR = "COLOR";
  public static String STYLE_MARKER = "MARKER";
  public static String STYLE_AREA = "AREA";
  public static String STYLE_LINE = "LINE";
  public static String STYLE_TEXT = "TEXT";
  public static String STYLE_ADVANCED = "ADVANCED";

  // hex codes of '&', '%' and '+'
  private static final String AMP_ASCII = "" + Integer.toHexString(38);
  /**
   * Each is the lowercase hex of its character code: 38 gives "26", 37 gives "25", 43 gives "2b".
   */
  private static final String PERCENT_ASCII = "" + Integer.toHexString(37);
  private static final String PLUS_ASCII = "" + Integer.toHexString(43);

  /**
   * The request and map definition stay null here; call setServiceURL or init before any method
   * that uses them.
   */
  public MapViewer() {
  }

  public MapViewer(String serviceURL) {
    setServiceURL( serviceURL );
  }

  public void setWebProxy(String proxyHost, String proxyPort) {
    if(proxyHost == null || proxyPort == null)
      return;

    // The current system properties become defaults of the copy; setting it changes proxy use for
    // the whole JVM, not only this viewer. A null host or port leaves everything unchanged.
    Properties p = new Properties(System.getProperties());
    p.put("proxySet", "true");
    p.put("proxyHost", proxyHost);
    p.put("proxyPort", proxyPort);
    System.setProperties(p);
  }

  public void init() {
    mRequest = new ClientMapRequest();
    mMapDef = new MapDefinition();
    mRequest.setMapDefinition(mMapDef);

    connect();
  }

  public void connect() {
    // Any earlier connection is released first, since an HttpURLConnection carries only one
    // request; if opening fails, mHttp stays null.
    disConnect();

    try {
      mHttp = (HttpURLConnection) mURL.openConnection();
      mHttp.setDoOutput(true);
      mHttp.setDoInput(true);
      mHttp.setUseCaches(false);
      mHttp.setRequestMethod("POST");
      mHttp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

      // The Cookie header is sent only when cookies were set.
      if (cookies != null) {
        mHttp.setRequestProperty("Cookie", cookies);
      }
    }
    catch (IOException e) {
      e.printStackTrace( System.err );
      mHttp = null;
    }
  }

  public void disConnect() {
    try {
      if (mHttp != null)
        mHttp.disconnect();
    }
    catch (Exception e) {
      e.printStackTrace( System.err );
    }
  }

  public Image getGeneratedMapImage () {
    return mImage;
  }

  public String getGeneratedMapImageURL () {
    return mImageURL;
  }

  public String getServiceURL() {
    return mURLString;
  }

  public void setServiceURL( String url ) {
    mURLString = url;
    try {
      mURL = new URL(mURLString);
    } catch (Exception e) {
      e.printStackTrace(System.err);
    }
    // This rebuilds the request and map definition, so a new service URL drops any data source,
    // base map, themes or box set before.
    init();
  }

  public String getDataSourceName() {
    return mMapDef.getMapDataSource();
  }

  public void setDataSourceName(String name) {
    mMapDef.setMapDataSource(name);
  }

  public void setWrapAround(boolean wa) {
    mMapDef.setWrapAround(wa);
  }

  public String getBaseMapName() {
    return mMapDef.getBaseMap();
  }

  public boolean dataSourceExists(String dsrc)
    throws Exception
  {
    String req = XML_HEADER+
      "<non_map_request>"+
      STY_APPEND+"<data_source_exists data_source=\""+dsrc+"\"/>"+
      "</non_map_request>";

    sendXMLRequest(req);
    String res = getXMLResponse();

    // Without succeed="true" the check itself failed, so an exception is thrown rather than
    // answering false.
    if (res.indexOf("succeed=\"true\"")<0)
      throw new Exception ("cannot check existance for "+dsrc);

    return (res.indexOf("exists=\"true\"")>0);
  }

  public String[] getDataSources()
    throws Exception
  {
    String req = XML_HEADER+
      "<non_map_request>"+
      STY_APPEND+"<list_data_sources />"+
      "</non_map_request>";

    sendXMLRequest(req);
    String res = getXMLResponse();
    // A failed listing throws instead of returning an empty array.
    if(res.indexOf("succeed=\"true\"")<0)
      throw new Exception ("Error listing data sources.");

    Vector v = new Vector(5);
    int idx = -1, idx2 = 0;
    // Each pass takes the text between name=" (6 characters) and the next quote, then cuts res at
    // that quote; for name="abc" at index 0 the value is characters 6 to 9.
    while((idx=res.indexOf("name=\""))>=0) {
      idx2 = res.indexOf("\"", idx+6);
      v.add(res.substring(idx+6, idx2));
      res = res.substring(idx2, res.length());
    }

    return (String[])(v.toArray(new String[v.size()]));
  }

  public String[] getMapTileLayerNames()
    throws Exception
  {
    String req = XML_HEADER+
      "<map_cache_admin_request>\n"+
      "  <get_cache_status />\n"+
      "</map_cache_admin_request>";

    String url = getServiceURL();
    if(url == null)
      throw new Exception ("No MapViewer server url specified.");

    // Only the first "omserver" in the URL becomes "mcserver", so the cache request goes to the
    // mcserver path of the same host.
    url = url.replaceFirst("omserver", "mcserver");
    URL u = new URL(url);

    String res = postXMLRequest(u, req);

    if(res == null)
      throw new Exception ("Error listing map cache instances.");
    else if(res.indexOf("<cache_instance ") < 0)
      return new String[0];

    Vector v = new Vector(5);
    int idx = -1, idx2 = 0, _idx = -1, _idx2 = -1;
    String name = null;
    // Each cache_instance element is read up to its "/>"; its name is the first name=" after the
    // tag start, and res is cut at "/>" to reach the next element.
    while((idx=res.indexOf("<cache_instance "))>=0) {
      idx2 = res.indexOf("/>", idx+10);
      _idx = res.indexOf("name=\"", idx+6);
      _idx2 = res.indexOf("\"", _idx+6);
      name = res.substring(_idx+6, _idx2);
      v.add(name);
      res = res.substring(idx2, res.length());
    }

    return (String[])(v.toArray(new String[v.size()]));
  }

  /**
   * This opens its own connection and leaves mHttp untouched; any failure returns null, which
   * callers turn into an exception.
   */
  private String postXMLRequest(URL url, String req) {
    try
    {
      HttpURLConnection myHttp = (HttpURLConnection) url.openConnection();
      myHttp.setDoOutput(true);
      myHttp.setDoInput(true);
      myHttp.setUseCaches(false);
      myHttp.setRequestMethod("POST");
      myHttp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

      if (myHttp == null) {
        throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));
      }
      OutputStream os = myHttp.getOutputStream();
      // The form field prefix is written as is and the XML follows URL-encoded as UTF-8.
      os.write( REQ_PARAM.getBytes() );
      os.write(URLEncoder.encode(req, "UTF-8").getBytes());
      os.flush();
      os.close();
      os = null;

      // read the response
      InputStream is = myHttp.getInputStream();
      int c = 0;
      ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
      while ((c = is.read()) != -1)
      {
        baos.write(c);
      }
      is.close();
      baos.close();

      // The whole body is collected before decoding so multi-byte UTF-8 characters are not split.
      return new String(baos.toByteArray(), "UTF-8");
    }
    catch(Exception ex) {
      ex.printStackTrace( System.err );
      return null;
    }
  }

  public boolean styleExists(String style)
    throws Exception
  {
    // a dynamic style defined in the request counts as existing
    if (mRequest != null && mRequest.getDynamicStyle(style) != null) {
      return true;
    }

    String dsrc = getDataSourceName();
    // With no data source the answer is false and the server is not asked.
    if (dsrc == null)
      return false;

    String req = XML_HEADER+
      "<non_map_request>"+
      STY_APPEND+"<style_exists style_name=\""+style+"\" data_source=\""+dsrc+"\"/>"+
      "</non_map_request>";
    sendXMLRequest(req);

    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"")<0)
      throw new Exception (CMBundle.getMsg("MAPVIEWER-03002") + " Style name: "+style);

    return (res.indexOf("exists=\"true\"")>0);
  }

  public void addDataSource(String name, String host, int port, String sid,
                            String user, String password, String mode,
                            int nmapper)
    throws Exception
  {
    String req = XML_HEADER+
      " <non_map_request>"+
      "   <add_data_source "+
      "         name=\""+XMLUtil.replaceXMLEntities(name)+"\" "+
      "         jdbc_host=\""+XMLUtil.replaceXMLEntities(host)+"\" "+
      "        jdbc_port=\""+port+"\" "+
      "        jdbc_sid=\""+XMLUtil.replaceXMLEntities(sid)+"\" "+
      "        jdbc_user=\""+XMLUtil.replaceXMLEntities(user)+"\" "+
      "        jdbc_password=\""+XMLUtil.replaceXMLEntities(password)+"\" "+
      "        jdbc_mode=\""+XMLUtil.replaceXMLEntities(mode)+"\" "+
      "        number_of_mappers=\""+nmapper+"\" "+
      "/> "+
      "</non_map_request>";
    sendXMLRequest(req);
    String res = getXMLResponse();
    if (res.indexOf("succeed=\"true\"")<0)
      throw new Exception ( CMBundle.getMsg("MAPVIEWER-03003") + name);
  }

  public void setBaseMapName(String name) {
    mMapDef.setBaseMap(name);
  }

  public void addThemesFromBaseMap(String basemap)
    throws Exception
  {
    String req = XML_HEADER+
      "<non_map_request>"+
      "  <list_predefined_themes data_source=\""+
      getDataSourceName()+
      "\" map=\""+basemap+"\" />"+
      "</non_map_request>";

    sendXMLRequest(req);
    String res = getXMLResponse();
    if(
       res.indexOf("succeed=\"true\"")<0)
      throw new Exception( CMBundle.getMsg("MAPVIEWER-03004") + " Basemap name: "+basemap);

    int idx = -1, idx2 = 0;
    // Each match is cut at the element's "/>"; parseNamedAttrs is expected to return name first,
    // so attrs[0][1] is the theme name.
    while((idx=res.indexOf("name=\""))>0) {
      idx2 = res.indexOf("/>", idx);
      String t = res.substring(idx, idx2);
      String[][] attrs = parseNamedAttrs(t);

      if(attrs.length > 0) {
        String name = attrs[0][1];

        String min = null;
        String max = null;
        double mind = Double.POSITIVE_INFINITY;
        double maxd = Double.NEGATIVE_INFINITY;
        double minlbd = Double.POSITIVE_INFINITY;
        double maxlbd = Double.NEGATIVE_INFINITY;
        boolean labelAlwaysOn = false;
        boolean visibleInSVG = true;
        double minDistBetweenPoints = 0.5;
        boolean selectableInSVG = false;
        boolean fixedSVGlabel = false;
        boolean simplifyShapes = true;
        String onClickInSVG = null;
        String onMouseMoveInSVG = null;
        String onMouseOverInSVG = null;
        String onMouseOutInSVG = null;
        boolean fastUnpickle = true;
        int generalizedPixels = 0;
        float transparency = 1.0f;
        String workspaceName = null;
        String workspaceSavePoint = null;
        String workspaceDate = null;
        String workspaceDateFormat = "mmddyyyyhh24miss";
        String workspaceDateNlsParam = null;
        boolean workspaceDateTsWtz = false;
        String scaleMode = null;
        int fetchSize = 10;
        long timeout = 0;
        boolean norepetitivelabel = false;
        boolean allownakedpoints = true;
        boolean snapToTileScale = false;
        String tileResizingOption = "unbiased";
        int currentThreads = 8;

        if(attrs.length > 1) {
          for(int i=1; i<attrs.length; i++) {
            if("min_scale".equalsIgnoreCase(attrs[i][0])) {
              min = attrs[i][1];
              try {
                mind = Double.parseDouble(min);
              } catch(Exception ex) {}
            }
            else if("max_scale".equalsIgnoreCase(attrs[i][0])) {
              max = attrs[i][1];
              try {
                maxd = Double.parseDouble(max);
              } catch(Exception ex) {}
            }
            else if("label_min_scale".equalsIgnoreCase(attrs[i][0])) {
              min = attrs[i][1];
              try {
                minlbd = Double.parseDouble(min);
              } catch(Exception ex) {}
            }
            else if("label_max_scale".equalsIgnoreCase(attrs[i][0])) {
              max = attrs[i][1];
              try {
                maxlbd = Double.parseDouble(max);
              } catch(Exception ex) {}
            }
            else if("label_always_on".equalsIgnoreCase(attrs[i][0])) {
              labelAlwaysOn = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("min_dist".equalsIgnoreCase(attrs[i][0])) {
              try {
                minDistBetweenPoints = Double.parseDouble(attrs[i][1]);
              } catch(Exception ex) {}
            }
            else if("visible_in_svg".equalsIgnoreCase(attrs[i][0])) {
              visibleInSVG = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("selectable_in_svg".equalsIgnoreCase(attrs[i][0])) {
              selectableInSVG = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("onclick".equalsIgnoreCase(attrs[i][0])) {
              onClickInSVG = attrs[i][1].trim();
            }
            else if("onmouseover".equalsIgnoreCase(attrs[i][0])) {
              onMouseOverInSVG = attrs[i][1].trim();
            }
            else if("onmousemove".equalsIgnoreCase(attrs[i][0])) {
              onMouseMoveInSVG = attrs[i][1].trim();
            }
            else if("onmouseout".equalsIgnoreCase(attrs[i][0])) {
              onMouseOutInSVG = attrs[i][1].trim();
            }
            else if("fixed_svglabel".equalsIgnoreCase(attrs[i][0])) {
              fixedSVGlabel = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("fast_unpickle".equalsIgnoreCase(attrs[i][0])) {
              fastUnpickle = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("simplify_shapes".equalsIgnoreCase(attrs[i][0])) {
              simplifyShapes = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("transparency".equalsIgnoreCase(attrs[i][0])) {
              try {
                transparency = Float.parseFloat(attrs[i][1]);
                // Values outside 0..1, and unparsable ones, fall back to fully opaque 1.
                if(transparency < 0f || transparency > 1f) {
                  transparency = 1f;
                }
              } catch(Exception ex){transparency=1f;}
            }
            else if("minimum_pixels".equalsIgnoreCase(attrs[i][0])) {
              try {
                generalizedPixels = Integer.parseInt(attrs[i][1]);
              } catch(Exception ex){generalizedPixels=0;}
            }
            else if("workspace_name".equalsIgnoreCase(attrs[i][0])) {
              workspaceName = attrs[i][1].trim();
            }
            else if("workspace_savepoint".equalsIgnoreCase(attrs[i][0])
                    || "workspace_savedpoint".equalsIgnoreCase(attrs[i][0])) {
              workspaceSavePoint = attrs[i][1].trim();
            }
            else if("workspace_date".equalsIgnoreCase(attrs[i][0])) {
              workspaceDate = attrs[i][1].trim();
            }
            else if("workspace_date_format".equalsIgnoreCase(attrs[i][0])) {
              workspaceDateFormat = attrs[i][1].trim();
            }
            else if("workspace_date_nlsparam".equalsIgnoreCase(attrs[i][0])) {
              workspaceDateNlsParam = attrs[i][1].trim();
            }
            else if("workspace_date_tswtz".equalsIgnoreCase(attrs[i][0])) {
              workspaceDateTsWtz = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
			else if ("scale_mode".equalsIgnoreCase(attrs[i][0])) {
              scaleMode = attrs[i][1].trim();
            }
            else if("fetch_size".equalsIgnoreCase(attrs[i][0])) {
              try {
                fetchSize = Integer.parseInt(attrs[i][1]);
              } catch(Exception ex) {fetchSize=10;}
            }
            else if("timeout".equalsIgnoreCase(attrs[i][0])) {
              try {
                timeout = Long.parseLong(attrs[i][1]);
              } catch(Exception ex) {timeout=0;}
            }
            else if("no_repetitive_label".equalsIgnoreCase(attrs[i][0])) {
              norepetitivelabel = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("allow_naked_points".equalsIgnoreCase(attrs[i][0])) {
              allownakedpoints = "TRUE".equalsIgnoreCase(attrs[i][1]);
            }
            else if("snap_to_tile_scale".equalsIgnoreCase(attrs[i][0])) {
              try {
                snapToTileScale = Boolean.parseBoolean(attrs[i][1]);
              } catch(Exception ex) {}
            }
            else if("tile_resizing_option".equalsIgnoreCase(attrs[i][0])) {
              tileResizingOption = attrs[i][1].trim();
            }
            else if ("current_threads".equalsIgnoreCase(attrs[i][0])) {
              try {
                currentThreads = Integer.parseInt(attrs[i][1]);
              } catch (Exception ex) {}
            }
          }
        }

        addPredefinedTheme(name);
        // min and max are also filled from label_min_scale and label_max_scale, so this holds when
        // any min and any max attribute were given; a scale not given stays infinite.
        if(min != null && max != null) {
          setThemeScale(name, mind, maxd);
          setThemeLabelScale(name, minlbd, maxlbd);

		  // RATIO sets RATIO and a blank or missing mode sets MAPVIEWER_NATIVE; any other value
		  // sets no scale mode.
		  if (scaleMode != null && scaleMode.trim().length() > 0) {
			if (scaleMode.trim().equalsIgnoreCase("RATIO")) {
			  setThemeScaleMode(name, "RATIO");
			}
	      } else {
			setThemeScaleMode(name, "MAPVIEWER_NATIVE");
		  }
        }

        setLabelAlwaysOn(labelAlwaysOn, name);
        setNoRepetitiveLabel(name, norepetitivelabel);
        setAllowNakedPoints(name, allownakedpoints);

        mMapDef.setThemeMinDistForSVG(name, minDistBetweenPoints);
        // Fast unpickle and shape simplification are sent only when turned off; their true
        // defaults add nothing to the theme.
        if(!fastUnpickle) {
          setThemeFastUnpickle(name, false);
        }
        if(!simplifyShapes) {
          setThemeSimplifyShapes(name, false);
        }

        setThemeTransparency(name, transparency);
        // A pixel count, fetch size or timeout of zero or less is not sent; an unparsable fetch
        // size becomes 10 and is sent.
        if(generalizedPixels > 0) {
          setThemePixelsForGeneralizedView(name, generalizedPixels);
        }
        // Savepoint, date and date format go with the theme only when a workspace name was given,
        // and each may be null.
        if(workspaceName != null) {
          setThemeWorkspace(name, workspaceName);
          setThemeWorkspaceSavedPoint(name, workspaceSavePoint);
          setThemeWorkspaceDate(name, workspaceDate);
          setThemeWorkspaceDateFormat(name, workspaceDateFormat,
                                      workspaceDateNlsParam, workspaceDateTsWtz);
        }
        if (fetchSize > 0) {
          setThemeFetchSize(name, fetchSize);
        }
        if (timeout > 0) {
          setThemeRequestTimeout(name, timeout);
        }
        if(snapToTileScale) {
          setSnapToTileScale( name, snapToTileScale );
        }
        if( !tileResizingOption.equalsIgnoreCase("unbiased")) {
          setTileResizingOption( name, tileResizingOption );
        }
        if (currentThreads != 8) {
          // Only a thread count other than the default 8 is sent, raised to at least 1, so 0 or -3
          // both become 1.
          setCurrentThreads(name, Math.max(1, currentThreads));
        }
      }

      // The next scan resumes at this element's "/>".
      res = res.substring(
            idx2, res.length());
    }
  }

  public void setBox(double xmin, double ymin, double xmax, double ymax) {
    mRequest.setBox( xmin, ymin, xmax, ymax );
  }

  public double[] getBox() {
    return mRequest.getBox();
  }

  public void setBoxWithSRID(double xmin, double ymin, double xmax, double ymax, int srid) {
    mRequest.setBoxWithSrid( xmin, ymin, xmax, ymax, srid );
  }

  public void setBox( double xmin, double ymin, double xmax, double ymax,
		  			  int srid, boolean preserveAspect )
  {
    mRequest.setBox( xmin, ymin, xmax, ymax, srid, preserveAspect );
  }

  /**
   * Get current map request box
   */
  public double[] getRequestBox() {
    return mRequest.getBox();
  }

    /**
	 * Set map center and size
	 * @param cx: X of the location to be used as map center
	 * @param cy: Y of the location to be used as map center
	 * @param size: size of the map in map coordinates
	 */
    public void setCenterAndSize(double cx, double cy, double size) {
    	mRequest.setCenterAndSize(cx, cy, size);
	}

    /**
	 * Set map center and size
	 * @param cx: X of the location to be used as map center
	 * @param cy: Y of the location to be used as map center
	 * @param size: size of the map in map coordinates
	 * @param srid: SRID of the center coordinates
	 */
    public void setCenterAndSizeWithSRID(double cx, double cy, double size, int srid) {
    	mRequest.setCenterAndSizeWithSrid(cx, cy, size, srid);
	}

    //Set map center and map scale
    public void setCenterAndScale(double cx, double cy, long scale) {
    	mRequest.setCenterAndScale(cx, cy, scale);
	}

    //Set map center and map scale, with the SRID of the center coordinates
    public void setCenterAndScaleWithSRID(double cx, double cy, long scale, int srid) {
    	mRequest.setCenterAndScaleWithSrid(cx, cy, scale, srid);
	}
    
	// This method only sets the center of the map
    public void setCenter(double cx, double cy) {
    	mRequest.setCenter(cx, cy);
    }
    
	// This method only sets the size of the map
    public void setSize(double size) {
    	mRequest.setSize(size);
    }
    
	// This method only sets the scale of the map
    public void setScale(long scale) {
    	mRequest.setScale(scale);
    }

    //This method controls whether to respect the order of themes enabled and disabled as <enabledThemes>
    public void setKeepThemesOrder(boolean order) {
    	mRequest.setKeepThemesOrder(order);
    }

    /**
	 * This method returns the center of the map request
	 * @return the center of the map; null if it cannot be obtained
	 */
    public Point2D getCenter() {
    	// Any exception, including a null mRequest or a null center from the request, is turned
    	// into a null return.
    	try {
    		GeoFeature gf = mRequest.getCenter();
    		return gf.getCenterAsPoint2D();
    	}
    	catch(Exception ex) {
    		return null;
    	}
    }

    /**
	 * This method returns the center of the map request
	 * @return the center of the map request; null if it cannot be obtained
	 */
    public Point2D getRequestCenter() {
    	// Same lookup as getCenter, with the same null result on any failure.
    	try {
    		GeoFeature gf = mRequest.getCenter();
    		return gf.getCenterAsPoint2D();
    	}
    	catch(Exception ex) {
    		return null;
    	}
    }
    
	/** 
	 * This method resets the extent of the map request: it clears the center,
	 * size, box and bounding themes
	 */
	public void setFullExtent() {
		// Center, size and box are all cleared, and -1.0 is the value written to clear the size.
		// The bounding themes are cleared as well, so none of the extent inputs remain.
		mRequest.setCenter(null);
		mRequest.setSize(-1.0);
		mRequest.setBox(null);
		mRequest.clearBoundingThemes();
	}

    //Return the size in the current map request
    public double getSize() {
    	return mRequest.getSize();
    }

    //Return the size in the current map request
    public double getRequestSize() {
    	return mRequest.getSize();
    }
    
    //Return the title string in the map request
    public String getMapTitle() {
    	return mRequest.getTitle();
    }

	/**
	 * This method sets the map title
	 * @param title 	the map title
	 */
	public void setMapTitle(String title) {
		mRequest.setTitle(title);
	}

    //Return the title style name in the map request
    public String getMapTitleStyleName() {
    	return mRequest.getTitleStyleName();
    }

	/**
	 * This method sets the style name used for the map title
	 * @param style 	style name of the title
	 */
	public void setMapTitleStyleName(String style) { 
		mRequest.setTitleStyleName(style);
	}

	/**
	 * This method resets the extent and sets the bounding themes which define the map extent
	 * @param themeNames		names of the themes which define the extent
	 * @param borderMargin	border margin added to the extent
	 * @param keepAspectRatio	whether the aspect ratio is kept
	 */
	public void setBoundingThemes(String[] themeNames, double borderMargin, boolean keepAspectRatio) {
		// The extent is reset first, so a center, size or box from earlier calls does not remain
		// alongside the new bounding themes. The old theme list is cleared before the new one is
		// set.
		setFullExtent();
		// The border margin is narrowed to float, so very precise margins lose digits.
		mRequest.setBoundingThemes(themeNames, (float)borderMargin, keepAspectRatio);
	}
	
	/**
	 * This method sets a size hint used with the bounding themes
	 * @param size			size hint
	 */
	public void setBoundingThemesSizeHint(double size) {
		mRequest.setBoundingThemesSizeHint(size);
	}
	
    //Return the bounding themes of the current map request
    public String[] getBoundingThemes() {
    	return mRequest.getBoundingThemes();    	
    }

    //Return the border margin of the bounding themes of the current map request
    public double getBorderMarginForBoundingThemes() {
    	return mRequest.getBorderMarginForBoundingThemes();    	
    }

    //Return whether the bounding themes keep the aspect ratio
    public boolean boundingThemesRespectAspectRatio() {
    	return mRequest.boundingThemesRespectAspectRatio();    	
    }
    
    //Set the name of the map result file
    public void setMapResultFileName(String mapFile) {
    	mRequest.setMapFileName(mapFile);
    }

    //Return the name of the map result file
    public String getMapResultFileName() {
    	return mRequest.getMapFileName();
    }
    
	/**
	 * This method sets the device size of the map
	 * @param sz 			the device display size
	 */
	public void setDeviceSize(Dimension sz) {
    	mRequest.setDeviceSize(sz);
	}

    public Dimension getDeviceSize() {
    	return mRequest.getDeviceSize();
    }

    // Set the unit of the device size
	public void setDeviceSizeUnit(String unit) {
    	mRequest.setDeviceSizeUnit(unit);
	}

    // Return the unit of the device size
    public String getDeviceSizeUnit() {
    	return mRequest.getDeviceSizeUnit();
    }

    /**
     * @return  the dot per inch(dpi) used for this map view
     */
    public int getDeviceDPI() {
    	return mDPI;
    }

    // Negative values are ignored
    public void setDeviceDPI(int dotsPerInch) {
    	// Negative values leave both the shared DPI and the request untouched. Zero is accepted.
    	if(dotsPerInch< 0) return;
    	mDPI = dotsPerInch;
    	mRequest.setDeviceDPI(dotsPerInch);
    }

	/**
	 * This method sets map image background color
	 * @param bg 			background color
	 */
	public void setBackgroundColor(Color bg) {
		mRequest.setBackgroundColor(bg);
	}
	
	/**
	 * This method returns map image background color
	 * @return map image background color
	 */
	public Color getBackgroundColor() {
		return mRequest.getBackgroundColor();
	}
	
	/**
	 * This method sets image background URL
	 * @param bgImgUrl 			URL for background image
	 */
	public void setBackgroundImageURL(String bgImgUrl) {
		mRequest.setBackgroundImageURL(bgImgUrl);
	}
	
	/**
	 * This method returns background image URL in the request
	 * @return background image URL
	 */
	public String getBackgroundImageURL() {
		return mRequest.getBackgroundImageURL();
	}
	
    /**
     * @return if the background of the image is transparent
     */
	public boolean isBackgroundTransparent() {
		return mRequest.isBgTransparent();
	}
	
    /**
     * @param v set the background of the image is transparent
     */
	public void setBackgroundTransparent(boolean v) {
		mRequest.setBgTransparent(v);
	}

	/**
	 * This method marks the request as a tile request
	 * @param isTileRequest
	 */
	public void setIsTileRequest(boolean isTileRequest) {
		mRequest.setIsTileRequest(isTileRequest);
	}

	/**
	 * This method sets the map legend specification
	 * @param legendSpec
	 */
	public void setMapLegend(String legendSpec) {
		mRequest.setMapLegend(legendSpec);
	}
	
	/**
	 * @return the map legend specification
	 */
	public String getMapLegend() {
		return mRequest.getMapLegend();
	}
	
    //Return the map scale computed from the map MBR height and the device height in inches
    public double getMapScale() {
    	// The request, the response and the MBR must all be present, even though the response is
    	// not read in the formula. Otherwise the result is NaN.
    	if(mRequest!= null && this.mResponse!=null && mbr!= null) {
    		// With mDPI at 0 the int is widened and the division is done in double, so inches
    		// becomes Infinity for any positive height and the scale comes out 0. Example: height
    		// 600 at 96 dpi gives 6.25 inches.
    		double inches = getDeviceSize().getHeight() / mDPI;
    		// mbr[3] - mbr[1] is the MBR height in map units. Example: height 5000 over 6.25
    		// inches gives a scale of 800 map units per inch.
    		return (mbr[3] - mbr[1]) / inches;
    	}
    	return Double.NaN;
    }
    
    /**
     * Sets whether map rendering is done with antialiased graphics or not
     * @param aa true for antialiasing
     */
	public void setAntiAliasing(boolean aa) {
		mRequest.setAntiAliasing(aa);
	}
	
    /**
     * Returns whether map rendering will be done with antialiased graphics or not.
     * @return true if antialiasing is enabled
     */
	public boolean getAntiAliasing() {
		return mRequest.getAntiAliasing();
	}

    /**
     * Sets the image scaling flag of the request
     * @param is true to enable image scaling
     */
	public void setImageScaling(boolean is) {
		mRequest.setImageScaling(is);
	}
	
    /**
     * Returns the image scaling flag of the request
     * @return true if image scaling is enabled
     */
	public boolean getImageScaling() {
		return mRequest.getImageScaling();
	}

	/**
	 * @return names of the themes enabled in the map definition
	 */
	public String[] getEnabledThemes() {
		Vector v = new Vector();
		// mMapDef must be set here. A definition without themes yields an empty array, not null.
		ThemeDescriptor[] ts = mMapDef.getThemes();
		if(ts == null) return new String[0];
		for(int i= 0; i<ts.length; i++) {
			// Names are returned in the order the themes appear in the definition.
			if(ts[i].enabled) v.add(ts[i].name);
		}
		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * This method sets the image format to be requested
	 * @param f
	 * 		one of 1, 3, 9, 13, 21, 25 or 51; other values throw IllegalArgumentException
	 */
	public void setImageFormat(int f) {
		// Only these seven codes are accepted. Any other code throws before the request is
		// touched, so the previous format stays in effect.
		if( f!= FORMAT_RAW_COMPRESSED && f!= 1 && f!= FORMAT_PNG_URL && f!= FORMAT_PNG8_URL &&
				f!= FORMAT_GIF_URL && f!= FORMAT_JPEG_URL && f!= FORMAT_PDF_URL )
            throw new IllegalArgumentException(CMBundle.getMsg("MAPVIEWER-03005"));
        mRequest.setImageFormat(f);			
	}
	
	/**
	 * This method returns the image format to be requested
	 * @return the image format code
	 */
	public int getImageFormat() {
		return mRequest.getImageFormat();
	}
	
	/**
	 * @return the number of features added to the map
	 */
    public int getNumGeoFeatures() {
    	return mGeoFeatures == null ? 0 : mGeoFeatures.length;
    }

	/**
	 * This method sets the default render style and label info for the center of map
	 * @param defRenderStyleName 		render style name
	 * @param defLabelStyleName 		label style name
	 * @param defLabel		label shown at the center of map
	 * @param defRadii			radii
	 */
	public void setDefaultStyleForCenter(String defRenderStyleName, String defLabelStyleName, String defLabel, double[] defRadii) {
		mRequest.setDefaultCenterLabel(defLabel);
		mRequest.setDefaultCenterLabelStyleName(defLabelStyleName);
		mRequest.setDefaultCenterRenderStyleName(defRenderStyleName);
		mRequest.setDefaultCenterRadii(defRadii);
	}

	public String getDefaultCenterRenderStyleName() {
		return mRequest.getDefaultCenterRenderStyleName();
	}

	public String getDefaultCenterLabelStyleName() {
		return mRequest.getDefaultCenterLabelStyleName();
	}

	public String getDefaultCenterLabel() {
		return mRequest.getDefaultCenterLabel();
	}
	
	public double[] getDefaultCenterRadii() {
		return mRequest.getDefaultCenterRadii();
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, boolean labelAlwaysOn) {
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, null, labelAlwaysOn);
	}
	
	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius) {
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, false);
	}

	public void addPointFeature(double x, double y,
			String styleName, String label, String labelStyleName,
			double[] radius) {
		// Omitting the SRID passes 0.
		addPointFeature(x, y, 0, styleName, label, labelStyleName, radius);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, boolean labelAlwaysOn) {
		// Overloads that omit it use orientation (0, 0, 0).
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, attributes, 0, 0, 0, labelAlwaysOn);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, double orient_x, double orient_y, double orient_z, boolean labelAlwaysOn) {
		// Overloads that omit them pass null hidden info, no SVG selection, and null id and
		// onclick.
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, attributes, orient_x, orient_y, orient_z, labelAlwaysOn, null, false, null, null);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, double orient_x, double orient_y, double orient_z,
			boolean labelAlwaysOn, String hiddenInfo, boolean selectableInSVG, String id, String onclick) {
		int len = 0;
    	GeoFeature f = new GeoFeature(x, y);
    	f.setSrid(srid);
		// Null names or labels are skipped, so the feature keeps whatever GeoFeature sets by
		// default.
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		// Null or empty radius and attribute arrays are both treated as absent, leaving the
		// feature's own defaults.
		if(radius!= null && radius.length> 0) f.setRadius(radius);
		if(attributes!= null && attributes.length> 0) f.setAttrs(attributes);
		f.setLabelAlwaysOn(labelAlwaysOn);
		f.setMarkerOrientation(orient_x, orient_y, orient_z);
		// Unlike the fields above, these are set even when null.
		f.setHiddenInfo(hiddenInfo);
		f.setSelectableInSVG(selectableInSVG);
		f.setID(id);
		f.setOnClick(onclick);

    	// The array grows by exactly one slot per add, so each add copies all existing features.
    	// On the first add len stays 0, so the feature goes into slot 0.
    	if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	// The request is handed the new array after every change, so its feature list matches this
    	// view's.
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void addLinearFeature(String id, double[] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		int len = 0;

    	GeoFeature f = new GeoFeature();
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		f.setSrid(srid);
		f.setID(id);
		f.setLineString(coordinates);
		f.setLabelAlwaysOn(labelAlwaysOn);

		if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void addLinearFeature(double[] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		// The id is null here, so a feature added through this overload cannot be removed with
		// removeGeoFeature.
		addLinearFeature(null, coordinates, srid, styleName, label, labelStyleName, labelAlwaysOn);
	}

	public void addLinearFeature(double[] coordinates, int srid,
			String styleName, String label, String labelStyleName) {
		addLinearFeature(coordinates, srid, styleName, label, labelStyleName, false);
	}

	public void addLinearFeature(double[] coordinates,
			String styleName, String label, String labelStyleName) {
		// Omitting the SRID passes 0.
		addLinearFeature(coordinates, 0, styleName, label, labelStyleName);
	}

	/**
	 * Add a polygon to the map request.
	 * @param coordinates
	 * 				polygon coordinates
	 */
	public void addPolygonFeature(double[][] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		// The id is null here, so a feature added through this overload cannot be removed with
		// removeGeoFeature.
		addPolygonFeature(null, coordinates, srid, styleName, label, labelStyleName, labelAlwaysOn);
	}

	/**
	 * Add a polygon with the given id to the map request.
	 * @param coordinates
	 * 				polygon coordinates
	 */
	public void addPolygonFeature(String id, double[][] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		int len = 0;

    	GeoFeature f = new GeoFeature();
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		f.setID(id);
		f.setSrid(srid);
		f.setPolygon(coordinates);
		f.setLabelAlwaysOn(labelAlwaysOn);

		if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void removeAllPointFeatures() {
		removeAllGeoFeaturesWithType(1);
	}

	public void removeAllLinearFeatures() {
		removeAllGeoFeaturesWithType(2);
	}

	public void removeAllPolygonFeatures() {
		removeAllGeoFeaturesWithType(3);
	}
	
	/**
	 * Remove the first feature with the specified ID
	 * @return true if a feature was removed
	 */
	public boolean removeGeoFeature(String id) {
		// A null id never matches. Features added without an id cannot be removed here, only by
		// type.
		if(id == null || mGeoFeatures == null) return false;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			String fid = f.getID();
			if(fid!= null && fid.equals(id)) {
				mGeoFeatures[i] = null;
				cnt++;
				// Only the first match is removed, so cnt is 0 or 1. cnt equals len only when the
				// single remaining feature was removed, and then the array becomes null rather
				// than empty.
				break;		
			}
		}
		if(cnt==0) return false;
		else if(cnt==len) mGeoFeatures = null;
		else{
    		GeoFeature[] temp = new GeoFeature[len-cnt];
			// Compaction drops the slot nulled above and keeps the other features in their
			// original order.
			for(int i= 0, cnt2= 0; i<len; i++) {
				if(mGeoFeatures[i]!= null) temp[cnt2++] = mGeoFeatures[i];
			}
			mGeoFeatures = temp;
		}
		mRequest.setGeoFeatures(mGeoFeatures);
		return true;
    }
	
	/**
	 * Remove all features of a geometry type
	 * @param type 		1 for point features, 2 for linear features, 3 for polygons
	 */
	public void removeAllGeoFeaturesWithType(int type) {
		if(mGeoFeatures== null) return;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			// A type outside 1 to 3 matches nothing. The array is then copied unchanged and set on
			// the request again. Unlike getNumGeoFeatures(int), no exception is thrown.
			if(f.getGeomType()== type) {
				mGeoFeatures[i] = null;
				cnt++;
			}
		}
		// When every feature matched, the array becomes null instead of a zero-length array,
		// keeping the null-when-empty rule.
		if(cnt==len) mGeoFeatures = null;
		else{
    		GeoFeature[] temp = new GeoFeature[len-cnt];
			for(int i= 0, cnt2= 0; i<len; i++) {
				if(mGeoFeatures[i]!= null) temp[cnt2++] = mGeoFeatures[i];
			}
			mGeoFeatures = temp;
		}
		mRequest.setGeoFeatures(mGeoFeatures);
    }
	
	/**
	 * Disable all themes, then enable the given ones
	 * @param themes names of the themes to enable
	 */
	public void enableThemes(String[] themes) {
		// All themes are disabled first, so this call replaces the enabled set rather than adding
		// to it. A null or empty array leaves every theme disabled.
		setAllThemesEnabled(false);
		if(themes== null || themes.length==0) return;
		for(int i= 0; i<themes.length; i++) {
			setThemeEnabled(true, themes[i]);
		}
	}
	
	/**
	 * Enable (true) or disable (false) all themes
	 * @param v true to enable all themes, false to disable them
	 */
	public void setAllThemesEnabled(boolean v) {
		String[] mylist = getThemeNames();
		// With no theme names there is nothing to change, and no exception is thrown.
		if(mylist==null) return;
		for(int i= 0; i<mylist.length; i++) {
			setThemeEnabled(v, mylist[i]);
		}
	}
	
    public int getNumGeoFeatures(int type) {
    	// Only types 1, 2 and 3 are accepted. Anything else throws before the features are
    	// examined.
    	if(type<=0 || type>3) throw new IllegalArgumentException();
		if(mGeoFeatures== null) return 0;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			if(f.getGeomType()== type) cnt++;
		}
        return cnt;
    }

    /** Get the number of Points that have been added to the basemap */
    public int numPointFeatures() {
    	return getNumPointFeatures();
	}

    /** Get the number of Points that have been added to the basemap */
    public int getNumPointFeatures() {
    	return getNumGeoFeatures(1);
	}

	/**
     * Get the number of linear features that have been added to the basemap */
    public int getNumLinearFeatures() {
    	return getNumGeoFeatures(2);
	}

	/**
     * Get the number of Polygons that have been added to the basemap
     */
    public int getNumPolygonFeatures() {
    	return getNumGeoFeatures(3);
	}
	
    /**
     * Check if a map definition has themes defined within it.
     * @return true if the definition has themes in it.
     */
	public boolean hasThemes() {
	    if (this.mMapDef != null) {
	        return (this.mMapDef.hasThemes());
	    }
	    return (false);
	}

    /**
     * Get the position in the map definiton for a named theme.
     * @param name of the target theme we would like the position of
     * @return the position of the theme in the map definition
     */
    public int getThemePosition(String name) {
        // mMapDef must be set, unlike in hasThemes, which returns false when it is null.
        return this.mMapDef.getThemePosition(name);
    }

    /**
     * Check if theme is enabled
     * @param themeName
     * @return true if the theme is enabled, else false.
     */
	public boolean getThemeEnabled(String themeName) {
		// mMapDef must be set.
		return this.mMapDef.isEnabled(themeName);
	}
    
    //Return the MBR of the currently displayed map
    public double[] getMapMBR() {
    	return mbr;
	}

    //Return theme names in the currently displayed map's response
    public String[] getMapResponseThemeNames() {
    	// Before any response exists the result is null, not an empty array.
    	if(this.mResponse== null) return null;
    	else return this.mResponse.getThemeNames();
	}

	public int addPredefinedTheme(String name) {
        return (this.mMapDef.addPredefinedTheme(name));		
	}

	public int addPredefinedTheme(int index, String name) {
        return (this.mMapDef.addPredefinedTheme(index, name));		
	}

	public int addPredefinedTheme(String dataSrc, String name) {
        return (this.mMapDef.addPredefinedTheme(dataSrc,name));		
	}

	/**
	 * @param dataSrc			data source
	 * @param name				name of the theme
	 * @param runtimeParams		optional properties:
	 * 								snap_to_tile_scale - whether to snap to tile scale (default false)
	 * 								tile_resizing_option - tile resizing option (default "unbiased")
	 * 								current_threads - number of concurrent threads (default 8)
	 */
	public int addPredefinedTheme(String dataSrc, String name, Properties runtimeParams) {
		boolean snapToTileScale = false;
		String tileResizingOption = "unbiased";
		int currentThreads = 8;
		if (runtimeParams != null) {
			String strTmp = runtimeParams.getProperty("snap_to_tile_scale", "false");
			// Boolean.parseBoolean gives true only for "true" in any letter case. Every other
			// value means false.
			snapToTileScale = Boolean.parseBoolean(strTmp);
			tileResizingOption = runtimeParams.getProperty("tile_resizing_option", "unbiased");
			// The default is the same 8 used when no properties are given, so a missing key and a
			// null Properties behave alike.
			strTmp = runtimeParams.getProperty("current_threads", Integer.toString(8));
			try {
				// If the value does not parse, currentThreads keeps 8. Any integer that parses,
				// including zero or negative values, is passed on unchanged.
				currentThreads = Integer.parseInt(strTmp);
			} catch (Exception ex) {
			}
		}
		return (this.mMapDef.addPredefinedTheme(dataSrc, name, snapToTileScale, tileResizingOption, currentThreads));
	}

	public int addPredefinedTheme(int index, String dataSrc, String name) {
        return (this.mMapDef.addPredefinedTheme(index, dataSrc, name));		
	}

	public int addPredefinedTheme(String dataSrc, String name, String templateTheme) {
        return (this.mMapDef.addPredefinedTheme(dataSrc, name, templateTheme));		
	}

	public int addPredefinedTheme(int index, String dataSrc, String name, String templateTheme) {
        return (this.mMapDef.addPredefinedTheme(index, dataSrc, name, templateTheme));		
	}

    /**
     * An image theme is added
     */
	public int addImageTheme( String host, String sid, String port, String user, String passwd, String mode,
			String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(host, sid, port, user, passwd, mode, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added at the given index
     */
	public int addImageTheme(int index, String host, String sid, String port, String user, String passwd, String mode,
			String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(index, host, sid, port, user, passwd, mode, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added using a data source
     */
	public int addImageTheme( String dataSource, String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(dataSource, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added at the given index using a data source
     */
	public int addImageTheme(int index, String dataSource, String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(index, dataSource, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * A georaster theme is added; no query is passed
     */
	public int addGeoRasterTheme( 
			String host, String sid, String port, String user, String passwd, String mode,
            String name, String geoRasterTable, String geoRasterColumn, String rasterTable, String rasterid,
            String srid, String pyramidLevel, String bands, boolean passThrough ) 
        {
		// The query is always null in this overload, and only the shown parameters are passed to
		// the definition.
		String query = null;
		return (this.mMapDef.addGeoRasterTheme(host, sid, port, user, passwd, mode, name, query, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

	/**
	 * A georaster theme is added at the given index; no query is passed
	 */
	public int addGeoRasterTheme(int index, 
			String host, String sid, String port, String user, String passwd, String mode,
            String name, String geoRasterTable, String geoRasterColumn, String rasterTable, String rasterid,
            String srid, String pyramidLevel, String bands, boolean passThrough) 
        {
		// The query is always null in this overload as well.
		String query = null;
        return (this.mMapDef.addGeoRasterTheme(index, host, sid, port, user, passwd, mode, name, query, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

	/**
	 * A georaster theme of a data source, from a raster table and id; no query is passed
	 */
	public int addGeoRasterTheme(String dataSource, String name, String geoRasterTable, String geoRasterColumn,
			String rasterTable, String rasterid, String srid, String pyramidLevel, String bands, boolean passThrough) {
		return (this.mMapDef.addGeoRasterTheme(dataSource, name, null, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

	public int addGeoRasterTheme(int index, String dataSource, String name, String geoRasterTable, String geoRasterColumn,
			String rasterTable, String rasterid, String srid, String pyramidLevel, String bands, boolean passThrough) {
		return (this.mMapDef.addGeoRasterTheme(index, dataSource, name, null, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

	/**
	 * A georaster theme of a data source, selected by a query instead of a raster table and id
	 */
	public int addGeoRasterTheme(String dataSource, String name, String query, String geoRasterTable,
			String geoRasterColumn, String srid, String pyramidLevel, String bands, boolean passThrough) {
		return (this.mMapDef.addGeoRasterTheme(dataSource, name, query, geoRasterTable, geoRasterColumn, null, null, srid, pyramidLevel, bands, passThrough));
	}

	public int addGeoRasterTheme(int index, String dataSource, String name, String query, String geoRasterTable,
			String geoRasterColumn, String srid, String pyramidLevel, String bands, boolean passThrough) {
		return (this.mMapDef.addGeoRasterTheme(index, dataSource, name, query, geoRasterTable, geoRasterColumn, null, null, srid, pyramidLevel, bands, passThrough));
	}

	public int addJDBCTheme(String host, String sid, String port, String user, String passwd, String mode, String name,
			String query, String spatialColumn, String srid, String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addJDBCTheme(host, sid, port, user, passwd, mode, name, query, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addJDBCTheme(String dataSource, String name, String query, String spatialColumn, String srid,
			String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addJDBCTheme(dataSource, name, query, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addJDBCTheme(int index, String host, String sid, String port, String user, String passwd, String mode, String name,
			String query, String spatialColumn, String srid, String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addJDBCTheme(index, host, sid, port, user, passwd, mode, name, query, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addJDBCTheme(int index, String dataSource, String name, String query, String spatialColumn, String srid,
			String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addJDBCTheme(index, dataSource, name, query, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addTopologyTheme(int index, String dataSource, String name, String query, String topoName, String featureTable,
			String spatialColumn, String srid, String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addTopologyTheme(index, dataSource, name, query, topoName, featureTable, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addTopologyTheme(String dataSource, String name, String query, String topoName, String featureTable,
			String spatialColumn, String srid, String renderStyle, String labelColumn, String labelStyle, boolean passThrough) {
		return (this.mMapDef.addTopologyTheme(dataSource, name, query, topoName, featureTable, spatialColumn, srid, renderStyle, labelColumn, labelStyle, passThrough));
	}

	public int addTopologyDebugTheme(int index, String dataSource, String name, String topoName, String srid,
			String edgeStyleName, String edgeMarkerStyleName, int edgeMarkerSize, String edgeLabelStyleName, String nodeStyleName,
			String nodeLabelStyleName, String faceStyleName, String faceLabelStyleName, boolean passThrough) {
		return (this.mMapDef.addTopologyDebugTheme(index, dataSource, name, topoName, srid, edgeStyleName, edgeMarkerStyleName, edgeMarkerSize, edgeLabelStyleName, nodeStyleName, nodeLabelStyleName, faceStyleName, faceLabelStyleName, passThrough));
	}

	public int addTopologyDebugTheme(String dataSource, String name, String topoName, String srid,
			String edgeStyleName, String edgeMarkerStyleName, int edgeMarkerSize, String edgeLabelStyleName, String nodeStyleName,
			String nodeLabelStyleName, String faceStyleName, String faceLabelStyleName, boolean passThrough) {
		return (this.mMapDef.addTopologyDebugTheme(dataSource, name, topoName, srid, edgeStyleName, edgeMarkerStyleName, edgeMarkerSize, edgeLabelStyleName, nodeStyleName, nodeLabelStyleName, faceStyleName, faceLabelStyleName, passThrough));
	}

	public int addNetworkTheme(int index, String dataSource, String name, String netName, String srid, String linkStyleName,
			String dirStyle, double dirPos, int dirMarkerSize, String nodeStyleName, int nodeMarkerSize, String pathIds,
			String pathStyleNames, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addNetworkTheme(index, dataSource, name, netName, srid, linkStyleName, dirStyle, dirPos, dirMarkerSize, nodeStyleName, nodeMarkerSize, pathIds, pathStyleNames, networkLevel, passThrough));
	}

	public int addNetworkTheme(int index, String host, String sid, String port, String user, String passwd, String mode,
			String name, String netName, String srid, String linkStyleName, String dirStyle, double dirPos, int dirMarkerSize,
			String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyleNames, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addNetworkTheme(index, host, sid, port, user, passwd, mode, name, netName, srid, linkStyleName, dirStyle, dirPos, dirMarkerSize, nodeStyleName, nodeMarkerSize, pathIds, pathStyleNames, networkLevel, passThrough));
	}

	public int addNetworkTheme(String dataSource, String name, String netName, String srid, String linkStyleName,
			String dirStyle, double dirPos, int dirMarkerSize, String nodeStyleName, int nodeMarkerSize, String pathIds,
			String pathStyleNames, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addNetworkTheme(dataSource, name, netName, srid, linkStyleName, dirStyle, dirPos, dirMarkerSize, nodeStyleName, nodeMarkerSize, pathIds, pathStyleNames, networkLevel, passThrough));
	}

	public int addNetworkTheme(String host, String sid, String port, String user, String passwd, String mode,
			String name, String netName, String srid, String linkStyleName, String dirStyle, double dirPos, int dirMarkerSize,
			String nodeStyleName, int nodeMarkerSize, String pathIds, String pathStyleNames, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addNetworkTheme(host, sid, port, user, passwd, mode, name, netName, srid, linkStyleName, dirStyle, dirPos, dirMarkerSize, nodeStyleName, nodeMarkerSize, pathIds, pathStyleNames, networkLevel, passThrough));
	}

	public int addShortestPath(int index, String dataSource, String name, String netName, String algorithm, int startNode,
			int endNode, String linkStyleName, String startStyleName, String endStyleName, String srid, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addShortestPath(index, dataSource, name, netName, algorithm, startNode, endNode, linkStyleName, startStyleName, endStyleName, srid, networkLevel, passThrough));
	}

	public int addShortestPath(String dataSource, String name, String netName, String algorithm, int startNode,
			int endNode, String linkStyleName, String startStyleName, String endStyleName, String srid, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addShortestPath(dataSource, name, netName, algorithm, startNode, endNode, linkStyleName, startStyleName, endStyleName, srid, networkLevel, passThrough));
	}

	public int addLinksWithinCost(String dataSource, String name, String netName, int startNode, String startStyle,
			String linkStyleName, double cost, String srid, int networkLevel, boolean passThrough) {
		return (this.mMapDef.addLinksWithinCost(dataSource, name, netName, startNode, startStyle, linkStyleName, cost, srid, networkLevel, passThrough));
	}

	public int addWMSMapTheme(String name, String serviceURL, String isBackgroundTheme, String version, String[] layers,
			String[] styles, String srs, String format, String transparent, String bgcolor, String exceptions, Object[] vendor_specific_parameters) {
		return (this.mMapDef.addWMSMapTheme(name, serviceURL, isBackgroundTheme, version, layers, styles, srs, format, transparent, bgcolor, exceptions, vendor_specific_parameters));
	}

	/**
	 * A map cache theme; its tile resizing option stays at the default
	 */
	public int addMapCacheTheme(String name, String dataSource, String cacheName, boolean snapToCacheScale) {
		return (this.mMapDef.addMapCacheTheme(name, dataSource, cacheName, snapToCacheScale, ThemeDescriptor.UNBIASED));
	}

	public void deleteTheme(String name) {
		mMapDef.deleteTheme(name);
	}

	public void deleteAllThemes() {
		mMapDef.deleteAllThemes();
	}

	public void moveThemeUp(int index) {
		mMapDef.moveThemeUp(index);
	}

	public void moveThemeDown(int index) {
		mMapDef.moveThemeDown(index);
	}

	public String getActiveTheme(double currentScale) {
		return mMapDef.getActiveTheme(currentScale);
	}

	public void setThemeEnabled(boolean v, String themeName) {
		mMapDef.setEnabled(v, themeName);
	}

	public void setLabelAlwaysOn(boolean v, String themeName) {
		mMapDef.setLabelAlwaysOn(v, themeName);
	}

	public void setClickable(boolean v, String themeName) {
		mMapDef.setClickable(v, themeName);
	}

	public boolean isClickable(String themeName) {
		return mMapDef.isClickable(themeName);
	}

	public void setThemeScale(String name, double minScale, double maxScale) {
		mMapDef.setThemeScale(name, minScale, maxScale);
	}

	public void setThemeLabelScale(String name, double minScale, double maxScale) {
		mMapDef.setThemeLabelScale(name, minScale, maxScale);
	}

	public void setThemeScaleMode(String name, String mode) {
		mMapDef.setThemeScaleMode(name, mode);
	}

	public void setThemeRequestTimeout(String name, long millis) {
		mMapDef.setThemeRequestTimeout(name, millis);
	}

	public void setSnapToTileScale(String name, boolean option) {
		mMapDef.setSnapToTileScale(name, option);
	}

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

/***************
  Area query starts here
 ***************/

/**
 * Convert from image point (x, y) to the map point (must be connected to the specified mapviewer).
 * @return a Point2D object representing the requested map point in the specified output SRID.
 */
public Point2D getUserPoint(int x, int y, String host, String port, String sid, String user, String passwd, String mode,
  int outSRID)
{
  if (mResponse == null)
  {
    return null;
  }
  int inSRID = mResponse.getSRID();
  Point2D out = this.getUserPoint(x, y);
  
  // convert SRID to outSRID -- calls back to server using the info request
  if (outSRID > 0 && (inSRID > 0) && inSRID != outSRID)
  {
    String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request host=\"" + host + "\" port=\"" + port +
                     "\" sid=\"" + sid + "\" user=\"" + user + "\" password=\"" + passwd + "\" mode=\"" + mode +
                     "\" format=\"strict\" " + "  type=\"query_transform_srid\" >\n" +
                     "  <query_transform_srid in_srid=\"" + inSRID + "\" out_srid=\"" + outSRID + "\">" + out.getX() + "," +
                     out.getY() + "</query_transform_srid>\n" + "</info_request>\n";

    String[][] result = null;
    try
    {
      result = doQueryHelper(infoReq);
    }
    catch (Exception ex)
    {
      System.out.println("Error in getUserPoint: " + ex);
      return null;
    }
    if (result == null)
    {
      System.out.println("Null result in getUserPoint.");
      return null;
    }
    out = new Point2D.Double(Double.parseDouble(result[1][0]), Double.parseDouble(result[1][1]));
  }
  return out;
}

/**
 * Convert from image point (x, y) to the map point in the SRID of the given theme
 * (must be connected to the specified mapviewer).
 * @return a Point2D object representing the requested map point.
 */
public Point2D getUserPoint(int x, int y, String datasource, String theme)
{
  if (mResponse == null)
    return null;
  int inSRID = mResponse.getSRID();
  Point2D out = this.getUserPoint(x, y);
  
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + datasource + "\" " +
                   "format=\"strict\"   type=\"query_transform_srid\" >\n" +
                   "  <query_transform_srid in_srid=\"" + inSRID + "\">" + out.getX() + "," + out.getY() +
                   "</query_transform_srid>\n" + "  <theme name=\"" + theme + "\"/>\n" + "</info_request>\n";

  String[][] result = null;
  try
  {
    result = doQueryHelper(infoReq);
  }
  catch (Exception ex)
  {
    return null;
  }
  if (result == null)
    return null;

  out = new Point2D.Double(Double.parseDouble(result[1][0]), Double.parseDouble(result[1][1]));
  return out;
}

/**
 * Execute the SQL query specified by 'query' (must be connected to the specified mapviewer).
 */
public String[][] doQuery(String host, String port, String sid, String user, String passwd, String mode, String query)
  throws Exception
{
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request host=\"" + host + "\" port=\"" + port +
                   "\" sid=\"" + sid + "\" user=\"" + user + "\" password=\"" + passwd + "\" mode=\"" + mode +
                   "\" format=\"strict\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   doXMLEscape(query) + "\n</info_request>\n";
  return doQueryHelper(infoReq);
}

/**
 * Execute the SQL query specified by 'query' against the given data source
 * (must be connected to the specified mapviewer).
 */
public String[][] doQuery(String dataSource, String query) throws Exception
{
  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSource +
                   "\" format=\"strict\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   doXMLEscape(query) + "\n</info_request>\n";
  return doQueryHelper(infoReq);
}

private String[][] doQueryHelper(String infoReq) throws Exception
{
  connect();
  if (mHttp == null)
  {
    throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));
  }
  OutputStream os = mHttp.getOutputStream();
  os.write("xml_request=".getBytes());

  os.write(infoReq.getBytes("UTF-8"));
  os.flush();
  os.close();
  InputStream is = mHttp.getInputStream();
  String[][] res = null;
  try
  {
    res = processInfoResponse(is);
  }
  catch (java.lang.Exception e)
  {
    e.printStackTrace(System.err);
    throw e;
  }
  finally
  {
    is.close();
  }

  return res;
}

/**
 * Execute the SQL (text) query specified by 'query' and limited by the current map window boundary
 * (must be connected to the specified mapviewer).
 */

public String[][] doQueryInMapWindow(String host, String port, String sid, String user, String passwd, String mode,
  String query, String geometry_column, int srid, boolean pre9i) throws Exception
{
  int idx = query.toUpperCase().indexOf("WHERE");
  String q = null;
  if (idx < 0)
  {
    q = query + " WHERE " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  else
  {
    q = query + " AND " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  return doQuery(host, port, sid, user, passwd, mode, q);
}

/**
 * Execute the SQL (text) query specified by 'query' and limited by the current map window boundary
 * (must be connected to the specified mapviewer).
 */
public String[][] doQueryInMapWindow(String dataSource, String query, String geometry_column, int srid, boolean pre9i) throws Exception
{
  int idx = query.toUpperCase().indexOf("WHERE");
  String q = null;
  if (idx < 0)
  {
    q = query + " WHERE " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  else
  {
    q = query + " AND " + getSpatialFilter(geometry_column, srid, pre9i);
  }
  return doQuery(dataSource, q);
}

public String getSpatialFilter(String spatialColumn, int srid, boolean pre9i)
{
  return getSpatialFilter(spatialColumn, srid, mbr[0], mbr[1], mbr[2], mbr[3], pre9i);
}

public String getSpatialFilter(String spatialColumn, int srid, double xl, double yl, double xh, double yh, boolean pre9i)
{
  StringBuffer sb = new StringBuffer(256);
  boolean geodetic = (srid > 0) && (srid < 32768);
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_FILTER(" + spatialColumn + ", ");
    sb.append("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
  }
  else
  {
    sb.append("MDSYS.SDO_FILTER(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2003, ");
    if (srid == 0)
    {
      sb.append("NULL");
    }
    else
    {
      sb.append(srid);
    }
    sb.append(", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh +
                                                                                       ")), 'querytype=WINDOW') = 'TRUE'");
  }
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), " +
              "MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh + ")), " + srid + " ), 'querytype=WINDOW') = 'TRUE'");
  }
  return sb.toString();
}

public String getWhereClauseForAnyInteract(String spatialColumn, int srid, double xl, double yl, double xh, double yh, boolean pre9i)
{
  StringBuffer sb = new StringBuffer(256);
  boolean geodetic = (srid > 0) && (srid < 32768);
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", ");
    sb.append("MDSYS.SDO_CS.VIEWPORT_TRANSFORM(");
  }
  else
  {
    sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2003, ");
    if (srid == 0)
    {
      sb.append("NULL");
    }
    else
    {
      sb.append(srid);
    }
    sb.append(", NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh +
                                                                                       ")), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  }
  if (!pre9i && geodetic)
  {
    sb.append("MDSYS.SDO_GEOMETRY( 2003, 0, NULL, MDSYS.SDO_ELEM_INFO_ARRAY(1, 1003, 3), " +
              "MDSYS.SDO_ORDINATE_ARRAY(" + xl + "," + yl + "," + xh + "," + yh + ")), " + srid + " ), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  }
  return sb.toString();
}

public String getWhereClauseForAnyInteract(String spatialColumn, int srid, double x, double y)
{
  StringBuffer sb = new StringBuffer(256);
  sb.append("MDSYS.SDO_RELATE(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2001, ");
  if (srid == 0)
  {
    sb.append("NULL");
  }
  else
  {
    sb.append(srid);
  }
  sb.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), 'mask=ANYINTERACT querytype=WINDOW') = 'TRUE'");
  return sb.toString();
}

public String getWhereClauseForNN(String spatialColumn, int srid, double x, double y)
{
  StringBuffer sb = new StringBuffer(256);
  sb.append("MDSYS.SDO_NN(" + spatialColumn + ", MDSYS.SDO_GEOMETRY(2001, ");
  if (srid == 0)
  {
    sb.append("NULL");
  }
  else
  {
    sb.append(srid);
  }
  sb.append(", MDSYS.SDO_POINT_TYPE(" + x + "," + y + ",NULL), NULL, NULL), 'sdo_batch_size=1') = 'TRUE' and ROWNUM < 2");
  return sb.toString();
}

/**
 * Query the theme for features within a radius of a point, using the specified datasource and theme (must be connected to the specified mapviewer)
 */

public String[][] queryWithinRadius(String dataSrc, String theme, String[] cols, String extraConditions, double x, double y,
                                    double radius, boolean inPixel) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_radius\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_radius radius=\"" + radius + "\">" + _x + "," + _y + "</query_within_radius>\n" +
                   "  <theme name=\"" + theme + "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme at point, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryAtPoint(String dataSrc, String theme, String[] cols, double x, double y, String extraConditions,
                               boolean inPixel) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }

  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_at_point\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_at_point>" + _x + "," + _y + "</query_at_point>\n" + "  <theme name=\"" + theme + "\" attr_columns=\"" +
                   cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme within rectangle, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryWithinRectangle(String dataSrc, String theme, String[] cols, double x, double y, double w, double h,
                                       String extraConditions, boolean inPixel) throws Exception
{
  double _x1 = x;
  double _y1 = y;
  double _x2 = x + w;
  double _y2 = y + h;
  if (inPixel)
  {
    Point2D pt2 = this.getUserPoint((int)_x1, (int)_y1, dataSrc, theme);
    _x1 = pt2.getX();
    _y1 = pt2.getY();
    pt2 = this.getUserPoint((int)_x2, (int)_y2, dataSrc, theme);
    _x2 = pt2.getX();
    _y2 = pt2.getY();
  }

  String coords = _x1 + "," + _y1 + "," + _x2 + "," + _y2;
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);

  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_rectangle\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_rectangle>" + coords + "</query_within_rectangle>\n" + "  <theme name=\"" + theme +
                   "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme within area, using the specified datasource and theme (must be connected to the specified mapviewer)
 */
public String[][] queryWithinArea(String dataSrc, String theme, String[] cols, double[] ring, String extraConditions,
                                  boolean inPixel) throws Exception
{
  double[] _ring = ring;
  if (inPixel)
  {
    _ring = new double[ring.length];
    for (int i = 0; i < ring.length / 2; i++)
    {
      Point2D pt2 = this.getUserPoint((int)ring[i * 2], (int)ring[i * 2 + 1], dataSrc, theme);
      _ring[i * 2] = pt2.getX();
      _ring[i * 2 + 1] = pt2.getY();
    }
  }

  StringBuffer sb = new StringBuffer("" + _ring[0] + "," + _ring[1]);
  for (int i = 1; i < _ring.length / 2; i++)
  {
    sb.append("," + _ring[i * 2] + "," + _ring[i * 2 + 1]);
  }

  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_within_area\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_within_area>" + sb.toString() + "</query_within_area>\n" + "  <theme name=\"" + theme +
                   "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Query the theme for nearest neighbors, using the specified datasource and theme (must be connected to the specified mapviewer)
 * @param k number of nearest features (values below 1 are treated as 1)
 */

public String[][] queryNN(String dataSrc, String theme, String[] cols, int k, double x, double y, String extraConditions,
                          boolean inPixel, String spatialIdxName) throws Exception
{
  double _x = x;
  double _y = y;
  if (inPixel)
  {
    Point2D p2 = this.getUserPoint((int)x, (int)y, dataSrc, theme);
    _x = p2.getX();
    _y = p2.getY();
  }
  if (k <= 0)
  {
    k = 1;
  }
  String cs = cols[0];
  for (int i = 1; i < cols.length; i++)
  {
    cs = cs + "," + cols[i];
  }

  cs = MapViewer.doXMLEscape(cs);
  if (extraConditions != null && extraConditions.length() > 0)
    extraConditions = "extra_condition=\"" + MapViewer.doXMLEscape(extraConditions) + "\"";
  else
    extraConditions = "";

  if (spatialIdxName != null && spatialIdxName.length() > 0)
    spatialIdxName = "spatial_index=\"" + spatialIdxName + "\"";
  else
    spatialIdxName = "";

  String infoReq = "<?xml version=\"1.0\" standalone=\"yes\" ?><info_request datasource=\"" + dataSrc + "\" " +
                   "format=\"strict\"               type=\"query_nn\" " + this.getWorkspaceAttributesForInfoRequest() + ">\n" +
                   "  <query_nn k=\"" + k + "\" " + spatialIdxName + ">" + _x + "," + _y + "</query_nn>\n" +
                   "  <theme name=\"" + theme + "\" attr_columns=\"" + cs + "\" " + extraConditions + " />\n" + "</info_request>\n";
  return this.doQueryHelper(infoReq);
}

/**
 * Execute an info request to identify the geographical features spatially related to the specified image coordinates (xl, yl)-(xh,yh).
 */

public String[][] identify(String host, String port, String sid, String user, String password, String mode,
  String table, String[] columns, String spatialColumn, int srid, int xl, int yl, int xh, int yh,
  boolean pre9i) throws Exception
{
  Point2D o = this.getUserPoint(xl, yl, host, port, sid, user, password, mode, srid);
  double _xl = o.getX();
  double _yl = o.getY();
  o = this.getUserPoint(xh, yh, host, port, sid, user, password, mode, srid);
  double _xh = o.getX();
  double _yh = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForAnyInteract(spatialColumn, srid, _xl, _yl, _xh, _yh, pre9i));
  return doQuery(host, port, sid, user, password, mode, query.toString());
}

/**
 * Execute an info request to identify the geographical features spatially related to the specified image coordinates (xl, yl)-(xh,yh).
 */

public String[][] identify(String dataSource, String table, String[] columns, String spatialColumn, int srid, int xl, int yl,
  int xh, int yh, boolean pre9i) throws Exception
{
  Point2D o = this.getUserPoint(xl, yl, dataSource, srid);
  double _xl = o.getX();
  double _yl = o.getY();
  o = this.getUserPoint(xh, yh, dataSource, srid);
  double _xh = o.getX();
  double _yh = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForAnyInteract(spatialColumn, srid, _xl, _yl, _xh, _yh, pre9i));
  return doQuery(dataSource, query.toString());
}

/**
 * Execute an info request to identify the geographical feature nearest to the specified image coordinates.
 */

public String[][] identify(String host, String port, String sid, String user, String password, String mode,
  String table, String[] columns, String spatialColumn, int srid, int x, int y) throws Exception
{
  Point2D o = this.getUserPoint(x, y, host, port, sid, user, password, mode, srid);
  double x1 = o.getX();
  double y1 = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForNN(spatialColumn, srid, x1, y1));
  return doQuery(host, port, sid, user, password, mode, query.toString());
}

/**
 * Execute an info request to identify the geographical feature nearest to the specified image coordinates.
 */

public String[][] identify(String dataSource, String table, String[] columns, String spatialColumn, int srid, int x, int y) throws Exception
{
  Point2D o = this.getUserPoint(x, y, dataSource, srid);
  double x1 = o.getX();
  double y1 = o.getY();
  StringBuffer query = new StringBuffer(512);
  query.append("SELECT ");
  for (int i = 0; i < columns.length - 1; i++)
  {
    query.append(columns[i] + ", ");
  }
  query.append(columns[columns.length - 1]);
  query.append(" FROM " + table + " WHERE ");
  query.append(getWhereClauseForNN(spatialColumn, srid, x1, y1));
  return doQuery(dataSource, query.toString());
}

/**************
   Area query ends here
 **************/

public String getMapRequestString()
{
  xmlreq = mRequest.toXMLString();
  return xmlreq;
}

public String getMapResponseString()
{
  return xmlres;
}

public boolean run() throws Exception
{

  xmlres = null;
  this.sendXMLRequest(mRequest.toXMLString());

  mImage = null;

  InputStream is = mHttp.getInputStream();

  try
  {
    switch (mRequest.getImageFormat())
    {
      // formats whose response is read as the image itself
      case 0:
      case 1:
      case FORMAT_RAW_COMPRESSED:
        this.processRawResponse(is);
        break;

      // formats whose response carries an image URL
      case FORMAT_GIF_URL:
      case FORMAT_PNG_URL:
      case FORMAT_JPEG_URL:
      case FORMAT_PNG8_URL:
      case FORMAT_PDF_URL:
        this.processImgURL(is);
        break;
      default:
        break;
    }
  }
  finally
  {
    is.close();
  }
  return true;
}

    /** 
     * Sends client request to the server as a XML string, posted URL-encoded
     * as the <CODE>xml_request</CODE> parameter in UTF-8.
     * 
     * @param req xml string to be served
     * @exception Exception if no connection could be made
     */
    public void sendXMLRequest(String req) 
        throws Exception
    {
        connect();

        if(mHttp == null)
            throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));

        OutputStream os = mHttp.getOutputStream();
        os.write("xml_request=".getBytes());
        os.write(URLEncoder.encode(req, "UTF-8").getBytes());
        os.flush();
        os.close();
        os = null;
    }

    /** 
     * Gets server response, raw XML string, read from the current
     * connection and decoded as UTF-8.
     * 
     * @return raw XML response
     * @exception Exception
     */
    public String getXMLResponse() 
        throws Exception
    {
        InputStream is  = mHttp.getInputStream();

        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();
        baos.close();
        return new String(baos.toByteArray(), "UTF-8");
    }

    /** 
     * Gets the number of live features in the current response.
     * 
     * @return number of live data features
     */
    public int getNumLiveFeatures() {
        return mResponse != null ? mResponse.getLiveFeatures().length : 0;
    }    

    /** 
     * Returns current response has live features or not.
     * 
     * @return current response has live features or not
     */
    public boolean hasLiveFeatures() {
        return mResponse != null && mResponse.getLiveFeatures().length > 0;
    }

    /** 
     * Gets all live data features in the map window.
     * 
     * @return array of live data features in the map window, or null
     *         if there are none
     */
    public LiveFeature[] getLiveFeatures() {
        if(mResponse == null || 
           mResponse.getLiveFeatures() == null || 
           mResponse.getLiveFeatures().length == 0)
            return null;

        return mResponse.getLiveFeatures();
    }

    /** 
     * Gets attributes of those features intersect with the point 
     * (x, y) within a tolerance. This method can be convenient in 
     * finding out features under the mouse
     * 
     * @param x point x
     * @param y point y
     * @param tol tolerance to increase hot spot of (x, y) 
     * @return attributes of each found feature
     */
    public String[][] getLiveFeatureAttrs(int x, int y, int tol) {
        LiveFeature[] lf = findLiveFeatures(x, y, tol);
        if(lf == null)
            return new String[0][0];
        
        String as[][] = new String[lf.length][];
        for(int i = 0; i < lf.length; i++)
            as[i] = lf[i].getAttrs();

        return as;
    }

    /**
     * Draws all live data features on the image with given
     * color (covers).
     *
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #getLiveFeatures()
     */
    public void drawLiveFeatures(Graphics2D g2, Color stroke, Color fill, 
                                 double pointRadius, double strokeWidth) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : new LiveFeature[0];

        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            drawLiveFeature(lf, g2, stroke, fill, pointRadius, strokeWidth);
        }
    }

    /**
     * Highlights live data features contained or intersected with input 
     * rectangle.
     *
     * @param x rectangle upper left corner x coordinate
     * @param y rectangle upper left corner y coordinate
     * @param width rectangle width
     * @param height rectangle height
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #getLiveFeatures()
     */     
    public void highlightFeatures(int x,  int y, int width, int height, 
                                  Graphics2D g2, Color stroke, Color fill, 
                                  double pointRadius, double strokeWidth) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : new LiveFeature[0];
        Rectangle2D r2 = new Rectangle2D.Double(x, y, width, height); 

        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            if(intersects(lf, r2))
                drawLiveFeature(lf, g2, stroke, fill, pointRadius, strokeWidth);
        }
    }

    /**
     * Draws a live feature with given color (covers).
     *
     * @param lf a live feature to be highlighted
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #highlightFeatures(int, int, int, int, Graphics2D, Color, Color, double, double)
     */
    public void drawLiveFeature(LiveFeature lf, Graphics2D g2, 
                                Color stroke, Color fill, 
                                double pointRadius, double strokeWidth) {
        Shape shp = lf.getShape();
        if(shp == null) {
            // draw a circle around the center point
            double x = lf.getCenterX();
            double y = lf.getCenterY();

            if(fill != null) {
                g2.setPaint(fill);
                g2.fillOval((int)(x - pointRadius), (int)(y - pointRadius),
                            (int)(pointRadius * 2), (int)(pointRadius * 2));
            }

            if(stroke != null) {
                g2.setStroke(new BasicStroke((float)strokeWidth));
                g2.setColor(stroke);
                g2.drawOval((int)(x - pointRadius), (int)(y - pointRadius),
                            (int)(pointRadius * 2), (int)(pointRadius * 2));
            }
        } else {
            if(fill != null) {
                g2.setPaint(fill);
                g2.fill(shp);
            }

            if(stroke != null) {
                g2.setStroke(new BasicStroke((float)strokeWidth));
                g2.setColor(stroke);
                g2.draw(shp);
            }
        }
    }

    /**
     * Check live feature intersection with specified rectangle.
     *
     * @param lf live feature
     * @param r2 rectangle to be intersected with
     * @return intersection result
     */
    public boolean intersects(LiveFeature lf, Rectangle2D r2) {
        Shape shp = lf.getShape();
        if(shp != null) {
            if(shp.intersects(r2))
                return true;
        } else {
            if(r2.contains(lf.getCenterX(), lf.getCenterY()))
                return true; 
        }

        return false;
    }

    /**
     * Finds live geometry features of which either the outline or 
     * interior intersects the specified tolerance box around (x, y).
     * 
     * @param x coordinate of the center of the box
     * @param y coordinate of the center of the box
     * @param tol tolerance
     *
     * @return features in the specified box, or null if there are no
     *         live features
     */
    public LiveFeature[] findLiveFeatures(int x, int y, int tol) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : null;
        if(lfs == null || lfs.length == 0)
            return null;

        Vector v = new Vector();
        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            Shape shp = lf.getShape();

            if(shp != null) {
                // shape based search
                if(lf.getGeomType() == 2 || lf.getGeomType() == 6) {
                    // line feature
                    Rectangle2D r2d = shp.getBounds2D();
                    double r2wdt = r2d.getWidth();
                    double r2hgt = r2d.getHeight();
                    Rectangle2D r2 = new Rectangle2D.Double(x - tol, y - tol, 2 * tol, 2 * tol);
                    if(r2wdt == 0.0 && r2hgt == 0.0 &&
                       r2.contains(r2d.getCenterX(), r2d.getCenterY())) {
                        // geometry is degenerate
                        v.add(lf);
                    } else if(r2.contains(r2d) || ShapeUtil.intersects(shp, r2)) {
                        v.add(lf);
                    }
                } else {
                    // area feature
                    if(shp.contains(x, y) || shp.intersects(x - tol, y - tol, 2 * tol, 2 * tol)) {
                        v.add(lf);
                    }
                }
            } else {
                // center point based search
                Rectangle2D r2 = new Rectangle2D.Double(x - tol, y - tol, 2 * tol, 2 * tol);
                if(r2.contains(lf.getCenterX(), lf.getCenterY()))
                    v.add(lf);
            }
        }

        return (LiveFeature[])v.toArray(new LiveFeature[v.size()]);
    }

    private void processRawResponse(InputStream is)
        throws Exception
    {
        mbr = null;
        
        ObjectInputStream ois = new ObjectInputStream(is);
        mResponse = (MapResponse)ois.readObject();
        mbr = mResponse.getMBR();

        // clean cached image
        if(mImage != null) {
            mResponse.removeImageFromTracker(mImage);
            mImage.flush(); 
        }

        mImage = mResponse.getImage();
    }

    private void processImgURL(InputStream is)
        throws Exception {
        String errorCodeSucc = "error_code=\"SUCCESS\"";
        String urlStart = "url=\"";
        String urlEnd = "\" />";
        String coordStart = "<coordinates>";
        String coordEnd = "</coordinates>";
        String xfmStart = "matrix=\"";
        String xfmEnd = "\" />";
        String themesStart = "<themes>";
        String themesEnd  = "</themes>";
        String themeNameStart = "<theme name=\"";
        String themeNameEnd = "\" />";
        String rotationStart = "<rotation angle=\"";
        String rotationEnd = "\" />";
        ArrayList themeNames = new ArrayList();
 
        int urlStartIdx = -1, urlEndIdx = -1;
        int coordStartIdx = -1, coordEndIdx = -1;
        int xfmStartIdx = -1, xfmEndIdx = -1;
        int themesStartIdx = -1, themesEndIdx  = -1;
        int themeNameStartIdx = -1, themeNameEndIdx = -1;
        int rotationStartIdx = -1, rotationEndIdx = -1;
        String box = null;
        String imgURL = null;
        boolean err = false;
        StringTokenizer st = null;
        int geodeticIdx = -1;

        // read the XML response
        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();

        baos.close();
        xmlres = new String(baos.toByteArray(), "UTF-8");
        baos = null;

        // Okay, let's process the XML response
        String resp = "xml_response=" + xmlres;

        // clear the mbr
        mbr = null;

        if(resp.indexOf(errorCodeSucc) == -1)
        {
            System.err.println("cannot find error code");
            System.err.println("Server response is:\n" + xmlres);
            err = true;
        } 
        else if((urlStartIdx = resp.indexOf(urlStart)) == -1)
        {
            System.err.println(CMBundle.getMsg("MAPVIEWER-03007"));
            err = true;
        } 
        else 
        {
            urlStartIdx += urlStart.length();
            urlEndIdx = resp.indexOf(urlEnd, urlStartIdx);
            if(urlEndIdx != -1)
            {
                imgURL = new String(resp.substring(urlStartIdx, urlEndIdx));
                coordStartIdx = resp.indexOf(coordStart);
                if(coordStartIdx == -1) 
                {
                    err = true;
                } 
                else 
                {
                    coordStartIdx += coordStart.length();
                    coordEndIdx = resp.indexOf(coordEnd, coordStartIdx);
                    if(coordEndIdx != -1) 
                    {
                        box = resp.substring(coordStartIdx, coordEndIdx);
                        st = new StringTokenizer(box, ", \n\t\r\f");
                        double boxLLX, boxLLY, boxURX, boxURY;
                        try 
                        {
                            boxLLX = Double.valueOf(st.nextToken()).doubleValue();
                            boxLLY = Double.valueOf(st.nextToken()).doubleValue();
                            boxURX = Double.valueOf(st.nextToken()).doubleValue();
                            boxURY = Double.valueOf(st.nextToken()).doubleValue();
                            if(mbr == null)
                                mbr = new double[4];
                                
                            mbr[0] = boxLLX;
                            mbr[1] = boxLLY;
                            mbr[2] = boxURX;
                            mbr[3] = boxURY;
                        }
                        catch (Exception e) 
                        {
                            // malformed coordinates leave the mbr unset
                        }
                    }
                }
            }

            xfmStartIdx = resp.indexOf(xfmStart);
            if(xfmStartIdx == -1) 
            {
                err = true;
            } 
            else 
            {
                xfmStartIdx += xfmStart.length();
                xfmEndIdx = resp.indexOf(xfmEnd, xfmStartIdx);
                if(xfmEndIdx != -1)
                {
                    st = new StringTokenizer(resp.substring(xfmStartIdx, 
                            xfmEndIdx), ", \n\t\r\f");
                    double[] matrix = new double[6];
                    try 
                    {
                        matrix[0] = Double.parseDouble(st.nextToken());
                        matrix[1] = Double.parseDouble(st.nextToken());
                        matrix[2] = Double.parseDouble(st.nextToken());
                        matrix[3] = Double.parseDouble(st.nextToken());
                        matrix[4] = Double.parseDouble(st.nextToken());
                        matrix[5] = Double.parseDouble(st.nextToken());
                        AffineTransform aft = new AffineTransform(matrix);

                        // construct a mapResponse for affine transform
                        mResponse = new MapResponse();
                        mResponse.setMbr(mbr);
                        mResponse.setAffineTransform(aft);

                        // test if projection params are returned or not
                        if(st != null && st.hasMoreTokens())
                        {
                            double[] proj = new double[4];
                            try 
                            {
                                proj[0] = Double.parseDouble(st.nextToken());
                                proj[1] = Double.parseDouble(st.nextToken());
                                proj[2] = Double.parseDouble(st.nextToken());
                                proj[3] = Double.parseDouble(st.nextToken());

                                // set if the input is successfully parsed
                                mResponse.setMapProjectionParams(proj);
                            } 
                            catch(Exception ex) 
                            {
                                ex.printStackTrace(System.err);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace(System.err);
                    }

                    // now process themes and rotation
                    themesStartIdx = resp.indexOf(themesStart);
                    if(themesStartIdx > -1 && mResponse != null) {
                        themesStartIdx += themesStart.length();
                        themesEndIdx = resp.indexOf(themesEnd, themesStartIdx);
                        if(themesEndIdx > -1) {
                            themeNameStartIdx = resp.indexOf(themeNameStart, themesStartIdx);
                            while(themeNameStartIdx != -1) {
                                themeNameStartIdx += themeNameStart.length();
                                themeNameEndIdx = resp.indexOf(themeNameEnd, themeNameStartIdx);
                                if(themeNameEndIdx > -1) {
                                    themeNames.add(resp.substring(themeNameStartIdx, themeNameEndIdx));
                                    themeNameStartIdx = resp.indexOf(themeNameStart, themeNameEndIdx);
                                } else {
                                    break;
                                }
                            }

                            if(themeNames.size() > 0)
                                mResponse.setThemeNames((String[])themeNames.toArray(new String[themeNames.size()]));
                        }
                    }

                    rotationStartIdx = resp.indexOf(rotationStart);
                    if(rotationStartIdx > -1 && mResponse != null) {
                        rotationStartIdx += rotationStart.length();
                        rotationEndIdx = resp.indexOf(rotationEnd, rotationStartIdx);
                        if(rotationEndIdx > -1) {
                            String angle = resp.substring(rotationStartIdx, rotationEndIdx);
                            try {
                                mResponse.setRotation(Double.parseDouble(angle));
                            } catch(Exception ea) {
                                mResponse.setRotation(0.0);
                            }
                        }
                    }
                }
            }
        }

        if(!err) 
        {
            mImageURL = imgURL;
        } else {
            throw new Exception(CMBundle.getMsg("MAPVIEWER-03001"));
        }
    }

    String[][] processInfoResponse(InputStream is) 
        throws IOException
    {
        // retrieve result 
        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();

        baos.close();
        String rs = new String(baos.toByteArray(), "UTF-8");

        // first entry holds the column names, the rest the row values
        Vector v = new Vector();
        String[] cols = null;
        int rowIdx = -1;
        while((rowIdx = rs.indexOf("<ROW num=")) >= 0) {
            // find a row
            int rowEndIdx = rs.indexOf(">", rowIdx + 4);
            rowIdx = rowEndIdx + 1; // skip >
            rowEndIdx = rs.indexOf("</ROW>", rowIdx);
            String row = rs.substring(rowIdx, rowEndIdx);

            if(v.size() == 0) {
                // retrieve the column names
                cols = extractColumnNames(row);
                v.add(cols);
            }

            // iterate and extract value by each column names
            String[] colVals = new String[cols.length];
            for(int i = 0; i < cols.length; i++) {
                String begin = "<" + cols[i] + ">", 
                    end = "</" + cols[i] + ">";
                int idx = row.indexOf(begin),
                    idx2 = row.indexOf(end);
                colVals[i] = row.substring(idx + begin.length(), idx2);
            }
            v.add(colVals);

            // remove the row processed so far
            rs = rs.substring(rowEndIdx + 6, rs.length());
        }

        String[][] attrs = new String[v.size()][];
        for(int i = 0; i < attrs.length; i++) {
            attrs[i] = (String[])v.get(i);
        }

        return attrs;
    }

    private String[] extractColumnNames(String row) {
        Vector v = new Vector(10);
        int idx2;
        String endTag;
        for(int idx = row.indexOf("<");
            idx >= 0;
            idx = row.indexOf("<", idx2 + endTag.length())) {
            // extract column name
            idx2 = row.indexOf(">", idx + 1);
            String col = row.substring(idx + 1, idx2);
            v.add(col);

            // skip past the value
            endTag = "</" + col + ">";
            idx2 = row.indexOf(endTag);
        }

        return (String[])v.toArray(new String[v.size()]);
    }

    /**
     * List names of all defined styles
     * 
     * @return names of all the styles
     */
    public String[] listAllDynamicStyles() { 
        return mRequest.listAllDynamicStyles();
    }

    /**
     * Remove all dynamic styles defined
     * 
     * @throws Exception
     */
    public void removeAllDynamicStyles() throws Exception {
        mRequest.removeAllDynamicStyles();
    }

    /**
     * Delete a dynamic style defined
     * 
     * @param styleName
     * @throws Exception
     */
    public void deleteStyle(String styleName) throws Exception {
        mRequest.removeDynamicStyle(styleName);
    }

    /**
     * Add an image marker dynamic style defined by its URL.
     * Same as <CODE>addImageMarkerStyleFromURL(styleName, imgURL)</CODE>
     * with the arguments in reverse order.
     * 
     * @param imgURL name of URL pointing to an image
     * @param styleName dynamic style name
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerFromURL(String imgURL, String styleName)
        throws Exception
    {
        addImageMarkerStyleFromURL(styleName, imgURL);
    }

    /** 
     * Add an image marker dynamic style defined by its URL.
     * 
     * @param styleName dynamic style name 
     * @param imgURL name of URL pointing to an image to be added
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerStyleFromURL(String styleName, String imgURL) 
        throws Exception
    {
        // image marker with no size/align hints
        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <image_marker url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "    <g class=\"marker\" />\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    /** 
     * Add an image marker dynamic style defined by its URL with given size,
     * font and font color parameters. A null <I>fontStyle</I> or
     * <I>fontWeight</I> defaults to PLAIN.
     *      
     * @param styleName  dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @param desiredWidth desired width of the icon
     * @param desiredHeight desired height of the icon
     * @param fontName name of the font
     * @param fontSize font size in point
     * @param fontStyle font style
     * @param fontWeight font weight
     * @param fontColor font color
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerStyleFromURL(String styleName, String imgURL,
                                           int desiredWidth, int desiredHeight,  
                                           String fontName, int fontSize, 
                                           String fontStyle, String fontWeight,
                                           String fontColor) 
        throws Exception
    {
        // set default font style and weight
        if(fontStyle == null)
            fontStyle = "PLAIN";

        if(fontWeight == null)
            fontWeight = "PLAIN";

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <image_marker url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "    <g class=\"marker\" " + 
           " style=\"" + 
           "width:" + desiredWidth + ";" + 
           "height:" + desiredHeight + ";" + 
           "font-family:" + XMLUtil.replaceXMLEntities(fontName) + ";" +
           "font-size:" + fontSize + "pt;" +
           "fill:" + XMLUtil.replaceXMLEntities(fontColor) + ";" +
           "font-style:" + XMLUtil.replaceXMLEntities(fontStyle) + ";" +
           "font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) + 
           "\" />\n" + 
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    /**
     * Add an image area dynamic style defined by its URL
     * 
     * @param imgURL name of URL pointing to an image to be added
     * @param styleName dynamic style name
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String) 
     */
    public void addImageAreaFromURL(String imgURL, String styleName) 
        throws Exception
    {
        addImageAreaStyleFromURL(styleName, imgURL);
    }


    /** 
     * Add an image area(pattern) dynamic style defined by its URL. 
     * 
     * @param styleName dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String) 
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL) 
        throws Exception
    {
        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"/>\n" +
           "    " + "    <image_area url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    
    /** 
     * Add an image area dynamic style defined by its URL, 
     * with stroke color, stroke width and stroke opacity parameters.
     * <I>strokeOpacity</I> is clamped to [0, 255]. A null
     * <I>strokeColor</I> adds the plain image area style.
     * 
     * @param styleName dynamic style name
     * @param imgURL name of URL pointing to an image to be added
     * @param strokeColor color for stroke
     * @param strokeWidth stroke width
     * @param strokeOpacity stroke opacity
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL, 
                                         String strokeColor, float strokeWidth, 
                                         int strokeOpacity) 
        throws Exception
    {
        if(strokeColor == null) {
            addImageAreaStyleFromURL(styleName, imgURL);
            return;
        }

        // the opacity value must be in [0, 255]
        if(strokeOpacity < 0)
            strokeOpacity = 0;

        if(strokeOpacity > 255)
            strokeOpacity = 255;

        // build the inline style attribute value
        strokeColor = 
            "stroke:" + XMLUtil.replaceXMLEntities(strokeColor) + ";" +
            "stroke-width:" + strokeWidth + ";" +
            "stroke-opacity:" + strokeOpacity;

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"" + " style=\"" + 
           XMLUtil.replaceXMLEntities(strokeColor) + "\"" + " />\n" +
           "    " + "    <image_area url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);    
    }

    /** 
     * Add an image area dynamic style defined by its URL, 
     * with a line style parameter. A null <I>lineStyle</I> adds
     * the plain image area style.
     *       
     * @param styleName dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @param lineStyle line style
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL, 
                                         String lineStyle)
        throws Exception
    {
        if(lineStyle == null) {
            addImageAreaStyleFromURL(styleName, imgURL);
            return;
        }

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"" + " style=\"" + 
           "line-style:" + XMLUtil.replaceXMLEntities(lineStyle) + "\"" + " />\n" +
           "    " + "    <image_area url=\"" + 
               XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle(), including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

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
    case MarkerStyleModel.MARKER_POLYGON:
      marker = "polygon points=\"" + coords + "\"";
      break;
    case MarkerStyleModel.MARKER_POLYLINE:
      marker = "polyline points=\"" + coords + "\"";
      break;
    case MarkerStyleModel.MARKER_CIRCLE:
      marker = "circle r=\"" + radius + "\"";
      // For a circle the radius overrides any width and height passed in, so "10" gives
      // "width=10;height=10".
      markerWidth = radius;
      markerHeight = radius;
      break;
    case MarkerStyleModel.MARKER_RECT:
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

    if ((stkColor.length() == 0) && (fColor.length() == 0)) {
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
        double angle = (degrees * Math.PI/180);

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
