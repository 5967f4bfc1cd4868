/*
 * Maps theme names to descriptor objects in a Hashtable, upper-casing the key in get, put and
 * remove so lookups ignore case: a value put under "Roads" is found with "roads". Serialization
 * writes and reads only the table.
 */
package oracle.lbs.mapclient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * This class maintains the mapping of theme name to its descriptor.
 */
class ThemeCache implements Serializable 
{

  Hashtable cache = null;

  ThemeCache(int initialCapacity) {
    cache = new Hashtable(initialCapacity);
  }

  void clear()
  {
    cache.clear();
  }
  
  int size()
  {
    return cache.size();
  }
  
  /**
   * A null key reaches the Hashtable unchanged, and Hashtable throws NullPointerException for it.
   */
  Object get(String key) 
  {
    if ( key != null )
      key = key.toUpperCase();
    return cache.get(key);
  }

  void put(String key, Object value)
  {
    if ( key != null )
      key = key.toUpperCase();
    cache.put(key, value);
  }

  void remove(String key)
  {
    if ( key != null )
      key = key.toUpperCase();
    cache.remove(key);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    cache = (Hashtable) in.readObject();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(cache);
  }

}
