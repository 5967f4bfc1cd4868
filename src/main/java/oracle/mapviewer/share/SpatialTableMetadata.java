/*
 * Holds the metadata of one spatial table: name, type, spatial column, SRID, owner and a list of
 * DimensionInfo entries. The dimension list starts null and is created on the first
 * addDimensionInfo call. getDimensionInfo therefore returns null until something is added or set.
 */
package oracle.mapviewer.share;

import java.util.Vector;

/**
 * This class represents the metadata of a spatial table.
 * <p>
 * It does include the dimensional array.
 */
public class SpatialTableMetadata { 
	/**
	 * Values meant for setType, though setType itself stores any string, including null.
	 */
	public static String GEOMETRY_TYPE = "geometry";
	public static String ANNOTATION_TYPE = "annotation";
	public static String TOPOFEATURE_TYPE = "topofeature";
	public static String GEORASTER_TYPE = "georaster";

	
	private String name = null;
	private String type = null;
	private String spatialColumn = null;
	private int srid = 0;
	private String owner = null;
	private Vector<DimensionInfo> dimInfo = null;
	
	public String getName (){
		return name;
	}
	
	public void setName (String n){
		// A null name is ignored and the previous name is kept, while the other setters store null
		// as given.
		if (n == null) return;
		name = n;
	}

	
	public String getType (){
		return type;
	}
	
	public void setType (String t){
		type = t;
	}
	
	public String getSpatialColumn (){
		return spatialColumn;
	}
	
	public void setSpatialColumn (String s){
		spatialColumn = s;
	}
	
	public int getSRID (){
		return srid;
	}
	
	public void setSRID (int id){
		srid = id;
	}
	
	public String getOwner (){
		return owner;
	}
	
	public void setOwner (String own){
		owner = own;
	}
	
	public void setDimensionInfo (Vector<DimensionInfo> vec){
		// Keeps the caller's vector itself, so later addDimensionInfo calls append to that same
		// vector.
		dimInfo = vec;
	}

	public Vector<DimensionInfo> getDimensionInfo (){
		return dimInfo;
	}
	
	public void addDimensionInfo (DimensionInfo di){
		if (dimInfo == null)
			dimInfo = new Vector<DimensionInfo> ();
			
		dimInfo.add (di);
	}
}
