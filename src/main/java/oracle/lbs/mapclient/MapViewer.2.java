package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;

/**
 * Client-side map view. It keeps the map request, the map definition with its themes,
 * the last map response and the features added to the map.
 */
public class MapViewer implements Serializable {
	
	/**
	 * mDPI is static, so every MapViewer shares one value. setDeviceDPI on one view changes
	 * getDeviceDPI and getMapScale for all of them. It stays 0 until a non-negative value is set.
	 */
	protected static int mDPI;
	/**
	 * Every delegating method dereferences mRequest without a check, so it must be assigned before
	 * any of them is called.
	 */
	ClientMapRequest mRequest = null;
	MapDefinition mMapDef = null;
	MapResponse mResponse = null;
	/**
	 * Rule kept by the add and remove methods: this array is null when there are no features, and
	 * otherwise has no null slots. The type-counting loops call getGeomType on every element and
	 * depend on that.
	 */
	GeoFeature[] mGeoFeatures = null;
	/**
	 * Only getMapScale reads this array, using indices 1 and 3 as the bottom and top of the map.
	 */
	double[] mbr = null;

    /**
	 * Set map center and size
	 * @param cx: X of the location to be used as map center
	 * @param cy: Y of the location to be used as map center
	 * @param size: size of the map in map coordinates
	 */
    public void setCenterAndSize(double cx, double cy, double size) {
    	mRequest.setCenterAndSize(cx, cy, size);
	}

    /**
	 * Set map center and size
	 * @param cx: X of the location to be used as map center
	 * @param cy: Y of the location to be used as map center
	 * @param size: size of the map in map coordinates
	 * @param srid: SRID of the center coordinates
	 */
    public void setCenterAndSizeWithSRID(double cx, double cy, double size, int srid) {
    	mRequest.setCenterAndSizeWithSrid(cx, cy, size, srid);
	}

    //Set map center and map scale
    public void setCenterAndScale(double cx, double cy, long scale) {
    	mRequest.setCenterAndScale(cx, cy, scale);
	}

    //Set map center and map scale, with the SRID of the center coordinates
    public void setCenterAndScaleWithSRID(double cx, double cy, long scale, int srid) {
    	mRequest.setCenterAndScaleWithSrid(cx, cy, scale, srid);
	}
    
	// This method only sets the center of the map
    public void setCenter(double cx, double cy) {
    	mRequest.setCenter(cx, cy);
    }
    
	// This method only sets the size of the map
    public void setSize(double size) {
    	mRequest.setSize(size);
    }
    
	// This method only sets the scale of the map
    public void setScale(long scale) {
    	mRequest.setScale(scale);
    }

    //This method controls whether to respect the order of themes enabled and disabled as <enabledThemes>
    public void setKeepThemesOrder(boolean order) {
    	mRequest.setKeepThemesOrder(order);
    }

    /**
	 * This method returns the center of the map request
	 * @return the center of the map; null if it cannot be obtained
	 */
    public Point2D getCenter() {
    	// Any exception, including a null mRequest or a null center from the request, is turned
    	// into a null return.
    	try {
    		GeoFeature gf = mRequest.getCenter();
    		return gf.getCenterAsPoint2D();
    	}
    	catch(Exception ex) {
    		return null;
    	}
    }

    /**
	 * This method returns the center of the map request
	 * @return the center of the map request; null if it cannot be obtained
	 */
    public Point2D getRequestCenter() {
    	// Same lookup as getCenter, with the same null result on any failure.
    	try {
    		GeoFeature gf = mRequest.getCenter();
    		return gf.getCenterAsPoint2D();
    	}
    	catch(Exception ex) {
    		return null;
    	}
    }
    
	/** 
	 * This method resets the extent of the map request: it clears the center,
	 * size, box and bounding themes
	 */
	public void setFullExtent() {
		// Center, size and box are all cleared, and -1.0 is the value written to clear the size.
		// The bounding themes are cleared as well, so none of the extent inputs remain.
		mRequest.setCenter(null);
		mRequest.setSize(-1.0);
		mRequest.setBox(null);
		mRequest.clearBoundingThemes();
	}

