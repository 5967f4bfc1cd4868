package oracle.mapviewer.share;

/**
 * One dimension of the dimension information of a spatial table's metadata.
 */
public class DimensionInfo {
}
