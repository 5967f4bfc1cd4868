/*
 * Plain bean of per-column statistics: counts of distinct and null values, average length, a
 * numeric flag, the column name, low and high values kept as strings, and an optional list of
 * distinct values. Jackson writes a "_className" property with the type name, so a
 * DBColumnStatistics subclass comes back from JSON as its own class.
 */
package oracle.mapviewer.share.statistics;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;

/**
 * DBColumnStatistics is the only subtype registered here, and the name written is the one given by
 * JsonTypeName or, without it, the unqualified class name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "_className")
@JsonSubTypes({ @JsonSubTypes.Type(value = DBColumnStatistics.class) })
public class ColumnStatistics {
  private long numDistinctValues = 0;
  // Stays null until set; the setter keeps the caller's list object, so later changes to that list
  // show through the getter.
  private ArrayList<String> distinctValues = null;
  private long averageColumnLength = 0;
  private long numNullValues = 0;
  private boolean numericColumn = false;
  // name of the column
  private String columnName;
  // the low and high value of the column. set to null if not calculated.
  private String lowValue = null;
  private String highValue = null;

  public ColumnStatistics() {
  }

  public void setNumDistinctValues(long numDistinctValues) {
    this.numDistinctValues = numDistinctValues;
  }

  public long getNumDistinctValues() {
    return numDistinctValues;
  }

  public void setLowValue(String lowValue) {
    this.lowValue = lowValue;
  }

  public String getLowValue() {
    return lowValue;
  }

  public void setHighValue(String highValue) {
    this.highValue = highValue;
  }

  public String getHighValue() {
    return highValue;
  }

  public void setAverageColumnLength(long averageColumnLength) {
    this.averageColumnLength = averageColumnLength;
  }

  public long getAverageColumnLength() {
    return averageColumnLength;
  }

  public void setNumNullValues(long numNullValues) {
    this.numNullValues = numNullValues;
  }

  public long getNumNullValues() {
    return numNullValues;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setNumericColumn(boolean numeric) {
    this.numericColumn = numeric;
  }

  public boolean isNumericColumn() {
    return numericColumn;
  }

  public void setDistinctValues(ArrayList<String> values) {
    distinctValues = values;
  }

  public ArrayList<String> getDistinctValues() {
    return distinctValues;
  }
}
