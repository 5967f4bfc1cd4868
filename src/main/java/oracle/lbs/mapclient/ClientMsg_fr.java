/*
 * Provides the French texts for the MapViewer client error codes as a ListResourceBundle.
 * ResourceBundle.getBundle uses it for French locales, and also as the parent of the fr_CA bundle
 * when both are present, so any key missing from the Canadian bundle resolves here.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Lists French-text messages for client-class MapViewer messages.
*/
public class ClientMsg_fr extends ListResourceBundle {
  /**
   * ListResourceBundle calls this when it first needs its lookup table, not on every getString
   * call.
   */
  public Object [][] getContents() {return contents;}
  /**
   * The accented letters are source literals, so the file must be compiled with its real encoding
   * for these values to come out right.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewer ne peut pas traiter votre demande de carte. Pour plus de détails, consultez le journal MapViewer."},
    {"MAPVIEWER-03002", "Le style n'existe pas."},
    {"MAPVIEWER-03003", "Impossible d'ajouter une source de données : "},
    {"MAPVIEWER-03004", "impossible de répertorier les thèmes prédéfinis de la carte de base."},
    {"MAPVIEWER-03005", "format d'image spécifié non valide."},
    {"MAPVIEWER-03006", "Echec de l'établissement de la connexion HTTP au service MapViewer."},
    {"MAPVIEWER-03007", "Impossible de localiser l'URL de l'image dans la réponse XML portant sur la carte."},
    {"MAPVIEWER-03101", "Impossible d'obtenir un descripteur client pour le service MapViewer."},
    {"MAPVIEWER-03102", "Aucune chaîne de requête trouvée dans la balise JSP addJDBCTheme."},
    {"MAPVIEWER-03103", "Source de données ou informations de connexion JDBC manquantes."},
    {"MAPVIEWER-03104", "Nom de paramètre inconnu spécifié dans la balise JSP getParam."},
    {"MAPVIEWER-03105", "Vous devez indiquer un emplacement/point sur la carte à identifier."},
    {"MAPVIEWER-03106", "Erreur lors de l'exécution de la demande de carte en cours."},
    {"MAPVIEWER-03107", "Echec du traitement de la demande/réponse portant sur la légende de carte."}
  };
}
