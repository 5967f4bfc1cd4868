package oracle.mapviewer.share.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;

/**
 * The LINE style model class is used to represent the line style definition.
 * It is a subclass of the AbstractStyleModel.
 * <p>
 * The attributes (properties) of a line style are as follows:
 * 
 * <ul>
 * <li>cased: boolean

 * <li>fill color: java.awt.Color
 *  A valid color representing the color of the line.

 * <li>line width: float
 *  Written to the XML definition only if greater than zero.
 * 
 * <li> line cap: int  
 *  Valid value is: 0 (for BUTT), 1 (for ROUND) or 2 (for SQUARE)

 * <li> line join: int  
 *  Valid value is : 0 (for MITER), 1 (for ROUND) or 2 (BEVEL)

 * <li>wing line color: java.awt.Color    
 *  A null color means no wing line.

 * <li>wing line width: float

 * <li>wing dash pattern: float[]
 *  An array of float primitives representing the distance between line
 *  segments.

 * <li>wing phase: float
 * <li>center line color: java.awt.Color 
 *  A null color means no center line.
  
 * <li>center line width: float

 * <li>center line dash pattern: float[]
 *  An array of float primitives representing the distance between line
 *  segments.
 
 * <li>center line phase: float
 * <li>hash mark visible: boolean
 * <li>hash mark color: java.awt.Color
 * <li>hash mark gap: float
  
 * <li>hash mark length: float
 
 * <li>hash mark width: float
 
 * <li>marker style name: String
 * <li>marker position: double  between 0.0 and 1.0, where 0 is the start point
 *  of a line, 1 is the end point of a line.
 
 * <li>marker size: int 
 *  When both marker width and marker height are set to the same value, then the
 *  single valued marker size is set to that value.
 * 
 * <li>marker width: double  the width of a marker.
 * <li>marker height: double  the height of a marker.
 * <li>marker size unit: String
 * <li> marker max size in px: int 
 * <li> multiple marker flag: boolean 
 * <li> multiple marker position: String 
 *  A string representation for one of the multiple marker position types. 
 *  <li>
*  <li> Multipattern Markers
 * <li> Marker pattern markers: String[]
 *  This is an array of marker styles that will be used to render a pattern of 
 *  markers along a line. If this array is null, this option is ignored.
  
 * <li> Marker pattern starting offset size: float 
 *  This is the starting offset before a marker is rendered. The default is 0.
 * 
 * <li> Marker pattern interval size: float
 *  This is the marker interval for rendering a marker pattern. If this value is 
 *  not set, the default value 5 will be used.
 
 * <li> Marker pattern width: double 
 * <li> Marker pattern height: double 
 * <li> Marker pattern marker size unit: String 
 * <li> Marker pattern marker max size in px: int 
 * </ul>
 */
public class LineStyleModel extends AbstractStyleModel 
{
  static final long serialVersionUID = 5937298410199783196L;
  
  /** The fill color */
  Color fillColor = null;
  
  /** The line width and its unit */  
  SizeDefinition lineWidth = new SizeDefinition(1.0, null);
  
  /** The line cap type */
  int cap = BasicStroke.CAP_ROUND;
  
  /** The line join type */
  int join = BasicStroke.JOIN_ROUND;
  
  // Wing line and center line definitions
  
  /** Wing line dash pattern */
  float[] wingDashPattern = null;
  String wingDashPatternUnit = null; /** Unit, default is px */
  
  /** The wing line width and its unit */
  SizeDefinition wingWidth = new SizeDefinition(0, null);
  
  /** The wing line dash phase and color */
  float wingPhase = 0.0f;
  Color wingColor = null;
  
  // Center line properties
  
  /** The center line color, null means no center line */
  Color centerLineColor = null;
  
  /** Center line dash pattern */
  float[] centerLineDashPattern = null;
  String centerLineDashPatternUnit = null; /** Unit, default is px */
  
  /** Center line dash phase */
  float centerLinePhase = 0.0f;
  
  /** The center line width and its unit */
  SizeDefinition centerLineWidth = new SizeDefinition(1.0, null);
  
  /** The hash mark properties */
  boolean hashMarkEnabled = false;
  Color hashMarkColor = Color.black;
  
  /** The gap, length, and width of a hash mark */
  float hashMarkGap = 8.5f;
  float hashMarkLength = 3.0f;
  float hashMarkWidth = 1.0f;
  
  /** The hash mark unit */
  String hashMarkUnit = null;

  /** The relative marker position along the line */
  double markerPosition = 0.75;
  
  /** The marker style name */
  String markerStyleName = null;
  
  /** The marker width, height and unit */
  SizeDefinition2D markerSize = new SizeDefinition2D(-1, -1, null, 0);
  
  /** Multiple marker position values. */
  public static String MULTIMARKER_NONE = "NONE";
  public static String MULTIMARKER_ALONG_PATH = "ALONG_PATH";
  public static String MULTIMARKER_END_POINTS = "END_POINTS";
  public static String MULTIMARKER_ALL_POINTS = "ALL_POINTS";
  
  /** The multiple marker type */
  String multipleMarkerPosition = MULTIMARKER_NONE;

  /** If the line style is drawn with outline and center line */
  boolean cased = false;
  
  /* Multipattern marker  */

  /** The marker styles for the marker pattern */
  String[] mpMarkerStyles = null;

  /** The starting offset for marker pattern. */
  SizeDefinition mpStartingOffset = new SizeDefinition(0,null);

  /** The intervals between marker patterns. Default value is 5. */
  SizeDefinition mpInterval = new SizeDefinition(5,null);  
  
  /** The width and height of the marker object rendered by marker_pattern.
  If height or width is not greater than 0, it is not written. */
  SizeDefinition2D mpMarkerSize = new SizeDefinition2D(-1, -1, null, 0);
  
  /** Default constructor, set the LINE type */
  public LineStyleModel()
  {
    super();
    // Type 3 is the code for a LINE style, matching the name returned by getTypeName.
    type = 3;
  }
  
