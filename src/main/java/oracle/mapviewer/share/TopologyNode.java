package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * 
 * This class represents node (vertex) in topology geometry. It is used in topology geometry object.
 * 
 */
public class TopologyNode {

  private int id;

  /**
   * Id of an edge starting at this node; 0 until set.
   */
  private int startEdge = 0;

  /**
   * Id of the face containing this node; 0 until set.
   */
  private int containFace = 0;

  private JGeometry geometry = null;

  public TopologyNode() {

  }

  public TopologyNode(int node_id) {
    id = node_id;
  }

  public int getId() {
    return this.id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getStartEdge() {
    return this.startEdge;
  }

  public void setStartEdge(int edge) {
    this.startEdge = edge;
  }

  public int getContainFace() {
    return containFace;
  }

  public void setContainFace(int face) {
    this.containFace = face;
  }

  public JGeometry getGeometry() {
    return this.geometry;
  }

  /**
   * Any JGeometry is accepted; nothing here checks that it is a point.
   */
  public void setGeometry(JGeometry point) {
    this.geometry = point;
  }

  /**
   * Returns null when no geometry is set or it yields no MBR array.
   */
  public Rectangle2D getMBR() {
    if (geometry == null)
      return null;

    double[] mbr = geometry.getMBR();
    if (mbr == null) {
      return null;
    }

    // MBR array holds the min corner followed by the max corner, each with "dims" ordinates
    int dims = geometry.getDimensions();
    // The MBR array holds min ordinates then max ordinates, so maxX is at index dims (2 in 2D, 3
    // in 3D).
    return new Rectangle2D.Double(mbr[0], mbr[1], mbr[dims] - mbr[0], mbr[dims + 1] - mbr[1]);
  }
}
