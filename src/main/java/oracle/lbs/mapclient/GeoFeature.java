package oracle.lbs.mapclient;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import oracle.mapviewer.share.XMLUtil;

/**
 * A map feature: a point, linestring or polygon (geomType 1, 2 or 3) with styling, label,
 * attribute and click settings. toXMLString writes it as a <geoFeature> element. It is serialized
 * field by field through writeObject/readObject, not by default serialization.
 */
class GeoFeature implements Serializable
{
	/**
	 * Kept fixed so that streams written by writeObject stay readable. The stream layout itself is
	 * defined only by the write/read order below.
	 */
	static final long	serialVersionUID	= 1308025278521145831L;

	/**
	 * id of this feature
	 */
	private Object	   	id;
	private int	   	    srid               	  = 0;
	private String	    label              	  = null;
	private String	    labelStyleName	      = null;
	private String	    renderStyleName	      = null;
	private int		    markerStyleSize	      = 0;
	private double[]	radius	   	          = null;

	
	private double	    cx;
	private double	    cy;
	/**
	 * 1 = point, 2 = linestring, 3 = polygon. 0, the default, gets no geometry element in
	 * toXMLString.
	 */
	private int     	geomType;
	/**
	 * Null for points. For linestrings it holds one flat x,y array, and for polygons the exterior
	 * ring followed by the interior rings. Arrays are kept as passed in.
	 */
	private double[][]	coords;

	// attribute values; null if none; if lbs session is ever persisted, then
	// all values should be Serializable.
	Object[]	attrs           	   	= null;

	private boolean forcedLabeling = false;
	
	private double   orient_x         = 0.0,
			         orient_y         = 0.0,
			         orient_z     	  = 0.0;
	
	private boolean selectableInSVG	  = false;
	/*
	 *  HTML info string saved on an SVG feature's hidden attribute "info", for
	 *  supporting selectable data in non-SVG viewers
	 */
	private String hiddenInfo         = null;
	/*
	 * A function to be executed when the feature (typically a point) is clicked on
	 * the map image generated with only html areas (no base map image)
	 */
	private String onClick            = null;

	/**
     * Initializes a geometry-less feature instance. Also see
     * setLineString(double[]) and setPolygon(double[][]).
     */
	public GeoFeature()
	{
	}

	/**
     * Initializes a point feature instance.
     */
	public GeoFeature(double x, double y)
	{
	    this.cx = x;
	    this.cy = y;
	    // A point keeps coords null, so toXMLString writes the center as the point geometry.
	    this.geomType = 1;
    }

	/**
     * Initializes a linestring feature instance with the coordinates.
     * @param oo Coordinates of this linestring presented a flat array of x,y
     * coordinate pairs. That is {x0, y0, x1, y1, ... xi, yi}. The original
     * array is not cloned.
     */
	public void setLineString(double[] oo)
	{
	    this.geomType = 2;
	    // The center is reset to 0,0. A non-point feature's center is never derived from its
	    // coordinates.
	    this.cx = 0.0;
	    this.cy = 0.0;
	    this.coords = new double[1][];
	    coords[0] = oo;
    }

	/**
     * Initializes a polygon feature instance with the coordinates.
     * @param oo Coordinates of this polygon presented with two dimension array.
     * First dimension is all rings including exterior ring and interior rings.
     * Outer ring is in coords[0] and each subsequent interior ring is in
     * coords[i] for i &gt;= 1. For each ring, its coordinate pairs are stored in
     * the second dimension, i.e coords[i][] stores ring's vertices in the flat
     * array form of [x0, y0, x1, y1, ... xi, yi]. The original array is not
     * cloned.
     */
	public void setPolygon(double[][] oo)
	{
	    this.geomType = 3;
	    this.cx = 0.0;
	    this.cy = 0.0;
	    this.coords = oo;
    }

    /**
     * Returns the 2d LL center of current feature in Point2D.Double (x, y).
     */
	public java.awt.geom.Point2D getCenterAsPoint2D()
	{
	    return new Point2D.Double(cx, cy);
    }

	/**
	 * Returns the LL center x coordinate of current feature.
	 */
	double getCenterX()
	{
	    return cx;
    }

	/**
     * Returns the LL center y coordinate of current feature.
     */
	double getCenterY()
	{
	    return cy;
    }

	/**
     * Returns geometry type of this feature.
     */
	public int getGeomType()
	{
	    return this.geomType;
    }

    /**
     * Sets geometry type of this feature.
     */
	public void setGeomType(int t)
	{
	    // Only the type code changes; coords and center are left as they are, so the type must
	    // agree with them for toXMLString.
	    this.geomType = t;
    }

