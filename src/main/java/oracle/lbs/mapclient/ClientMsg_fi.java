/*
 * Holds the Finnish texts for the MapViewer client error codes, which ResourceBundle.getBundle
 * picks through the _fi suffix for Finnish locales.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle directly, only getContents has to be supplied; the
 * base class handles lookup and key enumeration.
 */
public class ClientMsg_fi extends ListResourceBundle {
  public Object [][] getContents() {return contents;}
  /**
   * Keys must match the other bundles character for character, or lookup falls through to the
   * parent. The 03003 text ends in ": " so that appended detail follows a space.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewer ei voi käsitellä karttapyyntöä. Katso lisätietoja MapViewer-lokista."},
    {"MAPVIEWER-03002", "Tyyliä ei ole olemassa."},
    {"MAPVIEWER-03003", "Ei voi lisätä tietolähdettä: "},
    {"MAPVIEWER-03004", "ei voi listata esimääritettyjä teemoja peruskartasta."},
    {"MAPVIEWER-03005", "määritettiin virheellinen kuvan muoto."},
    {"MAPVIEWER-03006", "HTTP-yhteyttä ei voi luoda MapViewer-palveluun."},
    {"MAPVIEWER-03007", "Kuvan URL-osoitetta ei löydy XML-karttavastauksesta."},
    {"MAPVIEWER-03101", "Työaseman kahvaa MapViewer-palveluun ei voi hakea!"},
    {"MAPVIEWER-03102", "Kyselymerkkijonoa ei löydy JSP-tunnisteesta addJDBCTheme."},
    {"MAPVIEWER-03103", "Tietolähteen tai JDBC-yhteyden tiedot puuttuvat."},
    {"MAPVIEWER-03104", "JSP-tunnisteessa getParam määritettiin tuntematon parametrin nimi."},
    {"MAPVIEWER-03105", "Kartasta on määritettävä sijainti/piste tunnistusta varten."},
    {"MAPVIEWER-03106", "Virhe nykyisen karttapyynnön suorituksessa."},
    {"MAPVIEWER-03107", "Kartan selitepyynnön/vastauksen käsittely epäonnistui."}
  };
}
