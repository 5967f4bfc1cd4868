/*
 * Abstract base for layer data requests that holds a wanted output format, an SRID and a session
 * id, but exposes accessors only for the session id.
 */
package oracle.mapviewer.share.net;

public abstract class LayerDataRequest {
  public static final String FORMAT_JSON = "json";

  public static final String FORMAT_JAVA = "java";

  public static final String FORMAT_AMF = "amf";

  public static final String FORMAT_KML = "kml";

  protected String format;

  protected String srid;

  protected String sessionId;

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionId() {
    return sessionId;
  }
}
