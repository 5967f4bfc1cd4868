package oracle.mapviewer.share.style;

import java.awt.Color;
import java.awt.Font;

import oracle.mapviewer.share.LabelingHints;
import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;

/**
 * The <code>TextStyleModel</code> class specifies the styling attributes of a
 * text style. It specifies the font to use, the color and the color of the
 * halo (the buffer around the text).
 * 
 */
public class TextStyleModel extends AbstractStyleModel
{

	static final long serialVersionUID = 2449144528089711618L;

	public static final float MIN_HALO_SIZE = 1.5f;
  /**
   * The default font to use if none was specified.
   */
  private static Font defaultFont = new Font("Serif", Font.PLAIN, 18);

  /**
   * The font to use.
   */
  Font font = defaultFont;

  /**
   * The font size to use.
   */
  SizeDefinition2D fontSize = new SizeDefinition2D(12, -1, null);

  /**
   * If embeddedTTFont != null, and the style of text has been generated into SVG
   * the client will require the ttf file specified this property to correctly 
   * display text especially Chinese or other foreign character sets. 
   */
  String embeddedTTFont = null;


  /**
   * The color of the text.
   */
  Color color = Color.black;

  /**
   * The color of the text background.
   */
  Color background = null;
  
  /** halo color and width */
  Color haloColor = Color.white;
  SizeDefinition haloWidth = new SizeDefinition(-1, null);

  LabelingHints labelingHints = new LabelingHints(LabelingHints.KEY_MULTILINE_TEXT_ALIGN,
                                                  LabelingHints.VALUE_MULTILINE_TEXT_ALIGN_CENTER);

  /**
   * A sticky style.
   */
  boolean sticky = false;

  /** 
   * Honor new line character in text if true; 
   * otherwise replace it with a space
   */
  boolean honorNewline = false;

  /** 
   * Wrap text automatic when the string is too long; 
   */
  boolean autoTextWrap = false;

  /**
   * The width of text box. Any text could fit within the width will
   * be reshown as one line. 
   * This is relevant only if autoTextWrap is on
   */
  int wrappingWidth = 400;

  float letterSpacing = 0.0f;
  boolean smartPathFollowing = false;

  public static String TEXT_DECORATION_NONE = "NONE";
  public static String TEXT_DECORATION_UNDERLINE = "UNDERLINE";
  public static String TEXT_DECORATION_LINETHROUGH = "LINETHROUGH";
  public static String TEXT_DECORATION_OVERLINE = "OVERLINE";
  /**
   * The text decoration to use.
   */
  String textDecoration = TEXT_DECORATION_NONE;

  float multilineSpacing = 0f;
  
  float wordSpacing = 0f;

  Color strokeColor = null;

  boolean straightLineLabeling = false;

  // Indicate whether or not apply labeling hints to simple points. 
  // By default, labeling hints do not affect simple points.
  boolean applyOHintTosimplepoints = false;

  // Path labeling offset in pixels if value > 0
  //    For label following a curve: positive value offsets the label to the left; negative value to the right
  //    For path label: zero and positive value offsets the label to the left; negative value to the right
  int pathLabelingOffset = 0;

  private boolean allowOverlap = false;

  /**
   * Constructs a text style model initialized to default values.
   */
  public TextStyleModel() 
  {
    type = 5;
    labelingHints.put(LabelingHints.KEY_OPOINT_HALIGN, 
                      LabelingHints.VALUE_OPOINT_HALIGN_CENTER);
    labelingHints.put(LabelingHints.KEY_LINE_VALIGN, 
                      LabelingHints.VALUE_LINE_VALIGN_BASELINE);
  }

  public Object clone() {
    // super.clone() copies field references, so the clone would share the mutable fontSize and
    // haloWidth objects with this style; the setters below build fresh objects so later edits to
    // one style do not leak into the other.
    TextStyleModel obj = (TextStyleModel)super.clone();
    obj.setFontSizes(this.fontSize);
    obj.setHaloWidth(this.haloWidth);
    obj.setAllowOverlap(allowOverlap);
    obj.labelingHints = (LabelingHints)labelingHints.clone();
    return obj;
  }


