package oracle.mapviewer.share.statistics;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The statistics of a database table column; this name is what appears in "_className" when the
 * object is serialized through ColumnStatistics.
 */
@JsonTypeName("DBColumnStatistics")
public class DBColumnStatistics extends ColumnStatistics {
}
