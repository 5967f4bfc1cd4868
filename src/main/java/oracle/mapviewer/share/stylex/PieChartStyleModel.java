package oracle.mapviewer.share.stylex;

import java.awt.Color;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

/**
  Data model for pie chart style
 */
public class PieChartStyleModel extends AbstractStyleModel {
  static final long serialVersionUID = 4490848579357926061L;

  // radius of pie
  SizeDefinition pieRadiusSize = new SizeDefinition(0.0, null);
  // number of pie slices
  int numSlices = 0;
  // array of pie slices
  PieSliceInfo[] pieSlices = null;  
  
  Color strokeColor = Color.black;
  
  /**
   * constructor for pie chart style model
   */
  public PieChartStyleModel()
  {
    super();
    // Type code 9 is set by every style model in this package; the second constructor sets it too.
    type = 9;
    // An empty array, not null, so toXMLString and clone work before any slices are added.
    pieSlices = new PieSliceInfo[0];
  }

  
  /**
   * constructor for pie chart style model
   * @param pieRadius radius of pie in pixels
   * @param psi an array of pie slices 
   */
  public PieChartStyleModel(int pieRadius, PieSliceInfo[] psi)
  {
    super();
    type = 9;

    // A radius below 1 px, or a null or empty slice array, is rejected here; the setters do not
    // check these.
    if ((pieRadius < 1) ||
        (psi == null) ||
        (psi.length == 0))
      throw new IllegalArgumentException("invalid argument(s).");
    
    this.pieRadiusSize.setValue(pieRadius);
    pieSlices = psi;
    numSlices = psi.length;
  }

  /**
   * clones this PieChartStyleModel object
   * @return a copy of this Object
   *@see AbstractStyleModel#clone
   */  
  public Object clone( )
  {
    PieChartStyleModel obj = (PieChartStyleModel)super.clone( );
    
    if (this.pieSlices != null)
    {
      // clone pie slices' info
      obj.pieSlices = new PieSliceInfo[this.pieSlices.length];
      for (int i = 0; i < this.pieSlices.length; i ++)
      {
        // Each copy gets new slice objects holding the same name and Color references, so editing
        // a copy's slices leaves the original alone.
        obj.pieSlices[i] = new PieSliceInfo(this.pieSlices[i].name,
                                            this.pieSlices[i].color);
      }
    }
    
    // Builds a new SizeDefinition, because the superclass copy would otherwise share pieRadiusSize
    // with the original.
    obj.setPieRadiusSize(this.pieRadiusSize);
    
    return obj;
  }

  public SizeDefinition getPieRadiusSize()
  {
    return pieRadiusSize;
  }
  
  public void setPieRadiusSize(SizeDefinition size)
  {
    // A null size resets the radius to 0 with no unit.
    this.pieRadiusSize = new SizeDefinition(0.0, null);
    if (size == null)
      return;
    this.pieRadiusSize.setValue(size.getValue());
    this.pieRadiusSize.setUnit(size.getUnit());
  }
  
  public String getTypeName()
  {
    return "ADVANCED";
  }

  /**
   * Serializes the Style to XML
   */
  public String toXMLString()
  {
    String pieradiusUnit = "";
    pieradiusUnit = (this.pieRadiusSize.getUnit() == null ||
                     this.pieRadiusSize.getUnit().equalsIgnoreCase("px")) ? "" : this.pieRadiusSize.getUnit();
    String pieradiusSz = StyleUtils.getUSLocaleFormat(this.pieRadiusSize.getValue());
    pieradiusSz = StyleUtils.cleanDecimalZeros(pieradiusSz, 1);
    if (this.pieRadiusSize.isPixelUnit())
      pieradiusSz = String.valueOf((int)this.pieRadiusSize.getValue());
    
    String xmlDef = "<?xml version=\"1.0\" ?>\n";
    xmlDef += "<AdvancedStyle>\n";
    xmlDef += "   <PieChartStyle";
    xmlDef += " pieradius=\"" + pieradiusSz + pieradiusUnit + "\"";
    // Opaque black is the default stroke and is left out; any other color is written, with its
    // alpha when below 255.
    if (strokeColor != null &&
        (strokeColor.getRed() != 0 || strokeColor.getGreen() != 0 ||
         strokeColor.getBlue() != 0 || strokeColor.getAlpha() != 255))
    {
      String stroke = " stroke=\"" + StyleUtils.getHexidecimalString(strokeColor) + "\"";
      int alpha = strokeColor.getAlpha();
      if (alpha < 255)
        stroke += " stroke-opacity=\"" + alpha + "\"";
      xmlDef += stroke;
    }
    xmlDef += ">\n";
    if (pieSlices != null)
    {
      for (int i = 0; i < pieSlices.length; i ++)
      {
        PieSliceInfo slice = pieSlices[i];
        xmlDef += "       <PieSlice name=\"" +
                  XMLUtil.replaceXMLEntities(slice.name) + "\"";
        if (slice.color != null)
        {
          xmlDef += " color=\"" + StyleUtils.getHexidecimalString(slice.color) +
                    "\"";
        }
        xmlDef += " />\n";
      }
    }
    xmlDef += "   </PieChartStyle>\n";
    xmlDef += "</AdvancedStyle>\n";
    return xmlDef;
  }

  /**
   * initialize the pie radius of this style model
   * @param pieRadius the radius to be set to
   */
  public void setPieRadius(int pieRadius)
  {
    this.pieRadiusSize.setValue(pieRadius);
  }

  /**
   * initialize the pie radius of this style model
   * @param pieRadius the radius to be set to
   */
  public void setPieRadius(double pieRadius)
  {
    this.pieRadiusSize.setValue(pieRadius);
  }


  public int getPieRadius()
  {
    return (int)this.pieRadiusSize.getValue();
  }

  public double getDoublePieRadius()
  {
    return this.pieRadiusSize.getValue();
  }
  
  /**
   * Returns the unit of the pie radius. By default, the unit is pixel.
   * @return Returns the unit of the pie radius.
   */  
  public String getPieRadiusUnit()
  {
    return this.pieRadiusSize.getUnit();
  }
  /**
   * Sets the unit of the pie radius. By default, the unit is pixel.
   * @param unit Unit of the pie radius.
   */
  public void setPieRadiusUnit(String unit)
  {
    this.pieRadiusSize.setUnit(unit);
  }
  public void setNumSlices(int numSlices)
  {
    this.numSlices = numSlices;
  }

  public int getNumSlices()
  {
    return this.numSlices;
  }

  public void setPieSlices(PieSliceInfo[] psi)
  {
    this.pieSlices = psi;
    this.numSlices = (psi == null) ? 0 : psi.length;
  }

  public PieSliceInfo[] getPieSlices()
  {
    return this.pieSlices;
  }

  public PieSliceInfo getPieSlice(int index)
  {
    // No bounds check: an index out of range throws ArrayIndexOutOfBoundsException.
    return (this.pieSlices != null) ? this.pieSlices[index] : null;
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
   * Sets the stroke color; null resets it to black.
   * @param strokeColor
   */  
  public void setStrokeColor(Color strokeColor)
  {
    // Null maps to black, so toXMLString never sees a null stroke and leaves out the attribute.
    if (strokeColor == null)
      this.strokeColor = Color.black;
    else
      this.strokeColor = strokeColor;
  }
  
  /**
   * Gets the stroke color.
   * @return stroke color
   */  
  public Color getStrokeColor()
  {
    return this.strokeColor;
  }
}