  /** 
   * Create a clone of the current LineStyleModel object.
   */
  @Override
  public Object clone()
  {
    // The shallow super clone would leave the copy sharing arrays and SizeDefinition objects with
    // this model. Each one is replaced below so that editing the copy cannot change the original.
    LineStyleModel obj = (LineStyleModel)super.clone();
    
    if (centerLineDashPattern != null)
      obj.centerLineDashPattern = centerLineDashPattern.clone();
    if (wingDashPattern != null)
      obj.wingDashPattern = wingDashPattern.clone();
    if (mpMarkerStyles != null)
      obj.mpMarkerStyles = mpMarkerStyles.clone();
    // Each of these setters builds a fresh SizeDefinition or SizeDefinition2D and copies the
    // values into it. This is what separates the clone's sizes from this object's sizes.
    obj.setLineWidth(lineWidth);
    obj.setCenterLineWidth(centerLineWidth);
    obj.setWingWidth(wingWidth);
    // The SizeDefinition2D overload is chosen here, so width, height, unit and max size are all
    // carried over into a new object.
    obj.setMarkerSize(markerSize);
    obj.setMpStartingOffsetSize(mpStartingOffset);
    obj.setMpIntervalSize(mpInterval);
    obj.setMpMarkerSize(mpMarkerSize);

    return obj;
  }
  
  /** Return the style type name */
  @Override
  public String getTypeName()
  {
    return "LINE";
  }
  
