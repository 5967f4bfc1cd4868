/*
 * Exercises ShapeUtil's geometry helpers on small hand-built paths. It covers projecting a
 * rectangle, lengths and linear referencing, clipping to a window, intersection tests and points,
 * and splitting at the 180 and 0 meridians. It also covers SVG path text and a store and load
 * round trip through object streams. The line helper and the SQUARE ring are the shared inputs.
 * SQUARE is built from four corner pairs and is treated as closed, as its 40-unit length and the
 * walk back to (0,0) show.
 */
package oracle.sdovis.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import oracle.sdovis.ProjMercator;
import org.junit.Test;

public class ShapeUtilTest {

    /** A line through the given x,y pairs. */
    static GeneralPath line(float... xy) {
        // The values must come in x,y pairs, at least one: the first pair starts the path with
        // moveTo and each later pair adds a lineTo.
        GeneralPath gp = new GeneralPath();
        gp.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) gp.lineTo(xy[i], xy[i + 1]);
        return gp;
    }

    static final Shape SQUARE = ShapeUtil.createShape(new float[] {0, 0, 10, 0, 10, 10, 0, 10});

    @Test
    public void projProjectsEachVertex() {
        Shape s = ShapeUtil.proj(new Rectangle2D.Double(0, 0, 90, 45), new ProjMercator(0.0));
        // Mercator on Clarke 1866: 90° east is R·π/2, 45° north is R·ln tan(67.5°)
        double x = 10018863.185, y = 5621582.654;
        // got has room for exactly ten values, so the projected path must have five non-close
        // segments: the four corners and the start again.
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
        // A tolerance of 1 is needed because segments are read as floats, whose spacing near 1e7
        // is 1.0.
        assertArrayEquals(want, got, 1.0);
    }

    @Test
    public void lengthsAndLinearReferencing() {
        assertEquals(40, ShapeUtil.lengthOf(SQUARE), 0);
        // Edge lengths add up: 5 from (0,0) to (3,4), plus 6 up to (3,10), gives 11.
        assertEquals(11, ShapeUtil.lengthOf(line(0, 0, 3, 4, 3, 10)), 0);
        // the estimate takes 1.2 times the larger of each edge's deltas
        assertEquals(4.8, ShapeUtil.estLengthOf(line(0, 0, 3, 4)), 1e-9);

        float[] pt = new float[2];
        // lrPoint takes a fraction of the whole length: 0.5 of 40 is 20, two full edges from
        // (0,0), which ends at (10,10); a fraction above 1 returns false.
        assertTrue(ShapeUtil.lrPoint(SQUARE, 0.5, pt));
        assertArrayEquals(new float[] {10, 10}, pt, 0);
        // all the way round a ring is back at its start
        assertTrue(ShapeUtil.lrPoint(SQUARE, 1.0, pt));
        assertArrayEquals(new float[] {0, 0}, pt, 0);
        assertFalse(ShapeUtil.lrPoint(SQUARE, 1.5, pt));

        double[] seg = new double[4];
        // lrSegmentPoints returns the 1-based number of the edge holding the fraction and fills
        // seg with its ends. 0.6 × 40 = 24 lies on the third edge, from (10,10) to (0,10). 1.0
        // gives the closing fourth edge, and a negative fraction returns 0.
        assertEquals(3, ShapeUtil.lrSegmentPoints(SQUARE, 0.6, seg));
        assertArrayEquals(new double[] {10, 10, 0, 10}, seg, 0);
        assertEquals(4, ShapeUtil.lrSegmentPoints(SQUARE, 1.0, seg));
        assertArrayEquals(new double[] {0, 10, 0, 0}, seg, 0);
        assertEquals(0, ShapeUtil.lrSegmentPoints(SQUARE, -0.1, seg));
        // the walk along 1 and sqrt(10) leaves a rounding rest at percent 1.0
        assertTrue(ShapeUtil.lrPoint(line(0, 0, 0, 1, 1, 4), 1.0, pt));
        assertArrayEquals(new float[] {1, 4}, pt, 0);
        assertEquals(2, ShapeUtil.lrSegmentPoints(line(0, 0, 0, 1, 1, 4), 1.0, seg));
        assertArrayEquals(new double[] {0, 1, 1, 4}, seg, 0);
    }

    @Test
    public void aClip() {
        Rectangle2D win = new Rectangle2D.Double(0, 0, 10, 10);
        // The first edge is cut at x = 0 and the second at y = 10, so the clipped path starts and
        // ends on the window's border.
        assertEquals("M0.0,5.0L5.0,5.0 5.0,10.0",
            ShapeUtil.toSVGPathData(ShapeUtil.clipLineString(win, line(-5, 5, 5, 5, 5, 15))));
        Shape inside = line(1, 1, 9, 9);
        // A line wholly inside the window comes back as the very same object.
        assertSame(inside, ShapeUtil.clipLineString(win, inside));
        // The segment from (11,0) to (12,10) stays right of x = 10, so nothing survives and false
        // is returned.
        assertFalse(ShapeUtil.clipLineSegment(new double[] {11, 0, 12, 10}, win, new double[4]));
        // The box from (5,5) to (15,15) keeps only the quarter inside the window.
        assertEquals(new Rectangle2D.Double(5, 5, 5, 5),
            ShapeUtil.clipPolygon(win, new Rectangle2D.Double(5, 5, 10, 10)).getBounds2D());
    }

    @Test
    public void intersection() {
        // Only boundary crossings count: a box inside the square touching no edge gives false,
        // while one across the right edge x = 10 gives true.
        assertFalse(ShapeUtil.intersectsShapeSegments(new Rectangle2D.Double(4, 4, 2, 2), SQUARE, null));
        assertTrue(ShapeUtil.intersectsShapeSegments(new Rectangle2D.Double(8, 4, 4, 2), SQUARE, null));
        // the closing edge runs down x = 0
        assertTrue(ShapeUtil.intersectsShapeSegments(new Rectangle2D.Double(-1, 4, 2, 2), SQUARE, null));

        // The two diagonals of the 10 by 10 box cross at (5,5); the second pair lies far apart.
        assertTrue(ShapeUtil.intersects(line(0, 0, 10, 10), line(0, 10, 10, 0)));
        assertFalse(ShapeUtil.intersects(line(0, 0, 10, 10), line(20, 0, 30, 0)));
        // the triangle's closing side from (10,10) to (0,0) crosses the line at (2.5,2.5)
        GeneralPath triangle = line(0, 0, 10, 0, 10, 10);
        triangle.closePath();
        assertTrue(ShapeUtil.intersects(triangle, line(1, 4, 4, 1)));
        assertTrue(ShapeUtil.intersects(line(1, 4, 4, 1), triangle));

        // The first four numbers are the box's min x, min y, max x and max y. The horizontal at y
        // = 5 meets the sides at x = 0 and x = 10. The diagonal from (-5,0) to (5,10) enters at
        // (0,5) and leaves through the top at (5,10).
        assertEquals(Arrays.asList(new Point2D.Double(0, 5), new Point2D.Double(10, 5)),
            ShapeUtil.getIntersectionPoints(0, 0, 10, 10, -5, 5, 15, 5));
        assertEquals(Arrays.asList(new Point2D.Double(0, 5), new Point2D.Double(5, 10)),
            ShapeUtil.getIntersectionPoints(0, 0, 10, 10, -5, 0, 5, 10));
        // for a polygon, an edge passing outside a corner of the box adds that corner
        assertEquals(Arrays.asList(new Point2D.Double(10, 10)),
            ShapeUtil.getIntersectionPoints(10, 10, 20, 20, 5, 15, 15, -5, false));
    }

    /**
     * The edge from 170 to -170 crosses 180 halfway, at y = 5, so the path breaks into 170..180
     * and -180..-170. The edge from -10 to 10 stays whole.
     */
    @Test
    public void aLineSplitAt180AndAt0() {
        // only the long edge crossing 180 is split; the short one crossing 0 is kept
        assertEquals("M170.0,0.0L180.0,5.0M-180.0,5.0L-170.0,10.0 -10.0,10.0 10.0,10.0",
            ShapeUtil.toSVGPathData(ShapeUtil.splitAt180(line(170, 0, -170, 10, -10, 10, 10, 10), false)));
        // at 0 it is the other way round; x west of 0 moves up by 360
        GeneralPath at0 = line(-10, 0, 10, 10, 170, 10, -170, 10);
        // Appended without connecting, so this is a second subpath.
        at0.append(line(0, 0, -10, 0), false);
        // The -10 to 10 edge is cut at y = 5 and its west part becomes 350..360. The 170 to -170
        // edge stays whole as 170 to 190. In the second subpath the point at x = 0 comes out as
        // 360, beside its neighbour at 350, and that edge is not split.
        assertEquals("M350.0,0.0L360.0,5.0M0.0,5.0L10.0,10.0 170.0,10.0 190.0,10.0M360.0,0.0L350.0,0.0",
            ShapeUtil.toSVGPathData(ShapeUtil.splitAt0(at0, false)));

        // With true, the box from 170 to 190 is cut at 180 and its east half moved to -180..-170,
        // so 185 is no longer inside. At 0, the west half of -10..10 moves up to 350..360.
        Shape a180 = ShapeUtil.splitAt180(new Rectangle2D.Double(170, 0, 20, 10), true);
        assertTrue(a180.contains(175, 5) && a180.contains(-175, 5) && !a180.contains(185, 5));
        Shape a0 = ShapeUtil.splitAt0(new Rectangle2D.Double(-10, 0, 20, 10), true);
        assertTrue(a0.contains(355, 5) && a0.contains(5, 5) && !a0.contains(-5, 5));
    }

    @Test
    public void svgPathData() {
        GeneralPath gp = line(0, 0, 1, 1, 2, 2);
        gp.quadTo(3, 3, 4, 4);
        gp.curveTo(5, 5, 6, 6, 7, 7);
        gp.closePath();
        // Each run of one segment type gets its SVG letter once, with its coordinate pairs
        // separated by blanks, and a close writes Z.
        assertEquals("M0.0,0.0L1.0,1.0 2.0,2.0Q3.0,3.0 4.0,4.0C5.0,5.0 6.0,6.0 7.0,7.0Z", ShapeUtil.toSVGPathData(gp));

        float[] xy = new float[100];
        Arrays.fill(xy, 1000.5f);
        // Fifty pairs of 1000.5 make long text. Its first line breaks after at least 255
        // characters and before one more pair with its blank, 14 characters, is added.
        String first = ShapeUtil.toSVGPathData(line(xy)).split("\n")[0];
        assertTrue(first.length() >= 255 && first.length() < 255 + 14);
    }

    @Test
    public void aStoreAndLoadRoundTrip() throws Exception {
        GeneralPath gp = line(0, 0, 1.5f, 2);
        gp.quadTo(3, 3, 4, 4);
        gp.curveTo(5, 5, 6, 6, 7, 7);
        gp.closePath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        ShapeUtil.store(gp, out);
        out.writeInt(7);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The paths are compared through their SVG text, which covers every segment type and the
        // close.
        assertEquals(ShapeUtil.toSVGPathData(gp), ShapeUtil.toSVGPathData(ShapeUtil.load(in)));
        // load stops at the end mark, so what follows the shape is read next
        assertEquals(7, in.readInt());
    }
}
