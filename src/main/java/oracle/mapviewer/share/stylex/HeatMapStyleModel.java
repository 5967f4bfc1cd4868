package oracle.mapviewer.share.stylex;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;
import oracle.mapviewer.share.util.SharedUtils;

/**
 * This class defines the model data in order to create a heat map rendering style.
 */
public class HeatMapStyleModel extends AbstractStyleModel{
  
  private static final long serialVersionUID = 5536355586759208793L;


  public static final int METHOD_KERNEL_ESTIMATE = 1;
  public static final int METHOD_IDW = 2;
  public static final int METHOD_FAST_ALPHAMAP = 3;
  
  
  /**
   * Stored as given, not copied; a caller that later changes the array changes this model. The
   * clone() loop gives each copy its own array, but the Color objects in it are shared.
   */
  private Color colorStops[];
  /**
   * Colors per color-stop range; createGradientColors passes this with the stops and alpha.
   */
  private int  numSteps = 256;
  private int  alpha = 255; 
  // by default, set radius size to 5px
  private SizeDefinition spotLightRadius = new SizeDefinition(5.0, null);
  private String containerThemeName = null;
  /**
   * Sent to toXMLString as written, with Java's default double text, e.g. 2.5 gives "2.5".
   */
  private double gridSampleFactor = 2.5;
  /**
   * toXMLString writes a method element only for IDW or FAST_ALPHAMAP, so kernel estimate is the
   * model's state whenever that element is absent.
   */
  private int method = METHOD_KERNEL_ESTIMATE;
 
  // global cell value range, used for cell normalization; currently a single
  // range covering the entire dataset
  private boolean globalCellValueRangeEnforced = false;
  /**
   * Serialized only while globalCellValueRangeEnforced is true, formatted with NF, so 12.345 is
   * written as "12.35".
   */
  private double maxPointsInSpotlight = 0;  
 
  // maps from spotlightPix to global max cell value
  private Map zoomLevelMaxCellValueMap = null;
  
  /**
   * clones this heatmap style model object
   * @return a copy of this Object
   *@see AbstractStyleModel#clone
   */  
  public Object clone( )
  {
    // The superclass copy shares the colorStops array, the spotlight radius and the max-value map,
    // so fresh ones are built below.
    HeatMapStyleModel obj = (HeatMapStyleModel)super.clone( );
    obj.setSpotLightRadiusSize(this.spotLightRadius);
    if (this.zoomLevelMaxCellValueMap != null)
      obj.zoomLevelMaxCellValueMap = new HashMap(this.zoomLevelMaxCellValueMap);
    if (this.colorStops != null)
    {
      // clone color stops
      obj.colorStops = new Color[this.colorStops.length];
      for (int i = 0; i < this.colorStops.length; i ++)
      {
        try
        {
          // A plain array store; each element is copied as a reference.
          obj.colorStops[i] = this.colorStops[i];
        }
        catch(Exception e) // added just in case
        {
        }
      }
    }
    
    return obj;
  }
  
  /**
   * get type name, AdvancedStyle is the only possible value here
   * @return AdvancedStyle is the only possible value here
   *@see AbstractStyleModel#getTypeName
   */  
  public String getTypeName( )
  {
    return "ADVANCED";
  }

  /**
   * set the color stops array of this heatmap
   * @param colorStops Color stops
   */  
  public void setColorStops(Color[] colorStops)
  {
    this.colorStops = colorStops;
  }  

  /**
   * get the color stops array for this heatmap
   * @return the array of Color objects representing the color-stops
   */  
  public Color[] getColorStops()
  {
    return this.colorStops;
  }

  /**
   * set the number of steps for this heatmap. 
   * The number of colors in a heatmap is the product of the number
   * of color-stops and the number of steps.
   * @param numSteps Number of steps.
   */  
  public void setNumSteps(int numSteps)
  {
    this.numSteps = numSteps;
  }
  
  /**
   * get number of steps for this heatmap. 
   * @return the number of steps for each color-stop (range).
   * The number of colors in a heatmap is the product of the number
   * of color-stops and the number of steps.
   */  
  public int getNumSteps()
  {
    return this.numSteps;
  }
  
