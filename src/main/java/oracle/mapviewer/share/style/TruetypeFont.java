/*
 * Holds a named TrueType font in two forms: the raw font bytes and an AWT Font built from them.
 * Callers set the bytes with setFontData, then call refreshFont so that getFont matches them.
 */
package oracle.mapviewer.share.style;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * The TruetypeFont class holds a named TrueType font and its raw font data.
 * 
 */

public class TruetypeFont implements Serializable
{
	static final long serialVersionUID = -8839717955005748194L;
	
  private static String xmlDef = 
    "<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
    "<svg width=\"1in\" height=\"1in\">\n" +
    "  <desc></desc>\n" + 
    "  <g class=\"truetype_font\" />\n" +
    "</svg>";

  private String name;
  private String description;
  private Font font;
  private byte[] fontData;

  public String toXMLString()
  {
    // Every instance returns the same fixed SVG string, which carries neither the name nor the
    // font data.
    return TruetypeFont.xmlDef;
  }

  public void setName(String name) 
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setFont(Font font) 
  {
    this.font = font;
  }

  public Font getFont()
  {
    return font;
  }

  public void setFontData(byte[] fontData)
  {
    this.fontData = fontData;
  }

  public byte[] getFontData()
  {
    return fontData;
  }

  public void refreshFont() throws Exception
  {
    // Null data leaves the current font unchanged.
    if (fontData == null)
     return;
    ByteArrayInputStream bais = new ByteArrayInputStream(fontData);
    // Font.createFont throws if the bytes are not a readable TrueType font, and the previous font
    // is kept.
    font = Font.createFont(Font.TRUETYPE_FONT, bais);
  }
}
