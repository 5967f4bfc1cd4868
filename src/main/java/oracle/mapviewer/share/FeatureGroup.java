/*
 * Collects SimpleFeatureI features under a name, together with a descriptor and metadata such as
 * SRID, id, base table and spatial attribute names, and a workspace. addFeature appends each
 * feature, widens a running bounding box through updateMBR, and takes the SRID from the first
 * feature added while the SRID is still unknown. The SRID -1 means unknown. The box stays null
 * until the first addFeature or setMbr.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class  FeatureGroup implements Serializable{
    FeatureDescriptor type;
    /**
     * Both constructors assign a new list, so the null checks in get and size only cover the
     * initial value.
     */
    List<SimpleFeatureI> features=null;
    String name;
    /**
     * Any negative value counts as unknown; addFeature overwrites it with the feature geometry's
     * SRID.
     */
    int srid = -1;
    /**
     * Set only through setIsGeodeticSrid; nothing here derives it from srid.
     */
    boolean geodeticSrid = false;
    String idAttr = null;
    String baseTable = null;
    String spatialAttr = null;
    String spatialType = null;
    String workspace = null;
    /**
     * Layout is [minX, minY, maxX, maxY].
     */
    double[] mbr;

    /**
     * An index outside the list throws IndexOutOfBoundsException from the list.
     */
    public SimpleFeatureI get(int idx)
    { if(features!=null)
      return features.get(idx);
      else
      return null;
    }
    /**
     * Get the srid of geoemtries in this feature group.
     * If the srid is unknown, getSrid will return -1.
     */
    public int getSrid()
    {
      return srid;
    }
    
    public void setSrid(int srid)
    {
      this.srid = srid;
    }
    
    
    public boolean isGeodeticSrid()
    {
      return this.geodeticSrid;
    }
    
    public void setIsGeodeticSrid(boolean geodetic)
    {
      this.geodeticSrid = geodetic;
    }
    
    public double[] getMbr()
    {
    	return mbr;
    }
    
    /**
     * The array is stored without copying, so later addFeature calls widen this same array in
     * place.
     */
    public void setMbr(double[] mbr) {
    	this.mbr = mbr;
    }
    
    public FeatureGroup(String name)
    {
        this.name = name;
        features = new ArrayList<SimpleFeatureI>();
    }
    /**
     * initialSize is only the list's starting capacity; the group starts empty.
     */
    public FeatureGroup(int initialSize, String name)
    {
        this.name = name;
        features = new ArrayList<SimpleFeatureI>(initialSize);
    }    
    public void setType(FeatureDescriptor ftype)
    {    this.type = ftype;    }


    public FeatureDescriptor getType()
    {    return type;    }

    public List<SimpleFeatureI> getFeatures()
    { return features; }

    public void addFeature(SimpleFeatureI feature)
    { features.add(feature);
      updateMBR(feature);
      // Only features added while srid is negative set it. A feature with a different SRID added
      // later does not change it, and a non-negative value set earlier through setSrid is kept.
      if (srid < 0)
        srid = feature.getGeometry().srid;
    }
    
    public String getName()
    { return name; }

    private void updateMBR(SimpleFeatureI feature) {
      if (mbr == null) {
          // Mins start at +infinity and maxes at -infinity, so the first box replaces every slot:
          // a first box {0,0,10,5} yields {0,0,10,5}. If no feature yet has a geometry box, the
          // infinities remain.
          mbr=new double[4];
          mbr[0] = Double.POSITIVE_INFINITY;
          mbr[1] = Double.POSITIVE_INFINITY;
          mbr[2] = Double.NEGATIVE_INFINITY;
          mbr[3] = Double.NEGATIVE_INFINITY;

      }
      if (feature != null) {
    	  if(feature.getGeometry() != null) {
    		  double[] geomMbr = feature.getGeometry().getMbr();
    		  if(geomMbr == null)
    			  return;
    		  
    	      // The min corner is read from indices 0 and 1 in both box layouts.
    	      if (mbr[0] > geomMbr[0]) {
    	          mbr[0] = geomMbr[0];
    	      }
    	      if (mbr[1] > geomMbr[1]) {
    	          mbr[1] = geomMbr[1];
    	      }
    	      
    	      // a geometry MBR not of length 4 keeps its max corner at indices 3 and 4
    	      if(geomMbr.length == 4) {
	    	      if (mbr[2] < geomMbr[2]) {
	    	          mbr[2] = geomMbr[2];
	    	      }
    	    	  if (mbr[3] < geomMbr[3]) {
    	          mbr[3] = geomMbr[3];
    	      	}
    	      } else {
	    	      // For example, a box {1,2,0,8,9,0} widens the max corner to (8,9) and skips
	    	      // index 2.
	    	      if (mbr[2] < geomMbr[3]) {
	    	          mbr[2] = geomMbr[3];
	    	      }
    	    	  if (mbr[3] < geomMbr[4]) {
    	          mbr[3] = geomMbr[4];
    	      	}    	      	
    	      }
    	  }
      }
    }

    public String getIdAttribute() { return idAttr; }
    public void setIdAttribute(String attr) { idAttr = attr; }
    public String getBaseTable() { return baseTable; }
    public void setBaseTable(String table) { baseTable = table; }
    public String getSpatialAttribute() { return spatialAttr; }
    public void setSpatialAttribute(String attr) { spatialAttr = attr; }

	/** 
	 * @param spatialType the spatialType to set
	 */
	public void setSpatialType(String spatialType)
    {
		this.spatialType = spatialType;
	}

	/** 
	 * @return the spatialType
	 */
	public String getSpatialType()
    {
		return spatialType;
	}
	/** 
	 * @param workspace the workspace to set
	 */
	public void setWorkspace(String workspace)
    {
		this.workspace = workspace;
	}

	/** 
	 * @return the workspace
	 */
	public String getWorkspace()
    {
		return workspace;
	}
	
	public int size()
	{
		// Returns 0 instead of failing when the list is null.
		return features!=null ? features.size() : 0;
	}

}
