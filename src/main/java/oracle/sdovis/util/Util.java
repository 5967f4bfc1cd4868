package oracle.sdovis.util;

import java.util.ArrayList;

import oracle.mapviewer.share.util.SharedUtils;

/**
 * Static helpers on strings and angles.
 */
public class Util {

  /**
   * Splits str into the pieces between the delimiter characters; empty pieces are dropped.
   */
  public static ArrayList splitBy(String str, String delim) {
    // Copied into a new list, so callers may change it.
    return new ArrayList(SharedUtils.splitBy(str, delim));
  }

  /**
   * Turns a comma separated list of numbers, such as "0,0,4,0,2,3", into its values.
   */
  public static double[] convert(String s) {
    ArrayList values = splitBy(s, ",");
    double[] res = new double[values.size()];
    for (int i = 0; i < res.length; i++)
      res[i] = Double.parseDouble((String) values.get(i));
    return res;
  }

  /** Clamps v to the range min ... max. */
  public static double Clip(double v, double min, double max) {
    // NaN comes back unchanged, as both comparisons are false.
    return v < min ? min : (v > max ? max : v);
  }

  /** Wraps a longitude in radians into -π ... π. */
  public static double adjustLon(double lon) {
    if (Math.abs(lon) <= Math.PI) {
      return lon;
    }
    // E.g. 3π/2: floor((5π/2)/(2π)) = 1, so the result is 3π/2 − 2π = −π/2.
    return lon - 2 * Math.PI * Math.floor((lon + Math.PI) / (2 * Math.PI));
  }
}
