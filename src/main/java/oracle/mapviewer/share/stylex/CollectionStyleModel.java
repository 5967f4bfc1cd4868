package oracle.mapviewer.share.stylex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;

/**
 *  This class defines a collection style.
 *  Note : it is simply a structured container.
 *
 */


public class CollectionStyleModel extends AbstractStyleModel {

  static final long serialVersionUID = -2055664308810750671L;
  /**
   * Entries keep insertion order; names are matched case-insensitively and the first match wins.
   * addStyle does not reject duplicates, so a later entry with the same name is hidden from
   * lookups by name.
   */
  private Vector styleParameters = null;
  private Object defaultStyle = null;

  /**
   * These fields are public and not final, so other code can reassign them; setStyleShape checks
   * against whatever they hold at call time.
   */
  public static String POINT_SHAPE = "POINT";
  public static String LINE_SHAPE = "LINE";
  public static String POLYGON_SHAPE = "POLYGON";

  private static class StyleParameters implements Serializable {
        static final long serialVersionUID = 1467133582389982868L;
        public String name = null;
        public Object style = null;
        // POINT, LINE, POLYGON
        public String shape = null;

        public StyleParameters() {}
    }

    /**
     * Constructs a collection style model.
     */
    public CollectionStyleModel() {
        type = 9;
        styleParameters = new Vector();
    }


