/*
 * Abstract base for map data requests that declares the same four format names as the layer
 * request and holds only a session id.
 */
package oracle.mapviewer.share.net;

public abstract class MapDataRequest {
  public static final String FORMAT_JSON = "json";

  public static final String FORMAT_JAVA = "java";

  public static final String FORMAT_AMF = "amf";

  public static final String FORMAT_KML = "kml";

  protected String sessionId;

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionId() {
    return sessionId;
  }
}