  /**
   * Return the XML definition of this line style.
   * @return the XML definition of this line style.
   */
  @Override
  public String toXMLString()
  {
    // The cased attribute is written only when true, with spaces on both sides so it joins cleanly
    // with the surrounding attributes.
    String isCased = (cased) ? " cased=\"true\" " : "";
    
    // The header     
    String xmlDef = "<?xml version=\"1.0\" standalone=\"yes\"?>\n<svg width=\"1in\" height=\"1in\">\n<desc></desc>\n" +
                    "<g class=\"line\" "+isCased+"style=\"";
      
    // The fill color
    if (fillColor != null)
    {
      xmlDef += "fill:"+StyleUtils.getHexidecimalString(fillColor);
      // Opacity is written only when the color is not fully opaque. It is written as the raw alpha
      // value from 0 to 255, for example 128, not as a fraction.
      if (fillColor.getAlpha() < 255) // alpha component
        xmlDef += ";fill-opacity:"+fillColor.getAlpha();
    }
    
    // Line width and unit
    if (lineWidth.getValue() > 0 )
    {
      String unit = "";
      if (lineWidth.getUnit() != null &&
          !lineWidth.getUnit().equalsIgnoreCase("px"))
          unit = lineWidth.getUnit();

      String lwdStr = StyleUtils.getUSLocaleFormat(lineWidth.getValue());
      String lwStr = StyleUtils.cleanDecimalZeros(lwdStr, 1);
      if (lineWidth.isPixelUnit ()) 
        lwStr = StyleUtils.cleanDecimalZeros (lwdStr, 0);
      // A leading semicolon is needed only when a fill attribute comes before this one. Without a
      // fill color the style string begins directly with stroke-width.
      if (fillColor != null)
        xmlDef += ";stroke-width:"+lwStr+unit;
      else
        xmlDef += "stroke-width:"+lwStr+unit;
    }
    
    // Round is the default cap and writes nothing. Only SQUARE and BUTT are written, and any other
    // integer value is silently left out.
    if (cap != BasicStroke.CAP_ROUND)
    {
      if (cap == BasicStroke.CAP_SQUARE)  // 2
        xmlDef += ";stroke-linecap:SQUARE";
      else if (cap == BasicStroke.CAP_BUTT) // 0
          xmlDef += ";stroke-linecap:BUTT";
    }
    
    // Round is the default join and writes nothing. Values other than BEVEL and MITER are not
    // written either.
    if (join != BasicStroke.JOIN_ROUND) // 1
    {
      if (join == BasicStroke.JOIN_BEVEL)
        xmlDef += ";stroke-linejoin:BEVEL"; // 2
      else if (join == BasicStroke.JOIN_MITER)
          xmlDef += ";stroke-linejoin:MITER"; // 0
    }

    if (markerStyleName != null)
    {
      String multimkStr = "";
      String mkposStr   = "";
      // END_POINTS and ALL_POINTS are written by name in place of a numeric position and carry no
      // multiple-marker flag. For example, END_POINTS is written as "marker-position:end_points".
      if (multipleMarkerPosition.equalsIgnoreCase(MULTIMARKER_END_POINTS) ||
          multipleMarkerPosition.equalsIgnoreCase(MULTIMARKER_ALL_POINTS))
      {
        multimkStr = "";
        mkposStr = multipleMarkerPosition.toLowerCase();
      }
      else {
        // ALONG_PATH and NONE both write the relative position, such as "marker-position:0.75".
        // Only ALONG_PATH also appends ";multiple-marker:true", and that is added after the size
        // attributes.
        if (multipleMarkerPosition.equalsIgnoreCase(MULTIMARKER_ALONG_PATH))
          multimkStr = ";multiple-marker:true";
        mkposStr = ""+markerPosition;
      }
      // The marker name has XML entities replaced because it is user text placed inside an
      // attribute value. The marker pattern names further down are written without this step.
      xmlDef += ";marker-name:"+XMLUtil.replaceXMLEntities(markerStyleName)+
                ";marker-position:"+mkposStr;
      double width  = markerSize.getWidth();
      double height = markerSize.getHeight();
      
      String unit = "";
      if (markerSize.getUnit() != null &&
          !markerSize.getUnit().equalsIgnoreCase("px"))
        unit = markerSize.getUnit();

      // Equal width and height are written as a single marker-size. The default of -1 by -1
      // therefore writes "marker-size:-1", together with any unit that is set.
      if (width == height)
        {
          String msizeStr = StyleUtils.getUSLocaleFormat(width);
          msizeStr = StyleUtils.cleanDecimalZeros(msizeStr, 1);
          // In pixel units the size is truncated toward zero by the int cast, so 10.7 becomes
          // "10".
          if (markerSize.isPixelUnit ()) msizeStr = String.valueOf ((int) width);
          xmlDef += ";marker-size:"+msizeStr+unit;
        }
      else {
          String mwsizeStr = StyleUtils.getUSLocaleFormat(width);
          mwsizeStr = StyleUtils.cleanDecimalZeros (mwsizeStr, 1);
          if (markerSize.isPixelUnit()) mwsizeStr = String.valueOf ((int) width);
          String mhsizeStr = StyleUtils.getUSLocaleFormat(height);
          mhsizeStr = StyleUtils.cleanDecimalZeros (mhsizeStr, 1);
          if (markerSize.isPixelUnit ()) mhsizeStr = String.valueOf ((int) height);
          xmlDef += ";marker-width:"+mwsizeStr+unit+
                    ";marker-height:"+mhsizeStr+unit;
        }
      // Only reached when a marker style name is set. The size and max-size attributes are never
      // written without a marker-name.
      int maxSizeInPx = markerSize.getMaxSize();
      // A max size of zero or less means no limit, and the attribute is left out.
      if (maxSizeInPx > 0)
        xmlDef += ";max-size-in-px:"+String.valueOf(maxSizeInPx);
      xmlDef += multimkStr;
    }
    xmlDef += "\">\n";
    
    // start to define subelements of the element line 
    int sublines = 0;

    // A null wing color means no wing line at all. The wing width and dash settings are then
    // ignored.
    if (wingColor != null) 
    {
      sublines ++;
      xmlDef += "<line class=\"parallel\" style=\"";
      xmlDef += "fill:" + StyleUtils.getHexidecimalString (wingColor);

      if (wingColor.getAlpha() < 255) 
        // has alpha component
        xmlDef += ";fill-opacity:" + wingColor.getAlpha();

      String unit = "";
      if (wingWidth.getUnit() != null &&
          !wingWidth.getUnit().equalsIgnoreCase("px"))
          unit = wingWidth.getUnit();

      // The width string is formatted even when the value is not used, because the check against
      // zero comes afterwards.
      String wwdStr = StyleUtils.getUSLocaleFormat(wingWidth.getValue());
      String wwStr  = StyleUtils.cleanDecimalZeros(wwdStr, 1);
      if (wingWidth.isPixelUnit())
        wwStr = StyleUtils.cleanDecimalZeros (wwdStr, 0);

      // A wing width of zero or less is still written, with the value 1 and whatever unit is set.
      // The wing line is therefore always given a visible stroke.
      if (wingWidth.getValue() > 0)
        xmlDef += ";stroke-width:"+wwStr+unit+"\"";
      else
        xmlDef += ";stroke-width:1"+unit+"\"";
      // add dash pattern
      if (wingDashPattern != null && wingDashPattern.length > 0)
      {
        unit = "";
        if (wingDashPatternUnit != null &&
            !wingDashPatternUnit.equalsIgnoreCase("px"))
            unit = wingDashPatternUnit;

        // The wing phase is not part of the written definition; only the dash values and unit are.
        xmlDef += " dash=\"" + arrayToString (wingDashPattern) + unit + "\""; 
      }
      xmlDef += " />\n";
    }
     // end of wing color
    
    // add center line
    if (centerLineColor != null) 
    {
      sublines ++;
      xmlDef += "<line class=\"base\" style=\"";
      xmlDef += "fill:" + StyleUtils.getHexidecimalString (centerLineColor);

      if (centerLineColor.getAlpha() < 255) 
        // has alpha component
        xmlDef += ";fill-opacity:" + centerLineColor.getAlpha();

      String unit = "";
      if (centerLineWidth.getUnit() != null &&
          !centerLineWidth.getUnit().equalsIgnoreCase("px"))
          unit = centerLineWidth.getUnit();

      String cldStr = StyleUtils.getUSLocaleFormat(centerLineWidth.getValue());
      String clStr  = StyleUtils.cleanDecimalZeros(cldStr, 1);
      if (centerLineWidth.isPixelUnit ())
        clStr = StyleUtils.cleanDecimalZeros (cldStr, 0);

      // As with the wing line, a width of zero or less is written as 1 with the stored unit.
      if (centerLineWidth.getValue() > 0)
          xmlDef += ";stroke-width:"+clStr+unit+"\"";
      else
          xmlDef += ";stroke-width:1"+unit+"\"";

      // add dash pattern
      if (centerLineDashPattern != null && centerLineDashPattern.length > 0)
      {
        unit = "";
        if (centerLineDashPatternUnit != null &&
            !centerLineDashPatternUnit.equalsIgnoreCase("px"))
            unit = centerLineDashPatternUnit;

        // The center line phase is not part of the written definition.
        xmlDef += " dash=\"" + arrayToString(centerLineDashPattern) + unit + "\""; 
      }
      xmlDef += " />\n";
      } // end of centerline

      // Hash marks are written only when enabled. Their color, gap and length have defaults, so
      // enabling them alone is enough to produce output.
      if (hashMarkEnabled) 
      {
        sublines ++;
        xmlDef += "<line class=\"hashmark\" style=\"";
        // A null hash mark color is written as "fill:black" rather than leaving out the fill.
        if (hashMarkColor != null) {
          xmlDef += "fill:"+StyleUtils.getHexidecimalString(hashMarkColor);
          if (hashMarkColor.getAlpha() < 255) // alpha component
              xmlDef += ";fill-opacity:"+hashMarkColor.getAlpha();
        }
        else xmlDef+= "fill:black";
        String hashUnit = "";
        if (hashMarkUnit != null && !hashMarkUnit.equalsIgnoreCase("px"))
          hashUnit = hashMarkUnit;
        // The style attribute is closed before the dash attribute. The hash mark width is not
        // written.
        xmlDef += "\" ";
        // adds the dash pattern
        xmlDef += " dash=\"" + hashMarkGap + "," + hashMarkLength + 
                   hashUnit + "\"";
        xmlDef += " />\n";
      }

      // When no wing line, center line or hash mark is present, an empty base line element is
      // written so the group still contains a line.
      if (sublines == 0) // no base line defined
      {
        xmlDef += "<line class=\"base\" />";
      }

      // The marker pattern is written only when the style array is non-null. An empty array still
      // writes the element, with offset and interval but no marker children.
      if (mpMarkerStyles != null) // with multipattern_marker
      {
        // The width, height, marker size unit and marker max size in
        // px size for marker_pattern markers.
        xmlDef += "<marker-pattern ";
        String unit = "";
        // A width or height of zero or less, including the -1 default, is left out of the element.
        if (mpMarkerSize.getWidth() > 0) {
          if (mpMarkerSize.getUnit() != null && 
              !mpMarkerSize.getUnit().equalsIgnoreCase("px"))
            unit = mpMarkerSize.getUnit();

          String mwStr = StyleUtils.getUSLocaleFormat(mpMarkerSize.getWidth());
          mwStr = StyleUtils.cleanDecimalZeros(mwStr, 1);
          if (mpMarkerSize.isPixelUnit()) 
            mwStr = String.valueOf((int) mpMarkerSize.getWidth());
          xmlDef += "width=\""+mwStr+unit+"\" ";        
        }

        // The unit variable is not reset before this block, so the height gets the same unit that
        // the width block found. Both read it from the same mpMarkerSize.
        if (mpMarkerSize.getHeight() > 0) {
          if (mpMarkerSize.getUnit() != null && 
              !mpMarkerSize.getUnit().equalsIgnoreCase("px"))
            unit = mpMarkerSize.getUnit();

          String mhStr = StyleUtils.getUSLocaleFormat(mpMarkerSize.getHeight());
          mhStr = StyleUtils.cleanDecimalZeros(mhStr, 1);
          if (mpMarkerSize.isPixelUnit()) 
            mhStr = String.valueOf((int) mpMarkerSize.getHeight());
          xmlDef += "height=\""+mhStr+unit+"\" ";
        }

        // The offset and interval are always written, defaulting to 0 and 5, unlike the marker
        // width and height.
        unit = "";
        // The offset unit is written unless it is px (pixel)
        if (mpStartingOffset.getUnit() != null && 
             !mpStartingOffset.getUnit().equalsIgnoreCase("px"))
          unit = mpStartingOffset.getUnit();
        String soStr = StyleUtils.getUSLocaleFormat(mpStartingOffset.getValue());
        soStr = StyleUtils.cleanDecimalZeros(soStr, 1); 
        if (mpStartingOffset.isPixelUnit()){
          // A pixel offset is truncated to an int, so 2.9 becomes "2".
          soStr = String.valueOf((int) mpStartingOffset.getValue());
        }
        xmlDef += "offset=\""+soStr+unit+"\" ";
        
        // now the dash-interval
        unit = "";
        // The interval unit is written unless it is px (pixel)
        if (mpInterval.getUnit() != null && 
             !mpInterval.getUnit().equalsIgnoreCase("px"))
          unit = mpInterval.getUnit();

        String intStr = StyleUtils.getUSLocaleFormat(mpInterval.getValue());
        intStr = StyleUtils.cleanDecimalZeros(intStr, 1);
        if (mpInterval.isPixelUnit()) {
          intStr = String.valueOf((int) mpInterval.getValue());
        }
        xmlDef += "interval=\""+intStr+unit+"\">\n"; 

        // Adds marker style names
        for (int i = 0; i < mpMarkerStyles.length; i++)
          xmlDef += "  <marker>"+XMLUtil.replaceXMLEntities(mpMarkerStyles[i].toUpperCase())+"</marker>\n";
        xmlDef += "</marker-pattern>\n";
      }

      xmlDef += "</g>\n</svg>\n"; 
      return xmlDef;
    } 

