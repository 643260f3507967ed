/*
 * A Map that delegates every call to a private HashMap and, as a java.util.Observable, tells its
 * observers about changes. Each call to put, remove, putAll or clear marks the object changed and
 * calls notifyObservers with mUpdateArg as the argument, even when the call leaves the contents as
 * they were, such as removing an absent key. Reads and the keySet, values and entrySet views go
 * straight to the inner map, so changes made through those views reach no observer.
 */
package atg.core.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/* Supports Observer */
public class ObservableHashMap extends Observable
  implements Map, Serializable
{  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ObservableHashMap.java#2 $$Change: 878943 $";
  private HashMap mHashMap = null;  
  
  public ObservableHashMap(int initialCapacity, float loadFactor)
  {
    super();
    mHashMap = new HashMap( initialCapacity, loadFactor );
  }

  public ObservableHashMap (int initialCapacity, Observer obs, String updateArg)
  {
    super();
    // Registers the observer up front and sets the argument every later notification will pass to
    // it.
    mHashMap = new HashMap( initialCapacity, (float) 0.75 );
    this.addObserver(obs);
    this.setUpdateArg(updateArg);
  }

  public ObservableHashMap(int initialCapacity)
  {
    super();
    mHashMap = new HashMap( initialCapacity, (float) 0.75 );
  }

  public ObservableHashMap()
  {
    super();
    mHashMap = new HashMap( 101, (float) 0.75 );
  }
  
  public ObservableHashMap( Map t )
  {
    super();
    // Twice the source size with a floor of 11: 3 entries give capacity 11, 10 entries give 20.
    mHashMap = new HashMap( Math.max(2*t.size(), 11), (float) 0.75 );
    mHashMap.putAll( t );
  }

  private String mUpdateArg = null;
  public String getUpdateArg()
  {
    return mUpdateArg;
  }

  public void setUpdateArg(String pUpdateArg)
  {
    mUpdateArg = pUpdateArg;
  }
  
  // Methods We've Added To Adhere to Observable Methodology
  public Object put( Object key, Object value )
  {
    Object previous = mHashMap.put( key, value );
    // Observable.notifyObservers does nothing unless setChanged was called first, so this order is
    // required for observers to hear of the change.
    setChanged();
    notifyObservers( getUpdateArg() );
    return previous;
  }
  
  public Object remove( Object key )
  {
    Object previous = mHashMap.remove( key );
    setChanged();
    notifyObservers( getUpdateArg() );
    return previous;
  }
  
  public void putAll( Map t )
  {
    mHashMap.putAll( t );
    setChanged();
    notifyObservers( getUpdateArg() );
  }

  public void clear()
  {
    mHashMap.clear();
    setChanged();
    notifyObservers( getUpdateArg() );
  }

  //
  // Delegate All Other Methods to Our HashMap
  //
  public int size()
  {
    return mHashMap.size();
  }

  public boolean isEmpty()
  {
    return mHashMap.isEmpty();
  }

  public boolean containsKey(Object key)
  {
    return mHashMap.containsKey(key);
  }

  public boolean containsValue(Object value)
  {
    return mHashMap.containsValue(value);
  }

  public Object get(Object key)
  {
    return mHashMap.get(key);
  }

  public Set keySet()
  {
    return mHashMap.keySet();
  }

  public Collection values()
  {
    return mHashMap.values();
  }

  public Set entrySet()
  {
    return mHashMap.entrySet();
  }

  public boolean equals(Object o)
  {
    // Compares the inner map with o, so the result depends only on the entries, not on observers
    // or the update argument.
    return mHashMap.equals(o);
  }

  public int hashCode()
  {
    return mHashMap.hashCode();
  }
  
  public String toString()
  {
    if( mHashMap != null )
      return mHashMap.toString();
    else
      return "{}";
  }
}
