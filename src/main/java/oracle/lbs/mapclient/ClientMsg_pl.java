/*
 * Provides the Polish wording for the MapViewer client error messages under the same MAPVIEWER
 * keys as the other language bundles. When getBundle resolves a pl locale, ListResourceBundle
 * reads the rows from getContents and answers getString calls from them. A key not listed here
 * resolves through the parent bundles.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/**
 * Must stay public with a no-argument constructor, since getBundle creates the bundle by
 * reflection from its class name.
 */
public class ClientMsg_pl extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The comma after the last row is allowed in a Java array initializer and adds no empty row,
     * so the table still holds fourteen pairs.
     */
    static final Object[][] contents =
    {
     { "MAPVIEWER-03001",
      "Usługa MapViewer nie może przetworzyć żądania mapy. Więcej informacji można znaleźć w dzienniku usługi MapViewer."},
      { "MAPVIEWER-03002",
      "Styl nie istnieje."},
      { "MAPVIEWER-03003",
      "Nie można dodać źródła danych: "},
      { "MAPVIEWER-03004",
      "nie można wyświetlić listy predefiniowanych motywów z mapy podstawowej."},
      { "MAPVIEWER-03005",
      "podano niepoprawny format graficzny."},
      { "MAPVIEWER-03006",
      "Nie udało się nawiązać połączenia HTTP z usługą MapViewer."},
      { "MAPVIEWER-03007",
      "Nie udało się zlokalizować adresu URL obrazu w odpowiedzi mapy XML."},
      { "MAPVIEWER-03101",
      "Nie można uzyskać uchwytu do usługi MapViewer dla klienta!"},
      { "MAPVIEWER-03102",
      "W znaczniku addJDBCTheme JSP nie znaleziono żadnego zapytania."},
      { "MAPVIEWER-03103",
      "Brak informacji o źródle danych lub o połączeniu JDBC."},
      { "MAPVIEWER-03104",
      "W znaczniku getParam JSP podano nieznaną nazwę parametru."},
      { "MAPVIEWER-03105",
      "Trzeba podać lokalizację/punkt na mapie do zidentyfikowania."},
      { "MAPVIEWER-03106",
      "Wystąpił błąd podczas wykonywania bieżącego żądania mapy."},
      {"MAPVIEWER-03107",
      "Nie udało się przetworzyć żądania/odpowiedzi legendy mapy."},
    };
}