    /**
     * Gets SRID value of current feature.
     */
	public int getSrid()
	{
		return srid;
	}

    /**
     * Sets SRID value of current feature.
     */
	public void setSrid(int s)
	{
		srid = s;
	}

    /**
     * Sets the marker orientation of current feature as a 3D vector
     * (x, y, z); [0, 0, 0] means no orientation.
     */
	public void setMarkerOrientation(double x, double y, double z)
	{
	    orient_x = x;
	    orient_y = y;
	    orient_z = z;
    }

	/**
	 * @see #setMarkerOrientation(double,double,double)
	 */
	public double getOrientationX()
	{
		return orient_x;
	}

	/**
	 * @see #setMarkerOrientation(double,double,double)
	 */
	public double getOrientationY()
	{
		return orient_y;
	}

	/**
	 * @see #setMarkerOrientation(double,double,double)
	 */
	public double getOrientationZ()
	{
		return orient_z;
	}

    /**
     * Gets the coordinates of this feature with two dimension array, based on
     * the geometry type.
     *
     * @return null if no coordinates are currently set; otherwise:
     *         <ul>
     *         <li>For linestring, it's an array of coords[0] =
     *         {x0, y0, x1, y1, ... xi, yi}. Its length is always 1.</li>
     *         <li>For polygon, its an array of polygon rings. coords[0] is the
     *         exterior ring, and each subsequent interior ring is in coords[i].
     *         For each ring, its coordinate pairs are solely stored in the
     *         second dimension, i.e coords[i] = {x0, y0, x1, y1, ... xi, yi}.</li>
     *         </ul>
     */
	public double[][] getCoordinates()
	{
		return coords;
	}

	public Object[] getAttrs()
	{
		return attrs;
	}

	public void setAttrs(Object[] as)
	{
		attrs = as;
	}

	public String getID()
	{
		// The id may be any object; only its toString() form is returned and written to XML.
		return (id == null)? null : id.toString();
	}

	public void setID(Object i)
	{
		id = i;
	}

	// Can be null
	public String getRenderStyleName()
	{
		return renderStyleName;
	}

	public void setRenderStyleName(String rs)
	{
		renderStyleName  = rs;
	}

	// Can be null
	public String getLabel()
	{
		return label;
	}

	public void setLabel(String l)
	{
		label = l;
	}

	public String getLabelStyleName()
	{
		// Can be null
		return labelStyleName;
	}

	public void setLabelStyleName(String ls)
	{
		labelStyleName = ls;
	}

	public int getMarkerStyleSize()
	{
		return markerStyleSize;
	}

	public void setMarkerStyleSize(int mss)
	{
		markerStyleSize = mss;
	}

	public void setCenter(double x, double y)
	{
		this.cx = x;
		this.cy = y;
	    this.geomType = 1;
	    // Clearing coords is what makes toXMLString write the center point. With coords still set,
	    // the point case writes no geometry.
	    this.coords = null;
	}

	/**
     *  @return Radius values of this feature
     */
    public double[] getRadius()
    {
        return radius;
    }

    /**
     *  @param r Radius values written as the radius attribute of this feature
     */
    public void setRadius(double[] r)
    {
        this.radius = r;
    }
    
    
    /**
     * Sets if the label for this feature will always be displayed.
     *
     * @param lao Specifies if the label for this feature will always be displayed.
     */
    public void setLabelAlwaysOn(boolean lao)
    {
        this.forcedLabeling = lao;
    }
    
    /**
     * Returns the always_on label status
     *
     */
    public boolean labelAlwaysOn()
    {
        return forcedLabeling;
    }

    /**
     * Sets the hidden information string of this feature.
     *
     */
    public void setHiddenInfo(String info)
    {
        this.hiddenInfo = info;
    }
    
    /**
     * Retrieves the hidden information string of this feature.
     *
     */
    public String getHiddenInfo()
    {
        return this.hiddenInfo;
    }
    
    /**
     * Sets if this feature is selectable in SVG-based maps
     *
     */
    public void setSelectableInSVG(boolean selectable)
    {
        this.selectableInSVG = selectable;
    }
    
    /**
     * Whether this feature is selectable in SVG-based maps
     *
     */
    public boolean selectableInSVG()
    {
        return selectableInSVG;
    }

    /**
     * Sets a function to be executed when the feature is clicked on
     * for html image maps generated with base map off
     *
     */
    public void setOnClick(String oc)
    {
        this.onClick = oc;
    }

