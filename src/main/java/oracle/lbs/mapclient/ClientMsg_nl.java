/*
 * Holds the Dutch texts for the MapViewer client error codes as key/text rows that
 * ListResourceBundle reads through getContents. ResourceBundle.getBundle chooses this class when
 * the requested locale's language is nl. Lookups go by the MAPVIEWER-03xxx code alone, so each key
 * must be spelled exactly as in the other language bundles for its translation to be found.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_nl extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Several texts are split into literals joined with +, which the compiler folds into one
   * constant, so each row still stores a single string; the 03003 text ends in a colon and a
   * space, so anything appended after it follows a separator.
   */
  static final Object[][] contents =
    {
      {   "MAPVIEWER-03001",
          "MapViewer kan uw kaartaanvraag niet verwerken. " +
          "Zie het log van MapViewer voor informatie."},
      {   "MAPVIEWER-03002",
          "Stijl bestaat niet."},
      {   "MAPVIEWER-03003",
          "Kan geen gegevensbron toevoegen: "},
      {   "MAPVIEWER-03004",
          "kan geen lijst van vooraf gedefinieerde thema's weergeven " +
          "vanuit de basiskaart."},
      {   "MAPVIEWER-03005",
          "ongeldig afbeeldingsformaat opgegeven."},
      {   "MAPVIEWER-03006",
          "Instellen van HTTP-verbinding naar de MapViewer-service is mislukt."},
      {   "MAPVIEWER-03007",
          "Opzoeken van de afbeeldings-URL in de aanvraag om de XML-kaart is " +
          "mislukt."},
      {   "MAPVIEWER-03101",
          "Kan geen clienthandle verkrijgen voor de MapViewer-service."},
      {   "MAPVIEWER-03102",
          "Er is geen zoekvraagstring gevonden in de addJDBCTheme JSP-tag."},
      {   "MAPVIEWER-03103",
          "Ontbrekende gegevensbron of gegevens van de JDBC-verbinding."},
      {   "MAPVIEWER-03104",
          "Onbekende parameternaam opgegeven in de getParam JSP-tag."},
      {   "MAPVIEWER-03105",
          "Er moet ter identificatie een kaart op een locatie/punt worden opgegeven."},
      {   "MAPVIEWER-03106",
          "Fout bij het uitvoeren van de huidige kaartaanvraag."},
      {   "MAPVIEWER-03107",
          "Verwerken van de aanvraag/response voor kaartlegenda is mislukt."}
    };
} // nederlands
