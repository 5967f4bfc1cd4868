package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * 
 * This class represents face (area) in topology geometry. It is used in topology geometry object.
 * 
 */
public class TopologyFace {

  /**
   * Face id; 0 until set through the constructor or setId.
   */
  private int id = 0;

  /**
   * Id of an edge on the face boundary; 0 until set.
   */
  private int boundaryEdge = 0;

  /**
   * Stored as passed, not copied; null until set.
   */
  private int[] islandEdges = null;

  private int[] islandNodes = null;

  private JGeometry mbrGeometry = null;

  public TopologyFace() {
  }

  public TopologyFace(int face_id) {
    this.id = face_id;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getBoundaryEdge() {
    return boundaryEdge;
  }

  public void setBoundaryEdge(int boundaryEdge) {
    this.boundaryEdge = boundaryEdge;
  }

  public int[] getIslandEdges() {
    return islandEdges;
  }

  public void setIslandEdges(int[] edges) {
    this.islandEdges = edges;
  }

  public int[] getIslandNodes() {
    return islandNodes;
  }

  public void setIslandNodes(int[] nodes) {
    this.islandNodes = nodes;
  }

  public JGeometry getMBRgeometry() {
    return this.mbrGeometry;
  }

  public void setMBRGeometry(JGeometry mbrGeom) {
    this.mbrGeometry = mbrGeom;
  }

  /**
   * Returns null when no MBR geometry is set or it yields no MBR array.
   */
  public Rectangle2D getMBR() {
    if (this.mbrGeometry == null) {
      return null;
    }

    double[] mbr = mbrGeometry.getMBR();
    if (mbr == null) {
      return null;
    }

    // MBR array holds the min corner followed by the max corner, each with "dims" ordinates
    int dims = mbrGeometry.getDimensions();
    // For 2D, mbr is {minX, minY, maxX, maxY}, so width = mbr[2] - mbr[0]; for 3D, maxX sits at
    // mbr[3].
    return new Rectangle2D.Double(mbr[0], mbr[1], mbr[dims] - mbr[0], mbr[dims + 1] - mbr[1]);
  }

}
