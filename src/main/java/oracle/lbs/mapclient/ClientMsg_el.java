/*
 * Defines Greek texts for the MAPVIEWER keys, used by getBundle when the default locale's language
 * is el. The base ClientMsg is the parent bundle for any key this table lacks.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_el extends ListResourceBundle {
  /**
   * Unlike the other tables, the 03102 and 03104 texts escape double quotes, so the messages show
   * the tag names as "addJDBCTheme" and "getParam" with literal quote marks. Any new quote inside
   * these strings needs the same backslash escape to compile.
   */
  public Object[][] getContents() { return contents; }
  // translation for (el:Greek)
  static final Object[][] contents = {
{ "MAPVIEWER-03001", "Το MapViewer δεν μπορεί να επεξεργαστεί την αίτησή σας για απεικόνιση. Ελέγξτε το αρχείο καταγραφής του MapViewer για περισσότερες λεπτομέρειες."}, 
{ "MAPVIEWER-03002", "Το στυλ δεν υπάρχει."}, 
{ "MAPVIEWER-03003", "Δεν είναι δυνατή η προσθήκη προέλευσης δεδομένων: "}, 
{ "MAPVIEWER-03004", "δεν είναι δυνατή η παράθεση προκαθορισμένων θεμάτων από τον βασικό χάρτη."}, 
{ "MAPVIEWER-03005", "Προσδιορίστηκε μη έγκυρη μορφή εικόνας."}, 
{ "MAPVIEWER-03006", "Αποτυχία σύνδεσης HTTP με την υπηρεσία MapViewer."}, 
{ "MAPVIEWER-03007", "Αποτυχία εντοπισμού της διεύθυνσης τοποθεσίας της εικόνας στην απόκριση απεικόνισης XML."}, 
{ "MAPVIEWER-03101", "Δεν είναι δυνατή η λήψη παράγοντα χειρισμού client για την υπηρεσία MapViewer!"},
{ "MAPVIEWER-03102", "Δεν βρέθηκε συμβολοσειρά ερωτήματος στην ετικέτα JSP \"addJDBCTheme\"."},
{ "MAPVIEWER-03103", "Λείπουν οι πληροφορίες προέλευσης δεδομένων ή σύνδεσης JDBC."},
{ "MAPVIEWER-03104", "Προσδιορίστηκε άγνωστο όνομα παραμέτρου στην ετικέτα JSP \"getParam\"."},
{ "MAPVIEWER-03105", "Πρέπει να προσδιορίσετε μια τοποθεσία/σημείο της απεικόνισης για αναγνώριση."},
{ "MAPVIEWER-03106", "Σφάλμα κατά την εκτέλεση της τρέχουσας αίτησης για απεικόνιση."},
{ "MAPVIEWER-03107", "Αποτυχία κατά την επεξεργασία αίτησης/απόκρισης για τη λεζάντα της απεικόνισης."}
};
}
