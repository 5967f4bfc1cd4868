package oracle.mapviewer.share;

import java.util.Vector;

/**
 * TopoFeatureDescriptor class defines the descriptor object for an 
 * individual feature.<BR>
 * It is a specification of the information retrieved from one TG_ID
 * of the TOPO_GEOMETRY attribute from one row in a feature table.
 */
public class TopoFeatureDescriptor {
    /**
     * Null until set. toXML omits the element for each of these that is still null.
     */
    private String topology = null;	
    private String featureTable = null;
    private String topoColumn = null;
    
    /**
     * Written by toXML as tg_layer_id and tg_id.
     */
    private int layerId = 0;
    private int featureId = 0;    
    
    // indicates the tg_type from the TOPO_GEOMETRY attribute's TG_ID for
    // a feature. The valid values are:
    // 1 TOPO_POINT: feature is comprised of TOPO_GEOMETRY POINT 
    // 2 TOPO_CURVE: feature is comprised of TOPO_GEOMETRY EDGE/LINE
    // 3 TOPO_SURFACE: feature is comprised of TOPO_GEOMETRY FACE/POLYGON
    // 4 TOPO_COLLECTION: feature is comprised of TOPO_GEOMETRY dependent collection
    //   or several TOPO_GEOMETRY of different types.
    // 0 undefined or unknown
    private int topoType = 0;
    
    // For composed objects
    private Vector<TopoChildFeatureDescriptor> childFeatures = 
    					new Vector<TopoChildFeatureDescriptor>();

    // primitive object descriptors                        
    private Vector<TopoPrimitiveDescriptor> primitives = 
        				new Vector<TopoPrimitiveDescriptor>();
        				
    // Attributes                                       
    private Vector<Field> attributes = new Vector<Field>();

    /**
     * Get topology name for this feature.
     * @return String topology name for this feature
     */
    public String getTopology() {
        return topology;
    }

    /**
     * Set the topology name for this feature;
     * @param name the topology name  for this feature;
     */
    public void setTopology(String name) {
        this.topology = name;
    }

    /**
     * Get the feature table name for this feature.
     * @return String the feature table name for this feature
     */
    public String getFeatureTable() {
        return featureTable;
    }

    /**
     * Set the feature table name for this feature;
     * @param table the feature table name for this feature;
     */
    public void setFeatureTable(String table) {
        this.featureTable = table;
    }

    /**
     * Get the TOPO_GEOMETRY column name for this feature.
     * @return String the TOPO_GEOMETRY column name for this feature
     */
    public String getTopoColumn() {
        return topoColumn;
    }

    /**
     * Set the TOPO_GEOMETRY column name for this feature;
     * @param column the TOPO_GEOMETRY column name  for this feature;
     */
    public void setTopoColumn(String column) {
        this.topoColumn = column;
    } 

    /**
     * Get the TOPO_GEOMETRY layer id for this feature.
     * @return int the TOPO_GEOMETRY layer id for this feature
     */
    public int getLayerId() {
        return layerId;
    }

    /**
     * Set the TOPO_GEOMETRY layer id for this feature
     * @param id the TOPO_GEOMETRY layer id for this feature
     */
    public void setLayerId(int id) {
        this.layerId = id;
    }

    /**
     * Get the feature id.
     * @return int the feature id
     */
    public int getFeatureId() {
        return featureId;
    } 

    /**
     * Set the feature id;
     * @param id the feature id
     */
    public void setFeatureId(int id) {
        this.featureId = id;
    }    
    
    /**
     * Get the TOPO_FEATURE type for this feature.
     * @return int the TOPO_FEATURE type for this feature.
     */
    public int getTopoFeatureType() {
        return topoType;
    } 
    
    /**
     * Set the TOPO_FEATURE type for this feature;
     * @param type the TOPO_FEATURE type 
     */
    public void setTopoFeatureType(int type) {
    		// Anything outside 1 to 4 becomes 0 (undefined), so topoType always stays within 0 to
    		// 4.
    		if (type < 1 || type > 4)
    			topoType = 0;
    		else
        		topoType = type;
    }  

    /**
     * Add a primitive element that comprises current
     * object.
     * @param primitive the primitive element.
     */
    public void addPrimitive(TopoPrimitiveDescriptor primitive) {
    		// Null is ignored. Duplicates are kept.
    		if (primitive == null) return;
    	    this.primitives.add(primitive);
    }      
    
    /**
     * Remove a primitive element that comprises current
     * object.
     * @param primitive the primitive element.
     */
    public boolean removePrimitive(TopoPrimitiveDescriptor primitive) {
    		if (primitive == null) return false;
    		// Removes only the first equal primitive and reports whether one was found.
    		return this.primitives.remove(primitive);
    }    
    
    /**
     * Get the primitive objects comprising current
     * object, or null if there are none.
     */
    public TopoPrimitiveDescriptor[] getPrimitives() {
        // Returns null when empty, and a new array on each call otherwise.
        if (this.primitives.size() == 0) return null;
        return this.primitives.toArray(
    					new TopoPrimitiveDescriptor[this.primitives.size()]);
    }   
    
