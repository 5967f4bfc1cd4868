/*
 * Resolves message keys to texts from the ClientMsg bundle, which is loaded once for the JVM
 * default locale when this class loads.
 */
package oracle.lbs.mapclient;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A bundle class for handling error messages returned by
 * MapViewer client classes.
 */
public class CMBundle {
    static ResourceBundle res = null;

    static {
      res = ResourceBundle.getBundle("oracle.lbs.mapclient.ClientMsg",
                                     Locale.getDefault());
    }

    public static String getMsg(String key) {
      try {
              return res.getString(key);
      } catch (MissingResourceException ex) {
              // A missing key prints the stack trace and returns a readable notice instead of
              // throwing.
              ex.printStackTrace(System.err);
              return "Cannot find resource string for key: " + key;
      }
    }
}
