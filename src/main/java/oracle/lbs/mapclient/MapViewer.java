package oracle.lbs.mapclient;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;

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
      // The form field prefix is written as is and the XML follows as raw UTF-8 bytes, not
      // URL-encoded.
      os.write( REQ_PARAM.getBytes() );
      os.write(req.getBytes("UTF8"));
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
      String res = (new String(baos.toByteArray(), "UTF-8"));

      return res;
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
      "         name=\""+name+"\" "+
      "         jdbc_host=\""+host+"\" "+
      "        jdbc_port=\""+port+"\" "+
      "        jdbc_sid=\""+sid+"\" "+
      "        jdbc_user=\""+user+"\" "+
      "        jdbc_password=\""+password+"\" "+
      "        jdbc_mode=\""+mode+"\" "+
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
}
