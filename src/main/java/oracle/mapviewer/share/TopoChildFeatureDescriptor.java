package oracle.mapviewer.share;

import java.util.Vector;

/**
 * TopoChildFeatureDescriptor class defines the descriptor object for a
 * child feature for a feature that has TOPO_GEOMETRY.<BR>
 */
public class TopoChildFeatureDescriptor {
    private int layerId = 0;
    private int featureId = 0;
    /**
     * Holds descriptors of the same type, so children can nest to any depth. It never contains
     * null, because addChildFeature rejects it.
     */
    private Vector<TopoChildFeatureDescriptor> childFeatures = 
    		new Vector<TopoChildFeatureDescriptor>();
				
    /**
     * TopoChildFeatureDescriptor constructor.
     */
    public TopoChildFeatureDescriptor() {
    }

    /**
     * TopoChildFeatureDescriptor constructor.
     */
    public TopoChildFeatureDescriptor(int layerid, int featureid) {
        layerId = layerid;
        featureId = featureid;
    }

    /**
     * Get the child object feature layer id.
     * @return int the child object feature layer id
     */
    public int getLayerId() {
        return layerId;
    }

    /**
     * Set the child object feature layer id.
     * @param id the child object feature layer id.
     */
    public void setLayerId(int id) {
        this.layerId = id;
    }

    /**
     * Get the child object feature id.
     * @return int the child object feature id
     */
    public int getFeatureId() {
        return featureId;
    }

    /**
     * Set the child object feature id;
     * @param id the child object feature id;
     */
    public void setFeatureId(int id) {
        this.featureId = id;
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
    		// Removes only the first element equal to child and reports whether one was found.
    		return this.childFeatures.remove(child);
    }    
    
    /**
     * Get the child objects comprising current object,
     * or null if there are none.
     */
    public TopoChildFeatureDescriptor[] getChildFeatures() {
        // Returns null rather than an empty array when there are no children. Each call builds a
        // new array, so changing it does not affect this descriptor.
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
}
