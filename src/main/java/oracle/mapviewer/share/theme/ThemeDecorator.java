package oracle.mapviewer.share.theme;

import java.io.Serializable;

import oracle.mapviewer.share.util.MemoryRestrictions;

/**
 * Holds the rendering and query properties of a theme.
 */
public class ThemeDecorator implements Serializable, Cloneable {


    /**
     * Default minimum distance between points for which renderer will render a point. If this distance should be zero one can't see if one point is
     * selected since the white dot is rendered at the same location
     */
    public final static double DEFAULT_MIN_DIST = 0.5;


    /**
     * Default fetch size
     */
    public final static int DEFAULT_FETCH_SIZE = 100;

    /**
     * Default minimum scale for using master themes
     */
    public final static double THEME_MIN_SCALE =  Double.POSITIVE_INFINITY;
    /**
     * Default maximum scale for using master themes
     */
    public final static double THEME_MAX_SCALE =  Double.NEGATIVE_INFINITY;

    /**
     * The calling queries theme should be used if the data is only valid at larger
     * scales than the master theme.
     * <b>Description :</b>
     * Indicate each theme only valid in a particular scale range
     */
    public double minScale = Double.POSITIVE_INFINITY;


    /**
     * No sequence should be rendered.
     */
    public static final int MARKER_SEQUENCE_NONE = 0;

    /**
     * A sequence of numbers should be rendered with the point features.
     */
    public static final int MARKER_SEQUENCE_NUMERICAL = 1;

    /**
     * A sequence of alphabetic characters should be rendered with the point
     * features.
     */
    public static final int MARKER_SEQUENCE_ALPHABETIC = 2;

    /**
     * tile resizing option unbiased
     */
    public final static double dUNBIASED = 1.0;

    /**
     * tile resizing option expand biased
     */
    public final static double dEXPAND_BIASED = 4.0;

    /**
     * tile resizing option contract biased
     */
    public final static double dCONTRACT_BIASED = 0.25;

    /**
     * save strings containing options
     */
    public final static String UNBIASED = "unbiased";

    /**
     * save strings containing options
     */
    public final static String EXPAND_BIASED = "expand_biased";

    /**
     * save strings containing options
     */
    public final static String CONTRACT_BIASED = "contract_biased";

    /**
     * Default number of threads to be used in the rendering
     */
    public final static int CURRENT_THREADS = 8;

    /**
     * The calling queries theme should be used if the data is only valid at smaller
     * scales than the master theme.
     * <b>Description :</b>
     * Indicate each theme only valid in a particular scale range
     */
    public double maxScale = Double.NEGATIVE_INFINITY;

    /**
     * Minimum scale at which labels should render
     * <b>Description :</b>
     * Indicate each theme labels only valid in a particular scale range
     */
    public double minLabelScale = Double.POSITIVE_INFINITY;

    /**
     * Maximum scale at which labels should render
     * <p>
     *     <b>Description :</b>
     *     Indicate each theme labels only valid in a particular scale range
     * </p>
     */
    public double maxLabelScale = Double.NEGATIVE_INFINITY;

    /**
     * The calling queries specified scale type.
     * <b>Description :</b>
     * Indicate which method is used for scaling.
     */
    public String scaleType = "MAPVIEWER_NATIVE";

    /**
     * The calling queries label for master tile will be drawn always.
     * <b>Description :</b>
     * Indicate the label for master tile will be drawn always.
     */
    public boolean labelAlwaysOn = false;

    /**
     * The calling queries theme will have hotlinks and will be clickable.
     * <b>Description :</b>
     * Indicate the theme is clickable if true else unclickable.
     */
    public boolean clickable = false;

    /**
     * The calling queries theme will be fast unpicked.
     * <b>Description :</b>
     * Indicate the theme is fastunpickled if true.
     */
    public boolean fastUnpickle = true;

    /**
     * The calling queries theme will have tiles that must be sorted.
     * <b>Description :</b>
     * Indicate the theme should be sorted if true.
     */
    public boolean sortingNeeded = false;

    /**
     * Theme transparency value between 0 and 1.
     * <b>Description :</b>
     * Indicate the theme transparency.
     */
    public float opacity = 1;

