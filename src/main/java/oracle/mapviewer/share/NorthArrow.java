package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * A north arrow to be drawn on the map; the map request stores it and hands it back.
 */
public class NorthArrow implements Serializable
{
  /**
   * Fixed so a stored map request still deserializes under compatible builds.
   */
  static final long serialVersionUID = 1L;
}
