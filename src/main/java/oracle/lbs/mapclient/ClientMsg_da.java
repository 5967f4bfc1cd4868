/*
 * Maps the MAPVIEWER keys to Danish texts for ResourceBundle lookup under a default locale whose
 * language is da, with the base ClientMsg as parent bundle.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_da extends ListResourceBundle {
  /**
   * The 03003 text ends in a colon and space while the others are full sentences, so it reads as a
   * prefix: "Kan ikke tilføje en datakilde: " followed by whatever the caller joins to it. Keep
   * that trailing space when editing.
   */
  public Object[][] getContents() { return contents; }
  // translation for (da:Danish)
  static final Object[][] contents = {
{ "MAPVIEWER-03001", "MapViewer kan ikke behandle din map-anmodning. Tjek detaljer i MapViewer-log."}, 
{ "MAPVIEWER-03002", "Typografi findes ikke."}, 
{ "MAPVIEWER-03003", "Kan ikke tilføje en datakilde: "}, 
{ "MAPVIEWER-03004", "kan ikke vise foruddefinerede temaer fra basis-mappen."}, 
{ "MAPVIEWER-03005", "ugyldigt billedformat angivet."}, 
{ "MAPVIEWER-03006", "Kunne ikke etablere HTTP-forbindelse til MapViewer-service."}, 
{ "MAPVIEWER-03007", "Kunne ikke finde billed-URL i XML-map-svaret."}, 
{ "MAPVIEWER-03101", "Kan ikke hente et klient-handle til MapViewer-servicen!"},
{ "MAPVIEWER-03102", "Ingen forespørgselsstreng blev fundet i JSP-tagget addJDBCTheme."},
{ "MAPVIEWER-03103", "Manglende oplysninger om datakilde eller JDBC-forbindelse."},
{ "MAPVIEWER-03104", "Ukendt parameternavn blev angivet i JSP-tagget getParam."},
{ "MAPVIEWER-03105", "Der skal angives en lokation/et punkt på den map, der skal identificeres."},
{ "MAPVIEWER-03106", "Fejl under udførelse af din aktuelle map-anmodning."},
{ "MAPVIEWER-03107", "Kunne ikke behandle anmodning om map-forklaring/svar."}
};
}
