/*
 * Ordered list of buckets with a classification scheme and default render and label styles, by
 * name and as objects. It finds the bucket, or its index, that holds a field, falling back to a
 * default bucket. It builds equal-interval ranges and writes the series as XML, either one element
 * per bucket or, for equal intervals, one compact element. add and remove recompute which bucket
 * is flagged last; setBuckets and removeAll do not. The default style objects are transient, so
 * only their names survive serialization.
 */
package oracle.mapviewer.share.stylex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.mapviewer.share.Field;
import oracle.mapviewer.share.XMLUtil;

/**
 * The map rendering buckets.
 * 
 */
public class BucketSeries implements Cloneable, Serializable {

    static final long serialVersionUID = -7483215977788946390L;
    public static final int SCHEME_CUSTOM = 1;
    public static final int SCHEME_EQUAL_INTERVAL = 2;
    public static final int SCHEME_NATURAL_BREAKS = 3;
    public static final int SCHEME_QUANTILE = 4;
    public final int SCHEME_STANDARD_DEVIATION = 5;
    /**
     * Raw list whose elements are cast to Bucket everywhere; list order decides which bucket wins
     * when several contain the same field.
     */
    ArrayList buckets;
    int scheme = BucketSeries.SCHEME_CUSTOM;
    String defaultRenderStyleName;
    String defaultLabelStyleName;
    /**
     * Not serialized, so these are null after deserialization until set again.
     */
    transient Object defaultRenderStyle;
    transient Object defaultLabelStyle;
    
    /**
     * Default constructor
     */
    public BucketSeries() {
        buckets = new ArrayList();
        scheme = BucketSeries.SCHEME_CUSTOM;
    }


    @Override
    public Object clone() {
        try {
            // The copy gets a new list of cloned buckets, while default style names and objects
            // are shared by reference through the shallow super.clone.
            BucketSeries obj = (BucketSeries) super.clone();
            if (buckets != null) {
                obj.buckets = new ArrayList();
                for (int i = 0; i < buckets.size(); i++) {
                    Bucket bkt = (Bucket) buckets.get(i);
                    obj.buckets.add(bkt.clone());
                }
            }
            return obj;
        } catch (CloneNotSupportedException cnsEx) {
            //should never occur!
            throw new InternalError(cnsEx.toString());
        }
    }

    public void setBuckets(ArrayList buckets) {
        // Stores the caller's list itself and does not recompute the last-bucket flags; getBuckets
        // also returns the live list.
        this.buckets = buckets;
    }