  /**
   * set the alpha of this heatmap, range [0-255]
   * 0 is completely transparent, and 255 completely opaque
   * @param alpha Alpha value of this heatmap color spectrum (valid range: [0-255])
   */  
  public void setAlpha(int alpha)
  {
    this.alpha = alpha;
  }
    
  /**
   * get the alpha value of this heatmap
   * @return the alpha value of this heatmap, range from 0-255
   */  
  public int getAlpha()
  {
    return this.alpha;
  }
  
  /**
   * set spotlight radius for this heatmap. 
   * @param spotLightRadius Spotlight radius.
   */  
  public void setSpotLightRadius(double spotLightRadius)
  {
    this.spotLightRadius.setValue(spotLightRadius);
  }

  /**
   * get the spotlight radius for this heatmap. 
   * @return the spotlight radius.
   */  
  public double getSpotLightRadius()
  {
    return this.spotLightRadius.getValue();
  }
  
  /**
   * get the size definition (value and unit) of the spotlight radius
   * @return the spotlight radius size definition
   */  
  public SizeDefinition getSpotLightRadiusSize()
  {
    return this.spotLightRadius;
  }

  /**
   * set the spotlight radius from a size definition; a null size resets
   * the radius to the default
   * @param size spotlight radius size definition
   */  
  public void setSpotLightRadiusSize(SizeDefinition size)
  {
    // Always starts from a fresh 5px definition, so the model never shares the caller's
    // SizeDefinition and a null argument restores the default.
    this.spotLightRadius = new SizeDefinition(5.0, null);
    if (size == null)
      return;
    this.spotLightRadius.setValue(size.getValue());
    this.spotLightRadius.setUnit(size.getUnit());
  }
  
  /**
   * get the unit of the spotlight radius
   * @return unit of the spotlight radius
   */  
  public String getSpotLightRadiusUnit()
  {
    return this.spotLightRadius.getUnit();
  }
  
  /**
   * set the unit of the spotlight radius
   * @param unit //mm, cm, inch etc -- see SizeDefinition for details
   */  
  public void setSpotLightRadiusUnit(String unit)
  {
    this.spotLightRadius.setUnit(unit);
  }

  /**
   * set the theme name where this heatmap of the map, the
   * theme name is used for retrieving base table info such as
   * styleName (i.e., column name, table name) for runtime rendering
   * @param containerThemeName is the name of the theme
   */  
  public void setContainerThemeName(String containerThemeName)
  {
    this.containerThemeName = containerThemeName;
  }

  /**
   * get the theme name where this heatmap of the map, the
   * theme name is used for retrieving base table info such as
   * styleName (i.e., column name, table name) for runtime rendering
   * @return name of the theme
   */  
  public String getContainerThemeName()
  {
    return this.containerThemeName;
  }
  
  /**
   * set grid sample factor for this heatmap. 
   * Grid sample factor is used to determine the grid cell size.
   * @param gridSampleFactor Grid sample factor
   */  
  public void setGridSampleFactor(double gridSampleFactor)
  {
    this.gridSampleFactor = gridSampleFactor;
  }

  /**
   * get grid sample factor for this heatmap. 
   * Grid sample factor is used to determine the grid cell size.
   * @return the grid sample factor
   */  
  public double getGridSampleFactor()
  {
    return this.gridSampleFactor;
  }

  /**
   * create the gradient colors in the specified style mode, the number of
   * colors generated is determined by (number of stops * num steps in each
   * stop)
   * @return the generated gradient colors
   */  
  public Color[] createGradientColors()
  {
    return StyleUtils.createMultiStopGradient(this.colorStops, this.numSteps, this.alpha);
  }
  
  /**
   * Shared and static; DecimalFormat is not thread-safe, so toXMLString formats with a copy of it.
   */
  static NumberFormat NF = new DecimalFormat("#.##");

