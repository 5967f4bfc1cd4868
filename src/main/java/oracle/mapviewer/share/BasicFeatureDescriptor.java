/*
 * Mutable FeatureDescriptor that holds attribute fields, rendering and labeling rules, data
 * source, theme name and named style models. Most members are plain getters and setters. Style
 * models sit in a map that is created on the first add and keyed by upper-cased name, so lookups
 * ignore case.
 */
package oracle.mapviewer.share;

import java.util.Hashtable;

import oracle.mapviewer.share.style.StyleModel;

public class BasicFeatureDescriptor implements FeatureDescriptor
{
 
  protected Field []attributeTypes;
  /**
   * No method in this class changes this value, so it stays 0 unless a subclass sets it; it is
   * read through getGeoemtryType.
   */
  protected int geometryType = 0;
  protected RenderingRule []renderingRules;
  protected LabelingRule []labelingRules;
  protected String dataSource;
  protected String themeName;
  protected Hashtable styleModels; // style models keyed by upper-case style name
  /**
   * Stays null until setNotNullAttributes is called.
   */
  protected String[] notNullAttributes = null;

  public BasicFeatureDescriptor()
  {
  }

  public Field[] getAttributeTypes() {      
    return attributeTypes; 
  }
  public String getDataSource() {
    return dataSource; 
  }
  public int getGeoemtryType() {
    return geometryType; 
  }
  public LabelingRule[] getLabelingRules() {
    return labelingRules; 
  }
  public RenderingRule[] getRenderingRules() {
    return renderingRules; 
  }
  public String getThemeName() {
    return themeName;
  }
  public void setAttributeTypes(Field[] typeFields) {      
    this.attributeTypes = typeFields; 
  }
  public StyleModel getStyleModel(String styleName) {
    // Returns null before any model has been added. Otherwise "roads" finds a model added as
    // "Roads", and a null style name throws NullPointerException.
    return (styleModels == null) ? null : (StyleModel)styleModels.get(styleName.toUpperCase());
  }
  
  public void addStyleModel(StyleModel model, String styleName) {
    // Adding under a name that matches an existing one, ignoring case, replaces the earlier model.
    if(styleModels == null)
      styleModels = new Hashtable();
    styleModels.put(styleName.toUpperCase(), model);
  }
  public void setRenderingRules(RenderingRule[] rules) {
    renderingRules = rules; 
  }
  public void setLabelingRules(LabelingRule[] rules) {
    labelingRules = rules; 
  }
  public String[] getNotNullAttributes() {
      return notNullAttributes;
  }
  public void setNotNullAttributes(String[] attrNames) {
      notNullAttributes = attrNames;
  }
}
