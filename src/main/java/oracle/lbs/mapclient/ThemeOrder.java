/*
 * Keeps theme names in list order, upper-casing them in add and indexOf, so a name added as
 * "roads" is found by indexOf("Roads"). Removal and retrieval go by position, and serialization
 * writes and reads only the list.
 */
package oracle.lbs.mapclient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class upholds the order of theme name
 */
class ThemeOrder implements Serializable 
{

  ArrayList order = null;

  ThemeOrder(int initialCapacity) {
    order = new ArrayList(initialCapacity);
  }

  void clear()
  {
    order.clear();
  }

  int size()
  {
    return order.size();
  }

  int indexOf(String key)
  {
    if ( key != null )
      key = key.toUpperCase();
    return order.indexOf(key);
  }

  void add(int index, String value)
  {
    if ( value != null )
      value = value.toUpperCase();
    order.add(index, value);
  }

  Object remove(int index)
  {
    return order.remove(index);
  }

  /**
   * Fills initialArray when it has room for every name, otherwise returns a new String array sized
   * to the list.
   */
  Object[] toArray(String[] initialArray)
  {
    return order.toArray(initialArray);
  }
  
  Object get(int index) 
  {
    return order.get(index);
  }
  
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    order = (ArrayList) in.readObject();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(order);
  }
}