  /**
   * Return a serialized representation of this style
   * @return XML string.
   */  
  public String toXMLString()
  {
    String spotlightradiusUnit = "";
    // A pixel unit, or no unit, writes no suffix, so a 5px radius is written as "5".
    spotlightradiusUnit = (this.spotLightRadius.getUnit() == null ||
                           this.spotLightRadius.getUnit().equalsIgnoreCase("px")) ? "" : this.spotLightRadius.getUnit();
    String spotlightradiusSz = StyleUtils.getUSLocaleFormat(this.spotLightRadius.getValue());
    // Non-pixel sizes keep at most one decimal after trailing zeros are cleaned. Pixel sizes are
    // then cut to an int, so 5.7px is written as "5".
    spotlightradiusSz = StyleUtils.cleanDecimalZeros(spotlightradiusSz, 1);
    if (this.spotLightRadius.isPixelUnit())
      spotlightradiusSz = String.valueOf((int)this.spotLightRadius.getValue());
    
    String xmlDef = "<?xml version=\"1.0\" ?>\n";
    xmlDef += "<AdvancedStyle>\n";
    xmlDef += "   <HeatMapStyle>\n";
    xmlDef += "      <color_stops num_steps=\""+this.numSteps+"\" alpha=\""+this.alpha+"\">\n";
    
    String colorStopsStr = "";
    // With null or no stops the element body is just an empty line.
    if (this.colorStops != null && this.colorStops.length > 0)
    {
      // getHexidecimalString output starts with '#', which substring(1) drops, giving for example
      // "ff0000,00ff00". stringToColorStops adds the '#' back.
      for (int i = 0; i < this.colorStops.length - 1; i ++)
      {
        String cs = StyleUtils.getHexidecimalString(this.colorStops[i]);
        cs = cs.substring(1);
        colorStopsStr += cs + ",";
      }
      // for the last color stop, we don't have the "," 
      colorStopsStr += StyleUtils.getHexidecimalString(this.colorStops[this.colorStops.length - 1]).substring(1);
    }
    xmlDef += "           " + colorStopsStr + "\n";
    xmlDef += "      </color_stops>\n";
    xmlDef += "      <spot_light_radius>"+ spotlightradiusSz + spotlightradiusUnit +"</spot_light_radius>\n";
    xmlDef += "      <grid_sample_factor>" + this.gridSampleFactor + "</grid_sample_factor>\n";
    xmlDef += "      <container_theme>" + this.containerThemeName  + "</container_theme>\n";
    
    // Kernel estimate is the default and is left out, so reading the XML back without a method
    // element gives kernel estimate.
    if (getMethod() == METHOD_IDW ||
        getMethod() == METHOD_FAST_ALPHAMAP)
    xmlDef += "      <method>" + getMethodName(getMethod())  + "</method>\n";

    if (this.globalCellValueRangeEnforced)
    {
      xmlDef += "      <enforce_global_range>true</enforce_global_range>\n";
      // The tag spelling "raidus" is part of the written format; any reader must use the same
      // name.
      xmlDef += "      <max_records_in_raidus>" + ((NumberFormat) NF.clone()).format(this.maxPointsInSpotlight) + "</max_records_in_raidus>\n";
    }
    
    xmlDef += "    </HeatMapStyle>\n";
    xmlDef += "</AdvancedStyle>\n";
    return xmlDef;
  }
  
  /**
   * convert string to an array of color stops
   * @param str an array of colors which are separated by ","
   * @return an array of colors
   */
  public static Color[] stringToColorStops(String str)
  {  
    // Throws NullPointerException on null input. One trailing comma is dropped so it does not
    // yield an empty last entry.
    String s = str.trim();
    if (s.endsWith(","))
      s = s.substring(0, s.length() - 1);
    List l = SharedUtils.splitBy(s, ",");      
    Color[] res = new Color[l.size()];
    for (int i = 0; i < l.size(); i ++)
    {
      String cs = (String)l.get(i);
      // Accepts entries with or without '#', matching the '#'-less form written by toXMLString.
      if (cs.startsWith("#") == false)
        cs = "#" + cs;
      res[i] = StyleUtils.getColor(cs);
    }
    
    return res;
  }



  /**
   * This method returns an array of style names that this style is dependent on.
   * @return always null
   */  
  public String[] getStyleDependency()
  {
    return null;
  }

