package oracle.sdovis.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.mapviewer.share.util.LogFactory;
import oracle.sdovis.Proj;

/**
 * This is a utility class containing methods for manipulating {@link
 * java.awt.Shape} objects.
 *
 */
public class ShapeUtil {
  /**
   * Logger shared by every method here. Unsupported curve segments are reported through it, at
   * levels from finest to severe.
   */
  private final static Logger log = LogFactory.getLogger(LogFactory.LoggerEnum.SDOVIS);

  /**
   * This method is not "exact" in that curved shapes will not be flattened when
   * computing the length.  Quadratic and Cubic curve segments are logged and skipped.
   *
   * @param shp Shape (must not be a Quadratic or Cubic curve)
   * @return the length of the shapes contour (consisting of one or more
   *         lines, including the closing edge of any closed path)
   */
  public static double lengthOf(Shape shp) {
    // Segments are read in double precision with no transform, so the length is in the shape's own
    // user-space units.
    PathIterator pi = shp.getPathIterator(null);
    // The infinities are "not set" markers. ex/ey at +infinity means no lineTo has followed the
    // current moveTo yet, so the next lineTo must start from the moveTo point.
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY;
    double ey = Double.POSITIVE_INFINITY; 
    double mx = Double.POSITIVE_INFINITY;
    double my = Double.POSITIVE_INFINITY;
    double len  = 0;
    double seg[] = new double[6];
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          // A moveTo starts a new subpath. It records the ring start (mx,my) for a later close,
          // and adds nothing to the length.
          sx = mx = seg[0]; sy = my = seg[1];
          ex = Double.POSITIVE_INFINITY;
          ey = Double.POSITIVE_INFINITY;
          break;
        case PathIterator.SEG_LINETO: 
          // After the first lineTo of a subpath, each edge starts where the previous one ended.
          if ((ex != Double.POSITIVE_INFINITY) && 
              (ey != Double.POSITIVE_INFINITY)) {
            sx = ex; sy = ey;
          }
          ex = seg[0]; ey = seg[1];
          // Euclidean edge length. For example, (0,0) to (3,4) adds 5.
          len += Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          // Curve segments add nothing and do not move the current point. The next lineTo then
          // starts from the last line end point, or from the moveTo point.
          log.warning("[ShapeUtil] lengthOf: invalid segment type.");
          break;
        // The close adds the edge from the last end point back to the moveTo point. A square 0,0
        // 10,0 10,10 0,10 with a close measures 40, and 30 without it.
        case PathIterator.SEG_CLOSE: 
          sx = ex; sy = ey;
          // After a close, ex/ey stay at the ring start, so a lineTo without a new moveTo
          // continues from there.
          ex = mx; ey = my; 
          len += Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          break;
      }
      pi.next();
    }
    return len;
  }

  /**
   * Returns the<b> first </b> and  <b> last </b> endpoints for the  shape as a 4  element array of
   * x1,y1,x2,y2  respectively (the returned array has 6 elements; the last two are scratch).
   *
   * @param shp Shape
   * @return the first and last endpoints, or null if shp is null
   */
  public static double[] getEndPoints(Shape shp) {
    // A shape with no segments still gets an array back, holding (0,0,0,0).
    if (shp == null) return null;
    PathIterator pi = shp.getPathIterator(null);
    boolean foundFirst = false;
    double seg[] = new double[6];
    // (x1,y1) stays at 0,0 until the first segment is seen. (xk,yk) is overwritten by every
    // segment, so it ends as the last end point.
    double x1 = 0.0, y1 = 0.0, xk =0.0, yk = 0.0;
    
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
        case PathIterator.SEG_LINETO: 
          if (!foundFirst) {
            // The first coordinate pair of whichever segment comes first becomes the first point.
            x1 = seg[0]; y1 = seg[1]; foundFirst = true; 
          }
          xk = seg[0]; yk = seg[1]; 
          break;
        case PathIterator.SEG_QUADTO:
          if (!foundFirst) { 
            // For a curve the first pair in seg is its control point, and that pair is what is
            // stored as x1,y1.
            x1 = seg[0]; y1 = seg[1]; foundFirst = true; 
          }
          // A quad's end point is its second pair, and a cubic's is its third.
          xk = seg[2]; yk = seg[3];
          break;
        case PathIterator.SEG_CUBICTO: 
          if (!foundFirst) { 
            x1 = seg[0]; y1 = seg[1]; foundFirst = true; 
          }
          xk = seg[4]; yk = seg[5];
          break; 
        // A close adds no end point. The last point stays the final coordinate that was written
        // before it.
        case PathIterator.SEG_CLOSE: 
          break;
      }
      pi.next();
    }
    // The scratch array is reused as the result, so its length is 6 and only indexes 0 to 3 carry
    // meaning.
    seg[0] = x1; seg[1] = y1; seg[2] = xk; seg[3] = yk;
    return seg; 
  }

  /**
   * Estimates the contour length using the larger of the x and y deltas of
   * each segment, scaled by 1.2.
   */
  public static double estLengthOf(Shape shp) {
    PathIterator pi = shp.getPathIterator(null);
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY;
    double ey = Double.POSITIVE_INFINITY; 
    double mx = Double.POSITIVE_INFINITY;
    double my = Double.POSITIVE_INFINITY;
    double len  = 0;
    double seg[] = new double[6];
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          sx = mx = seg[0]; sy = my = seg[1];
          ex = Double.POSITIVE_INFINITY;
          ey = Double.POSITIVE_INFINITY;
          break;
        case PathIterator.SEG_LINETO: 
          if ((ex != Double.POSITIVE_INFINITY) && 
              (ey != Double.POSITIVE_INFINITY)) {
            sx = ex; sy = ey;
          }
          ex = seg[0]; ey = seg[1];
          // Each edge contributes its larger axis delta. For example, (0,0) to (3,4) adds 4, where
          // lengthOf adds 5.
          len += Math.max(Math.abs(ex-sx), Math.abs(ey-sy));
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          log.severe("[ShapeUtil] lengthOf: invalid segment type.");
          break;
        case PathIterator.SEG_CLOSE: 
          sx = ex; sy = ey;
          ex = mx; ey = my; 
          len += Math.max(Math.abs(ex-sx), Math.abs(ey-sy));
          break;
      }
      pi.next();
    }
    // The 1.2 factor raises the max-delta sum toward the true length. With only the 3-4 edge
    // above, the estimate is 4.8.
    return 1.2 * len;
  }
  
  /**
   * This method returns a "point" <i>percent</i> of the way along a shape.
   * The <i>percent</i> is invalid if the length of the Shape is zero (or
   * <i>percent</i> is less than 0.0 or greater than 1.0).
   *
   * @param shp Shape (must not be a Quadratic or Cubic curve)
   * @param percent fraction of the way along the Shape where the point will be
   *        computed (0.0 - 1.0)
   * @param pt float 2 element array into which the computed point will be
   *        stored
   * @return <code>true</code> if the pt is filled with the point along the
   *         line (len>0), 0<=percent<=1 <code>false</code> otherwise.
   */
  public static boolean lrPoint(Shape shp, double percent, float[] pt) {
    // The range is checked before the length is computed, so an out-of-range percent never walks
    // the path.
    if ((percent < 0.0) || (percent > 1.0)) return false;
    double len = lengthOf(shp);
    // A zero-length shape has no point at a fraction of its length. pt is left untouched.
    if (len == 0.0) return false;
    double total = len;
    // len becomes the distance still to travel along the contour.
    len *= percent;
    PathIterator pi = shp.getPathIterator(null);
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY;
    double ey = Double.POSITIVE_INFINITY; 
    double mx = Double.POSITIVE_INFINITY;
    double my = Double.POSITIVE_INFINITY;
    double segLen = 0.0;
    double seg[] = new double[6];
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          // Unlike lengthOf, a moveTo here does not reset ex/ey. The next edge simply starts at
          // the moveTo point.
          sx = mx = seg[0];
          sy = my = seg[1];
          break;
        case PathIterator.SEG_LINETO: 
          ex = seg[0];
          ey = seg[1];
          segLen = Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          len -= segLen;
          // A negative remainder means the target distance lies inside this edge.
          if (len < 0.0) {
            // The point is on this segment...
            double r = (segLen - Math.abs(len))/segLen;
            pt[0] = (float)(sx + (ex-sx)*r);
            pt[1] = (float)(sy + (ey-sy)*r);
            return true;
          }
          // The next edge starts at this edge's end point.
          sx = ex; sy = ey;
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          log.severe("[ShapeUtil] lrPoint: invalid segment type.");
          break;
        case PathIterator.SEG_CLOSE: 
          // The closing edge runs from the current point back to the subpath's moveTo point.
          ex = mx; ey = my; 
          segLen = Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          len -= segLen;
          if (len < 0.0) {
            double r = (segLen - Math.abs(len))/segLen;
            pt[0] = (float)(sx + (ex-sx)*r);
            pt[1] = (float)(sy + (ey-sy)*r);
            return true;
          }
          // The next subpath, or the percent 1.0 case below, goes on from the ring's start.
          sx = ex; sy = ey;
          break;
      }
      pi.next();
    }
    // With percent 1.0 the remainder ends at 0, or at a rounding rest far below the length, and
    // never goes negative, so the last end point (sx,sy) is used.
    if ((percent == 1.0) && (len <= 1.0e-10 * total)) {
      // If percent is 1.0 (100%) then return the last point...
      pt[0] = (float)sx; 
      pt[1] = (float)sy;
      return true;
    }
    return false;
  }
  
  
  /**
   * This method returns the end points of the line segment on which the point
   * <i>percent</i> of the way along a shape lies.
   * The <i>percent</i> is invalid if it is less than 0.0 or greater than 1.0.
   * @param shp Shape (must not be a Quadratic or Cubic curve)
   * @param percent fraction of the way along the Shape where the point will be
   *        computed (0.0 - 1.0)
   * @param pt a 4 element array into which (x1,y1,x2,y2) points will be 
   *        stored. 
   * @return 0 if percent < 0 or percent > 1 or no segment was found, otherwise
   *         the 1-based position of the segment within the shape.
   */
  public static int lrSegmentPoints(Shape shp, double percent, double[] pt) {
    if ((percent < 0.0) || (percent > 1.0)) return 0;
    // Unlike lrPoint, a zero length is not rejected early. The walk simply finds no edge with a
    // negative remainder.
    double len = lengthOf(shp);
    double total = len;
    len *= percent;
    PathIterator pi = shp.getPathIterator(null);
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY; // endX and endY
    double ey = Double.POSITIVE_INFINITY;
    double mx = Double.POSITIVE_INFINITY; // moveTo X and Y
    double my = Double.POSITIVE_INFINITY;
    double px = Double.NEGATIVE_INFINITY; // PreviousX and Y's
    double py = Double.NEGATIVE_INFINITY;
    double segLen = 0.0;
    double seg[] = new double[6];
    // segpos counts lineTo and close edges only, so the first edge is 1. This matches
    // numLineSegments.
    int segpos = 0;
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          sx = mx = seg[0];
          sy = my = seg[1];
          break;
        case PathIterator.SEG_LINETO: 
          segpos++;
          ex = seg[0];
          ey = seg[1];
          segLen = Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          len -= segLen;
          if (len < 0.0) {
            // pt receives the whole edge that holds the point, in path order from start to end.
            pt[0] = sx;
            pt[1] = sy;
            pt[2] = ex;
            pt[3] = ey;
            return segpos;
          }
          // (px,py) keeps the start of the last edge walked. It is used when percent is 1.0 to
          // return the final edge.
          px = sx; py = sy;
          sx = ex; sy = ey;
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          log.severe("[ShapeUtil] lrSegment: invalid segment type."); 
          break;
        case PathIterator.SEG_CLOSE: 
          segpos++;
          ex = mx; ey = my; 
          // For a close, the edge start is kept before the length is tested, so (px,py) is right
          // if the loop ends here.
          px = sx; py = sy;
          segLen = Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
          len -= segLen;
          if (len < 0.0) {
            pt[0] = sx;
            pt[1] = sy;
            pt[2] = ex;
            pt[3] = ey;
            return segpos;
          }
          break;
      }
      pi.next();
    }
    // This is the percent 1.0 case. The final edge (px,py)-(ex,ey) and its position are returned.
    if ((percent == 1.0) && (len <= 1.0e-10 * total)) {
      // If percent is 1.0 (100%) then return the last segment...
      pt[0] = px;
      pt[1] = py;
      pt[2] = ex;
      pt[3] = ey;
      return segpos;
    }
    return 0;
  }
    /**
     * This method returns all line segment points of linear shape. 
     * @return segPts (start and end point for each line segment):
     * x1, y1, x2, y2, x2, y2, x3, y3, ...
     *
     * Returns null if shp is null or no segments found.
     */
    public static double[] lrSegmentPoints(Shape shp) {
        // Curve segments are ignored. They neither add points nor move the current point.
        if (shp == null) return null;
        PathIterator pi = shp.getPathIterator(null);
        double sx = Double.NEGATIVE_INFINITY;
        double sy = Double.NEGATIVE_INFINITY;
        double ex = Double.POSITIVE_INFINITY;
        double ey = Double.POSITIVE_INFINITY;
        double mx = Double.POSITIVE_INFINITY; // moveTo X and Y
        double my = Double.POSITIVE_INFINITY;
        double[] seg = new double[6];
        ArrayList<Double> points = new ArrayList<Double>();
        int segpos = 0;
        double[] pt;
        while(!pi.isDone()) {
            switch(pi.currentSegment(seg)) {
                case PathIterator.SEG_MOVETO:
                    sx = mx = seg[0];
                    sy = my = seg[1];
                    break;
                case PathIterator.SEG_LINETO:
                    segpos++;
                    ex = seg[0];
                    ey = seg[1];
                    // Each edge adds four values. Shared vertices are repeated, so a 3-point line
                    // gives 8 values.
                    points.add(sx);
                    points.add(sy);
                    points.add(ex);
                    points.add(ey);
                    sx = ex; sy = ey;
                    break;
                case PathIterator.SEG_CLOSE:
                    segpos++;
                    // The close edge returns to the subpath's moveTo point.
                    ex = mx; ey = my;
                    points.add(sx);
                    points.add(sy);
                    points.add(ex);
                    points.add(ey);
                    break;
            }
            pi.next();
        }
        // A path that has only moveTos, or no segments at all, yields null rather than an empty
        // array.
        if (points.size() == 0) {
            return null;
        } else {
            pt = new double[points.size()];
            for (int i = 0; i < points.size(); i++){
                pt[i] = points.get(i);
            }
            return pt;
        }
    }
  /**
   * This computes the number of line segments within a shape, counting
   * lineTo and close segments. MoveTo's are not included.
   *
   * @param shp Shape
   * @param coords is a scratch float[6] to hold shape info
   * @return Entire shapes number of line segments.
   */
  public static final int numLineSegments(Shape shp, float[] coords) {
    // coords is only scratch for currentSegment. Its contents after the call are whatever the last
    // segment wrote.
    int count = 0;
    PathIterator pi = shp.getPathIterator(null);
    while(!pi.isDone()) {
      int type = pi.currentSegment(coords);
      // Close segments count as edges, in the same order used by lrSegmentPoints for its 1-based
      // position.
      if (type == PathIterator.SEG_LINETO || type == PathIterator.SEG_CLOSE) count++;
      pi.next();
    }
    return count;
  }

  /**
   * This scratch array is shared by every call. Only the segment type is read from it, never its
   * coordinates.
   */
  private final static float[] closeCoords = new float[6];
  /**
   * This computes the number of close segments within a shape.  A shared
   * scratch array is used to hold the segment coordinates.
   *
   * @param shp Shape
   * @return Entire shapes number of close segments.
   */
  public static final int numCloseSegments(Shape shp) {
    int count = 0;
    PathIterator pi = shp.getPathIterator(null);
    while(!pi.isDone()) {
      if (pi.currentSegment(closeCoords) == PathIterator.SEG_CLOSE) count++; 
      pi.next();
    }
    return count;
  }

  
  /**
   * Projects c onto the line through AB and returns the ratio of the distance
   * from A to the projection along AB.  The actual point will be put into
   * out - a Point2D.
   * <br>Can handle a vertical line.
   *
   * @param cx x of the point to be projected
   * @param cy y of the point to be projected
   * @param Ax x of the start of the line-segment
   * @param Ay y of the start of the line-segment
   * @param Bx x of the opposite end of the line-segment
   * @param By y of the opposite end of the line-segment
   * @param out receives the projected point
   * @return ratio of distance from A to the projection on the segment, or
   *         Double.NaN if A and B are the same (an invalid segment!)
   */
  public static double projection(double cx, double cy,
      double Ax, double Ay, double Bx, double By,
      Point2D out) {
    // A zero-length AB would make the divisor below 0. NaN is returned and out is left unchanged.
    if (Ax==Bx && Ay==By) return Double.NaN;
    // r is the dot product of AC and AB divided by AB's squared length. 0 is at A, 1 is at B, and
    // values outside [0,1] lie beyond the segment. For A(0,0), B(10,0), C(4,3), r is 0.4 and the
    // projection is (4,0).
    double r = ((cx-Ax)*(Bx-Ax) + (cy-Ay)*(By-Ay)) / ((Bx-Ax) * (Bx-Ax) + (By-Ay) * (By-Ay));
    // point of intersection
    double x = Ax + r * (Bx - Ax);
    double y = Ay + r * (By - Ay);
    out.setLocation(x, y);
    return r;
  }

  /**
   * This scratch array is shared by all callers of numPoints. Only the segment type is read from
   * it.
   */
  static float[] pointCoord = new float[6];
  /**
   * This method computes the number of points in a Shape, i.e. the number of
   * moveTo's that are not followed by any other segment.
   *
   * @param shp Shape
   * @return Zero or a positive integer
   */
  public static final int numPoints(Shape shp) {
    // A point is a moveTo that is followed by another moveTo or by the end of the path. For
    // example, M M L M gives 2.
    int count = 0;
    boolean lastOneIsMoveTo = false;
    PathIterator pi = shp.getPathIterator(null);
    while (!pi.isDone()) {
      switch (pi.currentSegment(pointCoord)) {
        case PathIterator.SEG_MOVETO: 
          // Don't increment unless you already have passed a moveTo
          if (lastOneIsMoveTo) count++;
          lastOneIsMoveTo = true; 
          break;
        default: 
          lastOneIsMoveTo = false; 
          break;
      }
      pi.next();
    }
    // Handle a trailing moveTo
    if (lastOneIsMoveTo) count++;
    return count;
  }

  /**
   * Clips the line segment using the Cohen-Sutherland algorithm.
   *
   * @param line - Array containing a line represented by 4 elements (A.x,A.y,B.x,B.y) in that
   *               order.
   * @param clip - The clipping window
   * @param out - Receives the clipped line (4 elements) when the line is within the window.
   * @return true if the line is (partially) within the window
   */
