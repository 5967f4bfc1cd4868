/*
 * Gives the Romanian texts for the MapViewer client error codes under the shared MAPVIEWER keys.
 * getBundle selects it for a ro locale, and ListResourceBundle reads the key/text rows from
 * getContents on first use.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_ro extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Texts are returned exactly as written, including the trailing space after the 03004 message
     * and the colon and space that end 03003. The cedilla letters such as ţ and ş are kept as
     * Unicode characters, so the compiler must read the source in its actual encoding or they turn
     * into other characters.
     */
    static final Object[][] contents =
    {
     { "MAPVIEWER-03001",
      "MapViewer nu a putut să proceseze solicitarea de hartă. Verificaţi jurnalul MapViewer pentru detalii."},
      { "MAPVIEWER-03002",
      "Stilul nu există."},
      { "MAPVIEWER-03003",
      "Nu se poate adăuga o sursă de date: "},
      { "MAPVIEWER-03004",
      "nu s-au putut lista temele predefinite din harta de bază. "},
      { "MAPVIEWER-03005",
      "a fost specificat un format de imagine nevalid."},
      { "MAPVIEWER-03006",
      "Nu s-a putut stabili conexiunea HTTP la serviciul MapViewer."},
      { "MAPVIEWER-03007",
      "Nu s-a putut localiza URL-ul imaginii în răspunsul hărţii XML."},
      { "MAPVIEWER-03101",
      "Nu s-a putut obţine un identificator de client pentru serviciul MapViewer!"},
      { "MAPVIEWER-03102",
      "Nu a fost găsit nici un şir de interogare în tag-ul JSP addJDBCTheme."},
      { "MAPVIEWER-03103",
      "Lipsesc sursa de date sau informaţiile conexiunii JDBC."},
      { "MAPVIEWER-03104",
      "A fost specificat un nume de parametru necunoscut în tag-ul JSP getParam."},
      { "MAPVIEWER-03105",
      "Trebuie specificate o locaţie sau un punct de pe hartă pentru identificare."},
      { "MAPVIEWER-03106",
      "Eroare la execuţia solicitării curente de hartă."},
      { "MAPVIEWER-03107",
      "Nu s-au putut procesa solicitarea/răspunsul pentru legenda hărţii."},
    };
} // romanian