  public String getTypeName() 
  {
    return "TEXT";
  }

  /**
   * Sets the font for the text. 
   * 
   * @param font the font
   */
  public void setFont(Font font)
  {
    if (font == null)
    {
      this.font = defaultFont;
    }
    else
    {
      this.font = font;
    }
  }

  /**
   * Gets the font for the text.
   * 
   * @return the font
   */
  public Font getFont()
  {
    return font;
  }

  /**
   * Sets the text color.
   * 
   * @param color The text color
   */
  public void setColor(Color color)
  {
    this.color = color;
  }

  /**
   * Gets the text color.
   * 
   * @return color the text color
   */
  public Color getColor()
  {
    return color;
  }

  /**
   * Sets the text background color
   * 
   * @param background the background color
   */
  public void setBackground(Color background)
  {
    this.background = background;
  }

  /**
   * Gets the text background color.
   * 
   * @return color the text background color
   */
  public Color getBackground()
  {
    return background;
  }

  /**
   * Specifies the halo size and color
   * Halo size, especially its width unit, default to null. 
   * Most drawing engines will interpret as pixels
   */
  public void setHalo(float size, Color color)
  {
    setHaloWidth(size);
    setHaloColor(color);
  } 

  /**
   * Set the halo color
   * See setHalo
   */
  public void setHaloColor(Color haloColor) {
    this.haloColor = haloColor;
  }

  /**
   * Get the halo color
   * See setHalo
   */
  public Color getHaloColor() {
    return this.haloColor;
  }

  /**
   * Get the halo size
   * See setHalo
   */
  public SizeDefinition getHaloSize() {
    return this.haloWidth;
  }
  /**
   * Set the halo width
   * See setHalo
   */
  public void setHaloWidth(SizeDefinition hwidth) {
    // A new object is always created rather than mutating the current one, which keeps a clone
    // from sharing its halo size with the original. Passing null resets the halo to width -1 with
    // no unit, which means no halo.
    haloWidth = new SizeDefinition(-1, null); // default init
    if (hwidth == null) return;

    haloWidth.setValue(hwidth.getValue());
    haloWidth.setUnit(hwidth.getUnit());
  }

  public void setHaloWidth(float haloWidth) {
    // This mutates the existing halo size object in place, keeping its unit; only
    // setHaloWidth(SizeDefinition) replaces the object.
    this.haloWidth.setValue(haloWidth);
  }

  public float getHaloWidth() { return (float)this.haloWidth.getValue(); }

  /**
   * the unit of halo size. Default to null. 
   * Most drawing engines will interpret as pixels
   */
  public void setHaloWidthUnit(String unit) {
    haloWidth.setUnit(unit);
  }
  public String getHaloWidthUnit(){ return haloWidth.getUnit(); }

  public float getFontSizeValue() { return (float)fontSize.getWidth(); }
  public void setFontSizeValue(float size) { fontSize.setWidth(size); }

  /**
   * set font sizes.  Height, --if >=0-- determine the minimum font size 
   * Note that its unit must be the same of the width's
   * renderer will shrink text as "minimum" indicates if necessary
   * to fit whitin one time on the label. minFontSize < maxFontSize -- width
   * min font size,  default to -1.  Most drawing engines will interpret as the same unit of width
   * unit width.  Default to null. Most drawing engines will interpret as pixels.
   */
  public void setFontSizes(SizeDefinition2D fsize)
  {
    // Like setHaloWidth, this always replaces the object; null resets to width 12, minimum -1 (no
    // minimum) and no unit.
    this.fontSize = new SizeDefinition2D(12, -1, null); // init second
    if (fsize == null) return; 

    this.fontSize.setWidth(fsize.getWidth());
    this.fontSize.setHeight(fsize.getHeight());
    this.fontSize.setUnit(fsize.getUnit());
  }

  public void setFontSize(float size, String unit) {
    fontSize.setWidth(size);
    fontSize.setUnit(unit);
  }