    private String arrayToString(float[] values){ 
      // Returns an empty string for null or empty input. Callers only reach this method with a
      // non-empty array anyway.
      if (values == null || values.length == 0) return "";
      // Values use Float's default string form, so 4 becomes "4.0". Values are joined with commas
      // and no spaces.
      String dash = ""+values[0];
      for (int i = 1; i < values.length; i++) {
        dash += ","+values[i];
      }
      return dash;
    }
  
    /** The following block defines common utility get/set methods */
  
    /** 
     * Set the overall style of this line 
     */
    public void setOverallStyle(Color color, float width, int endCapType, int joinType) 
    {
      this.fillColor = color;
      // Only the width value is changed; any unit already set is kept.
      this.lineWidth.setValue (width);
      this.cap  = endCapType; 
      this.join = joinType;
    }
  
    /**
     * Set the fill color.
     * @param fillColor color
     */
    public void setFillColor( Color fillColor )
    {
      this.fillColor = fillColor;
    }
  
    /**
     * Get the fill color
     * @return fill color
     */
    public Color getFillColor()
    {
      return this.fillColor;
    }

    /** 
     * Elementwise version of setLineWidth method, the value is set to 1.0 if lwidth is null. 
     * @param lwidth
     */
    public void setLineWidth (SizeDefinition lwidth)
    {
      // A new object is always created, so the caller's SizeDefinition is copied and never kept.
      // Passing null resets the width to 1.0 with no unit.
      lineWidth = new SizeDefinition(1, null);
      if (lwidth == null) return;
      lineWidth.setValue (lwidth.getValue());
      lineWidth.setUnit (lwidth.getUnit());
    }
    /**
     * Set the line width
     * @param lineWidth Line width
     */
    public void setLineWidth (float lineWidth)
    {
      // Changes the value in the existing SizeDefinition in place. Any reference obtained from
      // getLineWidthSize sees the change.
      this.lineWidth.setValue (lineWidth);
    }
  
