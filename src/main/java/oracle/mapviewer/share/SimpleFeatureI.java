package oracle.mapviewer.share;

/**
 * A feature of a FeatureGroup.
 */
public interface SimpleFeatureI {

  /**
   * @return the geometry of this feature, whose srid and MBR the group takes
   */
  public SimpleGeometry getGeometry();
}
