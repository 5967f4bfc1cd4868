package oracle.lbs.mapcommon;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;

import oracle.sdovis.LiveFeature;

/**
 * The server's answer to a map request: the map's MBR, the pixel-to-map transform, the projection
 * parameters, the themes drawn, the rotation, and for the raw formats the image and the live
 * features. The image travels as its encoded bytes, so a whole response can be serialized.
 */
public class MapResponse implements Serializable
{
  /**
   * Kept fixed so responses serialized by one build still read in another with compatible fields.
   */
  static final long serialVersionUID = 1L;

  private double[] mbr = null;
  private AffineTransform affineTransform = null;
  private double[] mapProjectionParams = null;
  private String[] themeNames = null;
  private double rotation = 0;
  private int srid = 0;
  private LiveFeature[] liveFeatures = null;
  /**
   * Held encoded because java.awt.Image isn't Serializable; it stays null until setImage is
   * called.
   */
  private byte[] imageBytes = null;

  public MapResponse() {
  }

  public void setMbr(double[] mbr) {
    this.mbr = mbr;
  }

  public double[] getMBR() {
    return mbr;
  }

  public void setAffineTransform(AffineTransform at) {
    affineTransform = at;
  }

  public AffineTransform getAffineTransform() {
    return affineTransform;
  }

  public void setMapProjectionParams(double[] params) {
    mapProjectionParams = params;
  }

  public double[] getMapProjectionParams() {
    return mapProjectionParams;
  }

  public void setThemeNames(String[] names) {
    themeNames = names;
  }

  public String[] getThemeNames() {
    return themeNames;
  }

  public void setRotation(double angle) {
    rotation = angle;
  }

  public double getRotation() {
    return rotation;
  }

  public void setSRID(int srid) {
    this.srid = srid;
  }

  public int getSRID() {
    return srid;
  }

  public void setLiveFeatures(LiveFeature[] features) {
    liveFeatures = features;
  }

  /**
   * @return the live features of the map, an empty array when there are none
   */
  public LiveFeature[] getLiveFeatures() {
    // With no features set, each call returns a new empty array, so callers need no null check; a
    // set array is returned itself, not copied.
    return (liveFeatures == null) ? new LiveFeature[0] : liveFeatures;
  }

  /**
   * @param encoded the image in an encoded form such as PNG or GIF
   */
  public void setImage(byte[] encoded) {
    imageBytes = encoded;
  }

  /**
   * @return the image decoded from its bytes, or null when there is none
   */
  public Image getImage() throws IOException {
    // Decodes afresh on each call, so every call gives a separate image; ImageIO.read gives null
    // when no reader knows the format.
    return (imageBytes == null) ? null : ImageIO.read(new ByteArrayInputStream(imageBytes));
  }

  /**
   * The image is decoded at once by getImage, so no tracker holds it and nothing is left to
   * release.
   */
  public void removeImageFromTracker(Image img) {
  }
}
