package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Magyar nyelvű üzenetek a kliens MapViewer üzenetekhez.
*/
public class ClientMsg_hu extends ListResourceBundle {
  /**
   * Returns the shared static table unchanged. ListResourceBundle turns the key/value pairs into
   * its lookup map once, on first access.
   */
  public Object [][] getContents() {return contents;}
  /**
   * Hungarian texts. The 03003 value ends in ": ", so appended text follows a space. Keys must
   * match the other bundles exactly, or lookup falls through to the
   * parent.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "A MapViewer nem tudja feldolgozni a térképkérelmet. További részleteket a MapViewer naplójában talál."},
    {"MAPVIEWER-03002", "Nem létezik a stílus."},
    {"MAPVIEWER-03003", "Nem lehet adatforrást hozzáadni: "},
    {"MAPVIEWER-03004", "nem lehet felsorolni az alaptérképből előre definiált témákat."},
    {"MAPVIEWER-03005", "Érvénytelen képformátum lett megadva."},
    {"MAPVIEWER-03006", "Nem sikerült HTTP-kapcsolatot létrehozni a MapViewer szolgáltatással."},
    {"MAPVIEWER-03007", "Nem sikerült megtalálni a kép URL-címét az XML-térképválaszban."},
    {"MAPVIEWER-03101", "A program nem tud ügyfélkezelőt szerezni a MapViewer szolgáltatáshoz."},
    {"MAPVIEWER-03102", "Nem található lekérdezési karakterlánc az addJDBCTheme JSP-címkében."},
    {"MAPVIEWER-03103", "Hiányzik az adatforrásra vagy a JDBC-kapcsolatra vonatkozó információ."},
    {"MAPVIEWER-03104", "Érvénytelen paraméternév került megadásra a getParam JSP-címkében."},
    {"MAPVIEWER-03105", "Az azonosításhoz meg kell adni egy helyet vagy pontot a térképen."},
    {"MAPVIEWER-03106", "Hiba történt az aktuális térképkérelem feldolgozása közben."},
    {"MAPVIEWER-03107", "Nem sikerült feldolgozni a térkép-jelmagyarázati kérelmet, illetve választ."}
  };
}