  public SizeDefinition2D getFontSizes() { 
    return this.fontSize; 
  }


  public void setFontSizeUnit(String unit) {
    this.fontSize.setUnit(unit);
  }

  public String getFontSizeUnit() {
    return this.fontSize.getUnit();
  }

  public float getMinFontSize() {
    return (float)fontSize.getHeight();
  }

  public void setMinFontSize(float size)
  {
    fontSize.setHeight(size);
  }

  public void setSticky(boolean sticky)
  {
    this.sticky = sticky;
  }

  public boolean isSticky()
  {
    return sticky;
  }

  public static float getMinimumHaloSize() {
    return MIN_HALO_SIZE;
  }
  /**
   * return true if halo text will be rendered
   */
  public boolean haloEnabled() {
    // Pixel halos thinner than MIN_HALO_SIZE are treated as off, so a 1.0px halo is not rendered,
    // while a 1.0 halo in another unit is.
    if (haloWidth.isPixelUnit()) {
      return haloWidth.getValue() >= MIN_HALO_SIZE;
    }
    return haloWidth.getValue() > 0;
  }

  /**
   * Gets the XML string representation of the style object.
   * 
   * @return the well-formed xml expression that can be rendered into the text style
   */
  public String toXMLString() 
  {
    Font textFont = null;
    if (font == null)
    {
      textFont = defaultFont;
    }
    else
    {
      textFont = font;
    }

    // The font is either "normal" or "italic"
    textFont.getStyle();
    String styleName = "plain";
    if (textFont.isItalic())
    {
      styleName = "italic";
    }

    String familyName = null;
    String embttf = "";
    if (embeddedTTFont == null)
      familyName = font.getFamily();
    else {
      familyName = embeddedTTFont;
      embttf = " embedded-ttf=\"true\" ";
    }
    float size = getFontSizeValue();
    String sizeStr = String.valueOf(size);
    // Pixel sizes are written as whole numbers by truncation, so 12.7px gives "12"; other units
    // keep the float text, e.g. "12.7".
    if (fontSize.isPixelUnit())  // must be the same of width's unit
      sizeStr = String.valueOf((int)size);

    String minSizeStr = "";
    if (getMinFontSize() > 0) {
      float minSize = getMinFontSize();
      minSizeStr =  ";min-font-size:" + String.valueOf(minSize);
      if (fontSize.isPixelUnit())  // must be the same of width's unit
        minSizeStr =  ";min-font-size:" + String.valueOf((int)minSize);
    }

    String sizeUnit = "";
    // A "px" unit, in any case, is left implicit in the output; only other units are appended to
    // the size and minimum size.
    if (fontSize.getUnit() != null && !fontSize.getUnit().equalsIgnoreCase("px")) {
      sizeUnit = fontSize.getUnit();
      if (getMinFontSize() > 0) { minSizeStr = minSizeStr + fontSize.getUnit(); }
    }

    String weight = "";
    if (textFont.isBold())
    {
      weight = "font-weight:bold;";
    }

    String floatwidth = "";
    String floatwidthunit = "";
    if (haloWidth.getUnit() != null && !haloWidth.getUnit().equalsIgnoreCase("px")) {
      floatwidthunit = haloWidth.getUnit();
    }
	// The width is formatted in the US locale so the decimal separator is always a dot, whatever
	// the default locale. Pixel widths keep no decimals, others keep one.
	String hwdStr = StyleUtils.getUSLocaleFormat(haloWidth.getValue());
	String hwStr = StyleUtils.cleanDecimalZeros(hwdStr, 1);
	if (haloWidth.isPixelUnit()) {
	  hwStr = StyleUtils.cleanDecimalZeros(hwdStr, 0);
	}
	// The float-width attribute is written only when halo color is set, and the width is positive
	// for non-pixel units or at least 1 for pixels. This threshold is lower than the MIN_HALO_SIZE
	// used by haloEnabled().
	if (haloColor != null && (haloWidth.getValue() > 0 && !haloWidth.isPixelUnit() || haloWidth.getValue() >= 1 && haloWidth.isPixelUnit())) {
      floatwidth = " float-width=\"" + hwStr+floatwidthunit+"\"";
      // White is the implied halo color. This compares references, so a different white Color
      // instance is still written out explicitly.
      if (haloColor != Color.white) {
        floatwidth +=  " float-color=\""  + StyleUtils.getHexidecimalString(haloColor) + "\"";
        if (haloColor.getAlpha() != 255) {
          floatwidth +=  " float-color-opacity=\"" + haloColor.getAlpha() + "\"";
        }
      }
    }

    String spacing = "";
    if (letterSpacing > 0) {
      spacing = " letter-spacing=\"" + letterSpacing + "\"";
    }

    String stickyS = "";
    if (sticky)
      stickyS = " sticky=\"true\" ";
    String strAllowOverlap = "";
    if (this.allowOverlap)
       strAllowOverlap = "\n        allow-overlap=\"true\" ";

    String wrap = "";
    if (autoTextWrap) {
        wrap = "\n        auto-wrap=\"true\" wrapping-width=\"" + wrappingWidth + "\" ";
    }

    String newLine = "";
    if (honorNewline)
      newLine = " honor-newline=\"true\" ";

    String mlSpacing = "";
    if (multilineSpacing > 0) {
      mlSpacing = " multiline-spacing=\"" + multilineSpacing + "\"";
    }
    Object mta = labelingHints.get(LabelingHints.KEY_MULTILINE_TEXT_ALIGN) ;
    // The hint values are compared by reference. Any value other than center or right, including a
    // missing hint, gives "left".
    String tAlign = "text-align:" + (
        LabelingHints.VALUE_MULTILINE_TEXT_ALIGN_CENTER == mta ? "center" : 
          (LabelingHints.VALUE_MULTILINE_TEXT_ALIGN_RIGHT == mta ? "right" : 
           "left")) + ";";

    String tdecoration = "";
    if (!textDecoration.equalsIgnoreCase(TEXT_DECORATION_NONE) ) {
        tdecoration = "text-decoration:" + textDecoration.toLowerCase() + ";";
    }

    String fillopacity = "";
    if (color.getAlpha() != 255) {
      fillopacity = ";fill-opacity:" + color.getAlpha();
    }
    String fullstyle = "";
    String backcolor = "";
    String backopacity = "";
    if (background != null) {
      backcolor = "background:" + StyleUtils.getHexidecimalString(background);
      if (background.getAlpha() != 255) {
        backopacity = ";background-opacity: " + background.getAlpha();
      }
      fullstyle = "font-style:" + styleName + ";font-family:" + familyName + ";font-size:" + sizeStr + sizeUnit
                   + minSizeStr + ";" + weight + tAlign + tdecoration + "fill:" + StyleUtils.getHexidecimalString(color) 
                   + fillopacity + ";" + backcolor + backopacity + "\"> Hello World!\n";
    } else {
      fullstyle = "font-style:" + styleName + ";font-family:" + familyName + ";font-size:" + sizeStr + sizeUnit
          + minSizeStr + ";" + weight + tAlign + tdecoration + "fill:" + StyleUtils.getHexidecimalString(color) 
          +  fillopacity + "\"> Hello World!\n";
    }

    String xmlDef = "<?xml version=\"1.0\" standalone=\"yes\"?>\n  <svg width=\"1in\" height=\"1in\" >\n  <desc></desc>\n";
    if (haloWidth.getValue() > 0) {
      // Only this branch writes the halo attributes.
      xmlDef += "    <g class=\"text\"" + embttf + floatwidth + stickyS + wrap + newLine + spacing + mlSpacing + strAllowOverlap + " \n        style=\"" + fullstyle;
    } else {
      xmlDef += "    <g class=\"text\"" + embttf + stickyS + wrap + newLine + spacing + mlSpacing + strAllowOverlap + " \n        style=\"" + fullstyle;
    }
    // The opoint element is always present here, because the constructor sets the horizontal
    // alignment hint, unless the hints object is later replaced.
    xmlDef += getOrientedPointHintsXml();

    xmlDef += getPathTextHintsXml();

    xmlDef +=  "    </g>\n  </svg>\n";

    return xmlDef;
  }

