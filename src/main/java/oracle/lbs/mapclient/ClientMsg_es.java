/*
 * Supplies the Spanish texts for the MapViewer client error codes as a ListResourceBundle, which
 * ResourceBundle.getBundle selects by its _es suffix for Spanish locales. The base class builds
 * its lookup map from getContents on first use. A key not found here is looked up in the parent
 * bundle, and getString throws MissingResourceException if no bundle in the chain has it.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Lista las versiones en español de los mensajes de las clases de cliente de MapViewer.
*/
public class ClientMsg_es extends ListResourceBundle {
  public Object [][] getContents() {return contents;}
  /**
   * Fourteen key/value pairs in two code ranges, 03001-03007 and 03101-03107. The 03003 text ends
   * in ": " so that text appended to it follows a space.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewer no puede procesar la solicitud de mapa. Compruebe el log de MapViewer para obtener más información."},
    {"MAPVIEWER-03002", "El estilo no existe."},
    {"MAPVIEWER-03003", "No se puede agregar un origen de datos: "},
    {"MAPVIEWER-03004", "no se pueden mostrar los temas predefinidos desde el mapa base."},
    {"MAPVIEWER-03005", "formato de imagen especificado no válido."},
    {"MAPVIEWER-03006", "Fallo al establecer la conexión HTTP al servicio de MapViewer."},
    {"MAPVIEWER-03007", "Fallo al buscar la dirección URL de la imagen en la respuesta del mapa XML."},
    {"MAPVIEWER-03101", "No se puede obtener un manejador de clientes del servicio de MapViewer."},
    {"MAPVIEWER-03102", "No se ha encontrado ninguna cadena de consulta en la etiqueta JSP addJDBCTheme."},
    {"MAPVIEWER-03103", "Falta el origen de datos o la información de conexión JDBC."},
    {"MAPVIEWER-03104", "Se ha especificado un nombre de parámetro desconocido en la etiqueta JSP getParam."},
    {"MAPVIEWER-03105", "Se debe especificar una ubicación/punto en el mapa para la identificación."},
    {"MAPVIEWER-03106", "Error al ejecutar la solicitud de mapa actual."},
    {"MAPVIEWER-03107", "Fallo al procesar la solicitud/respuesta de leyenda de mapa."}
  };
}
