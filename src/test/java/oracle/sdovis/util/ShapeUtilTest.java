package oracle.sdovis.util;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

import oracle.sdovis.ProjMercator;
import org.junit.Test;

public class ShapeUtilTest {

    @Test
    public void projProjectsEachVertex() {
        Shape s = ShapeUtil.proj(new Rectangle2D.Double(0, 0, 90, 45), new ProjMercator(0.0));
        // Mercator on Clarke 1866: 90° east is R·π/2, 45° north is R·ln tan(67.5°)
        double x = 10018863.185, y = 5621582.654;
        double[] want = {0, 0, x, 0, x, y, 0, y, 0, 0};
        double[] got = new double[want.length];
        float[] seg = new float[6];
        int n = 0;
        for (PathIterator pi = s.getPathIterator(null); !pi.isDone(); pi.next()) {
            if (pi.currentSegment(seg) != PathIterator.SEG_CLOSE) {
                got[n++] = seg[0];
                got[n++] = seg[1];
            }
        }
        assertArrayEquals(want, got, 1.0);
    }
}