    /**
     * Get the line width
     * @return line width
     */
    public float getLineWidth()
    {
      return (float)lineWidth.getValue ();
    }
    /**
     * Set the line width unit
     * @param lwUnit Line width unit
     */
    public void setLineWidthUnit (String lwUnit)
    {
      lineWidth.setUnit (lwUnit);
    }
    /**
     * Get the line width unit
     * @return line width unit
     */
    public String getLineWidthUnit()
    {
      return lineWidth.getUnit ();
    }
    /**
     * get line width size definition
     * @return line width size definiation
     */
    public SizeDefinition getLineWidthSize()
    {
      // Returns the live internal object. Changes made through it alter this style directly.
      return this.lineWidth;
    }
    /**
     * Set end cap style
     * @param cap End cap style
     */
    public void setCap( int cap )
    {
      this.cap = cap;
    }
  
  
    /**
     * Get the end cap style
     * @return end cap style
     */
    public int getCap()
    {
      return this.cap;
    }
  
    /**
     * Set line joint style
     * @param join line joint style
     */
    public void setJoin( int join )
    {
      this.join = join;
    }
  
    /**
     * Get the line joint style
     * @return line joint style
     */
    public int getJoin()
    {
      return this.join;
    }
  
    /* The wing line properties */
    /**
     * Set the parameter of the wing line.
     * @param color Line color
     * @param width Line width
     * @param dash  Dash pattern
     * @param phase Dash phase
     */
    public void setWingLineStyle( Color color, float width, float[] dash, float phase )
    {
      wingColor = color;
      wingWidth.setValue (width);
      // The dash array is stored by reference, not copied. Later changes to the caller's array
      // alter this style until it is cloned.
      wingDashPattern = dash;
      wingPhase = phase;
    }
  
    /**
     * Set the dash pattern for the wing line
     * Note: It is an array of float primitives. An array with a length of
     * zero or null indicates a solid line.
     * @param wingDashPattern Dash pattern
     */
    public void setWingDashPattern( float[] wingDashPattern )
    {
      this.wingDashPattern = wingDashPattern;
    }
  
    /**
     * Get the dash pattern for the wing line.
     * @return dash pattern for the wing line
     */
    public float[] getWingDashPattern()
    {
      return this.wingDashPattern;
    }
    /**
     * Get the wing line dash pattern unit
     * @return unit
     */
    public String getWingDashPatternUnit ()
    {
       return wingDashPatternUnit;
    }
    /**
     * Set the wing line dash pattern unit
     * @param unit
     */
    public void setWingDashPatternUnit (String unit)
    {
      this.wingDashPatternUnit = unit;
    }
    /**
     * Alternative version of setWingWidth, the value is set to 0 if wwidth is null
     * @param wwidth
     */
    public void setWingWidth (SizeDefinition wwidth)
    {
      // Passing null resets the wing width to 0 with no unit. When written out, that becomes a
      // stroke width of 1.
      wingWidth = new SizeDefinition(0, null);
      if (wwidth == null) return;
      this.wingWidth.setValue (wwidth.getValue ());
      this.wingWidth.setUnit (wwidth.getUnit ());
    }
    /**
     * Set the wing line width
     * @param wingWidth  Wing line width
     */
    public void setWingWidth( float wingWidth )
    {
      this.wingWidth.setValue (wingWidth);
    }
  
    /**
     * Get the wing line width
     * @return  get the wing line width
     */
    public float getWingWidth()
    {
      return (float)wingWidth.getValue ();
    }
    /**
     * Get the wing line width unit
     * @return wing line width unit
     */
    public String getWingWidthUnit ()
    {
      return this.wingWidth.getUnit ();
    }
    /**
     * Set the wing line width unit
     * @param unit wing line width unit
     */
    public void setWingWidthUnit (String unit)
    {
      this.wingWidth.setUnit (unit);
    }
    /**
     * Get the wing line width size definition
     * @return wing line size definition
     */
    public SizeDefinition getWingWidthSize()
    {
      return this.wingWidth;
    }
    /**
     * Set the dash phase for the wing line
     * @param wingPhase Dash phase
     */
    public void setWingPhase( float wingPhase )
    {
      this.wingPhase = wingPhase;
    }
  
    /**
     * Get the dash phase
     * @return dash phase
     */
    public float getWingPhase()
    {
      return this.wingPhase;
    }
  
    /***
     * Set the color for wing line
     * @param wingColor Wing line color
     */
    public void setWingColor( Color wingColor )
    {
      this.wingColor = wingColor;
    }
  
    /**
     * Get the wing line color for a wing line
     * @return Wing line color
     */
    public Color getWingColor()
    {
      return this.wingColor;
    }
  
    /** The center line properties */
    /**
     * Set the center line style
     * @param color Line color
     * @param width Line width
     * @param dash  Dash pattern
     * @param phase Dash phase
     */
    public void setCenterLineStyle( Color color, float width, float[] dash, float phase )
    {
      centerLineColor = color;
      centerLineWidth.setValue (width);
      // The dash array is stored by reference, not copied.
      centerLineDashPattern = dash;
      centerLinePhase = phase;
    }
  
    /***
     * Set the color for center line
     * @param color Center line color
     */
    public void setCenterLineColor( Color color )
    {
      centerLineColor = color;
    }
  
    /**
     * Get the center line color
     * @return center line color
     */
    public Color getCenterLineColor()
    {
      return this.centerLineColor;
    }
  
    /**
     * Set the dash pattern for the center line
     * Note: It is an array of float primitives. An array with a length of
     * zero or null indicates a solid line.
     * @param dash Dash pattern
     */
    public void setCenterLineDashPattern( float[] dash )
    {
      centerLineDashPattern = dash;
    }
  
    /**
     * Get the dash pattern for the center line.
     * @return dash pattern for the center line
     */
    public float[] getCenterLineDashPattern()
    {
      return centerLineDashPattern;
    }
  /**
    * Get the center line dash pattern unit
    * @return unit
    */
    public String getCenterLineDashPatternUnit ()
    {
     return centerLineDashPatternUnit;
    }
   /**
    * Set the center line dash pattern unit
    * @param unit
    */
    public void setCenterLineDashPatternUnit (String unit)
    {
      centerLineDashPatternUnit = unit;
    }
    /**
     * Set the center line dash phase
     * @param phase Center Line dash phase
     */
    public void setCenterLinePhase( float phase )
    {
      this.centerLinePhase = phase;
    }
  
