package oracle.spatial.geometry;

/**
 * A stand-in for the spatial database's Java geometry class, holding only what this library
 * calls: the SRID, the number of dimensions and the MBR of the ordinates it is made from.
 */
public class JGeometry {
  private int srid;
  private int dimensions;
  private double[] mbr;

  /**
   * Ordinates are given point after point, dimensions values each.
   */
  public JGeometry(int srid, int dimensions, double[] ordinates) {
    this.srid = srid;
    this.dimensions = dimensions;
    mbr = new double[2 * dimensions];
    for (int d = 0; d < dimensions; d++) {
      mbr[d] = Double.POSITIVE_INFINITY;
      mbr[dimensions + d] = Double.NEGATIVE_INFINITY;
    }
    for (int i = 0; i < ordinates.length; i++) {
      int d = i % dimensions;
      mbr[d] = Math.min(mbr[d], ordinates[i]);
      mbr[dimensions + d] = Math.max(mbr[dimensions + d], ordinates[i]);
    }
  }

  /**
   * The minimum ordinates followed by the maximum ordinates.
   */
  public double[] getMBR() {
    return mbr;
  }

  public int getDimensions() {
    return dimensions;
  }

  public int getSRID() {
    return srid;
  }
}
