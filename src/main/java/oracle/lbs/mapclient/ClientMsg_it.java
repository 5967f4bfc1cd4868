/*
 * Provides the Italian texts for the MapViewer client error codes as a ListResourceBundle, which
 * ResourceBundle.getBundle loads for Italian locales. Callers fetch a message by its MAPVIEWER
 * code. The base class builds its map once from getContents and then serves getString and getKeys
 * from it.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Elenca i messaggi in italiano per i messaggi delle classi MapViewer client.
*/
public class ClientMsg_it extends ListResourceBundle {
  /**
   * Must return the same key set as the sibling bundles so that each code resolves in every
   * locale.
   */
  public Object [][] getContents() {return contents;}
  /**
   * The 03003 text ends in ": " so that text appended to it starts after a space.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewer non è in grado di elaborare la richiesta di mappa. Consultare il log di MapViewer per i dettagli."},
    {"MAPVIEWER-03002", "Lo stile non esiste."},
    {"MAPVIEWER-03003", "Impossibile aggiungere un'origine dati: "},
    {"MAPVIEWER-03004", "impossibile elencare i temi predefiniti dalla mappa base."},
    {"MAPVIEWER-03005", "specificato formato immagine non valido."},
    {"MAPVIEWER-03006", "Connessione HTTP al servizio MapViewer non riuscita."},
    {"MAPVIEWER-03007", "Individuazione dell'URL immagine nella risposta della mappa XML non riuscita."},
    {"MAPVIEWER-03101", "Impossibile ottenere un handle client al servizio MapViewer."},
    {"MAPVIEWER-03102", "Nessuna stringa di query trovata nella tag JSP addJDBCTheme."},
    {"MAPVIEWER-03103", "Origine dati o informazioni di connessione JDBC mancanti."},
    {"MAPVIEWER-03104", "Nome parametro sconosciuto specificato nella tag JSP getParam."},
    {"MAPVIEWER-03105", "Deve essere specificata una posizione o un punto da identificare sulla mappa."},
    {"MAPVIEWER-03106", "Errore durante l'esecuzione della richiesta di mappa corrente."},
    {"MAPVIEWER-03107", "Elaborazione della richiesta/risposta di legenda mappa non riuscita."}
  };
}
