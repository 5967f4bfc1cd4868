package oracle.sdovis;

import java.util.Arrays;

/**
 * A growing array of x,y pairs. The initial size counts coordinates, two per point.
 */
public class CoordArray {

    private double[] coords;
    private int n;

    public CoordArray(int size) {
        coords = new double[size];
    }

    public void add(double x, double y) {
        if (n + 2 > coords.length) {
            // Doubling plus two lets a zero initial size grow too: 0, 2, 6, 14.
            coords = Arrays.copyOf(coords, coords.length * 2 + 2);
        }
        coords[n++] = x;
        coords[n++] = y;
    }

    /** Returns the pairs added, in order, as x1, y1, x2, y2, ... */
    public double[] getAll() {
        // Trimmed to n, so unused capacity is left out.
        return Arrays.copyOf(coords, n);
    }
}