    /**
     * Clear primitives.
     */
    public void clearPrimitives() {
        this.primitives.clear();
    }    
    
    /**
     * Get the number of primitives this feature
     * contains.
     * @return int the number of primitives this feature contains.
     */
    public int getNumberOfPrimitives() {
        // Returns 0 in the case where getPrimitives returns null.
        return this.primitives.size();
    }          

    /**
     * Add a child of a higher order object.
     * @param child         the child object.
     */
    public void addChildFeature(TopoChildFeatureDescriptor child) {
    		// Null is ignored. Duplicates are kept.
    		if (child == null) return;
    	    this.childFeatures.add(child);
    }         
    
    /**
     * Remove a child of a higher order object.
     * @param child         the child object.
     */
    public boolean removeChildFeature(TopoChildFeatureDescriptor child) {
    		if (child == null) return false;
    		// Removes only the first equal child and reports whether one was found.
    		return this.childFeatures.remove(child);
    }    
    
    /**
     * Get the child objects comprising current
     * object, or null if there are none.
     */
    public TopoChildFeatureDescriptor[] getChildFeatures() {
        // Returns null when empty, and a new array on each call otherwise.
        if (this.childFeatures.size() == 0) return null;
        return this.childFeatures.toArray(
        			new TopoChildFeatureDescriptor[this.childFeatures.size()]);
    }   
    
    /**
     * Clear child objects.
     */
    public void clearChildFeatures() {
        this.childFeatures.clear();
    }            
    
    /**
     * Get the number of children this feature
     * contains.
     * @return the number of children this feature contains.
     */
    public int getNumberOfChildFeatures() {
        return this.childFeatures.size();
    }          
    
    /**
     * Add an attribute for this feature.
     * @param attr a SimpleFeature attribute (field).
     */
    public void addAttribute(Field attr) {
		// Null is ignored, so the attribute list never holds null.
		if (attr == null) return;
	    this.attributes.add(attr);
    }

    /**
     * Remove an attribute from this feature
     * @param attr a SimpleFeature attribute (field)
     */
    public boolean removeAttribute(Field attr) {
		if (attr == null) return false;
		return this.attributes.remove(attr);
    }    
    
    /**
     * Get the attributes of this feature, or null if there are none.
     */
    public Field[] getAttributes() {
    		// Returns null when empty, and a new array on each call otherwise.
    		if (this.attributes.size() == 0) return null;
    		return this.attributes.toArray(new Field[this.attributes.size()]);
    }   
    
    /**
     * Clear all attributes.
     */
    public void clearAttributes() {
        this.attributes.clear();
    }      

    /**
     * Get the number of attributes this feature
     * contains.
     * @return the number of attributes this feature contains.
     */
    public int getNumberOfAttributes() {
        return this.attributes.size();
    }           
    
    /**
     * Convert to XML representation.
     */
    public String toXML() {
    		// The output order is fixed: ids and type, then the optional names, then primitives,
    		// then child features. Attributes are never written, and values are inserted verbatim.
    		String out = "<topo_geometry>\n";
    	    out += "  <tg_id>"+ featureId+"</tg_id>\n";
    	    out += "  <tg_layer_id>"+ layerId+"</tg_layer_id>\n";
    	    // Written even when 0. Feature id 7, layer 1, type 2 with nothing else set gives only
    	    // these three elements.
    	    out += "  <tg_type>"+ topoType+"</tg_type>\n";  
    	    if (topology != null)
    	    		out += "  <topology>"+ topology+"</topology>\n";  
    	    if (featureTable != null)
    	    		out += "  <feature_table>"+ featureTable+"</feature_table>\n";
    	    if (topoColumn != null)
    	    		out += "  <topo_column>"+ topoColumn+"</topo_column>\n";
    	    
    	    TopoPrimitiveDescriptor tpds[] = getPrimitives();
    	    // getPrimitives returns null when empty, so the whole section is omitted rather than
    	    // written empty.
    	    if ((tpds != null) && (tpds.length > 0)) {
    	    		out += "   <topo_primitives>\n";
    	    		for (int i = 0; i < tpds.length; i++) {
    	    			out += "      <topo_primitive topo_id=\""+ tpds[i].getTopoId()+"\" topo_type=\""+ tpds[i].getTopoType() +"\" />\n";
    	    		}
    	    		out += "   </topo_primitives>\n";
    	    }
    	    
    	    TopoChildFeatureDescriptor tcfds[] = getChildFeatures();
    	    // Only each direct child's layer and feature ids are written. A child's own children
    	    // do not appear.
    	    if ((tcfds != null) && (tcfds.length > 0)) {
    	    		out += "   <child_features>\n";
    	    		for (int i = 0; i < tcfds.length; i++) 
    	    			out += "      <child_feature layer_id=\""+ tcfds[i].getLayerId() +"\" feature_id=\""+ tcfds[i].getFeatureId() +"\" />\n";
    	    		out += "   </child_features>\n";
    	    }
    	    
    	    out += "</topo_geometry>";
    	    
    	    return out;
    }
}
