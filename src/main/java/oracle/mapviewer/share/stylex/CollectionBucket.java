package oracle.mapviewer.share.stylex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.mapviewer.share.Field;
import oracle.sdovis.util.Util;

/**
 * This class defines a bucket that contains a collection
 * of items that are members. The bucket is associated to
 * a series via a series class.
 */
public class CollectionBucket extends Bucket {

	static final long serialVersionUID = -1138763220227156473L;
    
    Collection members = null;
    String delimiter = ",";
    String type = "string";
    boolean keepWhiteSpace = false;

    /**
     * Constructor for the collection bucket
     */
    public CollectionBucket(String id) {
        super(id);
    }

    /**
     * Constructor for the collection bucket.
     * @param id the id of the bucker
     * @param col a Collection of fields
     */
    public CollectionBucket(String id, Collection col) {
        super(id);
        members = col;        
        // A bucket is marked as the default when its members hold the marker field in either
        // all-upper or all-lower case; mixed case does not count. A null collection throws
        // NullPointerException here.
        if (col.contains(new Field("#DEFAULT#"))
            || col.contains(new Field("#default#")))
            setDefaultBucket(true);
    }    
    
    /**
     * Clones the bucket.
     * @return The cloned collection bucket.
     */
    public Object clone(){
        CollectionBucket bkt = (CollectionBucket)super.clone();
        // Only a non-empty member collection gets its own list; a null or empty one stays shared
        // with the original, so changing it later affects both copies.
        if(members!=null && members.size()>0){
            bkt.members = new ArrayList(members);
        }
        return bkt;
    }

    /**
     * Sets the members of the bucket as a collection.
     * @param col the collection of members in this bucket
     */
    public void setMembers(Collection col) {
        // The collection is kept as given, not copied, and the default-bucket flag is not
        // re-evaluated the way the constructor does it.
        members = col;        
    }
    
    /**
     * Sets the members of the bucket as an array.
     * @param values array containing the members in this bucket
     */
    public void setMembers(Field[] values) {
        // A null array throws NullPointerException; null elements are stored as they are.
        members = new ArrayList(values.length);
        for (int i = 0; i < values.length; i++) {
            members.add(values[i]);
        }
    }

    /**
     * @return the members of the bucket as a Collection.
     */
    public Collection getMembers() {
        return members;
    } 
    
    /**
     * @return The members of the bucket as Array.
     */
    public Field[] getMembersAsArray() {
        if (members == null)
            return null;
        return (Field[]) members.toArray(new Field[members.size()]);
    }

    /**
     * @return the members of the bucket separated by the delimiter
     * so that they can be saved as a xml attribute.
     */
    public String getMembersAsString() {
        // Null and empty collections both give null. Example: members 1, 2 and 3 with delimiter
        // ";" give "1;2;3".
        if (members == null || members.size() == 0)
            return null;
        Field[] fields = (Field[]) members.toArray(new Field[members.size()]);
        String membersStr = fields[0].toString();
        for (int i = 1; i < members.size(); i++)
            membersStr = membersStr + delimiter + fields[i].toString();
        return membersStr;
    }
    
    /**
     * Sets the members of the bucket
     * @param membersStr the members of the bucket separated by the delimiter
     * so that they can be saved as a xml attribute.
     */
    public void setMembersAsString(String membersStr) {        
        setMembers(membersStr);
    }

