/*
 * A Map of labeling hints keyed by Key objects, backed by a private HashMap. Key equality is
 * identity, with Object's hashCode, so lookups succeed only with the very same instances, such as
 * the KEY_ constants. get, put, remove and containsKey cast their key to Key, so any other
 * non-null key throws ClassCastException. add, putAll and the Map constructor merge entries into
 * the backing map, and clone copies that map so clones can change independently.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LabelingHints implements Map, Serializable, Cloneable {

  static final long serialVersionUID = 1397711364848750369L;

  /**
     Represents hint categories.
   */
  public static class Key implements Serializable {

    static final long serialVersionUID = 4245154458707970121L;

    /**
     * The number plays no part in equality, so two Keys built with the same number are different
     * keys.
     */
    int privateKey;

    public Key(int key) {
      privateKey = key;
    }

    /**
     * Returns whether the specified object is equal to this
     *  <code>Key</code>
     *  instance.  This method is special because a
     *  <code>Key</code>
     *  is like an enum.
     *  Therefore, it must only be equal to a reference of itself.
     *  
     *  @param obj the object to test for equality with this <code>Key</code>
     *  
     *  @return true if the specified object is equal to this <code>Key</code>;
     *  otherwise false.
     */
    public final boolean equals(Object obj) {
      return (this == obj);
    }
  }

  HashMap hintMap = new HashMap(7);
  /**
   * The VALUE_ constants are Integers, and HashMap compares values with equals, so any Integer
   * holding the same number matches, for example 1002 for VALUE_OPOINT_HALIGN_START.
   */
  public static final LabelingHints.Key KEY_MULTILINE_TEXT_ALIGN = new LabelingHints.Key(5020);
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_LEFT = new Integer(5021);
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_CENTER = new Integer(5022);
  public static final Object VALUE_MULTILINE_TEXT_ALIGN_RIGHT = new Integer(5023);
  public static final LabelingHints.Key KEY_OPOINT_HALIGN = new LabelingHints.Key(1001);
  public static final Object VALUE_OPOINT_HALIGN_START = new Integer(1002);
  public static final Object VALUE_OPOINT_HALIGN_CENTER = new Integer(1003);
  public static final Object VALUE_OPOINT_HALIGN_END = new Integer(1004);
  public static final LabelingHints.Key KEY_OPOINT_VALIGN = new LabelingHints.Key(1011);
  public static final Object VALUE_OPOINT_VALIGN_TOP = new Integer(1012);
  public static final Object VALUE_OPOINT_VALIGN_MIDDLE = new Integer(1013);
  public static final Object VALUE_OPOINT_VALIGN_BOTTOM = new Integer(1014);
  public static final Object VALUE_OPOINT_VALIGN_BASELINE = new Integer(1015);
  public static final LabelingHints.Key KEY_POINT_TEXT_GAP = new LabelingHints.Key(1021);
  public static final LabelingHints.Key KEY_LINE_FOLLOW_LINE = new LabelingHints.Key(2011);
  public static final Object VALUE_LINE_FOLLOW_LINE_ON = new Integer(2012);
  public static final Object VALUE_LINE_FOLLOW_LINE_OFF = new Integer(2013);
  public static final LabelingHints.Key KEY_LINE_VALIGN = new LabelingHints.Key(2021);
  public static final Object VALUE_LINE_VALIGN_TOP = new Integer(2022);
  public static final Object VALUE_LINE_VALIGN_MIDDLE = new Integer(2023);
  public static final Object VALUE_LINE_VALIGN_BOTTOM = new Integer(2024);
  public static final Object VALUE_LINE_VALIGN_BASELINE = new Integer(2025);
  public static final LabelingHints.Key KEY_LINE_HALIGN = new LabelingHints.Key(2031);
  public static final Object VALUE_LINE_HALIGN_START = new Integer(2032);
  public static final Object VALUE_LINE_HALIGN_CENTER = new Integer(2033);
  public static final Object VALUE_LINE_HALIGN_END = new Integer(2034);
  public static final LabelingHints.Key KEY_LINE_VGAP = new LabelingHints.Key(2041);
  public static final LabelingHints.Key KEY_LINE_HGAP = new LabelingHints.Key(2042);
  /**
   * A plain int, not a Key, so it cannot serve as a key of this map.
   */
  public static final int POLYGON_LABELING_HINT_HORIZONTAL_ONLY = 301;

  public LabelingHints() {
  }

  /**
   * putAll on the HashMap skips the Key cast, so keys of any type in init are accepted.
   */
  public LabelingHints(Map init) {
    if (init != null) {
      hintMap.putAll(init);
    }
  }

  public LabelingHints(Key key, Object value) {
    hintMap.put(key, value);
  }

  public int size() {
    return hintMap.size();
  }

  public boolean isEmpty() {
    return hintMap.isEmpty();
  }

  public boolean containsKey(Object key) {
    return hintMap.containsKey((LabelingHints.Key) key);
  }

  public boolean containsValue(Object value) {
    return hintMap.containsValue(value);
  }

  public Object get(Object key) {
    return hintMap.get((LabelingHints.Key) key);
  }

  public Object put(Object key, Object value) {
    return hintMap.put((LabelingHints.Key) key, value);
  }

  public Object remove(Object key) {
    return hintMap.remove((LabelingHints.Key) key);
  }

  /**
   * A null argument throws NullPointerException.
   */
  public void add(LabelingHints hints) {
    hintMap.putAll(hints.hintMap);
  }

  /**
   * Another LabelingHints is merged directly; any other map goes through put, so each of its keys
   * must be a Key.
   */
  public void putAll(Map t) {

    if (t instanceof LabelingHints) {
      hintMap.putAll(((LabelingHints) t).hintMap);
    } else {
      Iterator iter = t.entrySet().iterator();

      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();

        put(entry.getKey(), entry.getValue());
      }
    }
  }

  public void clear() {
    hintMap.clear();
  }

  /**
   * keySet and values are live views of the HashMap; only entrySet is wrapped as unmodifiable.
   */
  public Set keySet() {
    return hintMap.keySet();
  }

  public Collection values() {
    return hintMap.values();
  }

  public Set entrySet() {
    return Collections.unmodifiableMap(hintMap).entrySet();
  }

  /**
   * Compares against plain Maps as well, by their entries.
   */
  public boolean equals(Object o) {
    if (o instanceof LabelingHints) {
      return hintMap.equals(((LabelingHints) o).hintMap);
    } else if (o instanceof Map) {
      return hintMap.equals(o);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return hintMap.hashCode();
  }

  public Object clone() {
    try {
      LabelingHints rh = (LabelingHints) super.clone();

      if (hintMap != null) {
        // HashMap.clone is shallow: the entries are independent, but key and value objects are
        // shared.
        rh.hintMap = (HashMap) hintMap.clone();
      }

      return rh;
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public String toString() {
    if (hintMap == null) {
      return (getClass().getName() + '@' + Integer.toHexString(hashCode()) + " (0 hints)");
    } else {
      // Keys print in Object's default form, since Key has no toString.
      return hintMap.toString();
    }
  }
}
