package oracle.sdovis.util;

public class Util {

    /** Clamps v to the range min ... max. */
    public static double Clip(double v, double min, double max) {
        return v < min ? min : (v > max ? max : v);
    }

    /** Wraps a longitude in radians into -π ... π. */
    public static double adjustLon(double lon) {
        if (Math.abs(lon) <= Math.PI) {
            return lon;
        }
        return lon - 2 * Math.PI * Math.floor((lon + Math.PI) / (2 * Math.PI));
    }
}
