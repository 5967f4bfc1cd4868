package oracle.sdovis;

/**
 * A map projection. forward takes longitude and latitude in degrees to projected x and y.
 */
public interface Proj {

    /**
     * Writes x and y into result so one P2 can be reused across calls.
     */
    boolean forward(double lon, double lat, P2 result);

    /** A point holder that forward and inverse fill in place. */
    public static class P2 {
        public double x;
        public double y;

        public P2() {
        }

        public P2(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Fills the holder in place instead of allocating a new point.
         */
        public void set(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