    /**
     * State of the theme.
     * <b>Description :</b>
     * Indicate that the theme is enabled/disabled for display
     */
    public boolean enabled = true;

    /**
     * Minimum distance between points for which renderer will render a point. If this distance should be zero one can't see if one point is selected since
     * the white dot is rendered at the same location
     * <b>Description :</b>
     * Minimum distance to be considered between two adjacent points. Distances less than this will not be rendered.
     */
    public double minDistBetweenPoints = DEFAULT_MIN_DIST;


    /**
     * If this value is set to true and the theme is rendered in rotated query, the lines will be oriented downwards when the current map orientation is 1 or
     * 3 in order to match same value of original map. If is not true, the lines will rendered with the same orientation of the current map
     * <p>
     * <b>Description :</b>
     * <p>
     * Correct the line orientation of a reflection map.
     */
    public boolean reorientLines = true;


    /**
     *
     * whether the theme data is prepared
     */
    public boolean prepared = false;

    /**
     *
     * The calling queries theme workspace
     */
    public String workspaceName = null;

    /**
     *
     * The calling queries theme longtransaction
     */
    public String workspaceSavedPoint = null;

    /**
     *
     * The calling queries theme workspace date point
     */
    public String workspaceDate = null;

    /**
     *
     * The calling queries theme workspace date format point
     */
    public String workspaceDateFormat = "mmddyyyyhh24miss";

    /**
     *
     * The calling queries theme workspace date nls parameters
     */
    public String workspaceDateNlsParam = null;

    /**
    *
    * labels with TimeStampTZ data type
    */
   public boolean workspaceDateTsWtz = false;


    /**
     * The theme is part of the basemap
     */
    public boolean partOfBaseMap = false;

    /**
     * The theme query timeout
     */
    public long requestTimeout = 0;


    /**
     * The minimum feature size to be rendered on the map (used when the feature size is
     * not calculated automatically).
     */
    public int minimumFeatureSizePx = 0;

    /**
     * When action data is retrieved, this element can define whether
     * to optimize the returned geometries by removing duplicate
     * points and collinear line segments
     */
    public boolean simplifiedShapes = true;

    /**
     * When action data is retrieved, this element can define whether
     * to render a feature's label or not
     */
    public boolean renderLabels = true;

    /**
     * fetch size
     */
    public int fetchSize = DEFAULT_FETCH_SIZE;

    /**
     * Theme feature attributes to include in the popup and info.
     */
    public String[] infoColumns;

    /**
     * contains method indicating whther no repetitive label is set or not
     */
    public boolean noRepetitiveLabel = false;

    /**
     * contains method indicating whether naked point allowed or not
     */
    public boolean allowNakedPoints = true;

    /**
     *  Whether we need to display sequence over point marker,and what kind of sequence
     */
    public int markerSequence = MARKER_SEQUENCE_NONE;

    /**
     * Name of the style used to render the theme
     */
    public String renderStyleName;

    /**
     * Whether we must render the text labels in an upside-down manner or not
     */
    public boolean upsideDownLabels = false;

    /**
     *Whether we need to snap the tile zoom level to be always multiple of the tile cache tiles
     */
    public boolean snapToTileScale = false;

    /**
     * contains different tile resizing options
     */
    public String tileResizingOption = UNBIASED;

    /**
     * number of threads to be used in the rendering
     */
    public int currentThreads = CURRENT_THREADS;

    /**
     * Add option to ignore the toggling of the label themes regardless of them being redlined or not
     */
    private boolean ignoreLabelTogglingFlag = false;

    /**
     * Max number of features to be processed preparing the theme
     */
    public long maxFeaturesToBePrepared = -1;