    /**
     * Sets the members of the bucket
     * @param membersStr the members of the bucket separated by the delimiter
     * so that they can be saved as a xml attribute.
     */
    public void setMembers(String membersStr) {
        // Null, empty input, or a split that yields nothing leaves the bucket with null members,
        // not an empty list.
        if (membersStr == null || membersStr.length() == 0) {
            members = null;
            return;
        }            
        ArrayList items = Util.splitBy(membersStr,delimiter);
        if (items == null || items.size() == 0){
            members = null;
            return;
        }
        // Each item is parsed according to the current type, so setType and setDelimiter must be
        // called before this. A non-numeric item for a numeric type throws NumberFormatException
        // and leaves members partly filled. Any unknown or null type falls back to string.
        members = new ArrayList(items.size());
        for (int i=0; i < items.size(); i++){
            Field f = null;
            
            if (type != null && type.equalsIgnoreCase("integer"))
                f = new Field().setInt(Integer.parseInt(items.get(i).toString()));
            else if (type != null && type.equalsIgnoreCase("double"))
                f = new Field().setDouble(Double.parseDouble(items.get(i).toString()));
            else if (type != null && type.equalsIgnoreCase("float"))
                f = new Field().setFloat(Float.parseFloat(items.get(i).toString()));
            else if (type != null && type.equalsIgnoreCase("long"))
                f = new Field().setLong(Long.parseLong(items.get(i).toString()));
            else if (type != null && type.equalsIgnoreCase("short"))
                f = new Field().setShort(Short.parseShort(items.get(i).toString()));
            else if (type != null && type.equalsIgnoreCase("char"))
                f = new Field(items.get(i).toString());
            else if (type != null && type.equalsIgnoreCase("date"))
                f = Field.createField(items.get(i).toString(), "date");
            else 
                // treat it as string
                f = new Field(items.get(i).toString());           
            if (f!=null)
                members.add(f);
        }
    }

    /**
     * @return true if the bucket contains (defined in) the value passed
     * in, false otherwise.
     */

    public boolean contains(Field v) {
        try {
            // If the first comparison fails with a ClassCastException, the value is converted to a
            // string field and the whole list is scanned again from the start. A null members
            // collection throws NullPointerException.
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                Field field = (Field)iterator.next(); 
                if(field.compareTo(v)==0)
                    return true;
            }
        } catch(ClassCastException e){
            // try to convert to a string
            v = Field.createField(v.getString(),"string");
            Iterator iterator = members.iterator();
            while (iterator.hasNext()) {
                 Field field = (Field)iterator.next();                
                 if(field.compareTo(v)==0)
                     return true;
            }            
        }
        return false;
    }

    /**
     * Gets the delimiter used to create the
     * string representation of the members.
     * @return the delimiter used to create the
     * string representation of the members.
     */
    public String getDelimiter() {
        return delimiter;
    }

    /**
     * Sets the delimter to use in the String representation 
     * of the collection. The default is comma ",".
     * @param delim delimiter.
     */
    public void setDelimiter(String delim) {
        // Null restores the default comma, so the delimiter is never null.
        if (delim == null)
            delimiter = ",";
        else
            delimiter = delim;
    }

    /**
     * Sets whether white space is kept in the member names.
     * The default is false.
     * @param keep true to preserve the white space, false otherwise.
     */
    public void setKeepWhiteSpace(boolean keep) {
        keepWhiteSpace = keep;
    }

    /**
     * @return true if the white space is kept, false otherwise
     */
    public boolean getKeepWhiteSpace() {
        return keepWhiteSpace;
    }

    /**
     * Prints out the members in this bucket.
     */
    public void print() {
        // A null members collection throws NullPointerException here.
        if (members.size() > 0) {
            Object[] objs = members.toArray();
            System.out.println("Collection Bucket members");
            for (int i = 0; i < members.size(); i++) {
                if (objs[i].toString() != null)
                    System.out.println("Element: " + i + "= " +
                                       objs[i].toString());
                else
                    System.out.println("Element: " + i + "= null");
            }
        }
    }

    /**
     * Sets the type of item stored in the bucket.
     * @param type type of item stored in the bucket; valid
     * values are "integer", "double",
     * "float", "short", "long", "date", "char" and "string".
     * Default is "string".
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the type of items stored in the bucket.
     * @return The type of items stored in the bucket.
     */
    public String getType() {
        return type;
    }

}