    /**
     * Get the center line dash phase
     * @return dash phase
     */
    public float getCenterLinePhase()
    {
      return this.centerLinePhase;
    }
    /**
     * Alternative version of setCenterLineWidth which takes SizeDefinition, set width to positive 1.0 when
     * cwidth param is null.
     * @param cwidth
     */
    public void setCenterLineWidth (SizeDefinition cwidth)
    {
      // Passing null resets the center line width to 1.0 with no unit.
      centerLineWidth = new SizeDefinition(1, null);
      if (cwidth == null) return;
      centerLineWidth.setValue (cwidth.getValue ());
      centerLineWidth.setUnit (cwidth.getUnit ());
    }
    /**
     * Set the center line width
     * @param width Center Line width
     */
    public void setCenterLineWidth( float width )
    {
      this.centerLineWidth.setValue (width);
    }
  
    /**
     * Get the center line width
     * @return center line width
     */
    public float getCenterLineWidth()
    {
      return (float)centerLineWidth.getValue ();
    }
    /**
     * Get the center line width unit
     * @return unit
     */
    public String getCenterLineWidthUnit ()
    {
      return this.centerLineWidth.getUnit ();
    }
    /**
     * Set the center line width unit
     * @param unit
     */
    public void setCenterLineWidthUnit (String unit)
    {
      this.centerLineWidth.setUnit (unit);
    }
    /**
     * Get the center line size definition
     * @return center line size definition
     */
    public SizeDefinition getCenterLineWidthSize()
    {
      return centerLineWidth;
    }
  
    /** The hash mark properties */
    /**
     * Set the hash mark style
     * @param color   the hash mark color
     * @param width   the hash mark width
     * @param height  the hash mark length
     * @param gap     the gap between two hash marks
     */
    public void setHashMarkStyle( Color color, float width, float height, float gap )
    {
      // The height parameter becomes the hash mark length, which is the second dash value written.
      hashMarkColor = color;
      hashMarkWidth = width;
      hashMarkLength = height;
      hashMarkGap = gap;
    }
  
    /**
     * Set the hash mark style
     * @param option  True or false
     */
    public void setHashMarkEnabled( boolean option )
    {
      hashMarkEnabled = option;
    }
  
    /**
     * Get the hash mark style
     * @return True or false
     */
    public boolean isHashMarkEnabled()
    {
      return hashMarkEnabled;
    }
  
    /**
     * Set the hash mark color
     * @param color   the hash mark color
     */
    public void setHashMarkColor( Color color )
    {
      hashMarkColor = color;
    }
  
    /**
     * Get the hash mark color
     * @return hash color
     */
    public Color getHashMarkColor()
    {
      return hashMarkColor;
    }
  
    /**
     * Set the gap between two hash marks
     * @param gap the gap between two hash marks
     */
    public void setHashMarkGap( float gap )
    {
      hashMarkGap = gap;
    }
  
    /**
     * Get the gap between two hash marks
     * @return gap between two hash marks
     */
    public float getHashMarkGap()
    {
      return hashMarkGap;
    }
  
    /**
     * Set the length of the hash mark
     * @param length length of the hash mark
     */
    public void setHashMarkLength( float length )
    {
      hashMarkLength = length;
    }
  
    /**
     * Get the length of a hash mark
     * @return length of the hash mark
     */
    public float getHashMarkLength()
    {
      return hashMarkLength;
    }
  
    /**
     * Set the hash mark height (width in line)
     * @param width the height of a hash mark
     */
    public void setHashMarkWidth( float width )
    {
      hashMarkWidth = width;
    }
  
    /**
     * Get the hash mark height (width in line)
     * @return width
     */
    public float getHashMarkWidth()
    {
      return hashMarkWidth;
    }
  
    /**
     * Get the hash mark unit, which can be either px, in, pt, mm, cm, ...
     * @return unit
     */
    public String getHashMarkUnit ()
    {
      return this.hashMarkUnit;
    }
    /**
     * Set the hash mark unit
     * @param unit
     */
    public void setHashMarkUnit (String unit)
    {
      this.hashMarkUnit = unit;
    }
  
    /** The parameters for a marker symbol */
  
    /**
     * Set the position of the marker.
     * @param markerPosition relative position along a line. The value is always
     * between (and including) 0.0 and 1.0, where 0.5 refers to the middle
     * point of the line segment.
     */
    public void setMarkerPosition( double markerPosition )
    {
      // Clamps to the inclusive range 0 to 1 instead of rejecting the value, so -0.2 is stored as
      // 0 and 1.5 as 1. Callers never get an exception for out-of-range input.
      if( markerPosition < 0 ) this.markerPosition = 0;
      else if( markerPosition > 1 ) this.markerPosition = 1;
      else this.markerPosition = markerPosition;
    }
  
    /**
     * Get the position of the marker
     * @return the relative position between 0.0 and 1.0 (inclusive)
     */
    public double getMarkerPosition()
    {
      return this.markerPosition;
    }
  
    /**
     * Set  the name of the marker
     * @param styleName the name of the marker
     */
    public void setMarkerStyleName( String styleName )
    {
      markerStyleName =styleName;
    }
  
    /**
     * Get the name of the marker
     * @return markerStyleName name of the marker displayed on a line
     */
    public String getMarkerStyleName()
    {
      return markerStyleName;
    }
  
    /**
     * Set the size of the marker
     * @param size size of the marker (width and height)
     */
    public void setMarkerSize( int size )
    {
      // Sets width and height together. This makes toXMLString write a single marker-size.
      markerSize.setWidth(size);
      markerSize.setHeight(size);
    }
  
    /**
     * Get the size of the marker
     * @return size size of the marker (width and height)
     */
    public int getMarkerSize()
    {
      // Reports only the width, truncated to an int. If the width and height differ, the height is
      // not reflected.
      return (int) markerSize.getWidth();
    }

