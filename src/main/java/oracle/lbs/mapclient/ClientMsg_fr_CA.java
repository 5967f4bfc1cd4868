/*
 * Supplies Canadian French wording for the MapViewer client error codes. ResourceBundle.getBundle
 * picks it for the fr_CA locale and links the fr bundle, then the base bundle, behind it as
 * parents. Because all fourteen keys are defined here, lookups for this locale are answered
 * without reaching those parents.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Lists Canadian-French-text messages for client-class MapViewer messages.
*/
public class ClientMsg_fr_CA extends ListResourceBundle {
  /**
   * Returns the static table itself; ListResourceBundle reads its pairs into its own map on first
   * use.
   */
  public Object [][] getContents() {return contents;}
  /**
   * A null key or value in this table makes the first lookup throw NullPointerException.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewer ne peut pas traiter votre demande de carte. Consultez le journal de MapViewer pour obtenir les détails."},
    {"MAPVIEWER-03002", "Le style n'existe pas."},
    {"MAPVIEWER-03003", "Impossible d'ajouter une source de données : "},
    {"MAPVIEWER-03004", "impossible de lister les thèmes prédéfinis de la carte de base."},
    {"MAPVIEWER-03005", "format d'image non valide indiqué."},
    {"MAPVIEWER-03006", "Échec de l'établissement de la connexion HTTP au service MapViewer."},
    {"MAPVIEWER-03007", "Échec de la localisation de l'URL de l'image dans la réponse de carte XML."},
    {"MAPVIEWER-03101", "Impossible d'obtenir un indicateur de client pour le service MapViewer."},
    {"MAPVIEWER-03102", "Aucune chaîne d'interrogation trouvée dans la balise JSP addJDBCTheme."},
    {"MAPVIEWER-03103", "Source de données ou informations de connexion JDBC manquantes."},
    {"MAPVIEWER-03104", "Nom de paramètre inconnu indiqué dans la balise JSP getParam."},
    {"MAPVIEWER-03105", "Un emplacement/point doit être indiqué sur la carte aux fins d'identification."},
    {"MAPVIEWER-03106", "Erreur lors de l'exécution de votre demande de carte courante."},
    {"MAPVIEWER-03107", "Échec du traitement de la demande/réponse de légende de carte."}
  };
}
