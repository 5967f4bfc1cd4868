/*
 * Provides the Swedish texts for the same MapViewer client error codes, keyed by code so a caller
 * can fetch a message with getString for a Swedish locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_sv extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle needs this public no-argument constructor to create the bundle.
   */
  public ClientMsg_sv()
  {
  }

  /**
   * Returns the shared static table itself, and the base class reads it once, lazily, when the
   * first key is requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each inner array pairs a code with its String message, fourteen rows in all, covering codes
   * 03001 to 03007 and 03101 to 03107.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001",
        "MapViewer kan inte bearbeta kartbegäran. Mer information finns i loggen för MapViewer."
    }, 
    { 
        "MAPVIEWER-03002", "Formatet finns inte."
    }, 

    { 
        "MAPVIEWER-03003", "Kan inte lägga till en datakälla: "
    }, 
    { 
        "MAPVIEWER-03004", "Kan inte lista fördefinierade teman från basmappningen."
    }, 
    { 
        "MAPVIEWER-03005", "angivet bildformat är ogiltigt."
    }, 
    { 
        "MAPVIEWER-03006",
        "Kunde inte etablera en HTTP-anslutning för MapViewer-tjänst."
    }, 
    { 
        "MAPVIEWER-03007",
        "Hittade inte URL:en för bilden i  XML-kartsvaret."
    }, 
    { 
        "MAPVIEWER-03101",
        "Kan inte tilldela klientreferens för MapViewer-tjänsten!"
    }, 
    { 
        "MAPVIEWER-03102", "Frågesträng saknas i JSP-taggen för addJDBCTheme."
    }, 
    { 
        "MAPVIEWER-03103", "Information för datakälla eller  JDBC-anslutning saknas."
    }, 
    { 
        "MAPVIEWER-03104", "Okänt parameternamn har angetts i JSP-taggen getParam."
    }, 
    { 
        "MAPVIEWER-03105", "En placering eller punkt för identifiering måste anges på kartan."
    }, 
    { 
        "MAPVIEWER-03106", "Ett fel inträffade när den aktuella kartbegäran utfördes."
    }, 
    { 
        "MAPVIEWER-03107", "Kunde inte behandla begäran/svar för kartsymbol."
    }
  };

}
