package oracle.mapviewer.share;

/**
 * TopoPrimitiveDescriptor class defines the descriptor object of a
 * core building block for composing objects.<BR>
 * A primitive object is a special topological primitive or simple
 * topological geometry that is used to compose more complex features.
 */
public class TopoPrimitiveDescriptor {
    private int topoId = 0;
    /**
     * Any int is accepted here unchecked, unlike the feature's type, which is limited to 0 to 4.
     * Defaults to 0.
     */
    private int topoType = 0;		// topo_type indicates the tg_type of an edge or face.

    /**
     * TopoPrimitiveDescriptor constructor.
     */
    public TopoPrimitiveDescriptor() {
    }

    /**
     * TopoPrimitiveDescriptor constructor.
     */
    public TopoPrimitiveDescriptor(int id, int type) {
        // Neither the id nor the type is validated.
        topoId = id;
        topoType = type;
    }

    /**
     * Get the primitive object id.
     * @return int the primitive object id
     */
    public int getTopoId() {
        return topoId;
    }

    /**
     * Set the primitive object id.
     * @param id the primitive object id.
     */
    public void setTopoId(int id) {
        this.topoId = id;
    }

    /**
     * Get the primitive object type.
     * @return int the primitive object type.
     */
    public int getTopoType() {
        return topoType;
    }

    /**
     * Set the primitive object type
     * @param type the primitive object type
     */
    public void setTopoType(int type) {
        this.topoType = type;
    }    
}