    //Return the size in the current map request
    public double getSize() {
    	return mRequest.getSize();
    }

    //Return the size in the current map request
    public double getRequestSize() {
    	return mRequest.getSize();
    }
    
    //Return the title string in the map request
    public String getMapTitle() {
    	return mRequest.getTitle();
    }

	/**
	 * This method sets the map title
	 * @param title 	the map title
	 */
	public void setMapTitle(String title) {
		mRequest.setTitle(title);
	}

    //Return the title style name in the map request
    public String getMapTitleStyleName() {
    	return mRequest.getTitleStyleName();
    }

	/**
	 * This method sets the style name used for the map title
	 * @param style 	style name of the title
	 */
	public void setMapTitleStyleName(String style) { 
		mRequest.setTitleStyleName(style);
	}

	/**
	 * This method resets the extent and sets the bounding themes which define the map extent
	 * @param themeNames		names of the themes which define the extent
	 * @param borderMargin	border margin added to the extent
	 * @param keepAspectRatio	whether the aspect ratio is kept
	 */
	public void setBoundingThemes(String[] themeNames, double borderMargin, boolean keepAspectRatio) {
		// The extent is reset first, so a center, size or box from earlier calls does not remain
		// alongside the new bounding themes. The old theme list is cleared before the new one is
		// set.
		setFullExtent();
		// The border margin is narrowed to float, so very precise margins lose digits.
		mRequest.setBoundingThemes(themeNames, (float)borderMargin, keepAspectRatio);
	}
	
	/**
	 * This method sets a size hint used with the bounding themes
	 * @param size			size hint
	 */
	public void setBoundingThemesSizeHint(double size) {
		mRequest.setBoundingThemesSizeHint(size);
	}
	
    //Return the bounding themes of the current map request
    public String[] getBoundingThemes() {
    	return mRequest.getBoundingThemes();    	
    }

    //Return the border margin of the bounding themes of the current map request
    public double getBorderMarginForBoundingThemes() {
    	return mRequest.getBorderMarginForBoundingThemes();    	
    }

    //Return whether the bounding themes keep the aspect ratio
    public boolean boundingThemesRespectAspectRatio() {
    	return mRequest.boundingThemesRespectAspectRatio();    	
    }
    
    //Set the name of the map result file
    public void setMapResultFileName(String mapFile) {
    	mRequest.setMapFileName(mapFile);
    }

    //Return the name of the map result file
    public String getMapResultFileName() {
    	return mRequest.getMapFileName();
    }
    
	/**
	 * This method sets the device size of the map
	 * @param sz 			the device display size
	 */
	public void setDeviceSize(Dimension sz) {
    	mRequest.setDeviceSize(sz);
	}

    public Dimension getDeviceSize() {
    	return mRequest.getDeviceSize();
    }

    // Set the unit of the device size
	public void setDeviceSizeUnit(String unit) {
    	mRequest.setDeviceSizeUnit(unit);
	}

    // Return the unit of the device size
    public String getDeviceSizeUnit() {
    	return mRequest.getDeviceSizeUnit();
    }

    /**
     * @return  the dot per inch(dpi) used for this map view
     */
    public int getDeviceDPI() {
    	return mDPI;
    }

    // Negative values are ignored
    public void setDeviceDPI(int dotsPerInch) {
    	// Negative values leave both the shared DPI and the request untouched. Zero is accepted.
    	if(dotsPerInch< 0) return;
    	mDPI = dotsPerInch;
    	mRequest.setDeviceDPI(dotsPerInch);
    }

	/**
	 * This method sets map image background color
	 * @param bg 			background color
	 */
	public void setBackgroundColor(Color bg) {
		mRequest.setBackgroundColor(bg);
	}
	
	/**
	 * This method returns map image background color
	 * @return map image background color
	 */
	public Color getBackgroundColor() {
		return mRequest.getBackgroundColor();
	}
	