  private String getOrientedPointHintsXml() {
    Object halign = labelingHints.get(LabelingHints.KEY_OPOINT_HALIGN);
    Object valign = labelingHints.get(LabelingHints.KEY_OPOINT_VALIGN);
    // Returns nothing only when both alignments are absent; if one is missing, it defaults to
    // center for horizontal or middle for vertical.
    if (halign == null && valign == null) return "";
    if (halign == null) halign = LabelingHints.VALUE_OPOINT_HALIGN_CENTER;
    if (valign == null) valign = LabelingHints.VALUE_OPOINT_VALIGN_MIDDLE;
    String h = (halign == LabelingHints.VALUE_OPOINT_HALIGN_CENTER) ?
        "center" : ((halign == LabelingHints.VALUE_OPOINT_HALIGN_START) ?
        "start" : "end");
    String v = (valign == LabelingHints.VALUE_OPOINT_VALIGN_MIDDLE) ?
        "middle" : ((valign == LabelingHints.VALUE_OPOINT_VALIGN_TOP) ?
        "top" : ((valign == LabelingHints.VALUE_OPOINT_VALIGN_BOTTOM) ?
        "bottom" : "baseline"));

    String applySimplePoints = "";
    if (applyOHintTosimplepoints) {
      applySimplePoints = " apply-to-simple-points=\"true\"";
    }
    return "        <opoint halign=\"" + h
        + "\" valign=\"" + v
        + "\"" + applySimplePoints + "/>\n";
  }

