package oracle.lbs.mapclient;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;
import oracle.mapviewer.share.theme.ThemeDecorator;

/**
 * Carries every setting any theme type might need. Only the fields that match type are meaningful;
 * the rest keep their defaults.
 */
public class ThemeDescriptor extends ThemeDecorator
{

   /**
    * Fixed so that serialized descriptors still load after fields are added. Changing it breaks
    * reading streams that were written earlier.
    */
   static final long serialVersionUID = -820820635528201761L;
  /***********************************************
   * DEFINE THEME TYPES
   *
   **********************************************/
  /** indicates predefined themename */
  public static final int THEME_PREDEFINED = 1;
  /** indicates theme is from oracle spatial */
  public static final int THEME_JDBC       = 2;
  /** indicated theme is a client theme */
  public static final int THEME_LOCAL      = 3;
  /** indicated theme is an image data theme */
  public static final int THEME_IMAGE      = 4;
  /** indicated theme is a georaster theme  */
  public static final int THEME_GEORASTER  = 5;
  /** indicated theme is a network theme  */
  public static final int THEME_NETWORK  = 6;
  /** indicated theme is a topology theme  */
  public static final int THEME_TOPOLOGY  = 7;
  /** indicated theme is a WMS theme  */
  public static final int THEME_WMS  = 8;
  /** indicated theme is a map cache theme  */
  public static final int THEME_MAP_CACHE  = 9;
  /** indicated theme is a WFS theme */
  public static final int THEME_WFS        = 10;
  /** indicated theme is a custom geometry theme. */
  public static final int THEME_GEOM_CUSTOM = 11;
  /** indicated theme is an annotation theme. */
  public static final int THEME_ANNOTATION = 12;
  /** indicated theme is a shaded relief theme. */
  public static final int THEME_SHADED_RELIEF = 13;
  /** indicates theme is from WMTS */
  public static final int THEME_WMTS = 14;
  /** indicates theme is from LRS PUBLIC VIEW */
  public static final int THEME_LRS = 15;
  /** indicates theme references a catalog map */
   public static final int THEME_CATALOG = 16;
  /** indicated theme is an unknown type theme. */
  public static final int THEME_UNKNOWN    = 0;
 
  /***********************************************
   * DATA MEMBER DEFINITION
   **********************************************/
  
  /** theme type */
  public int    type   = THEME_UNKNOWN;
  
  /** theme name */
  public String name   = null; 

  /** SRID */
  public int SRID = 0;

  /** Oracle JDBC thin connection string */
  public String dataSource;
  /** Oracle host */
  public String host;
  /** Oracle SID */
  public String sid;
  /** Oracle port number */
  public String port;
  /** Oracle user */
  public String user;
  /** Oracle password */
  public String passwd;
  /** Oracle query modes */
  public String mode;
  /** Oracle query statement */
  public String query;

  /** Oracle data column storing the geometry */
  public String spatialColumn;
  /** Oracle data column storing the label column */
  public String labelColumn;
  /** Oracle label defination style name */
  public String labelStyleName;
  /*
   ** the rendering style definition in XML format
   ** if no external style is associated with the
   ** theme, this property will NOT be null, otherwise,
   ** it is still null.
   */
  public String renderStyleDef = null;

  /*
   ** the label style definition in XML format
   ** if no external style is associated with the
   ** theme, this property will NOT be null, otherwise,
   ** it is still null.
   */
  public String labelStyleDef = null;
  /**
   * if this value is true, the style definition previously found in
   * the text box will be made transparent to the server, i.e.
   * it will be sent in <label_style_def>/<render_style_def> subelements.
   */
  public boolean passThrough = false;

  /** Oracle raster image storing the image columns */
  public String imageColumn = null;
  /** Oracle raster image storing the image MBR column */
  public String imageMBRColumn = null;
  /** The format of the image data */
  public String imageFormat = null;
  /** The unit of image resolution */
  public String imageResUnit = null;
  /** The resolution of the image */
  public double  imageResolution = -1;
  /** The alpha value of the image */
  public float imageAlpha = 1;

