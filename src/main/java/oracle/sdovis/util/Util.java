package oracle.sdovis.util;

import java.util.ArrayList;

import oracle.mapviewer.share.util.SharedUtils;

/**
 * Static helpers on strings.
 */
public class Util {

  /**
   * Splits str into the pieces between the delimiter characters; empty pieces are dropped.
   */
  public static ArrayList splitBy(String str, String delim) {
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
}