    /**
     * create a new clone of the same object with the same
     * values set
     *
     * @return  the new clone object
     *
     */
    public ThemeDecorator clone() {
        try {
            // super.clone() copies every field. Only infoColumns gets its own array so the clone
            // can change its entries without affecting the original. The String elements
            // themselves are shared, which is fine because strings cannot change.
            ThemeDecorator mod = (ThemeDecorator) super.clone();
            if (infoColumns != null) {
                mod.infoColumns = new String[infoColumns.length];
                for (int i = 0; i < infoColumns.length; i++)
                    mod.infoColumns[i] = infoColumns[i];
            }
            return mod;
        } catch (CloneNotSupportedException cnse) {
            // This class implements Cloneable, so this exception cannot happen here. It is turned
            // into an InternalError instead of a checked exception so callers do not need to
            // handle it.
            throw new InternalError(cnse.toString());
        }
    }

    /**
      * indicate how the theme is reoriented when the rotation angle is 1 or 3
      *
      * <p>
      * <b>Description :</b>
      * @param reorientLines
      */
    public void setReorientLines(boolean reorientLines) {
        this.reorientLines = reorientLines;
    }

    public boolean isReorientLines() {
        return reorientLines;
    }

    /**
     * set theme preparation methods
     *
     * @param prepared theme is prepared or not
     */
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
        
    }

    /**
     * get the theme prepared enabled or not
     *
     */
    public boolean isPrepared() {
        return this.prepared;
    }

    /**
     * set the workspace name
     *
     * @param workspaceName
     */
    public void setWorkspaceName(String workspaceName) {
        this.workspaceName = workspaceName;
    }

    /**
     * get the workspace name
     *
     */
    public String getWorkspaceName() {
        return this.workspaceName;
    }

    /**
     *  Set the workspace savedpoint
     *
     * @param workspaceSavedPoint
     */
    public void setWorkspaceSavedPoint(String workspaceSavedPoint) {
        this.workspaceSavedPoint = workspaceSavedPoint;
    }

    /**
     *  get the workspace savedpoint
     */
    public String getWorkspaceSavedPoint() {
        return this.workspaceSavedPoint;
    }

    /**
    * Set the workspac point
    *
    * @param workspaceDate
    */
   public void setWorkspaceDate(String workspaceDate) {
       this.workspaceDate = workspaceDate;
   }

   /**
    *  get the workspace date point
    */
   public String getWorkspaceDate() {
       return this.workspaceDate;
   }

   /**
   * Set the workspac date point format
   *
   * @param workspaceDateFormat
   */
  public void setWorkspaceDateFormat(String workspaceDateFormat) {
      this.workspaceDateFormat = workspaceDateFormat;
  }

  /**
   *  get the workspace date point formats
   */
  public String getWorkspaceDateFormat() {
      return this.workspaceDateFormat;
  }

  /**
  * Set the speciofic nls_timestamp_format
  *
  * @param workspaceDateNlsParam
  */
 public void setWorkspaceDateNlsParam(String workspaceDateNlsParam) {
     this.workspaceDateNlsParam = workspaceDateNlsParam;
 }

 /**
  *  get the nls_timestamp_format string
  */
 public String getWorkspaceDateNlsParam() {
     return this.workspaceDateNlsParam;
 }


   /**
   * Set the timestamp data format
   *
   * @param workspaceDateTsWtz
   */
  public void setWorkspaceDateTsWtz(boolean workspaceDateTsWtz) {
      this.workspaceDateTsWtz = workspaceDateTsWtz;
  }

  /**
   *  get the timestamp data format
   */
  public boolean isWorkspaceDateTsWtz() {
      return this.workspaceDateTsWtz;
  }

    /**
     * set the base map flag
     *
     * @param partOfBaseMap
     */
    public void setPartOfBaseMap(boolean partOfBaseMap) {
        this.partOfBaseMap = partOfBaseMap;
    }

    /**
     * get the base map flag
     */
    public boolean isPartOfBaseMap() {
        return this.partOfBaseMap;
    }

    /**
     * set the request timeout
     *
     * @param requestTimeout
     */
    public void setRequestTimeout(long requestTimeout) {
        // The value is not checked. The default of 0 is stored as it is.
        this.requestTimeout = requestTimeout;
    }

    /**
     * get the request timeout
     */
    public long getRequestTimeout() {
        return this.requestTimeout;
    }

    /**
     * Set the simplifiedShapes parameter
     *
     * @param simplifiedShapes
     */
    public void setSimplifiedShapes(boolean simplifiedShapes) {
        this.simplifiedShapes = simplifiedShapes;
    }

    /**
     * get the simplifiedShapes value
     */
    public boolean isSimplifiedShapes() {
        return simplifiedShapes;
    }


    /**
     * set renderLabels value
     *
     * @param renderLabels
     */
    public void setRenderLabels(boolean renderLabels) {
        this.renderLabels = renderLabels;
    }

    /**
     *  get renderLabels value
     */
    public boolean isRenderLabels() {
        return this.renderLabels;
    }

    /**
     *  set fetchSize value
     *
     * @param fetchSize
     */
    public void setFetchSize(int fetchSize) {
        // The value is not checked. The default is DEFAULT_FETCH_SIZE, which is 100.
        this.fetchSize = fetchSize;
    }

    /**
     * get the fetchSize value
     */
    public int getFetchSize() {
        return this.fetchSize;
    }

    /**
     * set minimum feature size
     *
     * @param minimumFeatureSizePx the minimum feature size to be set
     */
    public void setMinimumFeatureSizePx(int minimumFeatureSizePx) {
        this.minimumFeatureSizePx = minimumFeatureSizePx;
    }

    /**
     * get the minimum feature size
     */
    public int getMinimumFeatureSizePx() {
        return this.minimumFeatureSizePx;
    }

    /**
     * set the info columns.
     *
     * @param infoColumns the infocolumns to be set
     */
    public void setInfoColumns(String[] infoColumns) {
        // The caller's array is stored as it is, so later changes to it show up here. Only clone()
        // makes a separate copy.
        this.infoColumns = infoColumns;
    }

    /**
     * get the info columns
     */
    public String[] getInfoColumns() {
        return this.infoColumns;
    }

    /**
     * set minimum scale value.
     *
     * @param minScale minimum scale value
     */
    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    /**
     * get minimum scale value.
     *
     * @return minimum scale
     */
    public double getMinScale() {
        return this.minScale;
    }

    /**
     * set maximum scale value.
     *
     * @param maxScale maximum scale value
     */
    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * get the maximum scale value.
     *
     * @return  maximum scale value
     */
    public double getMaxScale() {
        return this.maxScale;
    }

    /**
     * set minimum scale value for labels
     *
     * @param minScale minimum scale value
     */
    public void setLabelMinScale(double minScale) {
        this.minLabelScale = minScale;
    }

    /**
     * get minimum scale value for labels 
     *
     * @return minimum scale
     */
    public double getLabelMinScale() {
        return this.minLabelScale;
    }

    /**
     * set maximum scale value for labels
     *
     * @param maxScale maximum scale value
     */
    public void setLabelMaxScale(double maxScale) {
        this.maxLabelScale = maxScale;
    }

    /**
     * get the maximum scale value for labels
     *
     * @return  maximum scale value
     */
    public double getLabelMaxScale() {
        return this.maxLabelScale;
    }

    /**
     * set the theme scale type.
     *
     * @param scaleType theme scale type
     */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * get the theme scale type.
     *
     * @return theme scale type
     */
    public String getScaleType() {
        return this.scaleType;
    }

    /**
     * set theme label always on flag.
     *
     * @param labelAlwaysOn label always on flag value
     */
    public void setLabelAlwaysOn(boolean labelAlwaysOn) {
        this.labelAlwaysOn = labelAlwaysOn;
    }

    /**
     * get the label always on flag.
     *
     * @return label always on flag value
     */
    public boolean isLabelAlwaysOn() {
        return this.labelAlwaysOn;
    }

    /**
     * set the clickable of theme.
     *
     * @param clickable clickable state of theme.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * return the clickable state of theme.
     *
     * @return clickable state of theme
     */
    public boolean isClickable() {
        return this.clickable;
    }

    /**
     * set fastunpickle flag of theme.
     *
     * @param fastUnpickle unpickle code type of theme.
     */
    public void setFastUnpickle(boolean fastUnpickle) {
        this.fastUnpickle = fastUnpickle;
    }

    /**
     * return the unpickle code type of theme.
     *
     * @return fast unpickle code type of theme
     */
    public boolean isFastUnpickle() {
        return this.fastUnpickle;
    }

    /**
     * set whether theme sorting required.
     *
     * @param sortingNeeded theme should be sorted.
     */
    public void setSortingNeeded(boolean sortingNeeded) {
        this.sortingNeeded = sortingNeeded;
    }

    /**
     * get whether theme sorting required.
     *
     * @return true if theme needed to sorte
     */
    public boolean isSortingNeeded() {
        return this.sortingNeeded;
    }

    /**
     * set the theme opacity.
     *
     * @param opacity opacity of the theme.
     */
    public void setOpacity(float opacity) {
        // The documented range is 0 to 1, but this setter does not enforce it.
        this.opacity = opacity;
    }

    /**
     * get the theme opacity.
     *
     * @return opacity of the theme
     */
    public float getOpacity() {
        return this.opacity;
    }

    /**
     * set the enable/disable of theme.
     *
     * @param enabled disable/enable state of the theme.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * get the enabled/disabled state of the theme.
     *
     * @return state of the theme
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * set the miminum distance between two points for rendering both.
     *
     * @param minDistBetweenPoints minimum distance between two points
     */
    public void setMinDistBetweenPoints(double minDistBetweenPoints) {
        this.minDistBetweenPoints = minDistBetweenPoints;
    }

    /**
     * get the minimum distance between two points.
     *
     * @return minimum distance between two points
     */
    public double getMinDistBetweenPoints() {
        return this.minDistBetweenPoints;
    }

    /**
     * Returns true if a scale falls between the theme's minimum and
     * maximum scale. Infinite or zero scales are always considered within the limits.
     * <b>Description :</b>
     * Indicate each theme only valid in a particular scale range
     *
     * @param  scale  The new scale value
     * @return        boolean
     */
    public boolean withinScaleLimits(double scale)
    {


        // Infinite and zero scales count as within range whatever limits are set. This lets
        // callers that have no real scale skip the check.
        if (scale == Double.NEGATIVE_INFINITY
                || scale == Double.POSITIVE_INFINITY
                || scale == 0.0)
            return true;

        // The range is open at maxScale and closed at minScale. The defaults are maxScale =
        // negative infinity and minScale = positive infinity, so with no limits set every finite
        // scale passes. For example, with maxScale 1000 and minScale 50000, the scale 1000 is
        // excluded and 50000 is included. minScale is the larger number.
        return ( scale > this.maxScale && scale <= this.minScale);
    }

    /**
     * Returns true if a scale falls between the theme's minimum and
     * maximum scale for labels. Infinite or zero scales are always considered within the limits.
     *<p>
     *     <b>Description :</b>
     *     Indicate each theme only valid in a particular scale range
     * </p>
     *
     * @param  scale  The new scale value
     * @return        boolean
     */
    public boolean withinLabelScaleLimits(double scale)
    {


        if (scale == Double.NEGATIVE_INFINITY
                || scale == Double.POSITIVE_INFINITY
                || scale == 0.0)
            return true;

        // Uses the same open-closed rule as withinScaleLimits, applied to the label limits. Label
        // limits are kept separate, so labels can cover a narrower range than the features they
        // belong to.
        return ((scale > this.maxLabelScale) && (scale <= this.minLabelScale));
    }

    /**
     * This method is used to indicate no repetitive label is set or not.
     * It takes boolean value as argument indicating whether norv=Y is set or not
     *
     * @param  norv boolean
     */
    public void setNoRepetitiveLabel(boolean norv) {
        this.noRepetitiveLabel = norv;
    }

    /**
     * This method is used to indicate repetitive label is set or not.
     *
     *
     * @return boolean indicating norv=Y is set or not
     */

    public boolean getNoRepetitiveLabel() {
        return this.noRepetitiveLabel;
    }

    /**
     *
     *
     * @return boolean indicating nkpoint=0 or 1
     */

    public boolean getAllowNakedPoints() {
        return this.allowNakedPoints;
    }
    
    /**
     *
     * @param nkpoints
     */
    public void setAllowNakedPoints(boolean nkpoints) {
        this.allowNakedPoints = nkpoints;       
    }

    /*
     * Set the attribute containing information whether we need to display sequence over point marker,
     * and what kind of sequence
     *
     */
    public void setMarkerSequence(String n) {
        // Only "N" or "A", in any letter case, turn a sequence on. Null or any other text resets
        // the sequence to none instead of keeping the previous value.
        if (n != null) {
        	if (n.equalsIgnoreCase("N")) {
        		this.markerSequence = MARKER_SEQUENCE_NUMERICAL;
        	}
        	else if (n.equalsIgnoreCase("A")) {
        		this.markerSequence = MARKER_SEQUENCE_ALPHABETIC;
        	}
        	else {
        		this.markerSequence = MARKER_SEQUENCE_NONE;
        	}
        } else {
            this.markerSequence = MARKER_SEQUENCE_NONE;
        }
    }

    /*
     * whether this tile should render the marker sequence with the point labels
     */
    public boolean shouldRenderMarkerSequence() {
        // Any value other than none counts. This includes values outside the three constants, if
        // one is assigned to the public field directly.
        return this.markerSequence != MARKER_SEQUENCE_NONE;
    }
    
	public boolean getUpsideDownLabels() {
		return upsideDownLabels;
	}

	public void setUpsideDownLabels(boolean upsideDownLabels) {
		this.upsideDownLabels = upsideDownLabels;
	}

    public boolean getSnapToTileScale() {
        return snapToTileScale;
    }

    public void setSnapToTileScale(boolean snapToTileScale) {
        this.snapToTileScale = snapToTileScale;
    }

    /*
     * sets the tile resizing option
     */
    public void setTileResizingOption(String str) {
        // Any string is accepted and not checked. The option names defined as constants in this
        // class are the intended values.
        this.tileResizingOption = str;
    }

    /*
     * returnd the tile resizing option
     */
    public String getTileResizingOption() {
        return tileResizingOption;
    }
    /**
     * returns the current threads.
     *
     * @return -curent threads to be used
     */
    public int getCurrentThreads() {
        return currentThreads;
    }
    
    /**
     * sets the current threads to be used
     *
     * @param num - num threads
     */
    public void setCurrentThreads(int num) {
        // Any value is accepted, including zero or a negative number. The default is
        // CURRENT_THREADS, which is 8.
        this.currentThreads = num;
    }

    /**
     * Returns the maximum number of features allowed for preparation.
     *
     * @return  maximum number of features allowed
     */
    public long getMaxFeaturesToBePrepared() {
		// When the global single-theme limit is positive, it caps the theme value: the smaller of
		// the two is returned, and the global limit replaces a theme value of 0 or less such as
		// the default of -1. For example, a theme value of 500 with a global limit of 2000 returns
		// 500, and 5000 returns 2000. A global limit of 0 or less leaves the theme value unchanged.
		int globalLimit = MemoryRestrictions.getMaxSingleThemeFeatures();
		if (globalLimit > 0) {
		    return (maxFeaturesToBePrepared > 0)
		        ? Math.min(maxFeaturesToBePrepared, globalLimit)
		        : globalLimit;
		}
        return maxFeaturesToBePrepared;
    }

    /**
     * set the maximum number of features to be processed during prepare
     *
     * @param size
     */
    public void setMaxFeaturesToBePrepared(long size) {
        // The value returned later can still be lowered by the global limit, so a getter call may
        // not return exactly what was set here.
        maxFeaturesToBePrepared = size;
    }

    /**
     * Returns a  flag to indicate whether the label theme should be ignored or not while toggling the label theme for the redlines
     *
     * @return true if the label themes must be ignored during the redline toggling
     */
    public boolean isIgnoreLabelTogglingFlag() {
        return this.ignoreLabelTogglingFlag;
    }

    /**
     * set the ignore label toggling flag
     *
     * @param ignoreLabelTogglingFlag
     */
    public void setIgnoreLabelTogglingFlag(boolean ignoreLabelTogglingFlag) {
        this.ignoreLabelTogglingFlag = ignoreLabelTogglingFlag;
    }
}
