/*
 * Style model for filled areas. The border is either a color with a width or a named external line
 * style, and the fill is either a color or a pattern image. The setters keep each pair exclusive:
 * setting one clears its rival, and setting a fill also switches the area style type. toXMLString
 * renders the current state as a small SVG-like document, and getStyleDependency reports a named
 * border style as a dependency.
 */
package oracle.mapviewer.share.style;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.util.LogFactory;
import oracle.sdovis.util.Base64OutputStream;

public class AreaStyleModel extends AbstractStyleModel {

  private static Logger log = LogFactory.getLogger(LogFactory.LoggerEnum.MAPVIEWER);
  final static long serialVersionUID = -7936230043110821340L;

  public static final int AREA_STYLE_COLOR = 1;
  public static final int AREA_STYLE_TEXTURE = 2;
  public static final int AREA_STYLE_GRADIENT_COLOR = 3;
  
  /**
   * Holds one of the three AREA_STYLE codes; setAreaStyleType rejects any other value, and
   * setFillColor and setFillPatternImage change it implicitly.
   */
  int areaStyleType = AREA_STYLE_COLOR;
  float borderWidth = 1;
  Color borderColor = Color.gray;
  String borderStyleName = null;
  Color fillColor = new Color(128, 128, 128, 128);
  byte[] fillPatternImage = null;
  boolean repeatFillPattern = true;


  public AreaStyleModel() {
    type = 4;
  }

  @Override
  public Object clone() {
    AreaStyleModel obj = (AreaStyleModel) super.clone();
    return obj;
  }

  @Override
  public String getTypeName() {
    return "AREA";
  }

  @Override
  public String toXMLString() {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version=\"1.0\" standalone=\"yes\"?>\n");
    sb.append("<svg width=\"1in\" height=\"1in\">\n");
    sb.append("  <desc></desc>\n");
    sb.append("  <g class=\"area\" ");

    // When neither a border color nor a border style is set, the style attribute carries only the
    // fill, or is left out if the fill color is null. Opacity is written as the raw 0-255 alpha,
    // so the default fill gives fill-opacity:128.
    if (borderStyleName == null && borderColor == null) {
      if (fillColor != null) {
        sb.append(" style=\"fill:");
        sb.append(StyleUtils.getHexidecimalString(fillColor));
        int alpha = fillColor.getAlpha();
        if (alpha < 255) {
          sb.append(";fill-opacity:");
          sb.append(alpha);
        }
        sb.append("\"");
      }
    } else {
      if (borderStyleName != null) {
        sb.append(" style=\"line-style:");
        sb.append(XMLUtil.replaceXMLEntities(borderStyleName));
      } else {
        if (borderColor != null) {
          // Stroke width is left out at the default of 1; a width of 2.5 adds ";stroke-width:2.5".
          // Stroke opacity is added only when the border alpha is below 255.
          String sw =
              ";stroke-width:" + borderWidth;
          if (borderWidth == 1)
            sw = "";
          String opa =
              (borderColor.getAlpha() < 255) ? ";stroke-opacity:" +
                                               borderColor.getAlpha() : "";
          sb.append(" style=\"stroke:");
          sb.append(StyleUtils.getHexidecimalString(borderColor));
          sb.append(opa);
          sb.append(sw);
        }
      }
      // The fill starts with a semicolon because both border branches have already opened the
      // style attribute.
      if (fillColor != null) {
        sb.append(";fill:");
        sb.append(StyleUtils.getHexidecimalString(fillColor));
        int alpha = fillColor.getAlpha();
        if (alpha < 255) {
          sb.append(";fill-opacity:");
          sb.append(alpha);
        }
      }
      sb.append("\"");
    }
    sb.append(" >\n");
    
    // The fill-pattern element is written only when repeating is off, since repeating is the
    // default.
    if (!isRepeatFillPattern()) {
      sb.append(" <fill-pattern repeat=\"false\"/>\n");
    }
    
    sb.append("<image x=\"0\" y=\"0\" width=\"9999\" height=\"9999\" type=\"gif\" href=\"dummy.gif\"/>");
    sb.append("\n  </g>");
    // The pattern image is Base64-encoded into a base64image element after the group; if encoding
    // fails, the error is logged, the element is left out and the document is still returned.
    if (fillPatternImage != null) {
      try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          Base64OutputStream bo = new Base64OutputStream(bytes, false);) {
        bo.write(fillPatternImage);
        bo.flush();
        if (bytes != null)
          sb.append("<base64image img=\"" + bytes.toString() + "\"/>");
      } catch(IOException e) {
        log.warning(e.toString());
      }
    }
    sb.append("\n</svg>");
    return sb.toString();
  }

  /**
   * Only the three AREA_STYLE codes are accepted. Switching to the color type while the fill color
   * is null restores the half-transparent gray default, so the color style has a fill.
   */
  public void setAreaStyleType(int t) {
    if (t != AREA_STYLE_COLOR &&
        t != AREA_STYLE_TEXTURE &&
        t != AREA_STYLE_GRADIENT_COLOR)
      throw new IllegalArgumentException("Invalid area style sub-type code.");
    areaStyleType = t;
    if (t == AREA_STYLE_COLOR && fillColor == null)
      fillColor = new Color(128, 128, 128, 128);
  }

  public int getAreaStyleType() {
    return areaStyleType;
  }
  
  public void setBorderWidth(float borderWidth) {
    this.borderWidth = borderWidth;
  }
  
  public float getBorderWidth() {
    return borderWidth;
  }

  /**
   * A non-null color clears any named border style. Null leaves the name as it is, so both can end
   * up null and the border is then omitted from the XML.
   */
  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
    if (borderColor != null)
      borderStyleName = null;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  /**
   * Set the name of external line style to reference to.
   * 
   * @param borderStyleName
   *          Name of an external line style. Could be null.
   */
  public void setBorderStyleName(String borderStyleName) {
    this.borderStyleName = borderStyleName;
    if (borderStyleName != null)
      borderColor = null;
  }

  /**
   * Return the name of external line style to reference to.
   * 
   * @return Name of external line style (could be null);
   */
  public String getBorderStyleName() {
    return borderStyleName;
  }

  /**
   * Set the color to paint the interior of the area with.
   * 
   * @param fillColor
   */
  public void setFillColor(Color fillColor) {
    // A non-null color makes this a color fill and drops any pattern image; null only clears the
    // color and leaves the type unchanged.
    this.fillColor = fillColor;
    if (fillColor != null) {
      areaStyleType = AreaStyleModel.AREA_STYLE_COLOR;
      fillPatternImage = null;
    }
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillPatternImage(byte[] fillPatternImage) {
    // A non-null image makes this a texture fill and clears the fill color, so toXMLString then
    // writes no fill.
    this.fillPatternImage = fillPatternImage;
    if (fillPatternImage != null) {
      areaStyleType = AreaStyleModel.AREA_STYLE_TEXTURE;
      fillColor = null;
    }
  }

  public byte[] getFillPatternImage() {
    return fillPatternImage;
  }

  public boolean isRepeatFillPattern() {
    return repeatFillPattern;
  }

  public void setRepeatFillPattern(boolean repeatFillPattern) {
    this.repeatFillPattern = repeatFillPattern;
  }

  @Override
  public String[] getStyleDependency() {
    // Returns null rather than an empty array when there is no named border style.
    String[] deps = null;
    if (borderStyleName != null) {
        deps = new String[1];
        deps[0] = borderStyleName;
    }
    return deps;
  }  

}
