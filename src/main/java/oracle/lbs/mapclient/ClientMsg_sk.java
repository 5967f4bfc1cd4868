/*
 * Holds the Slovak messages for the MapViewer client error codes, returned by
 * ResourceBundle.getBundle for a Slovak locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_sk extends ListResourceBundle
{

  /**
   * Public and argument-free because getBundle instantiates the bundle through this constructor by
   * reflection.
   */
  public ClientMsg_sk()
  {
  }

  /**
   * ListResourceBundle calls this on first lookup and copies the pairs into its own map, where a
   * null key or value fails.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are {error code, text}, and a code missing here falls back to the parent bundle. The
   * 03003 text ends in ": " so a data source detail can follow it.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001", 
        "MapViewer nemôže spracovať vašu požiadavku na mapu. Podrobnosti nájdete v protokole aplikácie MapViewer."
    }, 
    { 
        "MAPVIEWER-03002", "Štýl neexistuje."
    }, 

    { 
        "MAPVIEWER-03003", "Nemožno pridať dátový zdroj: "
    }, 
    { 
        "MAPVIEWER-03004", "nemôže vytvoriť zoznam preddefinovaných tém zo základnej mapy."
    }, 
    { 
        "MAPVIEWER-03005", "zadaný neplatný formát obrazu."
    }, 
    { 
        "MAPVIEWER-03006",
        "Nepodarilo sa nadviazať pripojenie HTTP na službu MapViewer."
    }, 
    { 
        "MAPVIEWER-03007",
        "Nepodarilo sa lokalizovať URL obrazu v odozve mapy XML."
    }, 
    { 
        "MAPVIEWER-03101",
        "Nie je možné získať popisovač klienta pre službu MapViewer!"
    }, 
    { 
        "MAPVIEWER-03102", "V značke JSP addJDBCTheme sa nenašiel žiadny reťazec dopytu."
    }, 
    { 
        "MAPVIEWER-03103", "Chýba dátový zdroj alebo informácia pripojenia JDBC."
    }, 
    { 
        "MAPVIEWER-03104", "Neznámy názov parametra zadaný v značke JSP getParam."
    }, 
    { 
        "MAPVIEWER-03105", "Treba zadať lokalitu alebo bod na mape na identifikáciu."
    }, 
    { 
        "MAPVIEWER-03106", "Chyba počas vykonávania aktuálnej požiadavky na mapu."
    }, 
    { 
        "MAPVIEWER-03107", "Nepodarilo sa spracovať požiadavku alebo odozvu legendy mapy."
    }
  };

}
