/*
 * Holds the Hebrew texts for the MapViewer client error codes, selected by
 * ResourceBundle.getBundle through the iw suffix.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** Lista versiones en hebreo de los mensajes de clientes de MapViewer.
*/
public class ClientMsg_iw extends ListResourceBundle {
  /**
   * ListResourceBundle reads this once to fill its lookup map.
   */
  public Object [][] getContents() {return contents;}
  /**
   * Values mix right-to-left Hebrew with left-to-right tokens such as HTTP, JSP and tag names.
   * Their visual order is left to the bidirectional layout of whatever displays them, while the
   * keys stay plain ASCII.
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "מציג המפות אינו יכול לעבד את הבקשה למפה. לפרטים בדוק את יומן מציג המפות."},
    {"MAPVIEWER-03002", "הסגנון לא קיים."},
    {"MAPVIEWER-03003", "אין אפשרות להוסיף מקור נתונים: "},
    {"MAPVIEWER-03004", "אי אפשר לפרט נושאים מוגדרים מראש ממפת הבסיס."},
    {"MAPVIEWER-03005", "תבנית התמונה שצוינה אינה תקפה."},
    {"MAPVIEWER-03006", "הקמת חיבור HTTP לשירות מציג המפות נכשלה."},
    {"MAPVIEWER-03007", "נכשל איתור URL התמונה בתגובה למפת ה-XML ."},
    {"MAPVIEWER-03101", "אין אפשרות להשיג מצביע לקוח (client handle) לשירות מציג המפות!"},
    {"MAPVIEWER-03102", "לא נמצאו מחרוזות שאילתה בתווית addJDBCTheme JSP."},
    {"MAPVIEWER-03103", "חסרים מקור נתונים או פרטי התחברות JDBC."},
    {"MAPVIEWER-03104", "בתווית getParam JSP צוין שם פרמטר לא ידוע."},
    {"MAPVIEWER-03105", "יש לציין מיקום/נקודה על המפה לצורך זיהוי."},
    {"MAPVIEWER-03106", "אירעה שגיאה במהלך ביצוע בקשתך הנוכחית למפה."},
    {"MAPVIEWER-03107", "עיבוד הבקשה/התגובה למקרא המפה נכשל."}
  };
}
