/*
 * Base of a classification bucket: an id, an optional label, a default flag, render and label
 * styles held both by name and as objects, and a last-bucket flag. Subclasses decide membership
 * through contains, which BucketSeries calls to place a field. BucketSeries sets and clears the
 * last-bucket flag, and uses a bucket marked default as the fallback when no bucket contains the
 * field.
 */
package oracle.mapviewer.share.stylex;

import java.io.Serializable;

import oracle.mapviewer.share.Field;

/**
 * The abstract representation of a map rendering bucket.
 */
public abstract class Bucket implements Serializable, Cloneable {
    static final long serialVersionUID = 2490456587874328477L;
    String bucketId = null;
    String bucketLabel = null;
    /**
     * BucketSeries.getBucket and getBucketIndex return a bucket with this flag when no bucket
     * contains the field.
     */
    boolean defaultBucket = false;
    private String renderStyleName = null;
    private String labelStyleName = null;
    /**
     * Style objects are kept as plain Object references alongside their names; the shallow clone
     * shares them between copies.
     */
    private Object renderStyle = null;
    private Object labelStyle = null;
    /**
     * Written by BucketSeries when buckets are added or removed and when equal ranges are built;
     * BucketSeries clears it on every bucket before choosing a new one.
     */
    private boolean isLastBucket = false;
    /**
     * Constructor
     */
    public Bucket(String bucketId) {
        this.bucketId = bucketId;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the id, label, style names and style object references are shared with
            // the original.
            return super.clone();
        } catch (CloneNotSupportedException cnsEx) {
            //should never occur!
            throw new InternalError(cnsEx.toString());
        }
    }

    /**
     * Check if this bucket contains the given field
     * @param f field
     * @return true if this bucket contains the given field
     */
    public abstract boolean contains(Field f);

    public void setBucketLabel(String label) {
        this.bucketLabel = label;
    }

    public String getBucketLabel() {
        return bucketLabel;
    }

    public void setRenderStyleName(String renderStyleName) {
        this.renderStyleName = renderStyleName;
    }

    public String getRenderStyleName() {
        return renderStyleName;
    }

    public void setLabelStyleName(String labelStyleName) {
        this.labelStyleName = labelStyleName;
    }

    public String getLabelStyleName() {
        return labelStyleName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setRenderStyle(Object renderStyle) {
        this.renderStyle = renderStyle;
    }

    public Object getRenderStyle() {
        return renderStyle;
    }

    public void setLabelStyle(Object labelStyle) {
        this.labelStyle = labelStyle;
    }

    public Object getLabelStyle() {
        return labelStyle;
    }

    public void setDefaultBucket(boolean defaultBucket) {
        this.defaultBucket = defaultBucket;
    }

    public boolean isDefaultBucket() {
        return defaultBucket;
    }
    
    public boolean isLastBucket()
    {return isLastBucket;}
    
    public void setAsLastBucket(boolean last)
    {isLastBucket = last;}
}