  /**
   * Clones the style. The clone gets its own vector and entries; the style objects are shared.
   */
    public Object clone() {
        CollectionStyleModel obj = (CollectionStyleModel)super.clone();
        obj.styleParameters = new Vector();
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            StyleParameters copy = new StyleParameters();
            copy.name = param.name;
            copy.style = param.style;
            copy.shape = param.shape;
            obj.styleParameters.add(copy);
        }
        return obj;
    }

    /**
     * @return The type name of this style definition model.
     */
    public String getTypeName() {
        return "ADVANCED";
    }

    /**
     * @return the number of styles in this Collection Style model.
     */
    public int getNumberOfStyles(){
        return styleParameters.size();        
    }
    
    /**
     * Adds a style name to the collection
     * and the respective style.
     */
    public boolean addStyle(String name,Object style,String shapeType) {
        if (name==null)
            return false;
        StyleParameters param = new StyleParameters();
        param.name = name;
        // The default style is read when the entry is added; later calls to setDefaultStyle do not
        // change entries already stored. A null shape is accepted here, unlike in setStyleShape.
        if (style == null)
            param.style = defaultStyle;
        else
            param.style = style;
        param.shape = shapeType;            
        styleParameters.add(param);
        return true;
    }

    /**
     * Removes the style name and the style.
     */
    public void removeStyle(String name) {
        if (name==null)
            return;
        int index = -1;          
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            // Names are never null, because addStyle rejects null, but a null argument here would
            // throw NullPointerException.
            if (param.name.equalsIgnoreCase(name)) {
                index = i;
                break;
            }    
        }        
        if (index!=-1)
            styleParameters.remove(index);
    }

    /**
     * @return true if the named style exists in this collection, false otherwise.
     */
    public boolean containsStyle(String name){
        if (name == null)
            return false;
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            if (param.name.equalsIgnoreCase(name)) 
                return true;
        }
        return false;
    }
    
    /**
     * Gets the style name.  All the style
     * names are returned.
     * @return The style names in this collection.
     */
    public String[] getStyleNames() {
        int size = styleParameters.size();
        if (size==0)
            return null;
        
        String[] names = new String[size];
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            names[i] = param.name;
        }        
        return names;
    }
        
    /**
     * Gets the style associated with the name passed in.
     * @return The style object as specified by the name
     * passed in.
     */
    public Object getStyle(String name) {
        // A null name makes equalsIgnoreCase return false, so the result is null, the same as for
        // an unknown name.
        Object style = null;
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            if (param.name.equalsIgnoreCase(name)) {
                style = param.style;
                break;
            }    
        }
        return style;
    }

    /**
     * Sets the style object to be associated with the name passed in.
     * @return true if successfully set, false otherwise.
     */
    public boolean setStyle(String name,Object style) {
        if (name==null || style==null)
            return false;
        
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            if (param.name.equalsIgnoreCase(name)) {
                param.style = style;
                return true;
            }    
        }
        return false;
    }

    /**
     * Gets the style shape associated with the name passed in.
     *
     * @return The style shape as specified by the name
     * passed in.
     */
    public String getStyleShape(String name) {
        String shape = null;
        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            if (param.name.equalsIgnoreCase(name)) {
                shape = param.shape;
                break;
            }
        }
        return shape;
    }

    /**
     * Sets the style shape to be associated with the name passed in.
     * @return true if successfully set, false otherwise.
     */
    public boolean setStyleShape(String name,String shape) {
        if (name==null || shape==null)
            return false;

        // Only the three known shapes are accepted, in any case; the shape is stored with the
        // caller's casing.
        if (!shape.equalsIgnoreCase(POINT_SHAPE) &&
            !shape.equalsIgnoreCase(LINE_SHAPE) &&
            !shape.equalsIgnoreCase(POLYGON_SHAPE))

            return false;

        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            if (param.name.equalsIgnoreCase(name)) {
                param.shape = shape;
                return true;
            }
        }
        return false;
    }

    /**
     * @return an XML string representation of this
     * style definition.
     */

    public String toXMLString() {
        String xmlDef = "<?xml version=\"1.0\" ?>\n";
        xmlDef += "<AdvancedStyle>\n  <CollectionStyle>\n";

        for (int i=0;i<styleParameters.size();i++) {
            StyleParameters param = (StyleParameters)styleParameters.get(i);
            // Only names and shapes are written; the style objects themselves do not appear in the
            // XML.
            xmlDef += "  <style name=\"" +
                          XMLUtil.replaceXMLEntities(param.name) + "\"";
            if (param.shape != null)
                xmlDef += " shape=\"" +
                       XMLUtil.replaceXMLEntities(param.shape) + "\" />\n";
            else
                xmlDef += "/>\n";
        }
        xmlDef += "  </CollectionStyle>\n</AdvancedStyle>";

        return xmlDef;
    }


  /**
   * Gets the style name for the indexed style information.
   * @return The style name associated with the style at index
   * indicated by index.
   */
  public String getStyleName(int index) {
    if (index >= 0 && index< styleParameters.size()) {
      StyleParameters param = (StyleParameters) styleParameters.get(index);
      return param.name;
    }
    return null;
  }


  /**
   * Gets the style for the indexed style information. 
   * @return The style associated with the style at index
   * indicated by index.
   */
  public Object getStyle(int index) {
    if (index >= 0 && index< styleParameters.size()) {
      StyleParameters param = (StyleParameters) styleParameters.get(index);
      return param.style;
    }
    return null;
  }


  /**
   * Gets the style shape for the indexed style information. 
   * @return The style shape associated with the style at index
   * indicated by index.
   */
  public String getStyleShape(int index) {
    if (index >= 0 && index< styleParameters.size()) {
      StyleParameters param = (StyleParameters) styleParameters.get(index);
      return param.shape;
    }
    return null;
  }


  /**
   * This function will set the default style object. This style
   * will be used for styles that are added without a style object.
   * @param defaultStyle The style object to use in the
   * circumstances above.
   */
  public void setDefaultStyle(Object defaultStyle) {
    this.defaultStyle = defaultStyle;
  }


  /**
   * This function will get the default style object.
   * @return The default style object.
   */
  public Object getDefaultStyle() {
    return defaultStyle;
  }

  /**
   * @return the names of all other styles that this style depends on.
   */
  public String [] getStyleDependency() {
      ArrayList depStyles = new ArrayList();
      // The statement ending this if is empty, so the default style never contributes a
      // dependency.
      if (defaultStyle != null);
      for (int i=0;i<styleParameters.size();i++) {
          StyleParameters param = (StyleParameters)styleParameters.get(i);
          // The dependencies are the member style names, with duplicates removed; an empty
          // collection gives null.
          if (param.name != null && !depStyles.contains(param.name))
              depStyles.add(param.name);
      }
      if (depStyles.size() == 0)
        return null;
        
      return (String[])depStyles.toArray(new String[depStyles.size()]);
  }
  
}
