/*
 * Holds the settings for drawing a map scale bar: bar and label colors, label font and halo, a
 * length hint, a units mode, a position with pixel offsets, and a label placement. Setters
 * upper-case text and reject or clamp some input, so mode, position and label position stay upper
 * case and offsets never go negative.
 */
package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

  public class ScaleBarDef implements Serializable, Cloneable
  {   
    public static final String US_MODE = "US_MODE";
    public static final String METRIC_MODE = "METRIC_MODE";
    public static final String DUAL_MODES = "DUAL_MODES";

    /**
     * Both default bar colors carry alpha 210 of 255, so they are about 82 percent opaque.
     */
    public static final Color DEFAULT_COLOR1 = new Color(68,68,68,210);
    public static final Color DEFAULT_COLOR2 = new Color(238,238,238,210);
    public static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 12);

    private Color color1 = DEFAULT_COLOR1;
    private Color color2 = DEFAULT_COLOR2;
    private int   lengthHint    = 0;
    private Color labelColor = Color.black;
    private Font labelFont  = DEFAULT_FONT;
    private float labelHaloSize = 0.0f; //no halo

    /**
     * setMode can replace this with any non-null string, not only the three mode constants.
     */
    private String mode = METRIC_MODE;
    private String position = "NORTH_EAST";
    private String labelPosition = "TOP";

    private int offsetX = 0;
    private int offsetY = 0;
       
    public ScaleBarDef() {
    }

    /**
     * Builds the copy field by field rather than through super.clone(), so the Color and Font
     * objects are shared with the original, not duplicated.
     */
    public Object clone()
    {
      ScaleBarDef aScaleBarDef = new ScaleBarDef();
      aScaleBarDef.color1 = color1;
      aScaleBarDef.color2 = color2;
      aScaleBarDef.lengthHint = lengthHint;
      aScaleBarDef.labelColor = labelColor;
      aScaleBarDef.labelFont  = labelFont;
      aScaleBarDef.labelHaloSize = labelHaloSize;
      aScaleBarDef.mode = mode;
      aScaleBarDef.position = position;
      aScaleBarDef.labelPosition = labelPosition;
      aScaleBarDef.offsetX = offsetX;
      aScaleBarDef.offsetY = offsetY;
      return aScaleBarDef;
    }

    public void setMode(String mode)
    {
      // A null mode is ignored; other input is upper-cased without being checked against the mode
      // constants, so "us_mode" is stored as "US_MODE".
      if ( mode != null )
        this.mode = mode.toUpperCase();
    }
    
    public String getMode()
    {
      return this.mode; 
    }

    public void setColor1(Color color1)
    {
      this.color1 = color1;
    }

    public Color getColor1()
    {
      return this.color1;
    }

    public void setColor2(Color color2)
    {
      this.color2 = color2;
    }

    public Color getColor2()
    {
      return this.color2;
    }

    public void setLengthHint(int lenHint)
    {
      lengthHint = lenHint;
    }

    public int getLengthHint()
    {
      return lengthHint;
    }

    public void setLabelColor(Color labelColor)
    {
      this.labelColor = labelColor;
    }
    
    public Color getLabelColor()
    {
      return labelColor;
    }

    public void setLabelFont(Font labelFont)
    {
       this.labelFont = labelFont;
    }
    
    public Font getLabelFont()
    {
       return labelFont;
    }
    
    public void setLabelHaloSize(float labelHaloSize)
    {
      this.labelHaloSize = labelHaloSize;
    }
    
    public float getLabelHaloSize()
    {
       return labelHaloSize;
    }
        
    public void setPosition(String pos)
    {
      // Upper-casing first makes the match ignore case and requires pos to be non-null;
      // "south_west" is stored as "SOUTH_WEST".
      pos = pos.toUpperCase();
      // Any other value leaves the current position unchanged and only prints a message to
      // standard error.
      if ("SOUTH_EAST".equals(pos) || 
          "NORTH_EAST".equals(pos) ||
          "SOUTH_WEST".equals(pos) ||
          "NORTH_WEST".equals(pos) ||
          "NORTH".equals(pos) ||
          "SOUTH".equals(pos))
          
        position = pos;
      else
        System.err.println("invalid position for scale bar specified.");
    }
    
    public String getPosition()
    {
      return position;
    }

    public int getOffsetX()
    {
      return offsetX;
    }
    
    public void setOffsetX(int offset)
    {
      // Zero and negative offsets clamp to 0, so -5 yields 0 while 7 stays 7; setOffsetY follows
      // the same rule.
      if (offset <= 0)
        offsetX = 0;
      else
        offsetX = offset;
    }
    
    public int getOffsetY()
    {
      return offsetY;
    }
    
    public void setOffsetY(int offset)
    {
      if (offset <= 0)
        offsetY = 0;
      else
        offsetY = offset;        
    }
  
    public String getLabelPosition()
    {
      return labelPosition;
    }
  
    public void setLabelPosition(String pos)
    {
      // Null, or anything other than TOP or BOTTOM in any case, is ignored and the previous value
      // kept; "bottom" is stored as "BOTTOM".
      if ( pos == null ||
           (!pos.equalsIgnoreCase("TOP") && !pos.equalsIgnoreCase("BOTTOM"))
         )
        return;
      labelPosition = pos.toUpperCase();
    }
  }
