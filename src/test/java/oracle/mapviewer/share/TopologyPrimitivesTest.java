/*
 * Checks that TopologyPrimitives combines the MBRs of its nodes, edges and faces, and that it
 * takes its SRID from a primitive's geometry.
 */
package oracle.mapviewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;
import org.junit.Test;

public class TopologyPrimitivesTest
{
  @Test
  public void mbrAndSridOfAllPrimitives() {
    TopologyNode node = new TopologyNode(1);
    node.setGeometry(new JGeometry(8307, 2, new double[] {30, 40}));
    TopologyEdge edge = new TopologyEdge(2);
    edge.setGeometry(new JGeometry(8307, 2, new double[] {26, 28, 20, 25}));
    TopologyFace face = new TopologyFace(3);
    // a 3D MBR geometry: only x and y count
    face.setMBRGeometry(new JGeometry(8307, 3, new double[] {21, 26, 0, 24, 27, 5}));
    TopologyPrimitives tp = new TopologyPrimitives();
    tp.addFace(face);
    tp.addEdge(edge);
    tp.addNode(node);
    // The face's box keeps x 21..24 and y 26..27, a rectangle at (21, 26) that is 3 wide and 1
    // high.
    assertEquals(new Rectangle2D.Double(21, 26, 3, 1), face.getMBR());
    // The union of the node at (30, 40), the edge with x 20..26 and y 25..28, and the face runs x
    // 20..30 and y 25..40, so it is 10 wide and 15 high from (20, 25).
    assertEquals(new Rectangle2D.Double(20, 25, 10, 15), tp.getMBR());
    assertEquals(8307, tp.getSrid());
  }

  @Test
  public void sridAndMbrWhenGeometriesAreMissing() {
    TopologyPrimitives tp = new TopologyPrimitives();
    // With no primitives there is no MBR and the SRID is 0.
    assertNull(tp.getMBR());
    assertEquals(0, tp.getSrid());
    TopologyFace face = new TopologyFace(1);
    face.setMBRGeometry(new JGeometry(8307, 2, new double[] {0, 0, 1, 1}));
    tp.addFace(face);
    // A face given only an MBR geometry does not supply the SRID.
    assertEquals(0, tp.getSrid());
    tp.addNode(new TopologyNode(2));
    TopologyEdge edge = new TopologyEdge(3);
    edge.setGeometry(new JGeometry(2000, 2, new double[] {0, 0, 1, 1}));
    tp.addEdge(edge);
    // The node has no geometry, so the SRID comes from the edge: 2000.
    assertEquals(2000, tp.getSrid());
  }
}
