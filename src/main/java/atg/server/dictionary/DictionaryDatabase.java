package atg.server.dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dictionaries of a dictionary server, in memory: named maps from keys
 * to byte values. Each dictionary remembers when it was last used, so
 * dictionaries nobody touches any more can be removed.
 */
public class DictionaryDatabase
{
  public static String CLASS_VERSION =
    "$Id$";

  /** A dictionary and its last use */
  static class Dictionary
  {
    /**
     * Insertion order: getAll returns bindings in the order their keys were first put. Putting a
     * key again replaces the binding but keeps its place.
     */
    Map mBindings = new LinkedHashMap();
    long mLastUsed = System.currentTimeMillis();
  }

  /**
   * HashMap is not synchronized. Every public method locks the database, and lookup must only be
   * called with that lock held.
   */
  Map mDictionaries = new HashMap();

  /** Returns the dictionary, made if pCreate and absent; marks it used */
  Dictionary lookup(String pName, boolean pCreate)
  {
    Dictionary dict = (Dictionary) mDictionaries.get(pName);
    if (dict == null && pCreate) {
      dict = new Dictionary();
      mDictionaries.put(pName, dict);
    }
    if (dict != null)
      dict.mLastUsed = System.currentTimeMillis();
    return dict;
  }

  /** Makes an empty dictionary unless there is one of the name */
  public synchronized void create(String pName)
  {
    lookup(pName, true);
  }

  /** Removes a dictionary */
  public synchronized void delete(String pName)
  {
    // Deleting does not mark anything used. A missing name is ignored.
    mDictionaries.remove(pName);
  }

  /** Removes all entries of a dictionary */
  public synchronized void clear(String pName)
  {
    // Clearing keeps the dictionary and marks it used, so it survives the next check for unused
    // dictionaries.
    Dictionary dict = lookup(pName, false);
    if (dict != null)
      dict.mBindings.clear();
  }

  /** Marks a dictionary as used */
  public synchronized void touch(String pName)
  {
    lookup(pName, false);
  }

  /** Stores the bindings in the dictionary, making it if needed */
  public synchronized void put(String pName, DictionaryBinding[] pBindings)
  {
    Dictionary dict = lookup(pName, true);
    // The dictionary is made even for an empty array. Of two bindings with the same key, the later
    // one wins. A null pBindings throws NullPointerException.
    for (int i = 0; i < pBindings.length; i++)
      dict.mBindings.put(pBindings[i].getKey(), pBindings[i]);
  }

  /** Returns the binding of the key, or null */
  public synchronized DictionaryBinding get(String pName, String pKey)
  {
    Dictionary dict = lookup(pName, false);
    return (dict == null) ? null : (DictionaryBinding) dict.mBindings.get(pKey);
  }

  /** Returns all bindings of the dictionary, or null if there is no such dictionary */
  public synchronized DictionaryBinding[] getAll(String pName)
  {
    Dictionary dict = lookup(pName, false);
    if (dict == null)
      return null;
    return (DictionaryBinding[]) dict.mBindings.values().toArray(new DictionaryBinding[dict.mBindings.size()]);
  }

  /** Returns the number of dictionaries */
  public synchronized int getDictionaryCount()
  {
    return mDictionaries.size();
  }

  /**
   * Removes dictionaries not used since pUsedBefore, at most pMaxCount of
   * them (all when pMaxCount is negative or 0).
   * @return the names of the removed dictionaries
   */
  public synchronized String[] removeUnused(long pUsedBefore, int pMaxCount)
  {
    List removed = new ArrayList();
    for (Iterator i = mDictionaries.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = (Map.Entry) i.next();
      // Strictly older than pUsedBefore: a dictionary last used exactly then is kept.
      if (((Dictionary) e.getValue()).mLastUsed < pUsedBefore) {
        removed.add(e.getKey());
        // Removing through the iterator is what lets the loop go on over the map it changes.
        i.remove();
        // With pMaxCount 2 and five stale dictionaries, two are removed and the rest wait for the
        // next check. Which two depends on the HashMap order.
        if (pMaxCount > 0 && removed.size() >= pMaxCount)
          break;
      }
    }
    return (String[]) removed.toArray(new String[removed.size()]);
  }
}
