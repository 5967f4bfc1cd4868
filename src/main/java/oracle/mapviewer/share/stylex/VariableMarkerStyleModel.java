package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleUtils;

/**
  Data model for variable marker style
 */
public class VariableMarkerStyleModel extends AbstractBucketStyleModel
{
  static final long serialVersionUID = 4360058853925091486L;


  // the initial size and increment
  SizeDefinition2D markerSize = new SizeDefinition2D(0, 0, null);
  // base marker name
  String baseMarkerName = null;

  /**
   * constructor
   */
  public VariableMarkerStyleModel( )
  {
    super();
    type = 9;
    // A new bucket series lets toXMLString run without a null check.
    bucketSeries = new BucketSeries();
  }

  /**
   * constructor
   */
  public VariableMarkerStyleModel(BucketSeries bs)
  {
    super();
    type = 9;
    // The series passed in is stored as given, not copied; a null one makes toXMLString throw.
    this.bucketSeries = bs;
  }
  
  /**
   * clones this VariableMarkerStyleModel object
   * @return a copy of this Object
   *@see AbstractBucketStyleModel#clone
   */
  public Object clone( )
  {
    VariableMarkerStyleModel obj = (VariableMarkerStyleModel)super.clone( );
    // Gives the clone its own size definition, because the superclass copy would otherwise share
    // it.
    obj.setSizes(this.markerSize);

    return obj;
  }
  
  public void setSizes(SizeDefinition2D size)
  {
    // A null size resets both values to 0 with no unit.
    this.markerSize = new SizeDefinition2D(0, 0, null);
    if (size == null)
      return;
    this.markerSize.setSize(size.getWidth(), size.getHeight());
    this.markerSize.setUnit(size.getUnit());
  }


  /**
   * Returns the name of this type of style
   * @return name of this type of style
   */
  public String getTypeName( )
  {
    return "ADVANCED";
  }

  
  /**
   * Serializes the Style to XML
   */
  public String toXMLString( )
  {
    String xmlDef = "<?xml version=\"1.0\" ?>\n";
    xmlDef += "<AdvancedStyle>\n";
    xmlDef += "  <VariableMarkerStyle";
    String unit = "";
    unit = (this.markerSize.getUnit() == null || this.markerSize.getUnit().equalsIgnoreCase("px")) ? "" : this.markerSize.getUnit();
    String startStr = StyleUtils.getUSLocaleFormat(this.markerSize.getWidth());
    startStr = StyleUtils.cleanDecimalZeros(startStr, 1);
    String incStr = StyleUtils.getUSLocaleFormat(this.markerSize.getHeight());
    incStr = StyleUtils.cleanDecimalZeros(incStr, 1);
    // In pixels both values are cut to int, so a 2.5 increment is written as "2".
    if (this.markerSize.isPixelUnit())
    {
      startStr = String.valueOf((int)this.markerSize.getWidth());
      incStr = String.valueOf((int)this.markerSize.getHeight());
    }
  
    // A null base marker name is passed through XMLUtil as it stands.
    xmlDef += " basemarker=\"" + XMLUtil.replaceXMLEntities(baseMarkerName) + "\"";
    xmlDef += " startsize=\"" + startStr + unit + "\"";
    xmlDef += " increment=\"" + incStr + unit + "\">\n";

    xmlDef += bucketSeries.toXMLString();
    xmlDef += "\n   </VariableMarkerStyle>\n</AdvancedStyle>\n";
    return xmlDef;
  }

  /**
   * Sets the initialize size of all the variable markers created with this style,
   * Sets the size along the width dimension.
   * @param startSize Size of the variable markers created with this style, along the width dimension.
   */  
  public void setStartSize(int startSize)
  {
    this.markerSize.setWidth(startSize);
  }

  /**
   * Sets the initialize size of all the variable markers created with this style,
   * Sets the size along the width dimension.
   * @param startSize Size of the variable markers created with this style, along the width dimension.
   */  
  public void setStartSize(double startSize)
  {
    this.markerSize.setWidth(startSize);
  }

  /**
   * Gets the initialize size of all the variable markers created with this style,
   * Gets the size along the width dimension.
   * @return Size of the variable markers created with this style, along the width dimension.
   */  
  public int getStartSize()
  {
    return (int)this.markerSize.getWidth();
  }

  /**
   * Gets the initialize size of all the variable markers created with this style,
   * Gets the size along the width dimension.
   * @return Size of the variable markers created with this style, along the width dimension.
   */  
  public double getDoubleStartSize()
  {
    return this.markerSize.getWidth();
  }
  /**
   * Sets the size increments along both dimension from one bucket to the other bucket in the BucketSeries.
   * @param increment Size increments.
   */  
  public void setIncrement(int increment)
  {
    this.markerSize.setHeight(increment);
  }
  /**
   * Sets the size increments along both dimension from one bucket to the other bucket in the BucketSeries.
   * @param increment Size increments.
   */  
  public void setIncrement(double increment)
  {
    this.markerSize.setHeight(increment);
  }
  /**
   * Gets the size increments along both dimension from one bucket to the other bucket in the BucketSeries.
   * @return Size increments.
   */  
  public int getIncrement()
  {
    return (int)this.markerSize.getHeight();
  }
  /**
   * Gets the size increments along both dimension from one bucket to the other bucket in the BucketSeries.
   * @return Size increments.
   */  
  public double getDoubleIncrement()
  {
    return this.markerSize.getHeight();
  }
  /**
   * Gets the unit associated with the marker sizes.
   * @return Unit associated with the marker sizes.
   */  
  public String getSizesUnit()
  {
    return this.markerSize.getUnit();
  }
  /**
   * Sets the unit associated with the marker sizes.
   * @param unit Unit associated with the marker sizes.
   */  
  public void setSizesUnit(String unit)
  {
    this.markerSize.setUnit(unit);
  }
  
  /**
   * sets the base marker style name
   * @param baseMarkerName Name of the base marker style. 
   */  
  public void setBaseMarkerName(String baseMarkerName)
  {
    this.baseMarkerName = baseMarkerName;
  }

  /**
   * gets the base marker style name
   * @return the base marker name
   */  
  public String getBaseMarkerName()
  {
    return this.baseMarkerName;
  }

  /**
   * This method returns an array of style names that this style is dependent on.
   * @return an array containing the name of the base marker style name upon which this variable
   * marker style is based.
   * If the base marker name is not available, it will return null.
   */  
  public String[]  getStyleDependency()
  {
    String[] deps = null;
    // The only dependency reported is the base marker, and it is listed only when it is set.
    if(this.baseMarkerName!=null)
    {
      deps =  new String[1];
      deps[0] = this.baseMarkerName;
    }
    return deps;
  }
}
