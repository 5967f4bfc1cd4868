/*
 * Holds a geometry as a gtype, an SRID, an optional single point in x, y and z, an element-info
 * array and a flat ordinate array, plus an optional MBR and a dimension count. All fields are
 * public, and the array setters store the caller's arrays by reference. The x, y and z getters
 * fall back to the first ordinates when the point fields are NaN. The is* predicates classify the
 * shape by reading gtype together with fixed slots of elemInfo.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * SimpleGeometry class for defining a geometry. 
 */
public class SimpleGeometry implements Serializable {
	
	//
	// Geometry types - used in gtype parameter
	//
	public static final int GTYPE_POINT = 1;
	public static final int GTYPE_CURVE = 2;
	public static final int GTYPE_POLYGON = 3;
	public static final int GTYPE_COLLECTION = 4;
	public static final int GTYPE_MULTIPOINT = 5;
	public static final int GTYPE_MULTICURVE = 6;
	public static final int GTYPE_MULTIPOLYGON = 7;

	//
	// Element types
	//
	public static final int ETYPE_UNKNOWN = 0;
	public static final int ETYPE_POINT = 1;
	public static final int ETYPE_CURVE = 2;
	public static final int ETYPE_RING = 3;
	public static final int ETYPE_COMPOUNDCURVE = 4;
	public static final int ETYPE_COMPOUNDRING = 5;

	/**
	 * Interpretation codes read from the third slot of an element-info triplet, as isCircle and
	 * isRectangle do.
	 */
	public static final int EITPR_UNKNOWN = 0;
	public static final int EITPR_LINEAR = 1;
	public static final int EITPR_ARC = 2;
	public static final int EITPR_RECTANGLE = 3;
	public static final int EITPR_CIRCLE = 4;
	public static final int EITPR_GEODETICMBR = 3;

	// gtype, geometry type ID (1-7)
	public int gtype = 0;

	// linfo
	public int linfo = 0;

	// srid parameter
	public int srid = 0;

	// x coordinate of a point
	public double x = Double.NaN;

	// y coordinate of a point
	public double y = Double.NaN;

	// z coordinate of a 3D point
	public double z = Double.NaN;

	// elemInfo array
	public int[] elemInfo = null;

	// ordinates array
	public double[] ordinates = null;

	// mbr, minimum bounding rectangle
	public double[] mbr = null;

	// dim, dimensionality of source geometry
	public int dim = 2;

	public SimpleGeometry() {
	}
	
	public void setGtype (int gtype){
		this.gtype = gtype;
	}
	
	public int getGtype (){
		return gtype;
	}
	
	public void setLinfo (int linfo){
		this.linfo = linfo;
	}
	
	public int getLinfo (){
		return linfo;
	}
	
	public void setSrid (int srid){
		this.srid = srid;
	}
	
	public int getSrid (){
		return srid;
	}
	
	public void setX (double x){
		this.x = x;
	}
	
	public double getX (){
		// The point field wins when it is set. If x is NaN and ordinates is {3.0, 4.0}, the result
		// is 3.0. With no ordinates, NaN is returned.
		if (!Double.isNaN(x))
			return x;
		else if (this.ordinates != null && this.ordinates.length > 0)
			return this.ordinates[0];
		else
			return x;
	}

	public void setY (double y){
		this.y = y;
	}
	
	public double getY (){
		// Uses the same fallback with the second ordinate, so {3.0, 4.0} gives 4.0. A one-element
		// array is too short, so NaN is returned.
		if (!Double.isNaN(y))
			return y;
		else if (this.ordinates != null && this.ordinates.length > 1)
			return this.ordinates[1];
		else
			return y;
	}
	
	public void setZ (double z){
		this.z = z;
	}
	
	public double getZ (){
		// Falls back to the third ordinate only when the array holds at least three values;
		// otherwise NaN is returned.
		if (!Double.isNaN(z))
			return z;
		else if (this.ordinates != null && this.ordinates.length > 2)
			return this.ordinates[2];
		else
			return z;
	}

	public void setElemInfo (int[] eiArray){
		this.elemInfo = eiArray;
	}
	
	public int[] getElemInfo (){
		return elemInfo;
	}

	public void setOrdinates (double[] ordinateArray){
		this.ordinates = ordinateArray;
	}
	
	public double[] getOrdinates (){
		return ordinates;
	}

	public void setMbr (double[] m){
		this.mbr = m;
	}
	
	public double[] getMbr (){
		return mbr;
	}
	
	public void setDim (int dim){
		this.dim = dim;
	}
	
	public int getDim (){
		return dim;
	}
	
	public boolean isCircle (){
		if (this.elemInfo == null) return false;
		// Matches a polygon with exactly one triplet whose etype, taken modulo 100, is ring and
		// whose interpretation is circle. The modulo lets 1003 and 2003 both count, so {1, 1003,
		// 4} is a circle.
		return ((gtype == GTYPE_POLYGON) &&
				(((elemInfo[1]) % 100 )== ETYPE_RING) &&
				(elemInfo[2] == EITPR_CIRCLE) &&
				(elemInfo.length == 3));
	}
	
	public boolean isRectangle (){
		if (this.elemInfo == null) return false;
		// Runs the same test with the rectangle interpretation, so {1, 1003, 3} is a rectangle.
		return ((gtype == GTYPE_POLYGON) &&
				(((elemInfo[1]) % 100 )== ETYPE_RING) &&
				(elemInfo[2] == EITPR_RECTANGLE) &&
				(elemInfo.length == 3));
	}
	
	public final boolean isOrientedPoint() {
		if ((elemInfo == null) || (ordinates == null))
			return false;
		
		// A point gtype with two triplets, the second having etype point and interpretation 0,
		// marks an oriented point, e.g. {1, 1, 1, 3, 1, 0}.
		return (gtype == SimpleGeometry.GTYPE_POINT &&
				(elemInfo.length == 6) &&
				(elemInfo[4] == ETYPE_POINT) &&
				(elemInfo[5] == 0));
	}
	
	public final boolean isOrientedMultiPoint() {
		if ((elemInfo == null) || (ordinates == null))
			return false;
		
		// Applies the same test to the second triplet for a multipoint gtype, and the array may
		// hold further triplets after it.
		return (gtype == SimpleGeometry.GTYPE_MULTIPOINT &&
				elemInfo.length > 3 &&
				(elemInfo[4] == ETYPE_POINT) &&
				(elemInfo[5] == 0));
	}
}
