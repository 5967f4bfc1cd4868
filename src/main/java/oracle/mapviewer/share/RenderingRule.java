package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import oracle.sdovis.util.Util;

/**
 * This class allows to store  a rendering rule : styling attributes and change rule.
 */

public class RenderingRule implements Serializable {

  public static String FILL_COLOR_CHANGE = "FILL_COLOR";
  public static String MARKER_SIZE_SCALE_FACTOR_CHANGE = "MARKER_SIZE_SCALE_FACTOR";
  
  private String styleName=null;
  private String styleColumns[]=null;
  private String subStyleName=null;
  private String subStyleColumns[]=null;
  /**
   * The alternate style changes the fill color unless this is set to something else.
   */
  private String subStyleChangeProperty=FILL_COLOR_CHANGE;
  /**
   * NaN means no limit on that side of the range.
   */
  private double minScale = Double.NaN;
  private double maxScale = Double.NaN;
  public static String LABEL_ALWAYS_ON_PROPERTY = "label_always_on";
  public static String NO_REPETITIVE_LABEL_PROPERTY = "no_repetitive_label";
  public static String UPSIDE_DOWN_LABELS_PROPERTY = "upside_down_labels";
  public static String ALLOW_NAKED_POINTS_PROPERTY = "allow_naked_points";
  private Properties labelProperties = new Properties();

  
  // Public methods

  /** Gets the styling rule name used by this theme when rendering.
   * @return styleName String
   */
  public String getStyleName() {
    return styleName;
  }

  /** Sets the styling rule name used by this theme for rendering.
   * @param name String name of the style used for styling, e.g. COLOR 
   */
    public void setStyleName(String name){
      styleName = name;
    }

    /** Gets the columns on which this styling rule applies for styled themes.
     * @return String[] the styled columns the styling rule applies  to
     */
  public String[] getStyleColumns() {
    return styleColumns;
  }

  /** Gets the columns on which this styling rule applies for styled themes as a comma separated string.
     * @return String the styled columns the styling rule applies  to
     */
  public String getStyleColumnsAsString() {
    // Null or empty columns give null, not an empty string.
    if(this.styleColumns == null || this.styleColumns.length == 0){
      return null;
    }
    String res = styleColumns[0];
    for( int i = 1; i < styleColumns.length; i++ ){
      res = res + "," + styleColumns[i];
    }
    return res;
  }
  

  /** Sets the columns on which this styling rule applies for styled themes.
   * Note: a styling attribute can be based on several columns.
   * @param columns String[] the styled columns the styling rule applies  to
   */  
  public void setStyleColumns(String[] columns) {
    styleColumns = columns;
  }

  /** Sets the columns on which this styling rule applies for styled themes. 
   * @param columns String the styled column names as a comma separated string
   */
  public void setStyleColumnsAsString(String columns) {
    if (columns == null)   
    {       
         styleColumns = null;   
    } else   
    {       
         // Util.splitBy may return null or an empty list, and either case clears the columns.
         ArrayList cols = Util.splitBy(columns, ",");       
         if(cols == null || cols.size() == 0)           
           styleColumns = null;
         else{       
           styleColumns= new String[cols.size()];           
           for( int i = 0; i < cols.size(); i++ )
             styleColumns[i]= cols.get(i).toString();
         }       
    }
  }
    
  /** Gets the styling rule name used by this theme for alternate rendering.  
   * @return String the styling rule name used by this theme for alternate rendering
   */
  public String getSubStyleName() {
    return subStyleName;
  }


    /** Sets the styling rule name used by this theme for alternate rendering and displaying the legend.
   * @param name  String alternate styling rule name used by this theme for alternate styling 
   * This styling rule is applied when one of the conditions defined by the alternative styling expressions are met.     
   * e.g. COLOR
   */
  public void setSubStyleName(String name) {
    subStyleName = name;
  }

  /** Gets the columns on which this alternate styling rule applies for styled themes.  
   * @return String[] the styling columns of this theme for the alternate rendering
   */
  public String[] getSubStyleColumns() {
    return subStyleColumns;
  }

  /** Sets the columns on which this alternate styling rule applies for styled themes.
   * @param columns  String[] the styled columns specified in the styling rule for the alternate styling. 
   * Styling on these columns will be applied when all the alternative styling expressions are met and styling 
   * on the styling columns has been unsuccessful.
   * Note: one alternative styling expression can use several columns: attributes of this theme
   */    
  public void setSubStyleColumns(String[] columns) {
    this.subStyleColumns = columns;
  }

  /** Gets the columns on which this alternate styling rule applies for styled themes as a comma separated string.
     * @return The styling columns of this theme for the alternate rendering
     */
  public String getSubStyleColumnsAsString() {   
    if(subStyleColumns == null || subStyleColumns.length == 0)
      return null;   

    String res = subStyleColumns[0];   
    for( int i = 1; i < subStyleColumns.length; i++ )   
      res = res + "," + subStyleColumns[i];   
    return res;
  }
 
  /** Sets the columns on which this alternate styling rule applies for styled themes. 
   * @param columns String the styling columns of the styling rule for the alternate styling as a comma separated string
   */
  public void setSubStyleColumnsAsString(String columns) {  
    if (columns == null)   
      subStyleColumns = null;   
    else   
    {       
      ArrayList cols = Util.splitBy(columns, ",");
      if(cols == null || cols.size() == 0)           
        subStyleColumns = null;   
      else{ 
        subStyleColumns= new String[cols.size()];           
        for( int i = 0; i < cols.size(); i++ )
          subStyleColumns[i] = cols.get(i).toString();
      }       
    }
  }