  /** GeoRaster table containing the GeoRaster column */
  public String geoRasterTable = null;
  /** The column storing the GeoRaster data */
  public String geoRasterColumn = null;
  /** The raster data table containing the raster data records */
  public String rasterTable = null;
  /** The raster ID used to retrieve the raster data from raster table*/
  public String rasterID    = null;
  /** The pyramid level used to rendering the theme */
  public String pyramidLevel = null;
  /** The light bands for 3D look&feel */
  public String bands         = null;
  /* a polygon to mask the rendering georaster pixels */
  public double[] polygonMask = null;
  /**
   * polygonMask SRID if is NULL, the raster SRID must be determined at
   * server side
   */
  public int polygonMaskSRID = 0;
  /** a set of bitmap masks defined with a bitmap flag and the bitmap itself */
  public GeoRasterBitmapMask[] bitmapMasks = null;
  /** a table with the masks to be applied to data to display */
  public String pmaskTable = null;
  /** a column in the data table with the mask geometry */
  public String pmaskGeomColumn = null;
  /** a 0/1 column in pmaskTable for parameter to render */
  public String pmaskQCondition = null;
  /** a joining column in the pmask table */
  public String pmaskJoinColumn = null;
  /** a joining column in the georaster table */
  public String pmaskJoinGeorColumn = null;
  /**
   ** this scheduling method is a third kind, by not specifying
   ** bands scheduling, band for Red, Green and Blue will be
   ** turned on for rendering
   ** property 'bands' must be null;
   */
  public boolean transparentNodata = false;
  /** 
   ** the alpha band, if it is > 1; property bands is ignored
   ** and raster will be read to change transparency to the first pixel
   */
  public int alphaBand = -1;
  /**
   * value is one of <class>bilinear</class>, <class>cubic convolution</class> or
   * <class>nearest neighbour</class>
   */
  public String reprojMode = "bilinear";
  /** tells if for rendering, bicubic filter for raster reprojection is needed */
  public boolean filterReprojResult = false;
  /** what interpolation filter is to be applied at rendering or reprojection (for raster lonLat) */
  public String renderInterpolationHint = "nearest_neighbor";


  /**
   * Camera position and angle; toString lists these only for shaded relief themes.
   */
  public double camLocX=0;
  public double camLocY=0;
  public double camLocZ=0;
  public double camAngle=0;


  /**
   * From here to the label fields, the settings are for network themes.
   */
  public String networkName = null;
  // Style name for the network links
  public String linkStyle = null;
  public String directionStyle = null;
  public String bidirectionStyle = null;
  /**
   * Default 0.75 for direction markers.
   */
  public double directionPosition = 0.75;
  public double directionMarkerSize = 3;
  public String directionMarkerSizeUnit = null;
  public boolean multipleMarker = false;
  // Style name for the network nodes
  public String nodeStyle = null;
  public double nodeMarkerSize = 3;
  public String nodeMarkerSizeUnit = null;

  public String pathIds = null;
  public String pathStyles = null;
  // The highest topology level to be used for network themes
  public int networkLevel = 1;
  public String spAlgorithm = null;
  public String spStyle = null;
  /**
   * Start and end node 0 is the default.
   */
  public int spStartNode = 0;
  public int spEndNode = 0;
  public String spStartStyle = null;
  public String spEndStyle = null;
  public double spCost = 0;

  public String linksLabelStyle = null;
  public String linksLabelColumn = null;
  public String nodesLabelStyle = null;
  public String nodesLabelColumn = null;
  public String pathsLabelStyle = null;
  public String pathsLabelColumn = null;

  // attributes applicable only to topology themes
  public String topologyName = null;
  /**
   * These topology fields apply along with topologyName.
   */
  public String featureTableName = null;
  public String edgeLabelStyle = null;
  public String nodeLabelStyle = null;
  public String faceLabelStyle = null;
  public String faceStyle = null;
  public boolean isDebugTheme = false;

  public String topoView = null;
  public String topoViewColumn = null;
  public String keyColumn = null;

  
  public String hiddenInfoDef = null;

  /* WMS THEME PROPERTIES *********************/
  
  /** The service URL prefix used for the WMS theme remote request */
  public String WMS_ServiceURLPrefix;
  /** WMS version */
  public String WMS_Version;
  /** WMS request type */
  public String WMS_Request;
  /** WMS image format */
  public String WMS_Format;
  /* WMS Transparent option */
  public boolean WMS_Transparent = true;
  /* WMS BackgroundImage flag*/
  public boolean WMS_IsBackgroundImage = false;
  /* WMS should expect a URL encoded response? */
  public boolean WMS_UseURLEncoding = false;
  /** WMS exceptions */
  public String WMS_Exceptions;
  /** WMS background color */
  public String WMS_BgColor;
  /** WMS Spatial Reference System ID */
  public String WMS_SRS;
  /** WMS layers names*/
  public String[] WMS_Layers = null;
  /** WMS style names*/
  public String[] WMS_Styles = null;
  /** WMS VendorSpecificParameters*/
  public Object[] WMS_VendorSpecificParameters = null;
  /** authentication user login*/
  public String authUser = null;
  /**  authentication user password*/
  public String authPassword = null;


