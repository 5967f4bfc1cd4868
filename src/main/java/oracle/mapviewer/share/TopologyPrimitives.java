/*
 * Keeps the nodes, edges and faces of a topology in three separate growable lists and answers
 * queries over them. Adds ignore null, removes report whether a match was found, and the array
 * getters copy the current list contents into a new array. Index lookups, the bounding rectangle
 * and the SRID are derived from the lists on each call, so nothing is cached and every change
 * shows on the next call.
 */
package oracle.mapviewer.share;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * 
 * This class represents the collection of all primitives of the topology.
 * 
 */
public class TopologyPrimitives {
  private Vector<TopologyNode> nodes;

  private Vector<TopologyEdge> edges;

  private Vector<TopologyFace> faces;

  public TopologyPrimitives() {
    nodes = new Vector<TopologyNode>();
    edges = new Vector<TopologyEdge>();
    faces = new Vector<TopologyFace>();
  }

  /**
   * Empties all three lists together; after this the array getters and getMBR return null.
   */
  public void clear() {
    nodes.clear();
    edges.clear();
    faces.clear();
  }

  public void addNode(TopologyNode node) {
    if (node == null) {
      return;
    }

    nodes.add(node);
  }

  /**
   * Vector.remove matches by equals and drops only the first match, so a node added twice needs
   * two calls to be gone.
   */
  public boolean removeNode(TopologyNode node) {
    if (node == null) {
      return false;
    }

    return nodes.remove(node);
  }

  /**
   * Returns null rather than an empty array when there are no nodes, so callers must check for
   * null before looping; the edge and face getters follow the same rule.
   */
  public TopologyNode[] getNodes() {
    if (nodes.size() == 0) {
      return null;
    }

    return nodes.toArray(new TopologyNode[nodes.size()]);
  }

  public void addEdge(TopologyEdge edge) {
    if (edge == null) {
      return;
    }

    edges.add(edge);
  }

  public boolean removeEdge(TopologyEdge edge) {
    if (edge == null) {
      return false;
    }

    return edges.remove(edge);
  }

  public TopologyEdge[] getEdges() {
    if (edges.size() == 0) {
      return null;
    }

    return edges.toArray(new TopologyEdge[edges.size()]);
  }

  public void addFace(TopologyFace face) {
    if (face == null) {
      return;
    }

    faces.add(face);
  }

  public boolean removeFace(TopologyFace face) {
    if (face == null) {
      return false;
    }

    return faces.remove(face);
  }

  public TopologyFace[] getFaces() {
    if (faces.size() == 0) {
      return null;
    }

    return faces.toArray(new TopologyFace[faces.size()]);
  }

  public int getNumberOfNodes() {
    return nodes.size();
  }

  public int getNumberOfEdges() {
    return edges.size();
  }

  public int getNumberOfFaces() {
    return faces.size();
  }

  public int getNumberOfPrimitives() {
    return getNumberOfNodes() + getNumberOfEdges() + getNumberOfFaces();
  }

  /**
   * The argument is a position in insertion order, not a face id; any index outside 0 to size
   * minus 1 gives null.
   */
  public TopologyFace getFace(int fid_index) {
    if (fid_index >= 0 && fid_index < faces.size()) {
      return faces.get(fid_index);
    }
    return null;
  }

  public TopologyEdge getEdge(int edge_index) {
    if (edge_index >= 0 && edge_index < edges.size()) {
      return edges.get(edge_index);
    }
    return null;
  }

  public TopologyNode getNode(int node_index) {
    if (node_index >= 0 && node_index < nodes.size()) {
      return nodes.get(node_index);
    }
    return null;
  }

  /**
   * Union of every non-null primitive MBR; null when none has one. The rectangle is created
   * lazily as a copy of the first MBR, so an empty rectangle at the origin never enters the union.
   */
  public Rectangle2D getMBR() {
    // Example: a face MBR spanning x 0 to 2 and y 0 to 2, plus a node MBR that is just the point
    // (5, 1), give a union spanning x 0 to 5 and y 0 to 2, because Rectangle2D.add takes the
    // extreme corners even of a zero-size rectangle.
    Rectangle2D mbr = null;
    for (int i = 0; i < faces.size(); i++) {
      Rectangle2D face_mbr = faces.get(i).getMBR();
      if (face_mbr != null) {
        if (mbr == null)
          mbr = (Rectangle2D) face_mbr.clone();
        mbr.add(face_mbr);
      }
    }

    for (int i = 0; i < edges.size(); i++) {
      Rectangle2D edge_mbr = edges.get(i).getMBR();
      if (edge_mbr != null) {
        if (mbr == null)
          mbr = (Rectangle2D) edge_mbr.clone();
        mbr.add(edge_mbr);
      }
    }

    for (int i = 0; i < nodes.size(); i++) {
      Rectangle2D node_mbr = nodes.get(i).getMBR();
      if (node_mbr != null) {
        if (mbr == null)
          mbr = (Rectangle2D) node_mbr.clone();
        mbr.add(node_mbr);
      }
    }

    return mbr;
  }

  /**
   * Reads the SRID from the first node if its geometry is set, otherwise from the first edge.
   * Faces are never consulted, and 0 comes back when neither first element has a geometry, even if
   * later ones do.
   */
  public int getSrid() {
    if (getNumberOfPrimitives() == 0) {
      return 0;
    } else if (nodes.size() > 0 && nodes.get(0).getGeometry() != null) {
      return nodes.get(0).getGeometry().getSRID();
    } else if (edges.size() > 0 && edges.get(0).getGeometry() != null) {
      return edges.get(0).getGeometry().getSRID();
    }
    return 0;
  }
}
