package oracle.mapviewer.share;

/**
 * Holds a raster image as PNG bytes together with its SRID and MBR.
 */
public class SimpleRaster {
	/**
	 * These fields are protected and have no accessors here, so only this package and subclasses
	 * can read them.
	 */
	protected int srid;
	protected double[] mbr;
	protected byte[] pngBytes;
}
