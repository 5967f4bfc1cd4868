/*
 * Wraps a named array type, its array value and an optional data source, and turns them into one
 * string of the form "type;dataSource;values" with the elements joined by colons. Only double, int
 * and String arrays produce elements; any other value leaves the values part empty.
 */
package oracle.mapviewer.share;

import java.util.Hashtable;

public class ArrayParameter {
  private String typeName     = null;

  private Object value        = null;

  private String dataSource = null;

  /**
   * Static, so one table is shared by every instance; nothing in this class fills it, and callers
   * get it through getDescriptorTable.
   */
  private static Hashtable descriptorTable = new Hashtable(10);

  public ArrayParameter(String typeName, Object value) {
    this.typeName = typeName;
    this.value = value;
  }

  /**
   * Unlike the two-argument constructor, this one upper-cases the type name and data source when
   * they are not null.
   */
  public ArrayParameter(String typeName, Object value, String dataSource) {
    if (typeName != null) this.typeName = typeName.toUpperCase();
    this.value = value;
    if (dataSource != null) {
      this.dataSource = dataSource.toUpperCase();
    }
  }

  public String getTypeName() {
    return this.typeName;
  }

  public Object getValue() {
    return this.value;
  }

  public String toString() {

    // Convert to string
    String arrayValue = "";
    // Numbers are joined with ":" and no quoting, so {1.5, 2.0} gives "1.5:2.0".
    if (this.value instanceof double[]) {
      double[] array = (double[]) this.value;
      for (int i = 0; i < array.length; i++) {
        if (i > 0) arrayValue += ":";
        arrayValue += array[i];
      }
    }
    else if (this.value instanceof int[]) {
      int[] array = (int[]) this.value;
      for (int i = 0; i < array.length; i++) {
        if (i > 0) arrayValue += ":";
        arrayValue += array[i];
      }
    }
    if (this.value instanceof String[]) {
      String[] array = (String[]) this.value;
      for (int i = 0; i < array.length; i++) {
        if (i > 0) arrayValue += ":";
        // Backslashes are escaped before quotes; in the other order the backslashes added for
        // quotes would be doubled again. For example, a"b becomes "a\"b".
        arrayValue += '\"'
            + array[i].replace("\\", "\\\\").replace("\"", "\\\"") + '\"';
      }
    }

    // A data source that was never set prints as the text "null".
    return this.typeName + ";" + this.dataSource + ";" + arrayValue;

  }

  public static Hashtable getDescriptorTable() {
    return descriptorTable;
  }

  /**
   * Stored as given, without the upper-casing the three-argument constructor applies.
   */
  public void setDataSource(String dataSource) {
    this.dataSource = dataSource;
  }

  public String getDataSource() {
    return this.dataSource;
  }

}