    /**
     * Set the size value of the marker, the width and height of this marker
     * are set to the same value.
     * @param value
     */
    public void setMarkerSizeValue (double value)
    {
      markerSize.setWidth (value);
      markerSize.setHeight (value);
    }
   public double getMarkerSizeValue ()
   {
     return markerSize.getWidth ();
   }
   public void setMarkerWidth (double width)
   {
     markerSize.setWidth (width);
   }
   public double getMarkerWidth ()
   {
     return markerSize.getWidth ();
   }
   public void setMarkerHeight (double height)
   {
     markerSize.setHeight (height);
   }
   public double getMarkerHeight ()
   {
     return markerSize.getHeight ();
   }
   public String getMarkerSizeUnit ()
   {
     return markerSize.getUnit ();
   }
   public void setMarkerSizeUnit (String unit)
   {
     markerSize.setUnit (unit);
   }
   public int getMarkerMaxSizeInPx()
   {
     return markerSize.getMaxSize ();
   }
   public void setMarkerMaxSizeInPx(int sz)
   {
     markerSize.setMaxSize (sz);
   }
   public SizeDefinition getMarkerSizeDef ()
   {
     // Returns a new object built from the width and unit, so changes to it do not affect this
     // style. The height and max size are dropped.
     return new SizeDefinition(markerSize.getWidth (), markerSize.getUnit());
   }
   public SizeDefinition2D getMarkerSize2DDef ()
   {
     // Returns the live internal object, unlike getMarkerSizeDef.
     return this.markerSize;
   }
   public void setMarkerSize(SizeDefinition msize)
   {
     // The three-argument constructor is used, so the max size comes from its default. A
     // SizeDefinition argument has no max size to copy over.
     markerSize = new SizeDefinition2D(-1,-1,null);
     // Passing null leaves width and height at -1, and marker-size:-1 is still written whenever a
     // marker name is set.
     if (msize == null) return;
     markerSize.setWidth(msize.getValue ());
     markerSize.setHeight (msize.getValue ());
     markerSize.setUnit (msize.getUnit ());
   }
   public void setMarkerSize (SizeDefinition2D msize)
   {
     // Passing null resets to -1 by -1 with no unit. Otherwise all four fields, including the max
     // size, are copied.
     markerSize = new SizeDefinition2D(-1,-1,null);
     if (msize == null) return;
     markerSize.setWidth (msize.getWidth ());
     markerSize.setHeight (msize.getHeight ());
     markerSize.setUnit (msize.getUnit());
     markerSize.setMaxSize (msize.getMaxSize ());
   }
  
    /**
     * Set this style to have multiple markers or not. If this parameter is set
     * to true and the position is neither MULTIMARKER_END_POINTS nor
     * MULTIMARKER_ALL_POINTS, then "multipleMarkerPosition" is MULTIMARKER_ALONG_PATH.
     * @param multi Multiple markers flag.
     */
    public void setMultipleMarker( boolean multi )
    {
      // Turning the flag off always resets the position to NONE. Turning it on keeps END_POINTS or
      // ALL_POINTS if either is already set, and otherwise picks ALONG_PATH.
      if (!multi) multipleMarkerPosition = MULTIMARKER_NONE;
      else {
        if (multipleMarkerPosition.equalsIgnoreCase(MULTIMARKER_END_POINTS) ||
            multipleMarkerPosition.equalsIgnoreCase(MULTIMARKER_ALL_POINTS))
          return;
        multipleMarkerPosition = MULTIMARKER_ALONG_PATH;
      }
    }
  
    /**
     * Get the multiple marker flag.
     * @return multiple markers flag.
     */
    public boolean isMultipleMarker()
    {
      // Any stored value other than NONE counts as multiple markers. The stored value is always
      // one of the four constants, because the setters only ever assign those.
      if (multipleMarkerPosition.equalsIgnoreCase (MULTIMARKER_NONE))
        return false;
      return true;
    }
  
    /**
     * Set the multiple marker position.
     * @param position Multiple marker position.
     */
    public void setMultipleMarkerPosition (String position)
    {
      // A null or unrecognised position falls back to NONE. A recognised value is stored with the
      // caller's casing, so "end_points" stays lower case, and every later comparison ignores
      // case.
      if (position == null ||
          (!position.equalsIgnoreCase(MULTIMARKER_NONE) &&
           !position.equalsIgnoreCase(MULTIMARKER_ALONG_PATH) &&
           !position.equalsIgnoreCase(MULTIMARKER_END_POINTS) &&
           !position.equalsIgnoreCase(MULTIMARKER_ALL_POINTS)))
        multipleMarkerPosition = MULTIMARKER_NONE;
      else multipleMarkerPosition = position;
    }
  
    /**
     * Get the multiple marker position.
     * @return Multiple marker position.
     */
    public String getMultipleMarkerPosition()
    {
      return multipleMarkerPosition;
    }

    /**
     * Set line style as outlined (cased) or not.
     * @param cased
     */
    public void setCased (boolean cased)
    {
      this.cased = cased;
    }

    /**
     * Get line style as outlined (cased) or not.
     * @return cased
     */
    public boolean isCased ()
    {
      return cased;
    }

  ////////////////////////////////////////////////////////////////////////
  // Methods for SVG line element and it's sub-element attribute setting
  ////////////////////////////////////////////////////////////////////////
  
  /**
   * Set sub-element "marker-pattern" style name(s).
   * @param styles Marker styles of a "marker-pattern" 
   */
  public void setMpMarkerStyles (String[] styles)
  {
    mpMarkerStyles = styles;
  }

  /**
   * Get sub-element "marker-pattern" style name(s)
   * @return  styles 
   */
  public String[] getMpMarkerStyles ()
  {
    return mpMarkerStyles;
  }

  /**
   * Set the sub-element "marker-pattern" starting offset by copying the
   * given size; the value is set to 0 if osize is null.
   * @param osize size of starting offset
   */
  public void setMpStartingOffsetSize (SizeDefinition osize)
  {
    // Passing null resets the offset to 0 with no unit. The argument is copied, not kept.
    mpStartingOffset = new SizeDefinition(0, null);
    if (osize == null) return;
    mpStartingOffset.setValue (osize.getValue ());
    mpStartingOffset.setUnit (osize.getUnit ());
  }