  /* WMTS THEME PROPERTIES *********************/
  
  /** The service URL prefix used for the WMTS theme remote request */
  public String WMTS_ServiceURLPrefix = null;
  /** WMTS version */
  public String WMTS_Version = null;
  /** WMTS request type */
  public String WMTS_Request = null;
  /** WMTS image format */
  public String WMTS_Format = null;
  /* WMTS BackgroundImage flag */
  public boolean WMTS_IsBackgroundImage = false;
  /* WMTS should expect a URL encoded response? */
  public boolean WMTS_UseURLEncoding = false;
  /* layer Identifier */
  public String WMTS_Layer = null;
  /* list of TileMatrixSet Identifier */
  public String WMTS_MatrixSetID = null;
  /* Style title */
  public String WMTS_Style = null;
  /* MatrixSet topLeftCorner x, y */
  public double WMTS_TopLeftCornerX = Double.NaN;
  /**
   * NaN means the top-left corner was never set. Test it with Double.isNaN, because NaN == NaN is
   * always false.
   */
  public double WMTS_TopLeftCornerY = Double.NaN;

  /**
   * Settings for themes of type THEME_LRS.
   */
  public String                  LRS_lrsTable = null;
  public String                  LRS_spatialColumn = null;
  public String                  LRS_joinTable = null;
  public String                  LRS_lrsTableLink = null;
  public String                  LRS_joinTableLink = null;
  public String                  LRS_startMeasure = null;
  public String                  LRS_endMeasure = null;
  public String                  LRS_measure = null;
  public String [ ]              LRS_attrs = null;


  /** operation names */
  public String[]     operationNames = null;
  /** operation parameters */
  public Hashtable    operationParameters = null;
  /** Flag to indicate whether global statistics must be used (if exists) */
  public boolean      operationUseGlobalStats = false;
  
  /** 
  ** dynamicParameters data type is String, Boolean, Integer, BigDecimal or Double 
  **/
  public Object[]     dynamicParameters = null;
    
  /** The cache map name of the theme */
  public String cacheMapSource = null;

  /** the snap to cache scale feature property of the theme */
  public boolean snapToCacheScale = true;

  /** the LBS external mapviewer URL*/
  public String externalMapViewerURL = null;

  /** Computed internally : Name of the MapMetaData object representing this theme */
  public String templateTheme = null;

  /* WFS THEME PROPERTIES *********************/
  
  /** WFS version */
  public String WFS_version = "1.0.0";
  /** WFS url */
  public String WFS_url = null;
  /** WFS attribute list */
  public String[] WFS_attributeList = null;
  /** WFS query condition */
  public String WFS_queryCondition = null;
  /** WFS feature Ids */
  public String[] WFS_featureIds = null;
  /** WFS output format */
  public String WFS_outputFormat = "GML2";

  /**
   * Settings that apply across theme types.
   */
  public String[] renderStyleAttributes = null;
  public boolean WFS_ignoreAxisOrderCheck = false;

  public RenderingRule [] []  renderRules = null;
  public String providerId = null;
  public Properties providerRuntimeProperties = null;
  /**
   * Holds the names of parameters kept in encrypted form.
   */
  public ArrayList<String> encryptedParameters = null;

  /** The X column name of annotation theme */
  public String xColumn;
  /** The Y column name of annotation theme */
  public String yColumn;

  /** highlighted text color,such as '255 255 0' 
    *"null" means getting the text color from TextStyle object 
    */
  public String highlightTextColor = null;
  /** highlighted leader line color, such as '0 255 0'
    "null" means getting the leader line color from TextStyle object 
    */
  public String highlightLeaderLineColor = null;
  
  /** 
    *the table name to query highlighted annotation text records, usually this is the table name
    * related to annotation theme
    */
  public String labelAnnoTextTable = null;

  /**
    * the leader line style name
    */
  public String labelAnnoTextLeaderlineStyle = null;

