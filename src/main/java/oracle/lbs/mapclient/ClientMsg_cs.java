/*
 * Provides Czech texts for the MAPVIEWER keys, overriding the base ClientMsg entries key for key.
 * With a default locale of cs_CZ, getBundle tries ClientMsg_cs_CZ first and then loads this class.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_cs extends ListResourceBundle {
  /**
   * For example, CMBundle.getMsg("MAPVIEWER-03002") then returns "Styl neexistuje." from this
   * table. Every key in the base class is also listed here, so no lookup falls through to English.
   */
  public Object[][] getContents() { return contents; }
  // translation for (cs:Czech)
  static final Object[][] contents = {
{ "MAPVIEWER-03001", "Služba MapViewer nemůže zpracovat požadavek na mapování. Podrobnosti naleznete v protokolu služby MapViewer."}, 
{ "MAPVIEWER-03002", "Styl neexistuje."}, 
{ "MAPVIEWER-03003", "Nelze přidat datový zdroj: "}, 
{ "MAPVIEWER-03004", "nelze zobrazit seznam předdefinovaných témat ze základní mapy."}, 
{ "MAPVIEWER-03005", "byl zadán neplatný formát obrázku."}, 
{ "MAPVIEWER-03006", "Pokus o připojení HTTP ke službě MapViewer selhal."}, 
{ "MAPVIEWER-03007", "Pokus o vyhledání adresy URL obrázku v odezvě mapování XML selhal."}, 
{ "MAPVIEWER-03101", "Nelze získat deskriptor klientu ke službě MapViewer!"},
{ "MAPVIEWER-03102", "Ve značce (tag) JSP addJDBCTheme nebyl nalezen žádný řetězec dotazu."},
{ "MAPVIEWER-03103", "Chybí datový zdroj nebo informace o připojení JDBC."},
{ "MAPVIEWER-03104", "Ve značce (tag) JSP getParam byl zadán neznámý název parametru."},
{ "MAPVIEWER-03105", "K rozpoznání je nutno zadat umístění nebo bod na mapě."},
{ "MAPVIEWER-03106", "Chyba při provádění aktuálního požadavku na mapování."},
{ "MAPVIEWER-03107", "Zpracování požadavku nebo odezvy na legendu k mapě selhalo."}
};
}