  /**
   * Set the sub-element "marker-pattern" starting offset.
   * @param offset starting offset
   */
  public void setMpStartingOffset( float offset )
  {
    mpStartingOffset.setValue (offset);
  }
  
  /**
   * Get the sub-element "marker-pattern" starting offset.
   * @return  starting offset
   */
  public float getMpStartingOffset()
  {
    return (float)mpStartingOffset.getValue ();
  }
  /**
   * Get the marker pattern starting offset unit
   * @return unit
   */
  public String getMpStartingOffsetUnit ()
  {
    return mpStartingOffset.getUnit ();
  }
  /**
   * Set the marker pattern starting offset unit
   * @param unit
   */
  public void setMpStartingOffsetUnit (String unit)
  {
    mpStartingOffset.setUnit (unit);
  }
  /**
   * Get the marker pattern starting offset size
   * @return Size
   */
  public SizeDefinition getMpStartingOffsetSize()
  {
    return this.mpStartingOffset;
  }

  /** 
    * Set marker pattern interval size, the value is set to 5 if isize is null.
    * @param isize
    */
  public void setMpIntervalSize (SizeDefinition isize)
  {
    // Passing null resets the interval to the default of 5 with no unit.
    mpInterval = new SizeDefinition(5, null);
    if (isize == null) return;
    mpInterval.setValue (isize.getValue ());
    mpInterval.setUnit (isize.getUnit ());
  }
  /**
   * Set the sub-element "marker-pattern" dash-interval
   * @param interval dash-interval
   */
  public void setMpInterval (float interval )
  {
    mpInterval.setValue (interval);
  }

  /**
   * Get the sub-element "marker-pattern" dash-interval
   * @return  dash-interval
   */
  public float getMpInterval()
  {
    return (float)mpInterval.getValue ();
  }

  /**
    * Get the marker pattern interval unit
    * @return unit
    */
  public String getMpIntervalUnit ()
  {
    return mpInterval.getUnit ();
  }
  /**
    * Set the marker pattern interval unit
    * @param unit
    */
  public void setMpIntervalUnit (String unit)
  {
    mpInterval.setUnit (unit);
  }

  public SizeDefinition getMpIntervalSize()
  {
    return this.mpInterval;
  }
   /**
    * Set the width and height of the marker object rendered from a 
    * marker_pattern
    * @param size
    */
  public void setMpMarkerSize(SizeDefinition2D size)
  {
    // Passing null restores -1 by -1. These values are then left out of the marker-pattern
    // element.
    mpMarkerSize = new SizeDefinition2D(-1,-1,null,0);
    if (size == null) return;
    mpMarkerSize.setWidth(size.getWidth ());
    mpMarkerSize.setHeight (size.getHeight ());
    mpMarkerSize.setUnit (size.getUnit ());
    mpMarkerSize.setMaxSize (size.getMaxSize ());
  }
  public SizeDefinition2D getMpMarkerSize()
   {
     return this.mpMarkerSize;
   }
  /**
   * Set the width of the marker object rendered from marker_pattern<p>
   * Values not greater than 0 are ignored.
   * @param width the width of the marker object rendered
   */
  public void setMpMarkerWidth (double width)
  {
    // Values of zero or less are ignored, so the width cannot be cleared back to the default
    // through this method.
    if(width <= 0) return;
    mpMarkerSize.setWidth(width);
  }

  /**
   * Get the width of the marker object rendered from marker_pattern<p>
   * @return the width of the marker object rendered from marker_pattern
   */
  public double getMpMarkerWidth()
  {
    return mpMarkerSize.getWidth();
  }

  /**
   * Set the height of the marker object rendered from marker_pattern<p>
   * Values not greater than 0 are ignored.
   * @param height the height of the marker object rendered from marker_pattern
   */
  public void setMpMarkerHeight (double height)
  {
    // Values of zero or less are ignored, so the height cannot be cleared back to the default
    // through this method.
    if(height <= 0) return;
    mpMarkerSize.setHeight(height);
  }

  /**
   * Get the height of the marker object rendered from marker_pattern<p>
   * @return the height of the marker object rendered from marker_pattern
   */
  public double getMpMarkerHeight()
  {
    return mpMarkerSize.getHeight();
  }

  /**
   * Set unit of marker pattern concerning width and height of the marker object.<p>
   * @param unit Unit of the marker object concerning this marker_pattern.
   */
  public void setMpMarkerUnit ( String unit )
  {
    mpMarkerSize.setUnit(unit);
  }

  /**
   * Get the unit of the marker object rendered from a marker_pattern<p>
   * @return the unit of the marker object rendered from a marker_pattern
   */
  public String getMpMarkerUnit()
  {
    return mpMarkerSize.getUnit();
  }
  /**
   * Set the marker max size in px for the markers in a marker pattern.
   * @param max_size_in_px
   */
  public void setMpMarkerMaxSizeInPx (int max_size_in_px)
  {
    mpMarkerSize.setMaxSize (max_size_in_px);
  }
  /**
   * Get the marker max size in px for the markers in a marker pattern.
   * @return max size in px
   */
  public int getMpMarkerMaxSizeInPx ()
  {
    return mpMarkerSize.getMaxSize ();
  }

  /**
    * Get all dependent style (marker style) names.
    * @return an array of style dependencies, or null if there are none
    */    
  @Override
  public String[] getStyleDependency()
  {
    ArrayList<String> depStyles = new ArrayList<String>();
    // Duplicates are kept. A name used both as the line marker and inside the pattern appears
    // twice.
    if (markerStyleName != null) depStyles.add(markerStyleName);
    if (mpMarkerStyles != null) {
      for (int i = 0; i < mpMarkerStyles.length; i++)
        depStyles.add(mpMarkerStyles[i]);
    }
    // Returns null rather than an empty array when there are no marker dependencies.
    if (depStyles.size() == 0) return null;
    return depStyles.toArray(new String[depStyles.size()]);
  }
}