    /**
     * Returns the correspondent information of setOnClick(String)
     *
     */
    public String getOnClick()
    {
        return this.onClick;
    }

	@Override
	public String toString()
	{
	    StringBuffer sb = new StringBuffer(128);

	    sb.append("GeoFeature:\n");
	    sb.append("  id=" + id);
	    sb.append("\n  srid=" + srid);
	    sb.append("\n  label=" + label);
	    sb.append("\n  labelStyleName=" + labelStyleName);
	    sb.append("\n  renderStyleName=" + renderStyleName);
	    sb.append("\n  markerStyleSize=" + markerStyleSize);
	    sb.append("\n  radius=" + radius);

	    sb.append("\n  x=" + cx + ", y=" + cy);
		sb.append("\n  orient_x=" + orient_x + ", orient_y=" + orient_y + ", orient_z=" + orient_z);
	    return sb.toString();
    }

    /**
     * The stream format is exactly this sequence. readObject must read the same types in the same
     * order, so a new field has to be added to both methods at the same position. Without a
     * defaultWriteObject call, the field declarations themselves do not shape the stream.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.writeObject(id);
        out.writeInt(srid);
        out.writeObject(label);
        out.writeObject(labelStyleName);
        out.writeObject(renderStyleName);
        out.writeInt(markerStyleSize);
        out.writeObject(radius);
        out.writeDouble(cx);
        out.writeDouble(cy);
        out.writeInt(geomType);
        out.writeObject(coords);
        out.writeDouble(orient_x);
        out.writeDouble(orient_y);
        out.writeDouble(orient_z);
        out.writeObject(attrs);
        out.writeObject(hiddenInfo);
        out.writeBoolean(selectableInSVG);
        out.writeBoolean(forcedLabeling);
        out.writeObject(onClick);
    }

    /**
     * Mirrors writeObject step for step. A stream written in a different order fails on the casts
     * or reads the wrong values.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        id = in.readObject();
        srid = in.readInt();
        label = (String)in.readObject();
        labelStyleName = (String)in.readObject();
        renderStyleName = (String)in.readObject();
        markerStyleSize = in.readInt();
        radius = (double[])in.readObject();
        cx = in.readDouble();
        cy = in.readDouble();
        geomType = in.readInt();
        coords = (double[][])in.readObject();
        orient_x = in.readDouble();
        orient_y = in.readDouble();
        orient_z = in.readDouble();
        attrs = (Object[])in.readObject();
        hiddenInfo = (String)in.readObject();
        selectableInSVG = in.readBoolean();
        forcedLabeling = in.readBoolean();
        onClick = (String)in.readObject();
    }

    public String toXMLString()
    {
        StringBuffer sb = new StringBuffer(512);

        this.toXMLString(sb);

        return sb.toString();
    }

	/**
	 * Appends the XML representation of this feature, a &lt;geoFeature&gt;
	 * element with its attributes and geometry, to the given buffer.
	 */
    public void toXMLString(StringBuffer header)
    {
		// Optional attributes are written only when set. Label, attribute values, id, hidden info
		// and onclick pass through XMLUtil.replaceXMLEntities.
		header.append("  <geoFeature\n");
		if (getRenderStyleName() != null)
			header.append("     render_style=\"" + getRenderStyleName() + "\"\n");

    	double[] radius = getRadius();
        if (radius != null && radius.length > 0)
        {
            // Values are comma-joined, e.g. {5.0, 10.0} gives radius="5.0,10.0".
            header.append("     radius=\"");
			for (int j = 0; j < radius.length; j++)
            {
                if (j > 0) 	header.append(",");
                header.append(radius[j]);
            }
            header.append("\"\n");
        }

        String label = getLabel();
        if(label != null && label.length() > 0)
        	header.append("     label=\"" + XMLUtil.replaceXMLEntities(label) + "\"\n");

    	String labelStyleName = getLabelStyleName();
    	if (labelStyleName != null && labelStyleName.length() > 0)
    		header.append("     text_style=\"" + labelStyleName + "\"\n");

        if (forcedLabeling)
        	header.append("     label_always_on=\"true\"\n");

        if (getMarkerStyleSize() > 0)
        	header.append("     marker_size=\"" + getMarkerStyleSize() + "\"\n");

		if (attrs != null)
	    {
			// Each value is written via toString() with entities replaced. A null element leaves
			// an empty slot, e.g. {"a", null, 3} gives "a,,3".
			header.append("   attribute_values=\"");
	    	for (int i = 0; i < attrs.length; i++)
	    	{
	    		if (i > 0)
					header.append(",");
		    	if (attrs[i] != null)
		    		header.append(XMLUtil.replaceXMLEntities(attrs[i].toString()));
	    	}
			header.append("\"");
		}
		
		// Orientation is written only for points, and only when the vector is non-zero, since
		// (0,0,0) means no orientation.
		if (geomType == 1 && (orient_x != 0.0 || orient_y != 0.0 || orient_z != 0.0)) {
	        header.append("     orient_x=\"" + getOrientationX() + "\"\n");
	        header.append("     orient_y=\"" + getOrientationY() + "\"\n");
	        header.append("     orient_z=\"" + getOrientationZ() + "\"\n");
    	}


		if (id != null)
			header.append("     id=\"" + XMLUtil.replaceXMLEntities(id.toString()) + "\"\n");
		
        if (hiddenInfo != null)
            header.append("     hidden_info=\"" + XMLUtil.replaceXMLEntities(hiddenInfo) + "\"\n");
        	
        // selectable_in_svg is written only together with an id.
        if (selectableInSVG && id != null)
            header.append("     selectable_in_svg=\"" + selectableInSVG + "\"\n");
        	
		if (onClick != null)
			header.append("     onclick=\"" + XMLUtil.replaceXMLEntities(onClick) + "\"\n");
        
		header.append("  >\n");
	    switch (geomType)
	    {
        case 1: // point
		{
    		// A point with coords set writes no geometricProperty; setCenter clears coords so that
    		// the center is used.
    		if (coords == null || coords.length == 0)   // no coordinates: use the center point
    		{
				Point2D cpt = getCenterAsPoint2D();
				// srid <= 0 omits srsName; otherwise srid 42, for example, gives srsName="sdo:42".
				String ptag = (srid <= 0)? "<Point>\n" : "<Point srsName=\"sdo:" + srid + "\">\n";
				header.append("    <geometricProperty>\n"
				  + "      " + ptag
				  + "        <coordinates>"
				  + cpt.getX() + "," + cpt.getY()
				  + "</coordinates>\n"
				  + "      </Point>\n"
				  + "    </geometricProperty>\n"
				  );
    		}
    		break;
    	}
    	//linestring
    	case 2:
    	{
				    // Requires coords set by setLineString, since coords[0] is read without a null
				    // check.
				    double[] oo = coords[0];
					
					String ltag = (srid <= 0)? "<LineString>\n" : "<LineString srsName=\"sdo:" + srid + "\">\n";
					header.append("    <geometricProperty>\n" +
							      "       " + ltag +
								  "         <coordinates>\n");
					
					// Values alternate between a trailing comma and a trailing space, so {1, 2, 3,
					// 4} gives "1.0,2.0 3.0,4.0 ". An odd last value gets a space.
					for(int i = 0; i < oo.length; i++)
						header.append(oo[i] + (i % 2 == 0 && i < oo.length - 1 ? "," : " "));
		
						header.append("\n        </coordinates>\n" +
		                              "       </LineString>\n"  +
									  "    </geometricProperty>\n");
    		break;
    	}
    	// polygon
    	case 3:
    	{
			String lt = (srid <= 0)? "<Polygon>\n" : "<Polygon srsName=\"sdo:" + srid + "\">\n";
			// Requires the exterior ring in coords[0], which is read without a null check.
			double[] outer = coords[0];
			header.append("    <geometricProperty>\n"+
					"       " + lt +
				    "       <outerBoundaryIs>\n" +
                    "         <LinearRing>\n" +
                    "         <coordinates>\n");

            for (int i = 0; i < outer.length; i ++)
                header.append(outer[i] + (i % 2 == 0 && i < outer.length - 1? "," : " "));

            header.append("\n        </coordinates>\n\n        </LinearRing>\n" +
            		      "       </outerBoundaryIs>\n");
			
            

            // Interior rings start at index 1.
            for (int i = 1; i < coords.length; i ++) {  // inner rings

                double[] inner = coords[i];
                if (inner != null) {  // a null ring is skipped, tags and all
                    header.append("      <innerBoundaryIs>\n" +
                    			  "         <LinearRing>\n" +
                    			  "        <coordinates>\n");

                    for (int k = 0; k < inner.length; k++)
                        header.append(inner[k] + (k % 2 == 0 && k < inner.length - 1? "," : " "));
                            header.append("\n        </coordinates>\n\n        </LinearRing>\n" +
                            		"       </innerBoundaryIs>\n");

                }
            }
			
			
			header.append("     </Polygon>\n" +
					      "    </geometricProperty>\n");
    		break;
    	}
        }
        header.append("  </geoFeature>\n");

	}
}