public static final boolean clipLineSegment(double[] line, Rectangle2D clip, double[] out) {

  double x0 = line[0];
  double y0 = line[1];
  double x1 = line[2];
  double y1 = line[3];
  // outcode sets one bit per window edge the point lies beyond. 0 means inside or on the edge.
  int c0 = clip.outcode(x0, y0);
  int c1 = clip.outcode(x1, y1);
  for (;;) {
    // accept line segment as it *is* completely inside of all edges of the clip window
    if ((c0 | c1) == 0) {
      out[0] = x0;
      out[1] = y0;
      out[2] = x1;
      out[3] = y1;
      return true;
    }
    // reject line segment as it is completely outside of any edge of the clip window
    if ((c0 & c1) != 0) {
      return false;
    }
    double x, y;
    // Select endpoint (one) of the line segment that is outside of 
    // the clip window and prepare to clip against that edge
    int c = c0 != 0 ? c0 : c1;
    // The divisions cannot be by zero. The chosen end lies beyond this edge and the other end does
    // not, so their y values (or x values below) differ.
    if ((c & Rectangle2D.OUT_BOTTOM) != 0) {
      // Clip at Y=max
      x = x0 + (x1 - x0) * (clip.getMaxY() - y0) / (y1 - y0);
      y = clip.getMaxY();
    } else if ((c & Rectangle2D.OUT_TOP) != 0) {
      // Clip at Y=min
      x = x0 + (x1 - x0) * (clip.getMinY() - y0) / (y1 - y0);
      y = clip.getMinY();
    } else if ((c & Rectangle2D.OUT_RIGHT) != 0) {
      // X=max Clip right
      x = clip.getMaxX();
      y = y0 + (y1 - y0) * (clip.getMaxX() - x0) / (x1 - x0);
    } else {
      // Left
      x = clip.getMinX();
      y = y0 + (y1 - y0) * (clip.getMinX() - x0) / (x1 - x0);
    }
    // The selected endpoint becomes the clipped coordinates,
    // replacing the original selected endpoint
    if (c == c0) {
      x0 = x;
      y0 = y;
      c0 = clip.outcode(x0, y0);
    } else {
      x1 = x;
      y1 = y;
      c1 = clip.outcode(x1, y1);
    }
  }
}
  /**
   * This method determines if the point is in the rect (edges included).
   *
   * @param win
   * @param x
   * @param y
   * return true is (x,y) is contained in Rectangle win, false
   * otherwise.
   */
  private final static boolean contains(Rectangle2D win, double x, double y) {
    // Unlike Rectangle2D.contains, points on the max edges count as inside here.
    return x <= win.getMaxX() && y <= win.getMaxY() && x >= win.getMinX() && y >= win.getMinY();
  }

  /**
   * This method clips a line string segment by segment against the window.
   * Quadratic or cubic curves are not supported; the original shape is
   * returned in that case.
   * @param window New window to clip at.
   * @param old Shape to be clipped.
   * @param shapeMBR Not necessary.
   * @return A new shape that has been clipped.
   */
  public static Shape clipLineString(Rectangle2D window, Shape old, Rectangle shapeMBR) {
    if (old == null) return old;
    // When shapeMBR is given it is only used for this containment test. It must cover the whole
    // shape for the early return to be right.
    if (shapeMBR == null) shapeMBR = old.getBounds();
    // Check if the polygon is completely within the window.  
    // If so, we won't clip it since it already fits!
    if (window.contains(shapeMBR)) return old;
    PathIterator pi = old.getPathIterator(null);
    // An empty path is returned as given.
    if (pi.isDone()) return old;
    float sx = 0; // The 'start' x coord of an edge
    float sy = 0; // The 'start' y coord of an edge
    float ex = 0; // The 'end' x coord  
    float ey = 0; 
    float mx = 0; // The initial 'start' x coord of a polygon. 
    float my = 0; // 
    float seg[] = new float[6]; // to hold data about the polygon
    double in[] = new double[4]; // containing the current line segment
    double out[] = new double[4]; // containing clipped line segment(if necc.)
    // Create another we can add the split segments to
    GeneralPath newShp = new GeneralPath(pi.getWindingRule()); 
    int segType = 0;
    int lineToCnt = 0;
    while(!pi.isDone()) {
      segType = pi.currentSegment(seg);
      switch(segType) {
        case PathIterator.SEG_MOVETO: 
          lineToCnt = 0;
          sx = seg[0]; sy = seg[1]; mx = sx; my = sy;
          // A moveTo outside the window emits nothing. A later clipped edge then starts its own
          // moveTo at the window border.
          if (contains(window, seg[0], seg[1])) newShp.moveTo(seg[0], seg[1]);
          break;
        case PathIterator.SEG_LINETO:
          lineToCnt++;
          ex = seg[0]; ey = seg[1];
          in[0] = sx; in[1] = sy; in[2] = ex; in[3] = ey;
          if (clipLineSegment(in, window, out)) {
            // A moveTo is emitted only when clipping moved the edge start. A chain of inside edges
            // stays one connected subpath.
            if ((out[0] != sx) || (out[1] != sy)) newShp.moveTo((float)out[0], (float)out[1]);
            newShp.lineTo((float)out[2], (float)out[3]);
          }
          // The original end point, not the clipped one, becomes the next edge start, so later
          // edges are clipped from their true geometry.
          sx = ex; sy = ey; 
          break;
        case PathIterator.SEG_CLOSE: 
          // A close with no lineTo since the last moveTo adds no edge.
          if (lineToCnt <= 0) break;
          lineToCnt = 0;
          // The closing edge runs from the last end point back to the subpath start. It is clipped
          // like any other edge, and output has no close segment.
          sx = ex; sy = ey; ex = mx; ey = my; 
          in[0] = sx; in[1] = sy; in[2] = ex; in[3] = ey;
          if (clipLineSegment(in, window, out)) {
            if ((out[0] != sx) || (out[1] != sy)) newShp.moveTo((float)out[0], (float)out[1]);
            newShp.lineTo((float)out[2], (float)out[3]);
          }
          break;
        case PathIterator.SEG_CUBICTO: 
        case PathIterator.SEG_QUADTO: 
          log.finer("clipLineString: quadratic or cubic curve not supported.");
          // Any curve anywhere returns the whole source shape unclipped, and drops the partial
          // result.
          return old;
      }
      pi.next();
    }
    return newShp;
  }
  
  /**
   * This interface clips polygons or lines.
   */
  public static Shape clipLineString(Rectangle2D window, Shape old) {
    return clipLineString(window, old, null);
  }

  // Clips a polygon by intersecting its area with the window.
  private static Shape clipPolygon2(Rectangle2D window, Shape s) {
    // Area turns the shape into its filled region, so open line strings are treated as closed, and
    // curve segments are kept.
    Area a = new Area(s);
    Area b = new Area(window);
    a.intersect(b);
    PathIterator pi = a.getPathIterator(null);
    GeneralPath res = new GeneralPath();
    // connect=false keeps each result subpath separate.
    res.append(pi, false);
    return res;
  }

  public static Shape clipPolygon(Rectangle2D window, Shape s) {
    return clipPolygon2(window, s);
  }

  /**
   * This method draws cross hashmarks for the particular line segment.
   *
   * @param sx -
   * @param sy -
   * @param ex -
   * @param ey -
   * @param startOffset -
   * @param gap
   * @param markLen
   * @param g2 - Used as the drawing vehicle.
   * @return new offset that should be used on the next line segment.
   */
  public static double drawHashMarkOnSegment(double sx, double sy, double ex, double ey, 
                                             double startOffset, double gap, double markLen, Graphics2D g2) {
    // (dx,dy) is the direction of AB. (hdx,hdy) is it rotated by 90 degrees and has the same
    // length, segLen.
    double dx = ex - sx; // The change in x for the line segment (AB)(may be negative
    double dy = ey - sy;
    double hdx = -dy; //  The change in x for the hashmark (perpendicular to AB):
    double hdy = dx;  //  perpendicular vector (hdx,hdy)
    double segLen = Math.sqrt((ex-sx)*(ex-sx) + (ey-sy)*(ey-sy));
    double accumLen = startOffset;
    // Scaling (hdx,hdy) by markLen/segLen gives a vector of length markLen. Each mark therefore
    // reaches markLen to both sides of the line. A zero-length segment makes this ratio infinite.
    double hr = markLen/segLen; // hashmark Delta's and segLen are on similar triangles
    // Marks are placed at startOffset, startOffset+gap, and so on, up to and including the segment
    // end. A zero-length segment gets none and passes startOffset on.
    while (segLen > 0 && accumLen <= segLen) {
      double r = accumLen/segLen;
      // Center points of hashmarks (reused)
      double hsx = sx + dx*r;
      double hsy = sy + dy*r;
      double hex = hsx + hdx*hr;
      double hey = hsy + hdy*hr;
      // Coordinates are truncated to int pixels, not rounded.
      g2.drawLine((int)hsx, (int)hsy, (int)hex, (int)hey);
      // The second half of the cross mark goes in the opposite perpendicular direction.
      hex = hsx - hdx*hr;
      hey = hsy - hdy*hr;
      g2.drawLine((int)hsx, (int)hsy, (int)hex, (int)hey);
      accumLen += gap;
    }
    // This is the distance past this segment's end where the next mark falls. The next segment
    // starts there, so spacing stays even across vertices. With gap 10, segLen 25 and offset 0,
    // marks fall at 0, 10 and 20, and 5 is returned.
    return (accumLen - segLen); 
  }

  /**
   * This method draws cross hashmarks for the entire shape contour.
   *
   * @param g2 - The drawing vehicle.
   * @param hashColor - Crosshash mark color.
   * @param shp The shape whose contour will be used
   * @param gap -
   * @param markLen
   */
  public static void drawHashmarksOnShape(Graphics2D g2, Color hashColor, Shape shp,
                                          double gap, double markLen) {
    double startOffset = 0;
    PathIterator pi = shp.getPathIterator(null);
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY; // endX and endY; 
    double ey = Double.POSITIVE_INFINITY;
    double mx = Double.POSITIVE_INFINITY;
    double my = Double.POSITIVE_INFINITY;
    double len  = 0;
    double seg[] = new double[6];
    // Set hashmark color 
    g2.setColor(hashColor);
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          sx = mx = seg[0]; sy = my = seg[1];
          ex = Double.POSITIVE_INFINITY;
          ey = Double.POSITIVE_INFINITY;
          // Each subpath restarts its marks at its moveTo point.
          startOffset = 0;
          break;
        case PathIterator.SEG_LINETO: 
          if ((ex != Double.POSITIVE_INFINITY) && 
              (ey != Double.POSITIVE_INFINITY)) {
            sx = ex; sy = ey;
          }
          ex = seg[0]; ey = seg[1];
          // The carried offset continues spacing across vertices of the same subpath.
          startOffset = ShapeUtil.drawHashMarkOnSegment(sx, sy, ex, ey, 
                                      startOffset, gap, markLen, g2);
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          System.err.println("ShapeUtil::lengthOf: invalid segment type.");
          break;
        case PathIterator.SEG_CLOSE: 
          sx = ex; sy = ey;
          ex = mx; ey = my; 
          startOffset = ShapeUtil.drawHashMarkOnSegment(sx, sy, ex, ey, 
                                      startOffset, gap, markLen, g2);
          break;
      }
      pi.next();
    }
  }

  public static void drawHashmarksOnShapeUTFGrid(Graphics2D g2, Color hashColor, Shape shp,
                                          double gap, double markLen, Color color) {
    double startOffset = 0;
    PathIterator pi = shp.getPathIterator(null);
    double sx = Double.NEGATIVE_INFINITY;
    double sy = Double.NEGATIVE_INFINITY;
    double ex = Double.POSITIVE_INFINITY; // endX and endY; 
    double ey = Double.POSITIVE_INFINITY;
    double mx = Double.POSITIVE_INFINITY;
    double my = Double.POSITIVE_INFINITY;
    double len  = 0;
    double seg[] = new double[6];
    // Set hashmark color 
    g2.setColor(color);
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          sx = mx = seg[0]; sy = my = seg[1];
          ex = Double.POSITIVE_INFINITY;
          ey = Double.POSITIVE_INFINITY;
          startOffset = 0;
          break;
        case PathIterator.SEG_LINETO: 
          if ((ex != Double.POSITIVE_INFINITY) && 
              (ey != Double.POSITIVE_INFINITY)) {
            sx = ex; sy = ey;
          }
          ex = seg[0]; ey = seg[1];
          startOffset = ShapeUtil.drawHashMarkOnSegment(sx, sy, ex, ey, 
                                      startOffset, gap, markLen, g2);
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          System.err.println("ShapeUtil::lengthOf: invalid segment type.");
          break;
        case PathIterator.SEG_CLOSE: 
          sx = ex; sy = ey;
          ex = mx; ey = my; 
          startOffset = ShapeUtil.drawHashMarkOnSegment(sx, sy, ex, ey, 
                                      startOffset, gap, markLen, g2);
          break;
      }
      pi.next();
    }
  }


  /**
   * Use this to debug Shapes.
   * @param shp Awt shape.
   */
  public static final void dumpShape(Shape shp) {
    float coord[] = new float[6];
    PathIterator pi = shp.getPathIterator(null);
    // Output goes to standard output. Each moveTo starts a new line, and every segment is written
    // as a letter followed by its coordinates.
    System.out.println("Winding=" + pi.getWindingRule());
    while(!pi.isDone()) {
      switch (pi.currentSegment(coord)) {
        case PathIterator.SEG_MOVETO: System.out.print("\nM" + coord[0] + "," + coord[1] + " "); break;
        case PathIterator.SEG_LINETO: System.out.print("L" + coord[0] + "," + coord[1] + " "); break;
        case PathIterator.SEG_QUADTO: System.out.print("Q" + coord[0] + "," + coord[1] + "," + coord[2] + "," + coord[3] + " " ); break;
        case PathIterator.SEG_CUBICTO: System.out.print("U" + coord[0] + "," + coord[1] + "," + coord[2] + "," + coord[3] + "," + coord[4] + "," + coord[5] + " "); break;
        case PathIterator.SEG_CLOSE: System.out.print("C "); break;
      }
      pi.next();
    }
  }

  /**
   * Save  a AWT Path in a binary encoding: one operator byte per segment
   * followed by its float coordinates, terminated by 'X'.
   * @param shape the shape to be encoded or saved.
   * @param out A {@link java.io.ObjectOutputStream}.
   * @throws IOException Exception thrown by the client. 
   */
  public static void store(Shape shape, ObjectOutputStream out) throws IOException { 
    // Coordinates are written as float, so double-precision shapes lose precision in the saved
    // form.
    float coord[] = new float[6];
    PathIterator pi = shape.getPathIterator(null);
    while(!pi.isDone()) {
      switch (pi.currentSegment(coord)) {
        case PathIterator.SEG_MOVETO:  
          // Each record is one operator byte followed by 2, 4 or 6 floats, in the same order
          // load() reads them.
          out.writeByte('M');
          out.writeFloat(coord[0]);   
          out.writeFloat(coord[1]);
          break;
        case PathIterator.SEG_LINETO:
          out.writeByte('L');
          out.writeFloat(coord[0]);   
          out.writeFloat(coord[1]);
          break;
        case PathIterator.SEG_QUADTO: 
          out.writeByte('Q');
          out.writeFloat(coord[0]);   
          out.writeFloat(coord[1]);
          out.writeFloat(coord[2]);   
          out.writeFloat(coord[3]);
          break; 
        case PathIterator.SEG_CUBICTO:
          out.writeByte('U');
          out.writeFloat(coord[0]);   
          out.writeFloat(coord[1]);
          out.writeFloat(coord[2]);   
          out.writeFloat(coord[3]);
          out.writeFloat(coord[4]);   
          out.writeFloat(coord[5]);
          break;
        case PathIterator.SEG_CLOSE: 
          out.writeByte('C');
          break;
      }
      pi.next();
    }
    // 'X' marks the end, so load() can stop without knowing the segment count.
    out.writeByte('X');
  }

  /**
   * Load a AWT Path written by store()
   * @param in shape A {@link java.io.ObjectInputStream}.
   * @return The new {@link java.awt.Shape}, Qudratic, Cubic or not.
   * @throws IOException Exception thrown by the client. 
   * @throws ClassNotFoundException ClassnNot found exception. 
   */
  public static Shape load(ObjectInputStream in) throws IOException, ClassNotFoundException {
    float coord[] = new float[6];
    // The winding rule is not saved, so the loaded path has GeneralPath's default rule.
    GeneralPath gp = new GeneralPath();
    int c;
    boolean done = false;
    while (!done) {
      // An unknown byte is skipped without reading coordinates. Reading past the stream end throws
      // EOFException from readByte or readFloat.
      switch (c = in.readByte()) {
        case 'M': coord[0] = in.readFloat(); coord[1] = in.readFloat(); gp.moveTo(coord[0], coord[1]); break;
        case 'L': coord[0] = in.readFloat(); coord[1] = in.readFloat(); gp.lineTo(coord[0], coord[1]); break;
        case 'Q': coord[0] = in.readFloat(); coord[1] = in.readFloat(); coord[2] = in.readFloat(); coord[3] = in.readFloat(); 
                  gp.quadTo(coord[0], coord[1], coord[2], coord[3]); break;
        case 'U': coord[0] = in.readFloat(); coord[1] = in.readFloat(); coord[2] = in.readFloat(); coord[3] = in.readFloat(); 
                  coord[4] = in.readFloat(); coord[5] = in.readFloat();
                  gp.curveTo(coord[0], coord[1], coord[2], coord[3], coord[4], coord[5]); break;
        case 'C': gp.closePath(); break;
        case 'X': done = true; break;
      }
    }
    return gp;
  }

  /**
   * Create a flat shape out of points.
   * @param points Array of floats to be used as an 'xy' stream.
   * @return A Shape that connects points into a polygon.
   */
  public static Shape createShape(float[] points) {
    GeneralPath gp = new GeneralPath();
    boolean done = false;
    // Values are read as x,y pairs. An odd length reads one past the end on the last pair.
    int length = points.length; 
    // At least two points are needed. Fewer than 4 values gives null.
    if (length < 4) return null;
    gp.moveTo(points[0], points[1]);
    for (int i = 2; i < length; i +=2) {
      gp.lineTo(points[i], points[i+1]);
    }
    // The path is always closed, so the points form a ring.
    gp.closePath();
    return gp;
  }

  /**
   * This sends to a string in svg path data format.
   */
  public static String toSVGPathData(final Shape shp) {
    int charCnt = 0;
    final StringBuffer path = new StringBuffer(2048);
    final float coord[] = new float[6];
    // This starts as CLOSE so the first lineTo is written with an explicit "L".
    int previous = PathIterator.SEG_CLOSE; 
    final PathIterator pi = shp.getPathIterator(null);
    
    while(!pi.isDone()) {
      final int clen = path.length();
      final int current = pi.currentSegment(coord);
      switch (current) {
        case PathIterator.SEG_MOVETO:  
          path.append("M" + coord[0] + "," + coord[1]);  
          break;
        case PathIterator.SEG_LINETO:
          // SVG lets a repeated lineTo drop its command letter, so only the coordinates are
          // written.
          if (previous == PathIterator.SEG_LINETO) {
            path.append(" ").append(coord[0]).append(",").append(coord[1]);
          } else {
            path.append("L").append(coord[0]).append(",").append(coord[1]);
          }
          break;
        case PathIterator.SEG_QUADTO: 
          path.append("Q" + coord[0] + "," + coord[1] + " " + coord[2] + "," + coord[3]);  
          break; 
        case PathIterator.SEG_CUBICTO:
          path.append("C" + coord[0] + "," + coord[1] + " " + coord[2] + "," + coord[3] + " " + coord[4] + "," + coord[5]);
          break;
        case PathIterator.SEG_CLOSE: 
          path.append("Z");
          break;
      }
      previous = current;
      // charCnt counts the characters since the last line break, and grows by whatever this
      // segment added.
      charCnt += (path.length() - clen);
      // Break lines at 255 characters
      if (charCnt >= 255) {
        path.append("\n");
        charCnt = 0;
      }
      pi.next();
    }
    return path.toString();
  }

  
  /**
   * Cached hemisphere areas and shift transform used by splitAt180.
   */
  static volatile AffineTransform _shiftLeft180 = null;
  /**
   * These are cached on first use and shared by every call. The rectangles span y -91 to 91, so
   * latitudes within ±90 are fully covered.
   */
  static Area _rightHemisphere180 = null;
  static Area _leftHemisphere180 = null;
  public static Shape splitAt180(Shape in, boolean area) {
    // Line strings are split edge by edge, and areas are split by region intersection.
    if (!area) return splitLinestringAt180(in);
    Area left = new Area(in);
    Area right = new Area(in);
    if (_rightHemisphere180 == null) _rightHemisphere180 = new Area(new Rectangle2D.Double(180.0D, -91, 180.0D, 182));
    if (_leftHemisphere180 == null) _leftHemisphere180 = new Area(new Rectangle2D.Double(0, -91, 180.0D, 182));
    // left keeps the part with x below 180, and right keeps the part with x from 180 up to 360.
    left.subtract(_rightHemisphere180);
    right.subtract(_leftHemisphere180);
    if (_shiftLeft180 == null) {
      _shiftLeft180 = AffineTransform.getTranslateInstance(-360, 0);
    }
    GeneralPath gp = new GeneralPath();
    gp.append(left.getPathIterator(null), false);
    // The right part is shifted by -360, so x 190 ends up at -170.
    gp.append(right.getPathIterator(_shiftLeft180), false);
    return gp;
  }

  /**
   * Create a split Shape that has crossed the 180 degree longitude.
   * The result will be the split shapes. 
   * @param in Shape to be repaired containing the 180 crossing.
   * @return the 180 split shape.
   */
  static Shape splitLinestringAt180(Shape in) {
    PathIterator pi = in.getPathIterator(null);
    if (pi.isDone()) return in;
    float sx = 0; // The 'start' x coord of an edge
    float sy = 0; // The 'start' y coord of an edge
    float ex = 0; // The 'end' x coord
    float ey = 0;
    float seg[] = new float[6]; // to hold data about the polygon
    // Create another we can add the split segments to
    GeneralPath newShp = new GeneralPath(pi.getWindingRule());
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          sx = seg[0]; sy = seg[1];
          newShp.moveTo(sx, sy);
          break;
        case PathIterator.SEG_LINETO:
          ex = seg[0]; ey = seg[1];
          // Determine if this edge crosses the 180 line: the end points lie on
          // opposite sides of 0 and are more than 180 apart.
          float min = sx <= ex ?sx : ex;
          float max = sx <= ex ? ex : sx;
          // An edge crosses 180 when it spans 0 and its ends are more than 180 apart. Shorter
          // edges are taken to cross 0 instead.
          boolean crossing = (min < 0) && ((max > 0) && (max - min) > 180);
          if (crossing) {
            // Negative longitudes are moved up by 360 so both ends lie on one continuous 0 to 360
            // axis.
            double x1 = sx < 0 ? sx + 360 : sx;
            double x2 = ex < 0 ? ex + 360 : ex;
            double m = (sy - ey)/(x1 - x2); // slope
            // Y value where the edge meets the 180 line
            double yi = sy == ey ? sy : ey + (180 - x2)*m;
            // The edge ends at the side it started from, and the rest starts again on the opposite
            // side at the same y.
            if (sx > 0) {
              newShp.lineTo(180, (float)yi);
              newShp.moveTo(-180, (float)yi);
            } else {
              newShp.lineTo(-180, (float)yi);
              newShp.moveTo(180, (float)yi);
            }
          } 
          newShp.lineTo(ex, ey);
          sx = ex; sy = ey; 
          break;
        // Only moveTo and lineTo are handled. Close and curve segments are logged and dropped.
        default:
          log.severe("splitLinestringAt180: invalid segment type.");
          break;
      }
      pi.next();
    }
    return newShp;
  }

  /** 
   * Cached hemisphere areas and shift transform used by splitAt0, which moves
   * the portions of a shape left of 0 to the right by 360.
   */
  private static volatile AffineTransform _shift0 = null;
  private static Area _rightHemisphere0 = null;
  /**
   * These are cached on first use. The right hemisphere is x 0 to 180 and the left is x -180 to 0,
   * both spanning y -91 to 91.
   */
  private static Area _leftHemisphere0 = null;
  public static Shape splitAt0(Shape in, boolean area) {
    if (!area) return splitLinestringAt0(in);
    Area left = new Area(in);
    Area right = new Area(in);
    double X = 0;
    double w = 180;
    double sxr = X;
    double sxl = X - w;
    if (_rightHemisphere0 == null) _rightHemisphere0 = new Area(new Rectangle2D.Double(sxr, -91, w, 182));
    if (_leftHemisphere0 == null) _leftHemisphere0 = new Area(new Rectangle2D.Double(sxl, -91, w, 182));
    // Separate left and right areas
    left.subtract(_rightHemisphere0);
    right.subtract(_leftHemisphere0);
    if (_shift0 == null) {
      _shift0 = AffineTransform.getTranslateInstance(360, 0);
    }
    GeneralPath gp = new GeneralPath();
    // The left part is shifted by +360, so x -10 becomes 350.
    gp.append(left.getPathIterator(_shift0), false);
    // Any negative x left in the right part is pinned to 0, so no right-part coordinate remains
    // negative.
    GeneralPath rightP = ceilingTo0(right.getPathIterator(null));
    gp.append(rightP, false);
    return gp;
  }

  /**
   * Create a split Shape that has crossed the 0 longitude.  Negative x values
   * are shifted by 360 and edges crossing 0 are split at the crossing.
   * @param in Shape to be repaired containing the 0 crossing.
   * @return the 0 split shape.
   */
  static Shape splitLinestringAt0(Shape in) {
    PathIterator pi = in.getPathIterator(null);
    if (pi.isDone()) return in;
    float sx = 0; // The 'start' x coord of an edge
    float sy = 0; // The 'start' y coord of an edge
    float ex = 0; // The 'end' x coord
    float ey = 0;
    // -9999 means no deferred moveTo is pending. 0 means a moveTo on x = 0 is waiting for the next
    // lineTo.
    float mx = -9999; // A value that represents nothing
    float my = 0;
    float seg[] = new float[6]; // to hold data about the polygon
    // Create another we can add the split segments to
    GeneralPath newShp = new GeneralPath(pi.getWindingRule());
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          sx = seg[0]; sy = seg[1];
          if (sx < 0) newShp.moveTo(sx + 360, sy);
          else if (sx > 0) newShp.moveTo(sx, sy);
          else { mx = 0; my = sy; }
          break;
        case PathIterator.SEG_LINETO:
          ex = seg[0]; ey = seg[1];
          // A moveTo exactly on 0 is deferred until the side of the first lineTo is known.
          if (mx == 0) {
            // If the following point is west of 0, the start is written at 360 to stay on the
            // shifted side.
            if (ex < 0) newShp.moveTo(360, my);
            else newShp.moveTo(mx, my);
          }
          mx = -9999;
          // Determine if this edge crosses the 0 line
          float min = sx <= ex ? sx : ex;
          float max = sx <= ex ? ex : sx;
          // Only edges shorter than 180 are treated as crossing 0. Longer ones are taken to cross
          // 180.
          boolean crossing = (min < 0) && ((max > 0) && (max - min) < 180);
          // The edge crosses 0 at "yi"
          if (crossing) {
            double m = (sy - ey)/(sx - ex); // slope
            // yi is the y where the edge meets x = 0. For example, (-10,0) to (10,10) gives m =
            // 0.5 and yi = 10 + (-10)*0.5 = 5.
            double yi = sy == ey ? sy : ey + ( - ex) * m; // Y-Intersection
            if (sx < 0.0F) {
              // A west-to-east edge ends at 360 on the shifted side and restarts at 0.
              newShp.lineTo(360, (float)yi);
              newShp.moveTo(0, (float)yi);
            } else {
              newShp.lineTo(0, (float)yi);
              newShp.moveTo(360, (float)yi);
            }
          }
          // The end point goes through the same +360 shift for negative x as moveTo.
          if (ex < 0) newShp.lineTo(ex + 360, ey);
          else newShp.lineTo(ex, ey);
          sx = ex; sy = ey;
          break;
        default:
          log.severe("splitLinestringAt0: invalid segment type.");
          break;
      }
      pi.next();
    }
    return newShp;
  }

  /**
   * Convert a shape that spans zero to a shape whose x values lie E of 0
   * (negative x values are shifted by 360).
   * @return transformed shape
   */
  public static Shape positiveTransform(Shape in) {
    PathIterator pi = in.getPathIterator(null);
    if (pi.isDone()) return in;
    float x = 0; // The 'x' coord
    float y = 0; // The 'y' coord
    float seg[] = new float[6];
    GeneralPath newShp = new GeneralPath(pi.getWindingRule());
    while (!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          x = seg[0]; y = seg[1];
          // Longitudes below 0 are shifted by 360, so -10 becomes 350. Edges are not split, so an
          // edge that crossed 0 now spans most of the range.
          if (x < 0) x = x + 360;
          newShp.moveTo(x, y);
          break;
        case PathIterator.SEG_LINETO:
          x = seg[0]; y = seg[1];
          if (x < 0) x = x + 360;
          newShp.lineTo(x, y);
          break;
        case PathIterator.SEG_CLOSE:
          newShp.closePath();
          break;
        default:
          log.severe("positiveTransform: invalid segment type.");
          break;
      }
      pi.next();
    }
    return newShp;
  }

  /**
   * This runs along a path and sets every negative X value to 0.
   */
  public static GeneralPath ceilingTo0(PathIterator pi) {
    GeneralPath newShp = new GeneralPath(pi.getWindingRule());
    if (pi.isDone()) return newShp;
    float x = 0; // The 'x' coord 
    float y = 0; // The 'y' coord 
    float seg[] = new float[6];
    while (!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          x = seg[0]; y = seg[1];
          // This pins the value rather than shifting it. A point at x -5 moves to x 0.
          if (x < 0) x = 0;
          newShp.moveTo(x, y);
          break;
        case PathIterator.SEG_LINETO:
          x = seg[0]; y = seg[1];
          if (x < 0) x = 0;
          newShp.lineTo(x, y);
          break;
        case PathIterator.SEG_CLOSE:
          newShp.closePath();
          break;
        // Curve segments are logged and dropped.
        default:
          log.severe("ceilingTo0: invalid segment type.");
          break;
      }
      pi.next();
    }
    return newShp;
  }

  public static Shape proj(Shape in, Proj proj) {
    PathIterator pi = in.getPathIterator(null);
    if (pi.isDone()) return in;
    GeneralPath newShp = new GeneralPath(pi.getWindingRule());
    // This repeats the emptiness check above, so execution never takes this branch.
    if (pi.isDone()) return newShp;
    float x = 0; // The 'x' coord of an edge
    float y = 0; // The 'y' coord of an edge
    float seg[] = new float[6];
    // One result holder is reused for every point. Each forward call overwrites it before it is
    // read.
    Proj.P2 pres = new Proj.P2(); // Holds results
    while (!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          x = seg[0]; y = seg[1];
          proj.forward(x, y, pres);
          newShp.moveTo((float)pres.x, (float)pres.y);
          break;
        case PathIterator.SEG_LINETO:
          x = seg[0]; y = seg[1];
          proj.forward(x, y, pres);
          newShp.lineTo((float)pres.x, (float)pres.y);
          break;
        case PathIterator.SEG_CLOSE:
          newShp.closePath();
          break;
        // Curve segments are logged and dropped, so the projected shape holds only lines.
        default:
          log.severe("Proj: invalid segment type.");
          break;
      }
      pi.next();
    }
    return newShp;
  }

  /**
   * Returns true if there is any intersection between rectangle and shapes segments.
   * It does not do just a mere bounds intersection.
   *
   * @param rect
   * @param shp
   * @param shpMBR an optional hint (ignored when null) that will speed shp's bounding box calculation
   * @return true if there is any intersection between rectangle and shapes segments, false
   *         otherwise.  Shapes with curve segments are reported as intersecting.
   */
  public final static boolean intersectsShapeSegments(Rectangle2D rect, Shape shp, Rectangle2D shpMBR) {
    if ((rect == null) || (shp == null)) return false;
    // A caller-supplied MBR is trusted as given. A wrong hint changes the quick answers below.
    if (shpMBR == null) shpMBR = shp.getBounds2D();
    //
    // Quick TEST1 => the shapes mbr is completely inside of 'rect'
    //
    if (rect.contains(shpMBR.getMinX(), shpMBR.getMinY()) && 
        rect.contains(shpMBR.getMaxX(), shpMBR.getMaxY())) return true;
    
    //
    // Quick TEST2 => the shapes mbr neither intersects 'rect' nor does its diagonal
    //
    if (!rect.intersects(shpMBR) && 
        !rect.intersectsLine(shpMBR.getMinX(), shpMBR.getMinY(),
                             shpMBR.getMaxX(), shpMBR.getMaxY())) return false;
    // The quick tests could not decide, so every edge is tested against rect.
    PathIterator pi = shp.getPathIterator(null);
    if (pi.isDone()) return false;
    float[] seg = new float[6];
    float sx = 0; // The 'start' x coord of an edge
    float sy = 0; // The 'start' y coord of an edge
    float ex = 0; // The 'end' x coord
    float ey = 0;
    float mx = 0; // The initial 'start' x coord of a polygon.
    float my = 0;

    // Step through the paths segments testing for intersections
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO: 
          sx = seg[0]; sy = seg[1];
          mx = sx; my = sy;
          break;
        case PathIterator.SEG_LINETO: 
          ex = seg[0]; ey = seg[1];
          if (rect.intersectsLine(sx, sy, ex, ey)) return true;
          sx = ex; sy = ey;
          break;
        case PathIterator.SEG_CLOSE: 
          // The close edge joins the last lineTo end to the subpath's moveTo point.
          sx = ex; sy = ey;
          ex = mx; ey = my; 
          if (rect.intersectsLine(sx, sy, ex, ey)) return true;
          break;
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO: 
          // Curves are not tested exactly; report an intersection.
          log.finest("intersectsShapeSegments: invalid segment type.");
          // Curves are not tested, and the method answers true.
          return true;
      }
      pi.next();
    }
    return false;
  }

  public final static boolean intersects(Shape shp1, Shape shp2) {
    // The lineTo and close edges of both shapes are compared. Curves are skipped.
    float[] seg1 = new float[6];
    float[] seg2 = new float[6];
    PathIterator pi1 = shp1.getPathIterator(null);
    float sx1 = 0, sy1 = 0, sx2 = 0, sy2 = 0;
    float ex1 = 0, ey1 = 0, ex2 = 0, ey2 = 0;
    float mx1 = 0, my1 = 0, mx2 = 0, my2 = 0;
    while (!pi1.isDone()) {
      switch (pi1.currentSegment(seg1)) {
        case PathIterator.SEG_MOVETO:
          sx1 = mx1 = seg1[0]; sy1 = my1 = seg1[1];
          break;
        case PathIterator.SEG_CLOSE:
          // The closing edge runs back to the moveTo point and is tested as a lineTo.
          seg1[0] = mx1; seg1[1] = my1;
        case PathIterator.SEG_LINETO:
          ex1 = seg1[0]; ey1 = seg1[1];
          // The second shape is walked again for every edge of the first, so cost grows with the
          // product of their edge counts.
          PathIterator pi2 = shp2.getPathIterator(null);
          while (!pi2.isDone()) {
            switch (pi2.currentSegment(seg2)) {
              case PathIterator.SEG_MOVETO:
                sx2 = mx2 = seg2[0]; sy2 = my2 = seg2[1];
                break;
              case PathIterator.SEG_CLOSE:
                seg2[0] = mx2; seg2[1] = my2;
              case PathIterator.SEG_LINETO:
                ex2 = seg2[0]; ey2 = seg2[1];
                if (linesIntersect(sx1, sy1, ex1, ey1, sx2, sy2, ex2, ey2)) return true;
                sx2 = ex2; sy2 = ey2;
                break;    
            }
            pi2.next();
          }
          sx1 = ex1; sy1 = ey1;
          break;
      }
      pi1.next();
    }
    return false;
  }

  /**
   * This method computes where a line segment lying partially outside a mbr intersects
   * the mbr edges.
   * <br><b>Note</b>. At most two points are returned.
   * @return null if the segment is degenerate, lies fully inside the mbr or misses it,
   *         otherwise a list containing the intersection points (possibly empty).
   */
  public static ArrayList getIntersectionPoints(double minX, double minY, double maxX, double maxY,
                                               double llx, double lly, double lx, double ly) {
      // The default is line-string mode, which skips the extra corner points for polygons.
      return getIntersectionPoints(minX,minY,maxX,maxY,llx,lly,lx,ly,true);
  }

  public static ArrayList getIntersectionPoints(double minX, double minY, double maxX, double maxY,
                                               double llx, double lly, double lx, double ly, boolean forLineString) {
    // A zero-length segment has no direction.
    if (llx == lx && lly == ly)
      return null;
    // A segment inside the box has no crossing with its edges.
    if (llx >= minX && llx <= maxX && lly >= minY && lly <= maxY
          && lx >= minX && lx <= maxX && ly >= minY && ly <= maxY)
        return null;
    ArrayList points = new ArrayList(2);
    // vertical line
    if (llx == lx) {
      if ((lx < minX || lx > maxX) ||
          ((ly > maxY && lly > maxY) || (ly < minY && lly < minY)) ) {
        return null;
      }
      if (ly > maxY) {
      	// The line passes through both horizontal edges. Points are listed in order from (llx,lly)
      	// toward (lx,ly).
      	if (lly < minY) {
            points.add(new Point2D.Double(lx, minY));
            points.add(new Point2D.Double(lx, maxY));
        } else {
      	  points.add(new Point2D.Double(lx, maxY));
        }
      } else if (ly < minY) {
	      if (lly > maxY) {
		      points.add(new Point2D.Double(lx, maxY));
	         points.add(new Point2D.Double(lx, minY));
	      } else {
	         points.add(new Point2D.Double(lx, minY));
	      }
      } else {
    	// Only the (llx,lly) end is outside, so the crossing is on its side.
    	if (lly < minY) {
    		points.add(new Point2D.Double(lx, minY));
    	} else if (lly > maxY) {
    		points.add(new Point2D.Double(lx, maxY));
    	}
      }
    // horizontal line
    } else if (lly == ly) {
      if ((ly < minY || ly > maxY) ||
    		((lx > maxX && llx > maxX) || (lx < minX && llx < minX)) ) {
        return null;
      }
      if (lx > maxX) {
      	if (llx < minX) {
            points.add(new Point2D.Double(minX, ly));
            points.add(new Point2D.Double(maxX, ly));
        } else {
      	  points.add(new Point2D.Double(maxX, ly));
        }
      } else if (lx < minX) {
	        if (llx > maxX) {
		      points.add(new Point2D.Double(maxX, ly));
	          points.add(new Point2D.Double(minX, ly));
	        } else {
	          points.add(new Point2D.Double(minX, ly));
	        }
      } else {
    	if (llx < minX) {
    		points.add(new Point2D.Double(minX, ly));
    	} else if (llx > maxX) {
    		points.add(new Point2D.Double(maxX, ly));
    	}
      }
    } else {
      // line formula y = k*x + b
      double k = (lly - ly) / (llx - lx);
      double b = (ly*llx - lly*lx) / (llx - lx);
      double tmpY1 = k * maxX + b;
      Point2D point1 = null;
      Point2D point2 = null;
      Point2D point = null;
      
      // calculate the intersection points
      if (tmpY1 <= maxY && tmpY1 >= minY) {
    	  if ((tmpY1 >= lly && tmpY1 <= ly)
    			  || (tmpY1 <= lly && tmpY1 >= ly)) {
    		  point = new Point2D.Double(maxX, tmpY1);
    		  // point1 holds the crossing nearer (llx,lly), and point2 the one nearer (lx,ly).
    		  if (llx > maxX) {
    			  point1 = point;
    		  } else {
    			  point2 = point;
    		  }
    	  }
      }
      double tmpY2 = k * minX + b;
      if (tmpY2 <= maxY && tmpY2 >= minY) {
    	  if ((tmpY2 >= lly && tmpY2 <= ly)
    			 || (tmpY2 <= lly && tmpY2 >= ly)) {
    		point = new Point2D.Double(minX, tmpY2);
    		if (llx < minX) {
    			point1 = point;
    		} else {
    			point2 = point;
    		}
          }
      }
      
      // The horizontal edges are tried only while a slot is still empty. A slot that is already
      // filled is kept.
      if (point1 == null || point2 == null) {
	      double tmpX1 = (maxY - b) / k ;
	      if (tmpX1 <= maxX && tmpX1 >= minX) {
	    	if ((tmpX1 >= llx && tmpX1 <= lx)
	    		 || (tmpX1 <= llx && tmpX1 >= lx)) {
	    		if (lly > maxY) {
		            if (point1 == null)
		            	point1 = new Point2D.Double(tmpX1, maxY);
		         } else {
		           if (point2 == null)
		        	 point2 = new Point2D.Double(tmpX1, maxY);
		         }
	          }
	      }
	      double tmpX2 = (minY - b) / k ;
	      if (tmpX2 <= maxX && tmpX2 >= minX) {
	    	  if ((tmpX2 >= llx && tmpX2 <= lx)
	    		   || (tmpX2 <= llx && tmpX2 >= lx)) {
           if (lly < minY) {
            if (point1 == null)
           	point1 = new Point2D.Double(tmpX2, minY);
           } else {
            if (point2 == null)
          	  point2 = new Point2D.Double(tmpX2, minY);
           }
          }
        }
      }
      if (point1 != null)
        points.add(point1);
      if (point2 != null)
    	points.add(point2);
      
      // Polygon mode: when no edge is crossed, the segment may still pass around a box corner.
      if (points.size() == 0 && !forLineString) {
        // A segment wholly beyond one side of the box adds no point, and the empty list is
        // returned.
        if ((llx > maxX && lx > maxX) || (llx < minX && lx < minX) ||
              (lly > maxY && ly > maxY) || (lly < minY && ly < minY)) {
          return points;
        }
	    if (tmpY1 < minY && tmpY2 < minY) {
		      	if ((llx < minX && lly > minY)
		      			|| (lx < minX && ly > minY)){
		      		points.add(new Point2D.Double(minX, minY));
		      	} else if ((llx > maxX && lly > minY)
		      			|| (lx > maxX && ly > minY)) {
		      		points.add(new Point2D.Double(maxX, minY));
		      	}
			  } else if (tmpY1 > maxY && tmpY2 > maxY) {
			        if ((llx < minX && lly < maxY)
			        		|| (lx < minX && ly < maxY)) {
			        	points.add(new Point2D.Double(minX, maxY));
			        } else if ((llx > maxX && lly < maxY)
			        		|| (lx > maxX && ly < maxY)) {
			        	points.add(new Point2D.Double(maxX, maxY));
			        }
			  }
       }
    }

    return points;
  }

  private static boolean linesIntersect(float sx1, float sy1, float ex1, float ey1, 
                                        float sx2, float sy2, float ex2, float ey2) {
    // The two segments are solved in parametric form. r is the position along the first and s the
    // position along the second, and both must be in [0,1].
    float r1 = (sy1 - sy2)*(ex2 - sx2) - (sx1 - sx2)*(ey2 - sy2);
    float denom = (ex1 - sx1)*(ey2 - sy2) - (ey1 - sy1)*(ex2 - sx2);
    // Parallel or collinear segments give denom 0 and count as not intersecting, even when they
    // overlap.
    if (denom == 0) return false;
    float r = r1/denom;
    float s1 = (sy1 - sy2)*(ex1 - sx1) - (sx1 - sx2)*(ey1 - sy1);
    float s = s1/denom;
    return (r >= 0  && r <= 1) && (s >= 0 && s <= 1); 
  }

  /**
   * This pulls out the lines and rings from the original shape.  Each subpath
   * without a close segment is appended to gpLines, the others to gpRings.
   * @param shp Source shape
   * @param gpLines lines.
   * @param gpRings rings.
   */
  public static void extractLinesAndRings(Shape shp, GeneralPath gpLines, GeneralPath gpRings) {
    if(shp == null || gpLines == null || gpRings == null) return;
    // Both outputs are cleared first, so any previous contents are lost.
    gpLines.reset();
    gpRings.reset();
    PathIterator pi = shp.getPathIterator(null);
    GeneralPath gp = null;
    float[] seg = new float[6];
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          // A new moveTo ends the previous subpath. That subpath is classified by whether it holds
          // a close.
          if (gp != null) {
          	final int nClose = ShapeUtil.numCloseSegments(gp);
          	if (nClose == 0) {
          	  gpLines.append(gp, false);
          	} else {
          	  // Rings are added segment by segment and keep their close segments.
          	  ShapeUtil.addToShape(gpRings, gp);
          	}
          }
          gp = new GeneralPath();
          gp.moveTo(seg[0], seg[1]);
          break;
        case PathIterator.SEG_LINETO: 
          // A path that does not begin with a moveTo would have no gp to add to here.
          gp.lineTo(seg[0], seg[1]);
          break;
        case PathIterator.SEG_QUADTO: 
        gp.quadTo(seg[0], seg[1], seg[2], seg [3]);
          break;
        case PathIterator.SEG_CUBICTO: 
          gp.curveTo(seg[0], seg[1], seg[2], seg [3], seg[4], seg[5]);
          break;
        case PathIterator.SEG_CLOSE: 
          gp.closePath();
          break;
      }
      pi.next();
    }
    // The last subpath has no following moveTo, so it is classified here.
    if (gp != null) {
      final int nClose = ShapeUtil.numCloseSegments(gp);
      if (nClose == 0) {
        gpLines.append(gp, false);
      } else {
        ShapeUtil.addToShape(gpRings, gp);
      }
    }
  }

  /*
   * This adds toadd to source segment by segment.
   *
   * @param source The shape toadd will be added to in place!
   * @param toadd Any Shape object to be added to source.
   */
  public static void addToShape(GeneralPath source, Shape toadd) {
    // source is changed in place. Segments are added to it one by one, not merged.
    if((source == null)|| (toadd == null)) return;
    PathIterator pi = toadd.getPathIterator(null);
    float[] seg = new float[6]; //[x1, y1, x2, y2, x3, y3]
    while(!pi.isDone()) {
      switch(pi.currentSegment(seg)) {
        case PathIterator.SEG_MOVETO:
          source.moveTo(seg[0], seg[1]);
          break;
        case PathIterator.SEG_LINETO: 
          source.lineTo(seg[0], seg[1]);
          break;
        case PathIterator.SEG_QUADTO: 
        source.quadTo(seg[0], seg[1], seg[2], seg [3]);
          break;
        case PathIterator.SEG_CUBICTO: 
          source.curveTo(seg[0], seg[1], seg[2], seg [3], seg[4], seg[5]);
          break;
        case PathIterator.SEG_CLOSE: 
          source.closePath();
          break;
      }
      pi.next();
    }
  }

  /**
   * This computes the MBR of the control points of a curve.
   *
   * @param seg - the x,y coordinate pairs that comprise the curve
   * @param numCtlPoints the number of control points (x,y pairs) to consider
   * @return new Rectangle
   */
  static Rectangle2D curveMBR(float[] seg, int numCtlPoints) {
    // The infinities guarantee that the first point sets all four bounds. numCtlPoints 0 gives a
    // rectangle with infinite values.
    float xMin = Float.POSITIVE_INFINITY;
    float yMin = Float.POSITIVE_INFINITY;
    float xMax = Float.NEGATIVE_INFINITY;
    float yMax = Float.NEGATIVE_INFINITY;
    for (int i = 0; i < numCtlPoints; i++) {
      float x = seg[i*2];
      float y = seg[i*2 + 1];
      if (xMin > x) xMin = x;
      if (yMin > y) yMin = y;
      if (xMax < x) xMax = x;
      if (yMax < y) yMax = y;
    }
    // For control points (0,0), (4,2) and (1,5) the result is x 0, y 0, width 4, height 5. This
    // bounds the control points, which always enclose the curve.
    return new Rectangle2D.Float(xMin, yMin, xMax - xMin, yMax - yMin);
  }

}
