/*
 * Describes one edge of a topology by integer ids: its own id, its origin and end nodes, the faces
 * on its left and right, and the next and previous edges on each side. It can also hold a
 * JGeometry for the edge's shape, from which getMBR derives a bounding rectangle.
 */
package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

/**
 * Class to define a topology edge.
 */
public class TopologyEdge {
  private int id = 0;
  private int originNode = 0;
  private int endNode = 0;
  private int boundedFaceL = 0;
  private int boundedFaceR = 0;
  private int nextEdgeL = 0;
  private int prevEdgeL = 0;
  private int nextEdgeR = 0;
  private int prevEdgeR = 0;
  private JGeometry geometry = null;

  public TopologyEdge() {
  }

  public TopologyEdge(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getOriginNode() {
    return originNode;
  }

  public void setOriginNode(int node) {
    this.originNode = node;
  }

  public int getEndNode() {
    return this.endNode;
  }

  public void setEndNode(int node) {
    this.endNode = node;
  }

  public int getNextEdgeL() {
    return nextEdgeL;
  }

  public void setNextEdgeL(int edge) {
    this.nextEdgeL = edge;
  }

  public int getPrevEdgeL() {
    return prevEdgeL;
  }

  public void setPrevEdgeL(int edge) {
    this.prevEdgeL = edge;
  }

  public int getNextEdgeR() {
    return nextEdgeR;
  }

  public void setNextEdgeR(int edge) {
    this.nextEdgeR = edge;
  }

  public int getPrevEdgeR() {
    return prevEdgeR;
  }

  public void setPrevEdgeR(int edge) {
    this.prevEdgeR = edge;
  }

  public int getBoundedFaceL() {
    return boundedFaceL;
  }

  public void setBoundedFaceL(int face) {
    this.boundedFaceL = face;
  }

  public int getBoundedFaceR() {
    return boundedFaceR;
  }

  public void setBoundedFaceR(int face) {
    this.boundedFaceR = face;
  }

  public JGeometry getGeometry() {
    return geometry;
  }

  public void setGeometry(JGeometry geom) {
    geometry = geom;
  }

  public Rectangle2D getMBR() {
    // With no geometry, or a geometry that reports no MBR, the result is null rather than an empty
    // rectangle.
    if (geometry == null) return null;
    double[] mbr = geometry.getMBR();
    if (mbr == null) return null;
    // mbr holds the minimum ordinates followed by the maximum ordinates
    int dim = geometry.getDimensions();
    // For a 2D geometry with MBR {1, 2, 5, 7}, dim is 2, so the rectangle starts at (1, 2) with
    // width 4 and height 5. For 3D the maximums start at index 3, so z is skipped.
    return new Rectangle2D.Double(mbr[0], mbr[1], mbr[dim] - mbr[0], mbr[dim + 1] - mbr[1]);
  }
}
