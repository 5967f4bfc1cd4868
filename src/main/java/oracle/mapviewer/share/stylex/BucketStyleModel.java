package oracle.mapviewer.share.stylex;

import java.util.ArrayList;

/**
 *  This class stores the style information required to
 *  create bucket style.
 *  Note : it is simply a structured container.
 *
 */


public class BucketStyleModel extends AbstractBucketStyleModel {

    static final long serialVersionUID = -9141046439918195333L;

    /**
     * Constructs a bucket style model
     */
    public BucketStyleModel() {
        type = 9;
        bucketSeries = new BucketSeries();
    }

    /**
     * Constructs a bucket style model and associates the bucket series to it
     */
    public BucketStyleModel(BucketSeries bs) {
        type = 9;
        bucketSeries = bs;
    }

    /**
     * Clones the model
     */
    public Object clone() {
        BucketStyleModel obj = (BucketStyleModel) super.clone();
        return obj;
    }

    /**
     * @return the type of this style
     */
    public String getTypeName() {
        return "ADVANCED";
    }

    /**
     * @return an XML representation of this style mode.
     */
    public String toXMLString() {
        String xmlDef = "<?xml version=\"1.0\" ?>\n";
        // The bucket series is wrapped inside BucketStyle, which sits inside AdvancedStyle; the
        // series must be non-null or this throws NullPointerException.
        xmlDef += "<AdvancedStyle>\n   <BucketStyle>\n";
        xmlDef += bucketSeries.toXMLString();
        xmlDef += "\n   </BucketStyle>\n</AdvancedStyle>\n";
        return xmlDef;
    }

    /**
     * @return the names of all other styles that this style depends on.
     */
    public String[] getStyleDependency() {
        // When there is no series this returns null rather than an empty array; callers must
        // handle null for both "no series" and "no dependencies".
        ArrayList<String> depStyles = new ArrayList<String>();
        if (bucketSeries == null)
            return null;
        // Series defaults are added first and unconditionally, so a default name comes first in
        // the result; bucket names are added afterwards and only if not already listed, so each
        // name appears once.
        if (bucketSeries.getDefaultRenderStyleName() != null)
            depStyles.add(bucketSeries.getDefaultRenderStyleName());
        if (bucketSeries.getDefaultLabelStyleName() != null)
            depStyles.add(bucketSeries.getDefaultLabelStyleName());
        for (int i = 0; i < bucketSeries.size(); i++) {
            Bucket bkt = bucketSeries.getBucket(i);
            // Every bucket index below size() is assumed to return a non-null bucket; a null
            // bucket here throws NullPointerException.
            if (bkt.getRenderStyleName() != null &&
                    !depStyles.contains(bkt.getRenderStyleName()))
                depStyles.add(bkt.getRenderStyleName());
            if (bkt.getLabelStyleName() != null &&
                    !depStyles.contains(bkt.getLabelStyleName()))
                depStyles.add(bkt.getLabelStyleName());
        }
        // An empty list is reported as null, never as a zero-length array.
        if (depStyles.size() == 0)
            return null;
        return depStyles.toArray(new String[depStyles.size()]);

    }

}
