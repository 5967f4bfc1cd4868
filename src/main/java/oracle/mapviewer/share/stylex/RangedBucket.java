package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.Field;

/**
  Implementation of a ranged bucket, intended for data types that support comparison 
  operations (i.e., numbers, date/times).
 */
public class RangedBucket extends Bucket {
  static final long serialVersionUID = -5125025974937295048L;

  // lower bound (inclusive)
  Field low = null;
  // upper bound (exclusive)
  Field high = null;

  /**
   * constructor
   * @param bkt the name of this bucket
   */
  public RangedBucket(String bkt)
  {
    super(bkt);
  }

  /**
   * constructor
   * @param bkt the name of this bucket
   * @param low field value acts as lower bound of this bucket
   * @param high field value acts as upper bound of this bucket
   */
  public RangedBucket(String bkt, Field low, Field high)
  {
    super(bkt);
    // Also rewrites bucketLabel, which the constructor taking only a name leaves alone.
    this.setRange(low, high);
  }

  /**
   * clones this RangedBucket object
   * @return a copy of this Object
   *@see Object#clone
   */
  public Object clone( )
  {
    RangedBucket bkt = (RangedBucket)super.clone( );
    // the bounds are changed in place by setLowerBound and setUpperBound, so each copy has its own
    if (this.low != null)
      bkt.low = (Field)this.low.clone( );
    if (this.high != null)
      bkt.high = (Field)this.high.clone( );
    return bkt;
  }

  /**
   * get the lower bound value of this bucket
   * @return the lower bound value of this bucket
   */
  public Field getLowerBoundValue()
  {
    return this.low;
  }

  /**
   * set the lower bound value of this bucket
   * @param f the lower bound value to be set as
   */
  public void setLowerBoundValue(Field f)
  {
    this.low = f;
  }

  /**
   * get the upper bound value of this bucket
   * @return the upper bound value of this bucket
   */
  public Field getUpperBoundValue()
  {
    return this.high;
  }

  /**
   * set the upper bound value of this bucket
   * @param f the upper bound value to be set as
   */
  public void setUpperBoundValue(Field f)
  {
    this.high = f;
  }

  /**
   * set the range of values, either bound can be set to null to indicate
   * unbounded. They cannot be both null.
   * @param low lower bound
   * @param high upper bound
   */
  public void setRange(Field low, Field high)
  {
    this.low = low;
    this.high = high;

    // by default set bucketLabel as "lowerbound - upperbound" i.e. "100 - 200"
    this.bucketLabel = "" + low + " - " + high;
  }

  /**
   * Check if this bucket contains a specified value
   * @param v value to be checked.
   * @return true if this bucket contains this value, otherwise false
   */
  public boolean contains(Field v)
  {
    // A null value, or a bucket with no bounds, never contains anything.
    if ((v == null) || ((this.low == null) && (this.high == null)))
      return false;
    
    try
    {
      // Low is inclusive and high exclusive: for [100,200), 100 is inside and 200 is not, unless
      // this is the last bucket.
      if ((this.low == null) && (this.high.compareTo(v) > 0))        
        return true;
      else if ((this.high == null) && (this.low.compareTo(v) <= 0))
        return true;
      else if ((this.low != null) && (this.high != null) &&
               (this.low.compareTo(v) <= 0) && (this.high.compareTo(v) > 0))
        return true;
      // special case, if this is the last bucket, then the value along the upper boundary must be
      // included in the bucket
      else if ((this.low != null) && (this.high != null) && (this.low.compareTo(v) <= 0) && 
          (this.high.compareTo(v) == 0) && this.isLastBucket())
        return true;
      else
        return false;
    }
    catch (ClassCastException e)
    {
      // the value's type differs from the bound's type (e.g. a long value against
      // a double bound), so convert the value to the bound's type and compare again
      if (this.low != null)
        v = Field.createField(v.getString(), this.low.getShortJavaTypeName());
      else
        v = Field.createField(v.getString(), this.high.getShortJavaTypeName());
        
      // Same tests as above, after the value is converted to the bound's type; a failed conversion
      // or a second ClassCastException goes to the caller.
      if ((this.low == null) && (this.high.compareTo(v) > 0))
        return true;
      else if ((this.high == null) && (this.low.compareTo(v) <= 0))
        return true;
      else if ((this.low != null) && (this.high != null) &&
               (this.low.compareTo(v) <= 0) && (this.high.compareTo(v) > 0))
        return true;
      else if ((this.low != null) && (this.high != null) &&
               (this.low.compareTo(v) <= 0) && (this.high.compareTo(v) == 0) && this.isLastBucket())
        return true;
      else
        return false;
    }
  } 
  
  /** Bound accessors working on double values.
   * The Field versions are more generic but allow for ClassCastExceptions to happen */        
  public double getLowerBound()
  {
    if (this.low == null)
      return Double.NEGATIVE_INFINITY;
    // A missing bound is reported as infinity, so code using doubles sees the bucket as open on
    // that side.
    return low.getDouble(); 
    
  }
  public void setLowerBound( double value )
  {
    // Creates a Field only when the bound is unset; otherwise the existing Field is changed in
    // place, so any reference to it sees the new value.
    if (this.low == null)
      this.low = new Field().setDouble( value );
    else
      this.low.setDouble( value );
  }
  public double getUpperBound()
  {
    if (this.high == null)
      return Double.POSITIVE_INFINITY;
    return high.getDouble();
    
  }
  public void setUpperBound( double value )
  {
    if (this.high == null)
      this.high = new Field().setDouble( value );
    else
      this.high.setDouble( value );
  }
}