  /** Gets the property that is changed and used to differentiate 
   * the styling attributes specified for a clone theme when created 
   * (for example: fill.color or marker.size.scale.factor). 
   * @return the property that is changed 
   */
  public String getSubStyleChangeProperty() {
    return subStyleChangeProperty;
  }

  /** Sets the property that is changed and used to differentiate 
   * the styling attributes specified for a clone theme when created 
   * (for example: fill.color or marker.size.scale.factor). 
   * @param prop the property that is changed 
   */
  public void setSubStyleChangeProperty(String prop) {
    subStyleChangeProperty = prop;
  }

  /** Gets the properties that are changed and used to differentiate 
   * the styling attributes specified for a clone theme when created 
   * (for example: fill.color or marker.size.scale.factor). 
   * @return the properties that are changed
   */
  public static String[] getChangePropertyNames() {
    // A new array is built on each call, so callers may change it freely.
    String[] changes = {FILL_COLOR_CHANGE,MARKER_SIZE_SCALE_FACTOR_CHANGE};
    return changes;
  }

  /**
   * Sets the scale range of the rendering rule. E.g 2000000 -  500000
   * @param minScale double the minimum scale value of the range.
   * @param maxScale double the maximum scale value of the range.
   */
  public void setScaleRange(double minScale, double maxScale){
    this.minScale = minScale;
    this.maxScale = maxScale;
  }

  /**
   * Gets the minimum scale value of the range.
   * @return double the minimum scale value of the range.
   */
  public double getMinScale(){
    return minScale;
  }

  public void setMinScale(double scale){
    minScale = scale;
  }

  /**
   * Gets the maximum scale value of the range.
   * @return double the maximum scale value of the range.
   */
  public double getMaxScale(){
    return maxScale;
  }

  public void setMaxScale(double scale){
    maxScale = scale;
  }

  /**
   * Is used to know if this rendering rule is defined on some scale range.
   * @return boolean true if the scale range is defined, false otherwise.
   */
  public boolean isScaleRangeDefined(){
    if(Double.isNaN(minScale) && Double.isNaN(maxScale))
      return false;
    else
      return true;
  }

  /**
   * Is used to know if a given input ratio scale is withing the scale limits of this rendering rule.
   * @param ratioScale double the input ratio scale to test.
   * @return boolean true if the given input ratio scale is withing the scale limits, 
   * false otherwise.
   */
  public boolean isWithinScaleLimits(double ratioScale){
    
    if (!this.isScaleRangeDefined())
      return true;
    
    // Infinite or zero scales count as unknown and always pass the test.
    if(ratioScale == Double.NEGATIVE_INFINITY ||
       ratioScale == Double.POSITIVE_INFINITY ||
       ratioScale == 0.0)
      return true;
    
    double minScale = getMinScale();
    double maxScale = getMaxScale();
    // This repeats the isScaleRangeDefined check above.
    if (Double.isNaN(minScale) && Double.isNaN(maxScale)){
      return true;
    }
    
    if(!(Double.isNaN(minScale))){
      if(!(Double.isNaN(maxScale))){//two values
        // minScale is the larger denominator: with min 2000000 and max 500000, a ratio of 1000000
        // passes, 500000 fails (the lower end is exclusive) and 2000000 passes.
        return ratioScale > maxScale && ratioScale <= minScale;
      }else{//minScale defined
        return ratioScale <= minScale;
      }
    }else{//maxScale defined
      return ratioScale > maxScale;
    }
  }

  /**
   * For the given property, gets the corresponding property value.
   * @param property String the name of the property to be retrieved.
   * @return String the corresponding property value to the given name.
   */
  public String getLabelProperty(String property){
    if(property == null)
      return null;
    else
      return labelProperties.getProperty(property);
  }

  /**
   *  Sets a property for labeling; null names or values are ignored. 
   *  E.g. setLabelProperty(RenderingRule.ALLOW_NAKED_POINTS_PROPERTY,"true")
   * @param propertyName String the name of the property to be set.
   * @param propertyValue String the value of the property to be set.
   */
  public void setLabelProperty(String propertyName,String propertyValue){
    // Null names or values are dropped, because Properties rejects null keys and values.
    if(propertyName == null || propertyValue == null){
      return;
    }
    else
      labelProperties.put(propertyName,propertyValue);
  }

  /**  
   * Creates a copy of this rendering rule.
   * @return RenderingRule a copy of this rendering rule.
   */
  public RenderingRule getCopy(){
    RenderingRule copy = new RenderingRule();
    copy.setStyleName(this.styleName);
    // The column arrays are shared with the copy and not duplicated, so changing an element in one
    // shows up in the other.
    copy.setStyleColumns(this.styleColumns);
    copy.setSubStyleName(this.subStyleName);
    copy.setSubStyleColumns(this.subStyleColumns);
    copy.setSubStyleChangeProperty(this.subStyleChangeProperty);
    copy.setMinScale(this.minScale);
    copy.setMaxScale(this.maxScale);

    if(this.labelProperties.size() > 0){
      String[] keys = new String[this.labelProperties.size()];
      int count = 0;
      // The keys are collected first and the values read afterwards; the copy ends up with the
      // same key/value pairs.
      for(Enumeration e = this.labelProperties.keys();e.hasMoreElements();){
        keys[count] = (String)e.nextElement();
        count++;
      }
      for(int i=0;i<keys.length;i++){
        String propertyValue = (String)this.labelProperties.get(keys[i]);
        copy.setLabelProperty(keys[i],propertyValue);
      }
    }
    return copy;
  }

}
