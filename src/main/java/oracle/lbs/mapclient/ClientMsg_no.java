/*
 * Gives the Norwegian texts for the fourteen MapViewer client error codes, 03001 to 03007 and
 * 03101 to 03107. ResourceBundle.getBundle loads it for a locale whose language is no, and
 * ListResourceBundle builds its lookup map from the rows that getContents returns.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_no extends ListResourceBundle {
    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Every key must be a non-null String and every text non-null; ListResourceBundle throws when
     * it builds its map from a row that breaks this, so the bundle fails on its first lookup.
     */
    static final Object[][] contents =
    {
     { "MAPVIEWER-03001",
      "MapViewer kan ikke behandle kartforespørselen. Du finner flere opplysninger i MapViewer-loggen."},
      { "MAPVIEWER-03002",
      "Stilen finnes ikke."},
      { "MAPVIEWER-03003",
      "Kan ikke legge til en datakilde: "},
      { "MAPVIEWER-03004",
      "kan ikke vise forhåndsdefinerte temaer fra basiskartet."},
      { "MAPVIEWER-03005",
      "det er angitt ugyldig bildeformat."},
      { "MAPVIEWER-03006",
      "Kan ikke opprette HTTP-tilkobling til MapViewer-tjenesten."},
      { "MAPVIEWER-03007",
      "Finner ikke bilde-URL i svaret om XML-kart."},
      { "MAPVIEWER-03101",
      "Kan ikke hente klientreferanse til MapViewer-tjenesten!"},
      { "MAPVIEWER-03102",
      "Fant ingen spørrestreng i koden addJDBCTheme JSP."},
      { "MAPVIEWER-03103",
      "Mangler datakilde eller JDBC-tilkoblingsinformasjon."},
      { "MAPVIEWER-03104",
      "Ukjent parameternavn angitt i koden getParam JSP."},
      { "MAPVIEWER-03105",
      "Må angi en plassering / et punkt på kartet for å identifisere."},
      { "MAPVIEWER-03106",
      "Feil ved utføring av gjeldende forespørsel om kart."},
      { "MAPVIEWER-03107",
      "Kan ikke behandle forespørsel/svar for kartforklaring."},
    };
}