  /**
   * set the algorithm for heat mapping 
   * @param method Value must be one of METHOD_KERNEL_ESTIMATE, METHOD_IDW, or METHOD_FAST_ALPHAMAP
   */  
  public void setMethod(int method)
  {
    // Rejects any value other than the three METHOD_ constants, so getMethod always returns one of
    // them.
    if ( !(
            (METHOD_IDW == method) || 
            (METHOD_KERNEL_ESTIMATE == method) ||
            (METHOD_FAST_ALPHAMAP == method)                
          ) )
    {
      throw new IllegalArgumentException("Invalid method specified.");
    }
    this.method = method;
  }
  
  /**
   * get the algorithm for heat mapping 
   * @return an int representing the method. See setMethod for possible values.
   */  
  public int getMethod()
  {
    return this.method;
  }
  
  /**
   * A utility metod to return a string representation of the method, for
   * serialization. 
   * @param method int constant indicating the method
   * @return the name of the method
   */  
  public static String getMethodName(int method)
  {
    // Unknown values fall back to the kernel estimate name, never to null.
    switch (method)
    {
      case METHOD_KERNEL_ESTIMATE:
        return "kernel_estimate";
      case METHOD_IDW:
        return "idw";
      case METHOD_FAST_ALPHAMAP:
        return "fast_alphamap";
      default:
          return "kernel_estimate";
    }
  }
  
  /**
   * This method returns true is the global cell value range is enforced.
   * @return true is the global cell value range is enforced.
   */  
  public boolean isGlobalCellValueRangeEnforced()
  {
    return this.globalCellValueRangeEnforced; 
  }
  
  /**
 * Sets whether to enforce a global cell value range.
 * @param useGlobalCellValueRange true, if global cell value range should be enforced
 */  
public void  setGlobalCellValueRangeEnforced(boolean useGlobalCellValueRange)
  {
    this.globalCellValueRangeEnforced = useGlobalCellValueRange;
  }
  
  /** 
   * This method gets the max cell value ever found by gridding the entire dataset once.
   * It provides a valuable reference for the gridding cell normalization. 
   * @return the max cell value ever found by gridding the entire dataset once.
   */  
  public double getMaxPointsInSpotlight()
  {
    return this.maxPointsInSpotlight;
  }
  
  /**
   * Sets the max cell value ever found by gridding the entire dataset one level.
   * Can be set to a higher value to control the coloring of cells
   * @param maxPointsInSpotlight the max cell value ever found
   */  
  public void  setMaxPointsInSpotlight(double maxPointsInSpotlight)
  {
    this.maxPointsInSpotlight  = maxPointsInSpotlight;
  }
  
  
  /**
   * Get the max cell value for the given zoom level. 
   * @param radiusPx pixel distance of the radius 
   * @return the max cell value ever found by gridding the entire dataset at the given zoom level,
   * or -1 if none is set
   */  
  public double  getGlobalMaxCellValue(double radiusPx)
  {
    if (this.zoomLevelMaxCellValueMap == null)                                           
      return -1.0;

    // Keys are boxed radii compared by exact double equality, so 5.0 and 5.000001 are separate
    // entries.
    Double key = new Double(radiusPx);

    Object val = this.zoomLevelMaxCellValueMap.get(key);
    
    if (val != null) 
      return ( (Double) val).doubleValue();
    
    return -1.0;
  }
  /**
   * Suggest an upper-bound of the max cell value ever found by gridding the entire dataset. 
   * This method is complementary to setMaxPointsInSpotlight().
   * A value already stored for the given radius is not replaced.
   * @param globalMaxCellValue value to use as the global max cell value
   * @param radiusPx pixel value of a radius
   */  
  public void  setGlobalMaxCellValue(double globalMaxCellValue, double radiusPx)
  {
    // The map is created lazily; until the first call every lookup returns -1.
    if (this.zoomLevelMaxCellValueMap == null)
      this.zoomLevelMaxCellValueMap = new HashMap();

    Double key = new Double(radiusPx);

    // First value wins: later suggestions for the same radius are ignored, even larger ones.
    if (this.zoomLevelMaxCellValueMap.get(key) == null)
    {
      Double value = new Double(globalMaxCellValue);
      this.zoomLevelMaxCellValueMap.put(key, value);
    }
  }
}
