/*
 * Holds a list of Field elements built from strings and sharing one type, itself a Field with
 * isArray set so the inherited scalar setters refuse and the getters return sentinels. The
 * constructor and addField create each element through Field.createField and copy its type into
 * the array's type; toString joins the element strings with commas.
 */
package oracle.mapviewer.share;

import java.util.ArrayList;

public class FieldArray extends Field {

  private ArrayList<Field> fields = new ArrayList<Field>();
  private String SQLfieldType = null;

  /**
   * The type from getFieldType is overwritten by each element's type. A null value with a type
   * yields an untyped element and resets the type to 0.
   */
  public FieldArray(String[] values, String type) {
    this.isArray = true;
    this.type = Field.getFieldType(type);

    if (values == null)
      return;

    for (int i = 0; i < values.length; i++) {
      Field f = Field.createField(values[i], type);
    
      fields.add(f);
      this.type = f.getType();
    }
  }

  public Object clone() {
    // Field.clone leaves the list shared, so a new list of cloned elements is built.
    FieldArray fa = (FieldArray) super.clone();

    fa.fields = new ArrayList<Field>();
    for (int i = 0; i < fields.size(); i++) {
      Field f = (Field)fields.get(i).clone();
      fa.fields.add(f);
    }

    return fa;
  }

  /**
   * Once the array is non-empty, ftype must equal typeName of the current type: for an int array,
   * "INTEGER" is rejected because the stored name is "int". A null type counts as "string".
   */
  public boolean addField(String value, String type) {
    if (value == null)
      return false;

    String ftype = type;
    if (type == null) ftype = "string";
    
    if (fields.size() > 0 && !getShortJavaTypeName().equalsIgnoreCase(ftype))
      return false;

    Field f = Field.createField(value, type);
    fields.add(f);
    this.type = f.getType();

    return true;
  }

  /**
   * Element strings are not escaped, so a comma inside a string element is indistinguishable from
   * the separator.
   */
  public String toString() {
    if (fields.size() == 0)
      return null;

    String farray = toString(0);
    for (int i = 1; i < fields.size(); i++)
      farray += "," + toString(i);

    return farray;
  }

  public String toString(int index) {
    if (index < 0 || index >= fields.size())
      return null;

    Field f = fields.get(index);
    if (f == null)
      return null;
    return f.toString();
  }

  public String[] toStringArray() {
    if (fields.size() == 0)
      return null;

    String[] strs = new String[fields.size()];
    for (int i = 0; i < fields.size(); i++)
      strs[i] = toString(i);

    return strs;
  }

  public int getSize() {
    return fields.size();
  }

  public void clear() {
    fields.clear();
    type = 0;
  }

  /**
   * Compares only the elements in order; name, flag and SQLfieldType are ignored, and a
   * non-FieldArray gives false.
   */
  public boolean equals(Object o)
  {
      if(o == null)   return false;
      FieldArray obj = null;

      try {
          obj = (FieldArray) o;
      } catch(Exception e) { return false; }

      if(getSize() != obj.getSize()) return false;

      for(int i = 0; i < getSize(); i++)
      {
          Field f1 = fields.get(i);
          Field f2 = obj.fields.get(i);
          if (!f1.equals(f2)) return false;
      }

      return true;
  }

  public String getSQLfieldType() {
    return SQLfieldType;
  }

  public void setSQLfieldType(String sqlType) {
    SQLfieldType = sqlType;
  }
}