	/**
	 * This method sets image background URL
	 * @param bgImgUrl 			URL for background image
	 */
	public void setBackgroundImageURL(String bgImgUrl) {
		mRequest.setBackgroundImageURL(bgImgUrl);
	}
	
	/**
	 * This method returns background image URL in the request
	 * @return background image URL
	 */
	public String getBackgroundImageURL() {
		return mRequest.getBackgroundImageURL();
	}
	
    /**
     * @return if the background of the image is transparent
     */
	public boolean isBackgroundTransparent() {
		return mRequest.isBgTransparent();
	}
	
    /**
     * @param v set the background of the image is transparent
     */
	public void setBackgroundTransparent(boolean v) {
		mRequest.setBgTransparent(v);
	}

	/**
	 * This method marks the request as a tile request
	 * @param isTileRequest
	 */
	public void setIsTileRequest(boolean isTileRequest) {
		mRequest.setIsTileRequest(isTileRequest);
	}

	/**
	 * This method sets the map legend specification
	 * @param legendSpec
	 */
	public void setMapLegend(String legendSpec) {
		mRequest.setMapLegend(legendSpec);
	}
	
	/**
	 * @return the map legend specification
	 */
	public String getMapLegend() {
		return mRequest.getMapLegend();
	}
	
    //Return the map scale computed from the map MBR height and the device height in inches
    public double getMapScale() {
    	// The request, the response and the MBR must all be present, even though the response is
    	// not read in the formula. Otherwise the result is NaN.
    	if(mRequest!= null && this.mResponse!=null && mbr!= null) {
    		// With mDPI at 0 the int is widened and the division is done in double, so inches
    		// becomes Infinity for any positive height and the scale comes out 0. Example: height
    		// 600 at 96 dpi gives 6.25 inches.
    		double inches = getDeviceSize().getHeight() / mDPI;
    		// mbr[3] - mbr[1] is the MBR height in map units. Example: height 5000 over 6.25
    		// inches gives a scale of 800 map units per inch.
    		double curScale = (mbr[3] - mbr[1]) / inches;
    		return curScale;
    	}
    	return Double.NaN;
    }
    
    /**
     * Sets whether map rendering is done with antialiased graphics or not
     * @param aa true for antialiasing
     */
	public void setAntiAliasing(boolean aa) {
		mRequest.setAntiAliasing(aa);
	}
	
    /**
     * Returns whether map rendering will be done with antialiased graphics or not.
     * @return true if antialiasing is enabled
     */
	public boolean getAntiAliasing() {
		return mRequest.getAntiAliasing();
	}

    /**
     * Sets the image scaling flag of the request
     * @param is true to enable image scaling
     */
	public void setImageScaling(boolean is) {
		mRequest.setImageScaling(is);
	}
	
    /**
     * Returns the image scaling flag of the request
     * @return true if image scaling is enabled
     */
	public boolean getImageScaling() {
		return mRequest.getImageScaling();
	}

