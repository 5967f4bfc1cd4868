/*
 * Serializable map from style name to StyleModel. The map is created on the first put, and names
 * are stored upper-cased so every get and put ignores case.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.mapviewer.share.style.StyleModel;

public class DynamicStyleList implements Serializable {
  static final long      serialVersionUID = 7828040010781523444L;

  Hashtable list             = null;

  public DynamicStyleList() {
  }

  public int getNumStyles() {
    return (list == null) ? 0 : list.size();
  }

  public StyleModel putStyle(String name, StyleModel style) {
    if (list == null) {
      list = new Hashtable();
    }
    // Returns the model that was previously stored under the same name, ignoring case, or null if
    // there was none.
    return (StyleModel) list.put(name.toUpperCase(), style);
  }

  public StyleModel getStyle(String name) {
    return (list == null) ? null : (StyleModel) list.get(name.toUpperCase());
  }

  public void removeAll() {
    if (list != null) {
      list.clear();
    }
  }

  public Enumeration getNames() {
    // Before any put this returns null, not an empty enumeration. After removeAll the map still
    // exists, so an empty enumeration comes back.
    if (list == null) return null;
    return list.keys();
  }
}