  /********* MOSAIC THEME PROPERTIES ***********/
  public boolean isVirtualMosaic = false;
  /**
   * The vm fields apply when isVirtualMosaic is true.
   */
  public String [ ] vmTables = null;
  public String [ ] vmColumns = null;
  public String [ ] vmQueryConditions = null;
  public String vmSQL = null;
  public String vmColorBalance = "NONE";
  public boolean vmFillGap = true;
  public boolean vmNODATA = false;
  public String vmResampling = "BILINEAR";
  public double vmResamplingTolerance = 0.5D;
  public boolean vmResolutionFilter = true;
  public int vmMinStretchValue = 0;
  public int vmMaxStretchValue = 255;
  public double vmMean = 1.0D;
  public double vmStandardDeviation = 1.0D;
  public String vmCommonPointRule = "START";
  /**
   * Default SRID for the mosaic.
   */
  public int vmSrid = 8307;
  /********************************************/

  /**
   * get the string representation of the ThemeDescriptor.
   */
  public String toString()
  {
    // The dump starts with the common fields, then adds type-specific fields. Types with no branch
    // below show only the common part.
    StringBuffer sb = new StringBuffer(256);
    sb.append("\n ThemeDescriptor=");
    sb.append("\n  name=" + name);
    sb.append("\n  type=" + type);
    sb.append("\n  minScale=" + minScale);
    sb.append("\n  maxScale=" + maxScale);
    sb.append("\n  srid=" + SRID);
    // The field opacity is printed under the label "transparency".
    sb.append("\n  transparency=" + opacity);

    if (type == THEME_JDBC)
    {
      sb.append("\n   dataSource=" + dataSource);
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      // The connection password fields are not written to this dump.
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);
      sb.append("\n   query=" + query);
      // passThrough is printed under the label "asis" in every branch.
      sb.append("\n    asis=" + passThrough);
      sb.append("\n   spatialColumn=" + spatialColumn);
      sb.append("\n   renderStyleName=" + renderStyleName);
      sb.append("\n   labelColumn=" + labelColumn);
      sb.append("\n   labelStyleName=" + labelStyleName);
      sb.append("\n   renderStyleDef=" + renderStyleDef);
      sb.append("\n   labelStyleDef=" + labelStyleDef);
      sb.append("\n   enabled=" + enabled);
    }
    else if (type == THEME_IMAGE)
    {
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);
      sb.append("\n   query=" + query);
      sb.append("\n   asis=" + passThrough);
      sb.append("\n   imageColumn=" + imageColumn);
      sb.append("\n   imageMBRColumn=" + imageMBRColumn);
      sb.append("\n   imageFormat=" + imageFormat);
      sb.append("\n   imageUnit=" + imageResUnit);
      sb.append("\n   imageResolution=" + imageResolution);
      sb.append("\n   imageAlpha=" + imageAlpha);
      sb.append("\n   enabled=" + enabled);
    }
    else if (type == THEME_GEORASTER)
    {
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);
      sb.append("\n   query=" + query);
      sb.append("\n   asis=" + passThrough);
      sb.append("\n   geoRasterTable=" + geoRasterTable);
      sb.append("\n   geoRasterColumn=" + geoRasterColumn);
      sb.append("\n   rasterTable=" + rasterTable);
      sb.append("\n   rasterID=" + rasterID);
      sb.append("\n   pyramidLevel=" + pyramidLevel);
      sb.append("\n   bands=" + bands);
      sb.append("\n   enabled=" + enabled);
    }
    else if (type == THEME_SHADED_RELIEF)
    {
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);
      sb.append("\n   query=" + query);
      sb.append("\n   asis=" + passThrough);
      sb.append("\n   geoRasterTable=" + geoRasterTable);
      sb.append("\n   geoRasterColumn=" + geoRasterColumn);
      sb.append("\n   rasterTable=" + rasterTable);
      sb.append("\n   rasterID=" + rasterID);
      sb.append("\n   pyramidLevel=" + pyramidLevel);
      sb.append("\n   cameraX=" + camLocX);
      sb.append("\n   cameraY=" + camLocY);
      sb.append("\n   cameraZ=" + camLocZ);
      sb.append("\n   cameraAngle=" + camAngle);
      sb.append("\n   bands=" + bands);
      sb.append("\n   enabled=" + enabled);

    }
    else if (type == THEME_NETWORK)
    {
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);
    }
    else if (type == THEME_WMTS)
    {
      sb.append("\n   host=" + host);
      sb.append("\n   sid=" + sid);
      sb.append("\n   port=" + port);
      sb.append("\n   user=" + user);
      sb.append("\n   mode=" + mode);

      // These WMTS fields are inherited from ThemeDecorator.
      sb.append("\n   snapToTileScale=" + snapToTileScale);
      sb.append("\n   tileResizingOption=" + tileResizingOption);
      sb.append("\n   currentThreads=" + currentThreads);
    }
    return sb.toString();
  }
}
