/*
 * Plain bean of table-level statistics: row count, average row length, table name and key columns,
 * with zero or null defaults and simple accessors.
 */
package oracle.mapviewer.share.statistics;

public class DBTableStatistics {

  protected long numRows = 0;
  protected long avgRowLength = 0;
  protected String tableName = null;
  /**
   * The key columns are held as one string and are not split or parsed here.
   */
  protected String keyColumns = null;

  public DBTableStatistics() {
  }

  public void setNumRows(long numRows) {
    this.numRows = numRows;
  }

  public long getNumRows() {
    return numRows;
  }

  public void setAvgRowLength(long avgRowLength) {
    this.avgRowLength = avgRowLength;
  }

  public long getAvgRowLength() {
    return avgRowLength;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return tableName;
  }

  public void setKeyColumns(String keys) {
    keyColumns = keys;
  }

  public String getKeyColumns() {
    return keyColumns;
  }
}