  private String getPathTextHintsXml() {
    String v = "";
    Object valign = labelingHints.get(LabelingHints.KEY_LINE_VALIGN);
    if (valign != null) {
      v = " valign=\"" + 
          (valign == LabelingHints.VALUE_LINE_VALIGN_MIDDLE ?
          "middle" : (valign == LabelingHints.VALUE_LINE_VALIGN_TOP ?
          "top" : (valign == LabelingHints.VALUE_LINE_VALIGN_BOTTOM ?
          "bottom" : "baseline"))) + "\"";
    }

    String h = "";
    Object halign = labelingHints.get(LabelingHints.KEY_LINE_HALIGN);
    if (halign != null) {
      h = " halign=\"" + (halign == LabelingHints.VALUE_LINE_HALIGN_START ? "start" :
          (halign == LabelingHints.VALUE_LINE_HALIGN_END ? "end" : "center")) + "\"";
    }
    String spf = smartPathFollowing ? " smart-path-following=\"true\"" : "";
    String stf = straightLineLabeling ? " straight-line-labeling=\"true\"" : "";
    // Zero is the default offset and is omitted; negative offsets are written as they are.
    String sof = (pathLabelingOffset != 0) ? " path-label-offset=\"" + pathLabelingOffset + "\"" : "";
    return "        <text-along-path" + h + v + spf + stf + sof + "/>\n";
  }

  public static void setDefaultFont(Font df) {
    // The default font is static, so this affects every style created afterwards and setFont(null)
    // on every instance. Instances that already hold the old default keep it.
    defaultFont = df;
  }

  public static Font getDefaultFont() {
    return defaultFont;
  }

  public void setHonorNewline(boolean honorNewline) {
    this.honorNewline = honorNewline;
  }

  public boolean isHonorNewline() {
    return honorNewline;
  }

  public void setAutoTextWrap(boolean autoTextWrap) {
    this.autoTextWrap = autoTextWrap;
  }

  public boolean isAutoTextWrap() {
    return autoTextWrap;
  }

  public void setWrappingWidth(int wrappingWidth) {
      this.wrappingWidth = wrappingWidth;
  }

  public int getWrappingWidth() {
      return wrappingWidth;
  }

