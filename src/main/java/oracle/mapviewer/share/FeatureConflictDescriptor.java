package oracle.mapviewer.share;

public class FeatureConflictDescriptor {
	
	String key = null;
	String attribute = null;
	Object parentValue = null;
	Object childValue = null;
	String parentDeleted = "NO";
	String childDeleted = "NO";
	String resolveWorkspace = null;
	
	public FeatureConflictDescriptor() {
	}
	
	/**
	 * Deletion flags accept only YES or NO, in any case, and are stored upper-cased. Null or any
	 * other text becomes NO. The resolve workspace is stored unchecked here, unlike
	 * setResolveWorkspace.
	 */
	public FeatureConflictDescriptor(String key, String attr, Object parValue, Object childValue,
									String parDel, String childDel, String resolve) {
		this.key = key;
		attribute = attr;
		this.parentValue = parValue;
		this.childValue = childValue;
		if (parDel != null) {
			if (parDel.equalsIgnoreCase("NO")
					|| parDel.equalsIgnoreCase("YES"))
				parentDeleted = parDel.toUpperCase();
			else
				parentDeleted = "NO";
		} else
			parentDeleted = "NO";

		if (childDel != null) {
			if (childDel.equalsIgnoreCase("NO")
					|| childDel.equalsIgnoreCase("YES"))
				childDeleted = childDel.toUpperCase();
			else
				childDeleted = "NO";
		} else
			childDeleted = "NO";

		resolveWorkspace = resolve;
	}

	/*
	 * key getter
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * key setter
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * attribute getter
	 * @return String
	 */
	public String getAttribute() {
		return attribute;
	}
	
	/**
	 * attribute setter
	 * @param attribute
	 */
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	
	/**
	 * Parent value getter
	 * @return Object
	 */
	public Object getParentValue() {
		return parentValue;
	}
	
	/**
	 * Parent value setter
	 * @param value
	 */
	public void setParentValue(Object value) {
		this.parentValue = value;
	}
	
	/**
	 * Child value getter
	 * @return Object
	 */
	public Object getChildValue() {
		return childValue;
	}
	
	/**
	 * Child value setter
	 * @param value
	 */
	public void setChildValue(Object value) {
		this.childValue = value;
	}
	
	/**
	 * isRecordDeleted getter
	 * @return boolean
	 */
	public boolean isParentRecordDeleted() {
		// Compared ignoring case, though the constructor and setter only ever store upper-case YES
		// or NO.
		if(parentDeleted != null && parentDeleted.equalsIgnoreCase("YES"))
			return true;
		else
			return false;
	}
	
	/**
	 * recordDeleted setter
	 * @param deleted
	 */
	public void setParentRecordDeleted(boolean deleted) {
		if(deleted)
			parentDeleted = "YES";
		else
			parentDeleted = "NO";
	}
	
	/**
	 * IsRecordDeleted getter in String form
	 * @return String - YES if recordDeleted is true
	 * 					NO if recordDeleted is false
	 */
	public String getParentDeletedString() {
		return parentDeleted;
	}
	
	public boolean isChildRecordDeleted() {
		if(childDeleted != null && childDeleted.equalsIgnoreCase("YES"))
			return true;
		else
			return false;
	}
	
	/**
	 * recordDeleted setter
	 * @param deleted
	 */
	public void setChildRecordDeleted(boolean deleted) {
		if(deleted)
			childDeleted = "YES";
		else
			childDeleted = "NO";
	}
	
	/**
	 * IsRecordDeleted getter in String form
	 * @return String - YES if recordDeleted is true
	 * 					NO if recordDeleted is false
	 */
	public String getChildDeletedString() {
		return childDeleted;
	}
	
	/**
     * Resolve Workspace getter
     * @return String
     */
	public String getResolveWorkspace() {
		return resolveWorkspace;
	}
	
	/**
	 * Resolve workspace setter; only PARENT or CHILD is accepted
	 */
	public void setResolveWorkspace(String workspace) {
		if(workspace != null){
			if(workspace.equalsIgnoreCase("PARENT") 
					|| workspace.equalsIgnoreCase("CHILD")) {
				resolveWorkspace = workspace;
				return;
			}
		}
	}
}