    public ArrayList getBuckets() {
        return buckets;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public int getScheme() {
        return scheme;
    }

    public void add(Bucket o) {
        // Null is ignored; otherwise the bucket is appended and the last-bucket flag is recomputed
        // over the whole list.
        if (o == null) {
            return;
        }
        buckets.add(o);
        this.setLastBucket();
    }

    public void remove(Bucket o) {
        if (o == null) {
            return;
        }
        buckets.remove(o);
        this.setLastBucket();
    }

    public void removeAll() {
        // Clears the list without touching the removed buckets' flags.
        buckets.clear();
    }

    public int size() {
        return buckets.size();
    }

    public Bucket getBucketById(String bucketId) {
        if (buckets == null || buckets.size() == 0) {
            return null;
        }

        // Matching ignores case and the first match wins; every bucket scanned must have a
        // non-null id, since getBucketId() is dereferenced.
        for (int i = 0; i < buckets.size(); i++) {
            Bucket bkt = (Bucket) buckets.get(i);
            if (bkt.getBucketId().equalsIgnoreCase(bucketId)) {
                return bkt;
            }
        }
        return null;
    }

    /**
     * Get the bucket that contains the given field.
     * @param v field
     * @return the bucket containing the given field
     */
    public Bucket getBucket(Field v) {
        if (buckets == null || buckets.size() == 0) {
            return null;
        }

        // One pass: the first bucket that contains the field is returned at once, while the last
        // default bucket seen is kept as fallback. For buckets [0-10, default] a value of 5 gives
        // the first and 15 gives the default; a null field skips contains and yields the default
        // or null.
        Bucket defBkt = null;
        for (int i = 0; i < buckets.size(); i++) {
            Bucket bkt = (Bucket) buckets.get(i);
            if (bkt.isDefaultBucket()) {
                defBkt = bkt;
            }
            if (v != null && bkt.contains(v)) {
                return bkt;
            }
        }
        return defBkt;
    }

    /**
     * Get the bucket index that contains the given field.
     * @param v field
     * @return the bucket index containing the given field
     */
    public int getBucketIndex(Field v) {
        if (buckets == null || buckets.size() == 0) {
            return -1;
        }

        // Same rule as getBucket, with -1 when the list is empty or no bucket is default and none
        // contains the field.
        int defBktIdx = -1;
        for (int i = 0; i < buckets.size(); i++) {
            Bucket bkt = (Bucket) buckets.get(i);
            if (bkt.isDefaultBucket()) {
                defBktIdx = i;
            }
            if (v != null && bkt.contains(v)) {
                return i;
            }
        }
        return defBktIdx;
    }

    public Bucket getBucket(int index) {
        // No bounds check: an out-of-range index throws IndexOutOfBoundsException from the list.
        return (Bucket) buckets.get(index);
    }

    public void setDefaultRenderStyleName(String defaultRenderStyleName) {
        this.defaultRenderStyleName = defaultRenderStyleName;
    }

    public String getDefaultRenderStyleName() {
        return defaultRenderStyleName;
    }

    public void setDefaultLabelStyleName(String defaultLabelStyleName) {
        this.defaultLabelStyleName = defaultLabelStyleName;
    }

    public String getDefaultLabelStyleName() {
        return defaultLabelStyleName;
    }

    public void setDefaultRenderStyle(Object defaultRenderStyle) {
        this.defaultRenderStyle = defaultRenderStyle;
    }

    public Object getDefaultRenderStyle() {
        return defaultRenderStyle;
    }

    public void setDefaultLabelStyle(Object defaultLabelStyle) {
        this.defaultLabelStyle = defaultLabelStyle;
    }

    public Object getDefaultLabelStyle() {
        return defaultLabelStyle;
    }

    /**
     * Converts the object to its XML definition
     * @return XML definition
     */
    public String toXMLString() {
        StringBuffer xmlDef = new StringBuffer(1024);
        // Only the custom and equal-interval schemes produce XML; any other scheme returns a
        // message string instead.
        switch (scheme) {
            case BucketSeries.SCHEME_CUSTOM:
                if (buckets.size() == 0) {
                    return "";
                }
                // The first bucket's type picks the format, and the writer then casts every bucket
                // to that type, so all buckets must share it.
                Bucket bkt = (Bucket) buckets.get(0);
                if (bkt instanceof RangedBucket) {
                    return getRangedBucketsXml(xmlDef);
                } else if (bkt instanceof CollectionBucket) {
                    return getCollectionBucketsXml(xmlDef);
                } else {
                    return "Unknown bucket type.";
                }
            case BucketSeries.SCHEME_EQUAL_INTERVAL:
                xmlDef.append("    <Buckets ");
                // Equal intervals are written in compact form as the overall low, the overall high
                // and the bucket count. An empty list writes nothing, as in the custom scheme.
                int size = buckets.size();
                if (size == 0) {
                    return "";
                }
                // The first and last buckets must be RangedBuckets with non-null outer bounds,
                // since both are converted with toString().
                RangedBucket lowbucket = (RangedBucket)this.buckets.get(0);
                RangedBucket highbucket = (RangedBucket)buckets.get(size - 1);
                Field low = lowbucket.getLowerBoundValue();
                Field high = highbucket.getUpperBoundValue();
                xmlDef.append("low=\"").append(low.toString()).append("\" high=\"").append(high.toString()).append("\"");
                xmlDef.append(" nbuckets=\"").append(size).append("\"");
                // Style names are joined with commas, skipping buckets without one; names [null,
                // "A", null, "B"] write styles="A,B".
                boolean hasstyles = false;
                int idxstyle = 0;
                for (int i = 0; i < size; i++) {
                    if (((Bucket) buckets.get(i)).getRenderStyleName() != null) {
                        hasstyles = true;
                        idxstyle = i;
                        break;
                    }
                }
                if (hasstyles) {
                    String renderStyle = ((Bucket) buckets.get(idxstyle)).getRenderStyleName();
                    xmlDef.append(" styles=\"").append(XMLUtil.replaceXMLEntities(renderStyle));
                    for (int i = idxstyle+1; i < buckets.size();i++){
                        if (((Bucket) buckets.get(i)).getRenderStyleName() != null){
                            String rdstyle = ((Bucket)buckets.get(i)).getRenderStyleName();
                            xmlDef.append(",").append(XMLUtil.replaceXMLEntities(rdstyle));
                        }
                    }
                    xmlDef.append("\"");
                }
                // Label style names are joined the same way as render style names: commas, nulls
                // skipped.
                boolean haslabels = false;
                int idxlabel = 0;
                for (int i = 0; i < buckets.size(); i++) {
                    if (((Bucket) buckets.get(i)).getLabelStyleName() != null) {
                        haslabels = true;
                        idxlabel = i;
                        break;
                    }
                }
                if (haslabels) {
                    String labelStyle = ((Bucket) buckets.get(idxlabel)).getLabelStyleName();
                    xmlDef.append(" label_styles=\"").append(XMLUtil.replaceXMLEntities(labelStyle));
                    for (int i = idxlabel+1; i < buckets.size();i++){
                        if (((Bucket) buckets.get(i)).getLabelStyleName() != null){
                            String lbStyle = ((Bucket) buckets.get(i)).getLabelStyleName();
                            xmlDef.append(",").append(XMLUtil.replaceXMLEntities(lbStyle));
                        }
                    }
                    xmlDef.append("\"");
                }
                if (this.defaultRenderStyleName != null) {
                    xmlDef.append(" default_style=\"").append(XMLUtil.replaceXMLEntities(defaultRenderStyleName)).append("\"");
                }
                if (this.defaultLabelStyleName != null) {
                    xmlDef.append(" default_label_style=\"").append(XMLUtil.replaceXMLEntities(defaultLabelStyleName)).append("\"");
                }
                // The compact form closes itself with no child bucket elements; readers rebuild
                // the ranges from low, high and nbuckets.
                xmlDef.append("/>");
                return xmlDef.toString();
            // Other schemes return this message text in place of XML.
            default:
                return "Unsupported bucket classification scheme.";
        }
    }

    /**
     * Get String representation of the RangedBuckets
     * @param xmlDef String to buff the XML definition
     * @return XML definition
     */
    private String getRangedBucketsXml(StringBuffer xmlDef) {
        // The opening element carries the series defaults; each bucket then gets a RangedBucket
        // element whose seq is its list position.
        xmlDef.append("    <Buckets");
        if (defaultRenderStyleName != null) {
            xmlDef.append(" default_style=\"").append(XMLUtil.replaceXMLEntities(defaultRenderStyleName)).append("\"");
        }
        if (defaultLabelStyleName != null) {
            xmlDef.append(" default_label_style=\"").append(XMLUtil.replaceXMLEntities(defaultLabelStyleName)).append("\"");
        }
        xmlDef.append(">\n");
        for (int i = 0; i < buckets.size(); i++) {
            xmlDef.append("      <RangedBucket seq=\"").append(i).append("\"");
            RangedBucket rb = (RangedBucket) buckets.get(i);
            if (rb.getBucketLabel() != null) {
                xmlDef.append(" label=\"").append(XMLUtil.replaceXMLEntities(rb.getBucketLabel())).append("\"");
            }
            
            // A null bound leaves its attribute out, so a bucket open at either end is written
            // with only the bound it has.
            Field lowv = rb.getLowerBoundValue();
            if (lowv != null) {
                xmlDef.append(" low=\"").append(lowv.toString()).append("\"");
            }

            Field highv = rb.getUpperBoundValue();
            if (highv != null) {
                xmlDef.append(" high=\"").append(highv.toString()).append("\"");
            }
            if (rb.getRenderStyleName() != null) {
                xmlDef.append(" style=\"").append(XMLUtil.replaceXMLEntities(rb.getRenderStyleName())).append("\"");
            }
            if (rb.getLabelStyleName() != null) {
                xmlDef.append(" label_style=\"").append(XMLUtil.replaceXMLEntities(rb.getLabelStyleName())).append("\"");
            }
            xmlDef.append(" />\n");
        }
        xmlDef.append("    </Buckets>");
        return xmlDef.toString();
    }

    /**
     * Get String representation of the CollectionBuckets
     * @param xmlDef String to buff the XML definition
     * @return XML definition
     */
    private String getCollectionBucketsXml(StringBuffer xmlDef) {

        xmlDef.append("    <Buckets");
        if (defaultRenderStyleName != null) {
            xmlDef.append(" default_style=\"").append(XMLUtil.replaceXMLEntities(defaultRenderStyleName)).append("\"");
        }
        if (defaultLabelStyleName != null) {
            xmlDef.append(" default_label_style=\"").append(XMLUtil.replaceXMLEntities(defaultLabelStyleName)).append("\"");
        }
        xmlDef.append(">\n");
        for (int i = 0; i < buckets.size(); i++) {
            // Each collection bucket writes its settings as attributes and its members as element
            // text.
            xmlDef.append("      <CollectionBucket seq=\"").append(i).append("\"");
            CollectionBucket cb = (CollectionBucket) buckets.get(i);
            if (cb.getBucketLabel() != null) {
                xmlDef.append(" label=\"").append(XMLUtil.replaceXMLEntities(cb.getBucketLabel())).append("\"");
            }
            if (cb.getKeepWhiteSpace())
            {
                xmlDef.append(" keep_white_space=\"true\"");
            }
            // The type is lowercased before escaping.
            if (cb.getType() != null) {
                xmlDef.append(" type=\"" + XMLUtil.replaceXMLEntities(cb.getType().toLowerCase()) + "\"");
            }
            // The delimiter must be non-null; it is written only when it differs from the default
            // comma.
            if (!cb.getDelimiter().equals(",")) {
                xmlDef.append(" delimiter=\"").append(XMLUtil.replaceXMLEntities(cb.getDelimiter())).append("\"");
            }
            if (cb.getRenderStyleName() != null) {
                xmlDef.append(" style=\"").append(XMLUtil.replaceXMLEntities(cb.getRenderStyleName())).append("\"");
            }
            if (cb.getLabelStyleName() != null) {
                xmlDef.append(" label_style=\"").append(XMLUtil.replaceXMLEntities(cb.getLabelStyleName())).append("\"");
            }
            xmlDef.append(">");
            Collection items = cb.getMembers();
            if (items != null) {
                int c = 0;
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    Field f = (Field) iter.next();
                    // Members are joined by the delimiter, with each delimiter and value escaped
                    // together; members 1, 2, 3 with delimiter ";" write the text 1;2;3.
                    if (c == 0) {
                        xmlDef.append(XMLUtil.replaceXMLEntities(f.toString()));
                    } else {
                        xmlDef.append(XMLUtil.replaceXMLEntities(cb.getDelimiter() + f.toString()));
                    }

                    c++;
                }
            }
            xmlDef.append("</CollectionBucket>\n");
        }
        xmlDef.append("    </Buckets>");
        return xmlDef.toString();
    }
    
/**
 * Constructs a set of equal-ranged buckets
 * @param min minimal value
 * @param max maximum value
 * @param nBuckets number of buckets
 */
    public void setupEqualRangedBuckets(double min, double max, int nBuckets) {
        buckets.clear();
        // Each step is (max-min)/nBuckets; for example, 0 to 10 in 4 buckets gives 0-2.5, 2.5-5,
        // 5-7.5 and 7.5-10. Because each upper bound equals the next lower bound, the last bucket
        // is flagged separately. It ends at max itself, which the summed steps may miss by a
        // rounding rest (0 to 1 in 10 buckets sums to 0.9999999999999999).
        double incr = (max - min) / nBuckets;
        double v0 = min;
        // A zero or negative count runs no iterations and leaves an empty list, though the scheme
        // is still set to equal interval.
        for (int i = 0; i < nBuckets; i++) {
            RangedBucket rb = new RangedBucket("" + i, new Field(v0), new Field(i == nBuckets - 1 ? max : v0 + incr));
            buckets.add(rb);
            v0 += incr;
            // Only the final bucket is flagged last here; add is not used, so setLastBucket does
            // not run.
            if (i == (nBuckets - 1)){
                rb.setAsLastBucket(true);
            } 
        }
        // Switching the scheme makes toXMLString write the compact low, high and nbuckets form.
        scheme = BucketSeries.SCHEME_EQUAL_INTERVAL;
    }
/**
 * Constructs a set of equal-ranged buckets
 * @param min minimal value
 * @param max maximum value
 * @param nBuckets number of buckets
 */    
    public void setupEqualRangedBuckets(long min, long max, int nBuckets) {
        buckets.clear();
        // Integer division truncates the step, so the last bucket ends at max: 0 to 10 in 3 buckets
        // gives 0-3, 3-6 and 6-10. A value of 0 for nBuckets throws ArithmeticException.
        long incr = (max - min) / nBuckets;
        long v0 = min;
        for (int i = 0; i < nBuckets; i++) {
            RangedBucket rb = new RangedBucket("" + i, new Field(v0), new Field(i == nBuckets - 1 ? max : v0 + incr));
            buckets.add(rb);
            v0 += incr;
            // As in the double version, only the final bucket is flagged last.
            if (i == (nBuckets - 1)){
                rb.setAsLastBucket(true);
            }   
        }
        scheme = BucketSeries.SCHEME_EQUAL_INTERVAL;
    }
        /**
         * Get the minimal value of equal-ranged buckets
         * @return the minimal value of equal-ranged buckets
         */    
    public double getEqualRangedMinValue() {
        // Returns negative infinity when the scheme is not equal interval or the list is empty.
        if ((this.scheme != BucketSeries.SCHEME_EQUAL_INTERVAL) || (this.size() == 0)){
	    return Double.NEGATIVE_INFINITY;	
	}
	double min = Double.NEGATIVE_INFINITY;
	for (int i = 0; i < this.size();i++){
	    RangedBucket bkt = (RangedBucket)this.getBucket(i);
	    Field low = bkt.getLowerBoundValue();
	    // Every bucket must be a RangedBucket, and each bound's value must print as a number that
	    // Double.parseDouble accepts; a value printing as 2.5 parses to 2.5.
	    if (low != null && low.getValue() != null){
		String value = low.getValue().toString();
		double v = Double.parseDouble(value);
		// The first bucket's bound seeds the result, and later bounds replace it only when
		// smaller.
		if (i == 0){
		    min = v;
		}else if (v < min){
		    min = v;
		}
	    }
	}
	return min;
    }
        /**
         * Get the maximum value of equal-ranged buckets
         * @return the maximum value of equal-ranged buckets
         */
    public double getEqualRangedMaxValue() {
        // Returns positive infinity when the scheme is not equal interval or the list is empty.
        if ((this.scheme != BucketSeries.SCHEME_EQUAL_INTERVAL) || (this.size() == 0)){
	    return Double.POSITIVE_INFINITY;	
	}
	double max = Double.POSITIVE_INFINITY;
	for (int i = 0; i < this.size();i++){
	    RangedBucket bkt = (RangedBucket)this.getBucket(i);
	    Field high = bkt.getUpperBoundValue();
	    if (high != null && high.getValue() != null){
		String value = high.getValue().toString();
		double v = Double.parseDouble(value);
		// The first bucket's upper bound seeds the result, and later bounds replace it only when
		// larger.
		if (i == 0){
		    max = v;
		}else if (v > max){
		    max = v;
		}
	    }
	}
	return max;
    }
 /**
  * Set the last bucket in the series
  */
    private void setLastBucket()
    {
        if(this.size() < 1) return;
        // Every flag is cleared first; schemes other than custom return with all flags cleared.
        for(int i = 0; i < this.size(); i++)
        {
            Bucket bkt = this.getBucket(i);
            bkt.setAsLastBucket(false);
        }
        if(this.scheme != BucketSeries.SCHEME_CUSTOM) return;
        Bucket bkt = null;
        int lastRangedBucket = -1;
        Field low = null, high = null, lowrb = null, highrb = null;
        // Picks the highest-reaching ranged bucket, comparing bounds with Field.compareTo. The
        // first ranged bucket seeds the candidate. A candidate open at the top is never replaced,
        // and a bucket open at the top replaces a bounded one. A bucket open at the bottom is
        // skipped. Otherwise a bucket replaces the candidate when it starts at or above the
        // candidate's upper bound. For [0-10, 10-20, 5-8] the candidate moves to 10-20 and stays
        // there, since 5 is below 20.
        for(int i = 0; i < this.size(); i++)
        {
            bkt = this.getBucket(i);
            if(bkt instanceof RangedBucket)
            {
                low = ((RangedBucket)bkt).getLowerBoundValue();
                high = ((RangedBucket)bkt).getUpperBoundValue();
                if(lowrb == null && highrb == null)
                {
                    lastRangedBucket = i;
                    lowrb = low;
                    highrb = high;
                }
                else if(highrb == null)
                {
                    continue;
                }
                else if(high == null)
                {
                    lastRangedBucket = i;
                    lowrb = low;
                    highrb = high;
                }
                else if(low == null)
                {
                    continue;
                }
                else if(lowrb == null)
                {
                    if(highrb.compareTo(low) <= 0)
                    {
                        lastRangedBucket = i;                    
                        lowrb = low;
                        highrb = high;
                    }
                }
                else
                {
                    if(lowrb.compareTo(low) <= 0 && highrb.compareTo(low) <= 0)
                    {
                        lastRangedBucket = i;
                        lowrb = low;
                        highrb = high;                        
                    }
                }
            }//if ranged bucket
        }//for i
        // When no bucket is ranged, no bucket ends up flagged last.
        if(lastRangedBucket > -1)
        {
            bkt = this.getBucket(lastRangedBucket);
            bkt.setAsLastBucket(true);                        
        }
    }
}
