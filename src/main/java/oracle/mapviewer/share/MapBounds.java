package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class is used to describe the initial bounds of a map loaded by a mapview.
 * It can be of the type of rectangle, bounding themes, center - size or center - scale coordinates.
 */
public class MapBounds implements Serializable, Cloneable {
  
  static final long serialVersionUID = 2154217047200597000L;
  
  public static final int TYPE_NOBOUNDS=0;
  public static final int TYPE_RECT =1;
  public static final int TYPE_CENTERSIZE=2;
  public static final int TYPE_BOUNDINGTHEMES=3;
  public static final int TYPE_CENTERSCALE = 4;
  
 
  /**
   * The type decides which of rect, centerSize or boundingThemes holds data; the other two stay
   * null.
   */
  protected int type = TYPE_NOBOUNDS; // no bounds
  
  /** SRID that defines the coordinate system in which the bounds are specified */  
  protected int srid;
  
  /**
   * Represents a bound rectangle defined as the lower-left and upper-right corners (minX, minY, maxX, maxY).
   */
  protected double[] rect = null;
  /** flag to keep the aspect ratio of rect */
  protected boolean rectKeepAspectRatio= false;

  /**
   * Represents a center - size notation with three array values (centerX, centerY, size),
   * or a center notation with two array values (centerX, centerY) for the center - scale type.
   */
  protected double[] centerSize = null;

  /**
   * Represents a list of all the themes with their bounds merged to obtain the maximum bounds.
   */
  protected String[] boundingThemes = null;
  /** 
   * the margin percentage to expand the bounding themes' initial bounds 
   * e.g. .1 means 10% border margin
   */
  protected float boundingThemeBorderMargin = .05f;
  /** 
   * flag to keep the aspect ratio of the bounding themes' bounds 
   * true by default
   */  
  protected boolean boundingThemeKeepAspectRatio= true;
  /**
   * Zero is the value every shorter bounding-theme constructor passes in.
   */
  protected double boundingThemeSizeHint=0;
  
  /**
   * Represents the scale with (center) coordinates
   */
  protected long scale;

  public MapBounds () {
    this.type=TYPE_NOBOUNDS;
    this.srid=0;
  }
  
  /**
   * Constructs a map bounds of rectangle type. 
   * @param minX minimum x-value of the rectangle
   * @param minY minimum y-value of the rectangle
   * @param maxX maximum x-value of the rectangle
   * @param maxY maximum y-value of the rectangle
   * @param srid the EPSG SRID of the rectangle coordinates
   */
  public MapBounds(double minX, double minY, double maxX, double maxY, int srid ){
    this.type=TYPE_RECT;
    this.srid=srid;
    rect=new double[4];
    // Corners are sorted, so swapped arguments still give min before max: (10, 5, 2, 8) becomes
    // {2, 5, 10, 8}.
    rect[0]=Math.min(minX, maxX);
    rect[1]=Math.min(minY, maxY);
    rect[2]=Math.max(maxX, minX);
    rect[3]=Math.max(maxY, minY);
  }

  /**
   * Constructs a map bounds of rectangle type without specifying the SRID. 
   * @param minX minimum x-value of the rectangle
   * @param minY minimum y-value of the rectangle
   * @param maxX maximum x-value of the rectangle
   * @param maxY maximum y-value of the rectangle
   */
   public MapBounds(double minX, double minY, double maxX, double maxY){
    // An SRID of 0 means none was given.
    this(minX, minY, maxX, maxY,0);
  }

  /**
   * Constructs a map bounds of rectangle type. 
   * @param minX minimum x-value of the rectangle
   * @param minY minimum y-value of the rectangle
   * @param maxX maximum x-value of the rectangle
   * @param maxY maximum y-value of the rectangle
   * @param srid the EPSG SRID of the rectangle coordinates
   * @param preserveAspectRatio the flag to keep the ratio
   */
  public MapBounds(double minX, double minY, double maxX, double maxY, int srid, boolean preserveAspectRatio) {
    this (minX,minY,maxX,maxY,srid);
    this.rectKeepAspectRatio=preserveAspectRatio;
  }   

  /**
   * Constructs a map bounds of rectangle type without specifying the SRID. 
   * @param minX minimum x-value of the rectangle
   * @param minY minimum y-value of the rectangle
   * @param maxX maximum x-value of the rectangle
   * @param maxY maximum y-value of the rectangle
   * @param preserveAspectRatio the flag to keep the ratio
   */
   public MapBounds(double minX, double minY, double maxX, double maxY, boolean preserveAspectRatio){
    this(minX, minY, maxX, maxY,0,preserveAspectRatio);
  }
  
  /**
   * Constructs a map bounds of center-size type. 
   * @param centerX the X coordinate of the center point 
   * @param centerY the Y coordinate of the center point 
   * @param size the size around the center point
   * @param srid the EPSG SRID of the rectangle coordinates
   */
  public MapBounds(double centerX, double centerY, double size, int srid){
    this.type=TYPE_CENTERSIZE;
    this.srid=srid;
    // In center-size bounds the array has three entries; in center-scale bounds it has two, so
    // check the type before reading index 2.
    this.centerSize=new double[3];
    centerSize[0]=centerX;
    centerSize[1]=centerY;
    centerSize[2]=size;
  }

  /**
   * Constructs a map bounds of center-size type. 
   * This is the same as MapBounds(centerX, centerY, size ,0);
   * @param centerX the X coordinate of the center point 
   * @param centerY the Y coordinate of the center point 
   * @param size the size around the center point
   */
  public MapBounds(double centerX, double centerY, double size){
    this(centerX, centerY, size, 0);
  }
  
