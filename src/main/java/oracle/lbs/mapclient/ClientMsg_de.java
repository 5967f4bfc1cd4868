/*
 * Carries German texts for the fourteen MAPVIEWER keys, replacing the base English entries during
 * lookup. ListResourceBundle calls getContents and builds its table from the returned rows, and
 * CMBundle reads them through getString.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/**
 * Selected for language "de". The 03003 text ends in ": " before the appended datasource name.
 */
public class ClientMsg_de extends ListResourceBundle {
  /**
   * Keys must match the base class exactly, including case and the MAPVIEWER- prefix. A misspelled
   * key here would not fail; it would leave that code resolving to the English parent text, so a
   * typo in 03105 would yield the English location message.
   */
  public Object[][] getContents() { return contents; }
  // translation for (de:German)
  static final Object[][] contents = {
{ "MAPVIEWER-03001", "MapViewer kann Ihre Map-Anforderung nicht verarbeiten. Einzelheiten finden Sie im MapViewer-Log."}, 
{ "MAPVIEWER-03002", "Stil ist nicht vorhanden."}, 
{ "MAPVIEWER-03003", "Datenquelle kann nicht hinzugefügt werden: "}, 
{ "MAPVIEWER-03004", "Vordefinierte Themen von der Basiskarte können nicht aufgelistet werden."}, 
{ "MAPVIEWER-03005", "Ungültiges Bildformat angegeben."}, 
{ "MAPVIEWER-03006", "HTTP-Verbindung zu MapViewer-Service konnte nicht aufgebaut werden."}, 
{ "MAPVIEWER-03007", "Bild-URL konnte in der XML-Map-Antwort nicht gefunden werden."}, 
{ "MAPVIEWER-03101", "Client-Handle zu dem MapViewer-Service konnte nicht abgerufen werden."},
{ "MAPVIEWER-03102", "Keine Abfragezeichenfolge im JSP-Tag addJDBCTheme gefunden."},
{ "MAPVIEWER-03103", "Fehlende Datenquelle oder JDBC-Verbindungsinformation."},
{ "MAPVIEWER-03104", "Unbekannter Parametername im JSP-Tag getParam gefunden."},
{ "MAPVIEWER-03105", "Sie müssen einen Ort/Punkt in dem Map zur Identifizierung angeben."},
{ "MAPVIEWER-03106", "Fehler bei der Ausführung der aktuellen Map-Anforderung."},
{ "MAPVIEWER-03107", "Anforderung/Antwort zu Map-Legende konnte nicht verarbeitet werden."}
};
}
