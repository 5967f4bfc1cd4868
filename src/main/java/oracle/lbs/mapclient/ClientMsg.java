/*
 * Supplies the English base texts of the ClientMsg bundle, keyed by MAPVIEWER codes.
 * ListResourceBundle calls getContents to build its lookup table. getBundle uses this class as the
 * parent of each language class, and as the fallback when no language class matches the default
 * locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg extends ListResourceBundle {
  public Object[][] getContents() { return contents; }
  
  /**
   * Each row is a key followed by a String text; CMBundle reads values through getString, so a
   * non-String value would fail with ClassCastException.
   */
  static final Object[][] contents = {
{ "MAPVIEWER-03001", "MapViewer cannot process your map request. Check MapViewer log for details."}, 
{ "MAPVIEWER-03002", "Style does not exist."}, 
{ "MAPVIEWER-03003", "Cannot add a datasource: "}, 
{ "MAPVIEWER-03004", "cannot list predefined themes from the basemap."}, 
{ "MAPVIEWER-03005", "invalid image format specified."}, 
{ "MAPVIEWER-03006", "Failed to establish HTTP connection to MapViewer service."}, 
{ "MAPVIEWER-03007", "Failed to locate image URL in the XML map response."}, 
{ "MAPVIEWER-03101", "Cannot obtain a client handle to the MapViewer service!"},
{ "MAPVIEWER-03102", "No query string found in the addJDBCTheme JSP tag."},
{ "MAPVIEWER-03103", "Missing datasource or JDBC connection information."},
{ "MAPVIEWER-03104", "Unknown parameter name specified in the getParam JSP tag."},
{ "MAPVIEWER-03105", "Must specify a location/point on the map to identify."},
{ "MAPVIEWER-03106", "Error while executing your current map request."},
{ "MAPVIEWER-03107", "Failed to process map legend request/response."}
};
}