  /**
   * Constructs a map bounds of bounding theme type. 
   * 
   * @param boundingThemes the list of themes to be used for bounds calculation
   * @param margin a percentage to expand the initial bounds, e.g., .1 means 10% border margin
   * @param keepAspectRatio whether keeps the bounds ratio through expansion
   * @param sizeHint a size hint used when adjusting the calculated map bounds
   * @param srid the EPSG SRID of the coordinate system of all themes
   */
  public MapBounds(String[] boundingThemes, float margin, boolean keepAspectRatio, double sizeHint, int srid) {
    // A null or empty list is rejected here, so a bounding-theme bounds always names at least one
    // theme.
    if (boundingThemes == null || boundingThemes.length==0)
      throw new IllegalArgumentException("invalid param for bounding themes.");
    this.type=TYPE_BOUNDINGTHEMES;
    this.srid=srid;
    this.boundingThemeBorderMargin=margin;
    this.boundingThemeKeepAspectRatio=keepAspectRatio;
    this.boundingThemeSizeHint=sizeHint;
    // The theme names are copied into a new array, so later changes to the caller's array do not
    // reach this object.
    this.boundingThemes= new String [boundingThemes.length];
    for (int i=0; i<boundingThemes.length;i++){
      this.boundingThemes[i]=boundingThemes[i];
    }
  }

  /**
   * Constructs a map bounds of bounding theme type without specifying the SRID
   * This is the same as MapBounds(boundingThemes, .05f, true, 0, 0);
   * @param boundingThemes the list of themes to be used for bounds calculation
   */
   public MapBounds(String[] boundingThemes){
    // The defaults are a 5% margin, keeping the aspect ratio, no size hint and SRID 0.
    this(boundingThemes, .05f, true, 0 ,0);
   }
   
  /**
   * Constructs a map bounds of bounding theme type without specifying the SRID
   * This is the same as MapBounds(boundingThemes, margin, keepAspectRatio, 0, 0);
   * @param boundingThemes the list of themes to be used for bounds calculation
   * @param margin a percentage to expand the initial bounds, e.g., .1 means 10% border margin
   * @param keepAspectRatio whether keeps the bounds ratio through expansion 
   */
   public MapBounds(String[] boundingThemes, float margin, boolean keepAspectRatio){
    this(boundingThemes, margin,keepAspectRatio, 0 ,0);
   }

  /**
   * Constructs a map bounds of center-scale type. 
   * @param  centerX the X coordinate of the center point 
   * @param  centerY the Y coordinate of the center point 
   * @param  scale the denominator of a ratio of the scale. For example, the denominator is 25 when the scale is 1:25.
   * @param  srid the EPSG SRID of the rectangle coordinates
   */
  public MapBounds(double centerX, double centerY, long scale, int srid){
    this.type=TYPE_CENTERSCALE;
    this.srid=srid;
    this.centerSize=new double[2];
    centerSize[0]=centerX;
    centerSize[1]=centerY;
    this.scale = scale;
  }
  
  /**
   * Implementation of <code>clone()</code> to create a clone of this 
   * instance.
   * 
   * @return a clone of this instance.
   */
  @Override
  public Object clone() {
    MapBounds mb;
    
    try {
      // super.clone() copies references only, so each array is replaced with its own copy below;
      // without this the clone and the original would share arrays.
      mb = (MapBounds) super.clone();
      
      if (centerSize!=null) {
        mb.centerSize=new double[centerSize.length];
        System.arraycopy(centerSize, 0, mb.centerSize, 0, centerSize.length);
      }
      if (boundingThemes!=null) {
        mb.boundingThemes=new String[boundingThemes.length];
        System.arraycopy(boundingThemes, 0, mb.boundingThemes, 0, boundingThemes.length);
      }
      if (rect!=null) {
        mb.rect=new double[rect.length];
        System.arraycopy(rect, 0, mb.rect, 0, rect.length);
      }
      return mb;
    } catch (CloneNotSupportedException e) {
      // this should never happen since we know the classes are cloneable
      throw new InternalError(e.toString());
    }
  }
  
  /**
   * Returns the type of this map bounds.
   * @return  the type of the map bounds, which could be one of the following constants:  
   * TYPE_NOBOUNDS, TYPE_RECT, TYPE_CENTERSIZE, TYPE_BOUNDINGTHEMES and TYPE_CENTERSCALE.
   */
  public int getType(){
    return type;
  }
  
  public int getSrid(){
    return srid;
  }
  
  public double[] getRect() {
    // The arrays below are returned without a copy, so changes a caller makes to them reach this
    // instance.
    return rect;
  }

  public double[] getCenterSize() {
    return centerSize;
  }

  public String[] getBoundingThemes() {
    return boundingThemes;
  }
  
  public float getBoundingThemeBorderMargin(){
    return boundingThemeBorderMargin;
  }
  
  public boolean isBoundingThemeKeepAspectRatio(){
    return boundingThemeKeepAspectRatio;
  }
  
  public double getBoundingThemeSizeHint(){
    return boundingThemeSizeHint;
  }
  
  public long getScale() {
    return scale;
  }

  public boolean isUniverse() {
    return this.type==TYPE_NOBOUNDS;
  }
  
  public boolean isKeepBoxAspectRatio(){
    // The aspect-ratio flag counts only for rectangle bounds; the bounding-theme flag is separate.
    if (this.type==TYPE_RECT &&this.rectKeepAspectRatio)
      return true;
    else 
      return false;
  }
}