  public void setLabelingHints(LabelingHints labelingHints) 
  {
    this.labelingHints = labelingHints;
  }

  public LabelingHints getLabelingHints()
  {
    return labelingHints;
  }
  
  public Object getLabelingHint(LabelingHints.Key hintKey)
  {
    return this.labelingHints.get(hintKey);
  }

  public void setLabelingHint(LabelingHints.Key hintKey, Object hintValue)
  {
    this.labelingHints.put(hintKey, hintValue);
  }

  public void setLetterSpacing(float letterSpacing) {
    this.letterSpacing = letterSpacing;
  }

  public float getLetterSpacing() {
    return this.letterSpacing;
  }

  public void setSmartPathFollowing(boolean smartPathFollowing) {
    this.smartPathFollowing = smartPathFollowing;
  }

  public boolean isSmartPathFollowing() {
    return this.smartPathFollowing;
  }

  public String getTextDecoration() {
      return textDecoration;
  }

  public void setTextDecoration(String decoration) {
     // Values outside the three decorations, and null, become NONE; accepted values are stored in
     // upper case so toXMLString can compare without regard to case.
     if (decoration == null ||
         (!decoration.equalsIgnoreCase(TEXT_DECORATION_UNDERLINE) &&
          !decoration.equalsIgnoreCase(TEXT_DECORATION_LINETHROUGH) &&
          !decoration.equalsIgnoreCase(TEXT_DECORATION_OVERLINE))) {
          textDecoration =  TEXT_DECORATION_NONE;
      }
      else
        textDecoration =  decoration.toUpperCase();      
  }

  public float getMultilineSpacing() {
    return this.multilineSpacing;
  }

  public void setMultilineSpacing(float spacing) {
    // Negative spacing is clamped to 0, which toXMLString then leaves out.
    if (spacing < 0) {
      this.multilineSpacing = 0;
    }
    else {
      this.multilineSpacing = spacing;
    }
  }

  public void setStraightLineLabeling(boolean param)
  {
    straightLineLabeling = param;
  }

  public boolean isStraightLineLabeling()
  {
    return straightLineLabeling;
  }

  public void setEmbeddedTTFont(String ttfFont) {
    // A blank or whitespace-only name counts as no embedded font, so toXMLString falls back to the
    // font family and getStyleDependency returns null.
    if (ttfFont != null && ttfFont.trim().length() == 0)
      embeddedTTFont = null;
    else
      embeddedTTFont = ttfFont;
  }
  public String getEmbeddedTTFont() { return embeddedTTFont; }

  //The font size will be displayed within the min/max limitation.
  public Font deriveFont(float size) {
    // Sizes below 1 return the unscaled font, because text narrower than a pixel cannot be drawn
    // into raster images.
    if (size < 1f) {
      //reset font size to its original value if its given font size is less 
      //than 1px, in which case, the jpeg/png image format cannot display 
      //the font since the text bitmap's width is 0.
      return getFont(); 
    } else {
      return getFont().deriveFont(size);
    }
  }

  /**
   * return style name and its variants<br>
   * return the same as what it is if this style has no dependency on others
   *
   * @return a string array with nonnull element. nonexistence of dependency is indicated by null array, not null element
   *
   **/
  public String[] getStyleDependency() {
    // The result is null when there is no dependency, never an array holding null.
    String[] deps = null;
    if (embeddedTTFont != null) {
      deps = new String[1];
      deps[0] = embeddedTTFont;
    }
    return deps;
  }

  public boolean getApplyOPointsHintsToSimplePoints() {
    return applyOHintTosimplepoints;
  }

  public void setApplyOPointsHintsToSimplePoints(boolean apply) {
    this.applyOHintTosimplepoints = apply;
  }

  public int getPathLabelingOffset() {
    return pathLabelingOffset;
  }

  public void setPathLabelingOffset(int offset) {
    this.pathLabelingOffset = offset;
  }


  public boolean getAllowOverlap()
  {
    return allowOverlap;
  }

  public void setAllowOverlap(boolean b)
  {
    allowOverlap = b;
  }
}
