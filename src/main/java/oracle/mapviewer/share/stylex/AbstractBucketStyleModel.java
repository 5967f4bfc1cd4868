/*
 * Style model that holds one bucket series, with accessors and a clone that gives the copy its own
 * series built by the series' clone.
 */
package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.style.AbstractStyleModel;

/**
 * The base class of bucket-based map rendering style models.
 */
public abstract class AbstractBucketStyleModel extends AbstractStyleModel {
    static final long serialVersionUID = -3254383396517951767L;
    /** the bucket series */
    protected BucketSeries bucketSeries;

    @Override
    public Object clone() {
        AbstractBucketStyleModel obj = (AbstractBucketStyleModel) super.clone();

        // The series must be set before cloning, since it is used without a null check.
        obj.bucketSeries = (BucketSeries) bucketSeries.clone();
        return obj;
    }

    public void setBucketSeries(BucketSeries bucketSeries) {
        this.bucketSeries = bucketSeries;
    }

    public BucketSeries getBucketSeries() {
        return bucketSeries;
    }
}