	/**
	 * @return names of the themes enabled in the map definition
	 */
	public String[] getEnabledThemes() {
		Vector v = new Vector();
		// mMapDef must be set here. A definition without themes yields an empty array, not null.
		ThemeDescriptor[] ts = mMapDef.getThemes();
		if(ts == null) return new String[0];
		for(int i= 0; i<ts.length; i++) {
			// Names are returned in the order the themes appear in the definition.
			if(ts[i].enabled) v.add(ts[i].name);
		}
		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * This method sets the image format to be requested
	 * @param f
	 * 		one of 1, 3, 9, 13, 21, 25 or 51; other values throw IllegalArgumentException
	 */
	public void setImageFormat(int f) {
		// Only these seven codes are accepted. Any other code throws before the request is
		// touched, so the previous format stays in effect.
		if( f!= 9 && f!= 1 && f!= 13 && f!= 25 &&
				f!= 3 && f!= 21 && f!= 51 )
            throw new IllegalArgumentException(CMBundle.getMsg("MAPVIEWER-03005"));
        mRequest.setImageFormat(f);			
	}
	
	/**
	 * This method returns the image format to be requested
	 * @return the image format code
	 */
	public int getImageFormat() {
		return mRequest.getImageFormat();
	}
	
	/**
	 * @return the number of features added to the map
	 */
    public int getNumGeoFeatures() {
    	return mGeoFeatures == null ? 0 : mGeoFeatures.length;
    }

	/**
	 * This method sets the default render style and label info for the center of map
	 * @param defRenderStyleName 		render style name
	 * @param defLabelStyleName 		label style name
	 * @param defLabel		label shown at the center of map
	 * @param defRadii			radii
	 */
	public void setDefaultStyleForCenter(String defRenderStyleName, String defLabelStyleName, String defLabel, double[] defRadii) {
		mRequest.setDefaultCenterLabel(defLabel);
		mRequest.setDefaultCenterLabelStyleName(defLabelStyleName);
		mRequest.setDefaultCenterRenderStyleName(defRenderStyleName);
		mRequest.setDefaultCenterRadii(defRadii);
	}

	public String getDefaultCenterRenderStyleName() {
		return mRequest.getDefaultCenterRenderStyleName();
	}

	public String getDefaultCenterLabelStyleName() {
		return mRequest.getDefaultCenterLabelStyleName();
	}

	public String getDefaultCenterLabel() {
		return mRequest.getDefaultCenterLabel();
	}
	
	public double[] getDefaultCenterRadii() {
		return mRequest.getDefaultCenterRadii();
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, boolean labelAlwaysOn) {
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, null, labelAlwaysOn);
	}
	
	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius) {
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, false);
	}

	public void addPointFeature(double x, double y,
			String styleName, String label, String labelStyleName,
			double[] radius) {
		// Omitting the SRID passes 0.
		addPointFeature(x, y, 0, styleName, label, labelStyleName, radius);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, boolean labelAlwaysOn) {
		// Overloads that omit it use orientation (0, 0, 0).
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, attributes, 0, 0, 0, labelAlwaysOn);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, double orient_x, double orient_y, double orient_z, boolean labelAlwaysOn) {
		// Overloads that omit them pass null hidden info, no SVG selection, and null id and
		// onclick.
		addPointFeature(x, y, srid, styleName, label, labelStyleName, radius, attributes, orient_x, orient_y, orient_z, labelAlwaysOn, null, false, null, null);
	}

	public void addPointFeature(double x, double y, int srid,
			String styleName, String label, String labelStyleName,
			double[] radius, Object[] attributes, double orient_x, double orient_y, double orient_z,
			boolean labelAlwaysOn, String hiddenInfo, boolean selectableInSVG, String id, String onclick) {
		int len = 0;
    	GeoFeature f = new GeoFeature(x, y);
    	f.setSrid(srid);
		// Null names or labels are skipped, so the feature keeps whatever GeoFeature sets by
		// default.
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		// Null or empty radius and attribute arrays are both treated as absent, leaving the
		// feature's own defaults.
		if(radius!= null && radius.length> 0) f.setRadius(radius);
		if(attributes!= null && attributes.length> 0) f.setAttrs(attributes);
		f.setLabelAlwaysOn(labelAlwaysOn);
		f.setMarkerOrientation(orient_x, orient_y, orient_z);
		// Unlike the fields above, these are set even when null.
		f.setHiddenInfo(hiddenInfo);
		f.setSelectableInSVG(selectableInSVG);
		f.setID(id);
		f.setOnClick(onclick);

    	// The array grows by exactly one slot per add, so each add copies all existing features.
    	// On the first add len stays 0, so the feature goes into slot 0.
    	if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	// The request is handed the new array after every change, so its feature list matches this
    	// view's.
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void addLinearFeature(String id, double[] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		int len = 0;

    	GeoFeature f = new GeoFeature();
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		f.setSrid(srid);
		f.setID(id);
		f.setLineString(coordinates);
		f.setLabelAlwaysOn(labelAlwaysOn);

		if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void addLinearFeature(double[] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		// The id is null here, so a feature added through this overload cannot be removed with
		// removeGeoFeature.
		addLinearFeature(null, coordinates, srid, styleName, label, labelStyleName, labelAlwaysOn);
	}

	public void addLinearFeature(double[] coordinates, int srid,
			String styleName, String label, String labelStyleName) {
		addLinearFeature(coordinates, srid, styleName, label, labelStyleName, false);
	}

	public void addLinearFeature(double[] coordinates,
			String styleName, String label, String labelStyleName) {
		// Omitting the SRID passes 0.
		addLinearFeature(coordinates, 0, styleName, label, labelStyleName);
	}

	/**
	 * Add a polygon to the map request.
	 * @param coordinates
	 * 				polygon coordinates
	 */
	public void addPolygonFeature(double[][] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		// The id is null here, so a feature added through this overload cannot be removed with
		// removeGeoFeature.
		addPolygonFeature(null, coordinates, srid, styleName, label, labelStyleName, labelAlwaysOn);
	}

	/**
	 * Add a polygon with the given id to the map request.
	 * @param coordinates
	 * 				polygon coordinates
	 */
	public void addPolygonFeature(String id, double[][] coordinates, int srid,
			String styleName, String label, String labelStyleName, boolean labelAlwaysOn) {
		int len = 0;

    	GeoFeature f = new GeoFeature();
		if(styleName!= null) f.setRenderStyleName(styleName);
		if(label!= null) f.setLabel(label);
		if(labelStyleName!= null) f.setLabelStyleName(labelStyleName);
		f.setID(id);
		f.setSrid(srid);
		f.setPolygon(coordinates);
		f.setLabelAlwaysOn(labelAlwaysOn);

		if(mGeoFeatures == null) mGeoFeatures = new GeoFeature[1];
    	else {
        	len = mGeoFeatures.length;
    		GeoFeature[] temp = new GeoFeature[len+ 1];
    		System.arraycopy(mGeoFeatures, 0, temp, 0, len);
    		mGeoFeatures = temp;
    	}
    	mGeoFeatures[len] = f;
    	mRequest.setGeoFeatures(mGeoFeatures);
	}

	public void removeAllPointFeatures() {
		removeAllGeoFeaturesWithType(1);
	}

	public void removeAllLinearFeatures() {
		removeAllGeoFeaturesWithType(2);
	}

	public void removeAllPolygonFeatures() {
		removeAllGeoFeaturesWithType(3);
	}
	
	/**
	 * Remove the first feature with the specified ID
	 * @return true if a feature was removed
	 */
	public boolean removeGeoFeature(String id) {
		// A null id never matches. Features added without an id cannot be removed here, only by
		// type.
		if(id == null || mGeoFeatures == null) return false;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			String fid = f.getID();
			if(fid!= null && fid.equals(id)) {
				mGeoFeatures[i] = null;
				cnt++;
				// Only the first match is removed, so cnt is 0 or 1. cnt equals len only when the
				// single remaining feature was removed, and then the array becomes null rather
				// than empty.
				break;		
			}
		}
		if(cnt==0) return false;
		else if(cnt==len) mGeoFeatures = null;
		else{
    		GeoFeature[] temp = new GeoFeature[len-cnt];
			// Compaction drops the slot nulled above and keeps the other features in their
			// original order.
			for(int i= 0, cnt2= 0; i<len; i++) {
				if(mGeoFeatures[i]!= null) temp[cnt2++] = mGeoFeatures[i];
			}
			mGeoFeatures = temp;
		}
		mRequest.setGeoFeatures(mGeoFeatures);
		return true;
    }
	
	/**
	 * Remove all features of a geometry type
	 * @param type 		1 for point features, 2 for linear features, 3 for polygons
	 */
	public void removeAllGeoFeaturesWithType(int type) {
		if(mGeoFeatures== null) return;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			// A type outside 1 to 3 matches nothing. The array is then copied unchanged and set on
			// the request again. Unlike getNumGeoFeatures(int), no exception is thrown.
			if(f.getGeomType()== type) {
				mGeoFeatures[i] = null;
				cnt++;
			}
		}
		// When every feature matched, the array becomes null instead of a zero-length array,
		// keeping the null-when-empty rule.
		if(cnt==len) mGeoFeatures = null;
		else{
    		GeoFeature[] temp = new GeoFeature[len-cnt];
			for(int i= 0, cnt2= 0; i<len; i++) {
				if(mGeoFeatures[i]!= null) temp[cnt2++] = mGeoFeatures[i];
			}
			mGeoFeatures = temp;
		}
		mRequest.setGeoFeatures(mGeoFeatures);
    }
	
	/**
	 * Disable all themes, then enable the given ones
	 * @param themes names of the themes to enable
	 */
	public void enableThemes(String[] themes) {
		// All themes are disabled first, so this call replaces the enabled set rather than adding
		// to it. A null or empty array leaves every theme disabled.
		setAllThemesEnabled(false);
		if(themes== null || themes.length==0) return;
		for(int i= 0; i<themes.length; i++) {
			setThemeEnabled(true, themes[i]);
		}
	}
	
	/**
	 * Enable (true) or disable (false) all themes
	 * @param v true to enable all themes, false to disable them
	 */
	public void setAllThemesEnabled(boolean v) {
		String[] mylist = getThemeNames();
		// With no theme names there is nothing to change, and no exception is thrown.
		if(mylist==null) return;
		for(int i= 0; i<mylist.length; i++) {
			setThemeEnabled(v, mylist[i]);
		}
	}
	
    public int getNumGeoFeatures(int type) {
    	// Only types 1, 2 and 3 are accepted. Anything else throws before the features are
    	// examined.
    	if(type<=0 || type>3) throw new IllegalArgumentException();
		if(mGeoFeatures== null) return 0;
		int cnt = 0;
        int len = mGeoFeatures.length;
		for(int i= 0; i<len; i++) {
			GeoFeature f = mGeoFeatures[i];
			if(f.getGeomType()== type) cnt++;
		}
        return cnt;
    }

    /** Get the number of Points that have been added to the basemap */
    public int numPointFeatures() {
    	return getNumPointFeatures();
	}

    /** Get the number of Points that have been added to the basemap */
    public int getNumPointFeatures() {
    	return getNumGeoFeatures(1);
	}

	/**
     * Get the number of linear features that have been added to the basemap */
    public int getNumLinearFeatures() {
    	return getNumGeoFeatures(2);
	}

	/**
     * Get the number of Polygons that have been added to the basemap
     */
    public int getNumPolygonFeatures() {
    	return getNumGeoFeatures(3);
	}
	
    /**
     * Check if a map definition has themes defined within it.
     * @return true if the definition has themes in it.
     */
	public boolean hasThemes() {
	    if (this.mMapDef != null) {
	        return (this.mMapDef.hasThemes());
	    }
	    return (false);
	}

    /**
     * Get the position in the map definiton for a named theme.
     * @param name of the target theme we would like the position of
     * @return the position of the theme in the map definition
     */
    public int getThemePosition(String name) {
        // mMapDef must be set, unlike in hasThemes, which returns false when it is null.
        return this.mMapDef.getThemePosition(name);
    }

    /**
     * Check if theme is enabled
     * @param themeName
     * @return true if the theme is enabled, else false.
     */
	public boolean getThemeEnabled(String themeName) {
		// mMapDef must be set.
		return this.mMapDef.isEnabled(themeName);
	}
    
    //Return the MBR of the currently displayed map
    public double[] getMapMBR() {
    	return mbr;
	}

    //Return theme names in the currently displayed map's response
    public String[] getMapResponseThemeNames() {
    	// Before any response exists the result is null, not an empty array.
    	if(this.mResponse== null) return null;
    	else return this.mResponse.getThemeNames();
	}

	public int addPredefinedTheme(String name) {
        return (this.mMapDef.addPredefinedTheme(name));		
	}

	public int addPredefinedTheme(int index, String name) {
        return (this.mMapDef.addPredefinedTheme(index, name));		
	}

	public int addPredefinedTheme(String dataSrc, String name) {
        return (this.mMapDef.addPredefinedTheme(dataSrc,name));		
	}

	/**
	 * @param dataSrc			data source
	 * @param name				name of the theme
	 * @param runtimeParams		optional properties:
	 * 								snap_to_tile_scale - whether to snap to tile scale (default false)
	 * 								tile_resizing_option - tile resizing option (default "unbiased")
	 * 								current_threads - number of concurrent threads (default 8)
	 */
	public int addPredefinedTheme(String dataSrc, String name, Properties runtimeParams) {
		boolean snapToTileScale = false;
		String tileResizingOption = "unbiased";
		int currentThreads = 8;
		if (runtimeParams != null) {
			String strTmp = runtimeParams.getProperty("snap_to_tile_scale", "false");
			// Boolean.parseBoolean gives true only for "true" in any letter case. Every other
			// value means false.
			snapToTileScale = Boolean.parseBoolean(strTmp);
			tileResizingOption = runtimeParams.getProperty("tile_resizing_option", "unbiased");
			// The default is the same 8 used when no properties are given, so a missing key and a
			// null Properties behave alike.
			strTmp = runtimeParams.getProperty("current_threads", Integer.toString(8));
			try {
				// If the value does not parse, currentThreads keeps 8. Any integer that parses,
				// including zero or negative values, is passed on unchanged.
				currentThreads = Integer.parseInt(strTmp);
			} catch (Exception ex) {
			}
		}
		return (this.mMapDef.addPredefinedTheme(dataSrc, name, snapToTileScale, tileResizingOption, currentThreads));
	}

	public int addPredefinedTheme(int index, String dataSrc, String name) {
        return (this.mMapDef.addPredefinedTheme(index, dataSrc, name));		
	}

	public int addPredefinedTheme(String dataSrc, String name, String templateTheme) {
        return (this.mMapDef.addPredefinedTheme(dataSrc, name, templateTheme));		
	}

	public int addPredefinedTheme(int index, String dataSrc, String name, String templateTheme) {
        return (this.mMapDef.addPredefinedTheme(index, dataSrc, name, templateTheme));		
	}

    /**
     * An image theme is added
     */
	public int addImageTheme( String host, String sid, String port, String user, String passwd, String mode,
			String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(host, sid, port, user, passwd, mode, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added at the given index
     */
	public int addImageTheme(int index, String host, String sid, String port, String user, String passwd, String mode,
			String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(index, host, sid, port, user, passwd, mode, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added using a data source
     */
	public int addImageTheme( String dataSource, String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(dataSource, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * An image theme is added at the given index using a data source
     */
	public int addImageTheme(int index, String dataSource, String tableName, String where, String imageCol, String mbrCol, String imgFormat, String srid, boolean passthrough ) {
			return (this.mMapDef.addImageTheme(index, dataSource, tableName, where, imageCol, mbrCol, imgFormat, srid, passthrough));
	}

    /**
     * A georaster theme is added; no query is passed
     */
	public int addGeoRasterTheme( 
			String host, String sid, String port, String user, String passwd, String mode,
            String name, String geoRasterTable, String geoRasterColumn, String rasterTable, String rasterid,
            String srid, String pyramidLevel, String bands, boolean passThrough ) 
        {
		// The query is always null in this overload, and only the shown parameters are passed to
		// the definition.
		String query = null;
		return (this.mMapDef.addGeoRasterTheme(host, sid, port, user, passwd, mode, name, query, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

	/**
	 * A georaster theme is added at the given index; no query is passed
	 */
	public int addGeoRasterTheme(int index, 
			String host, String sid, String port, String user, String passwd, String mode,
            String name, String geoRasterTable, String geoRasterColumn, String rasterTable, String rasterid,
            String srid, String pyramidLevel, String bands, boolean passThrough) 
        {
		// The query is always null in this overload as well.
		String query = null;
        return (this.mMapDef.addGeoRasterTheme(index, host, sid, port, user, passwd, mode, name, query, geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid, pyramidLevel, bands, passThrough));
	}

}
