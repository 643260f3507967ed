package atg.core.util;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * UnsyncCaseInsensitiveHashtable is a more efficient variant of CaseInsensitiveHashtable.
 * Hashtable is NOT synchronized.
 *
 *
 ***/
////////////////////////////////////////////////////////

public class UnsyncCaseInsensitiveHashtable
  extends UnsynchronizedHashtable
  implements Cloneable, Serializable
{

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/UnsyncCaseInsensitiveHashtable.java#2 $$Change: 878943 $";

  // Lookup table of lower-case values for the first 256 characters,
  // used to speed up hash code computation.
  protected static char[] sLowerCaseValues = null;
 
  /**
   * Characters below 256 are lowered via the table; others go through Character.toLowerCase each
   * time.
   */
  protected final static int LEN_LOWER_CASE_ARRAY = 256;

  public UnsyncCaseInsensitiveHashtable(int pInitialCapacity, float pLoadFactor) {
    super(pInitialCapacity, pLoadFactor);
  }

  public UnsyncCaseInsensitiveHashtable(int pInitialCapacity) {
    super(pInitialCapacity);
  }

  public UnsyncCaseInsensitiveHashtable() {
  }

  protected static synchronized char[] initLowerCaseValues() {
    // Built into a local array and published only when full, so an unsynchronized reader seeing
    // non-null sees a complete table.
    if (sLowerCaseValues == null) {
      char[] newCharArray = new char[LEN_LOWER_CASE_ARRAY];
      for (int i=0; i<LEN_LOWER_CASE_ARRAY; i++) {
        newCharArray[i] = Character.toLowerCase((char)i);
      }
      sLowerCaseValues = newCharArray;
    }
    return sLowerCaseValues;
  }

  /**
   * Tests if the specified object is a key in this hashtable.
   *
   * @param   pKey   possible key.
   * @return  <code>true</code> if the specified object is a key in this hashtable;
   *          <code>false</code> otherwise.
   * @see     java.util.Hashtable#contains(java.lang.Object)
   */
  public boolean containsKey(Object pKey)
  {
    Entry[] tab = mTable;
    boolean bStringKey = pKey instanceof String;
    int hash = getHashCodeForObject(pKey, bStringKey);
    // Masking clears the sign bit so a negative hash still gives an index in range.
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (Entry e = tab[index]; e != null; e = e.next) {
      // String keys match case-insensitively and only other String keys; non-String keys use
      // equals.
      if ((e.hash == hash) && equalObjects(pKey, bStringKey, e.key)) {
        return true;
      }
    }
    return false;
  }
  /**
   * Returns the value to which the specified key is mapped in this hashtable.
   *
   * @param   pKey   a key in the hashtable.
   * @return  the value to which the key is mapped in this hashtable;
   *          <code>null</code> if the key is not mapped to any value in
   *          this hashtable.
   * @see     java.util.Hashtable#put(java.lang.Object, java.lang.Object)
   */
  public Object get(Object pKey) {
    Entry[] tab = mTable;
    boolean bStringKey = pKey instanceof String;
    int hash = getHashCodeForObject(pKey, bStringKey);
    int index = (hash & 0x7FFFFFFF) % tab.length;
    
    if (bStringKey) {
      String strKey = (String)pKey;
      for (Entry e = tab[index] ; e != null ; e = e.next) {
        if ((e.hash == hash) && noCaseEquals(strKey, e.key)) {
          return e.value;
        }
      }
    } else {
      for (Entry e = tab[index] ; e != null ; e = e.next) {
        // A null key throws NullPointerException here, after hashing it already would have.
        if ((e.hash == hash) && pKey.equals(e.key)) {
          return e.value;
        }
      }
    }
    return null;
  }
 
  /**
   * Maps the specified <code>key</code> to the specified
   * <code>value</code> in this hashtable. Neither the key nor the
   * value can be <code>null</code>. <p>
   *
   * The value can be retrieved by calling the <code>get</code> method
   * with a key that is equal to the original key.
   *
   * @param      pKey     the hashtable key.
   * @param      pValue   the value.
   * @return     the previous value of the specified key in this hashtable,
   *             or <code>null</code> if it did not have one.
   * @exception  NullPointerException  if the key or value is
   *               <code>null</code>.
   * @see     java.lang.Object#equals(java.lang.Object)
   * @see     java.util.Hashtable#get(java.lang.Object)
   */
  public synchronized Object put(Object pKey, Object pValue) {
    // Make sure the value is not null
    if (pValue == null) {
      // Null values are rejected because get returns null to mean "absent".
      throw new NullPointerException();
    }
    
    // Makes sure the key is not already in the hashtable.
    Entry[] tab = mTable;
    boolean bStringKey = pKey instanceof String;
    int hash = getHashCodeForObject(pKey, bStringKey);
    int index = (hash & 0x7FFFFFFF) % tab.length;

    if (bStringKey) {
      String strKey = (String)pKey;
      for (Entry e = tab[index] ; e != null ; e = e.next) {
        // A case-variant of an existing key replaces the value but keeps the original key's
        // casing.
        if ((e.hash == hash) && noCaseEquals(strKey, e.key)) {
          Object old = e.value;
          e.value = pValue;
          return old;
        }
      }
    } else {
      for (Entry e = tab[index] ; e != null ; e = e.next) {
        if ((e.hash == hash) && pKey.equals(e.key)) {
          Object old = e.value;
          e.value = pValue;
          return old;
        }
      }
    }

    // Resizes only when a new entry is needed; rehash changes mTable, so the retry recomputes the
    // index.
    if (mCount >= mThreshold) {
      // Rehash the table if the threshold is exceeded
      rehash();
      // Recursive retry after growth, which then finds room below the threshold.
      return put(pKey, pValue);
    }
    // Creates the new entry.
    Entry e = new Entry();
    e.hash = hash;
    e.key = pKey;
    e.value = pValue;
    e.next = tab[index];
    tab[index] = e;
    mCount++;
    return null;
  }
    
  /**
   * Removes the key (and its corresponding value) from this
   * hashtable. This method does nothing if the key is not in the hashtable.
   *
   * @param   pKey   the key that needs to be removed.
   * @return  the value to which the key had been mapped in this hashtable,
   *          or <code>null</code> if the key did not have a mapping.
   */
  public synchronized Object remove(Object pKey) {
    Entry[] tab = mTable;
    boolean bStringKey = pKey instanceof String;
    int hash = getHashCodeForObject(pKey,bStringKey);
    int index = (hash & 0x7FFFFFFF) % tab.length;
    
    Entry e;
    Entry prev;
    
    for (e = tab[index], prev = null ; e != null ; prev = e, e = e.next) {
      if ((e.hash == hash) && equalObjects(pKey, bStringKey, e.key)) {
        if (prev != null) {
          prev.next = e.next;
        } else {
          tab[index] = e.next;
        }
        mCount--;
        return e.value;
      }
    }
    return null;
  }
    
  public String toString() {
    // Example: size 3 gives max 2, so separators follow the first two pairs only.
    int max = size() - 1;
    StringBuffer buf = new StringBuffer();
    Enumeration k = keys();
    Enumeration e = elements();
    
    buf.append("{");
    for (int i = 0; i <= max; i++) {
      String s1 = k.nextElement().toString();
      String s2 = e.nextElement().toString();
      buf.append(s1 + "=" + s2);
      if (i < max) buf.append(", ");
    }

    buf.append("}");
    return buf.toString();
  }
 
  private final static boolean noCaseEquals(String pString, Object pObject) {
    if ((pObject == null) || !(pObject instanceof String))
      return false;
    return pString.equalsIgnoreCase((String)pObject);
  }
  
  private final static int noCaseHashCode(String pString) {
    int h = 0;
    int len = pString.length();
    char ch;
    // Lazy init; the table is read unsynchronized afterwards.
    if (sLowerCaseValues==null)
      initLowerCaseValues();
    // Strings shorter than 16 characters hash every character; this must stay consistent with
    // equalsIgnoreCase.
    if (len < 16) {
      char[] chars = pString.toCharArray();
      for (int i = 0; i < len; i++) {
        ch = chars[i];
        ch =
          ch < LEN_LOWER_CASE_ARRAY
          ? sLowerCaseValues[ch]
          : Character.toLowerCase(ch);
        h = h * 31 + ch;
      }
    } else {
      // Longer strings are sampled: about 8 characters spread evenly
      // across the string contribute to the hash code.
      char[] chars = pString.toCharArray();
      // Example: length 20 gives skip 2, sampling offsets 0,2,...,18, ten characters; strings
      // differing only elsewhere share a hash bucket.
      for (int skip = len / 8, off=0, i = len; i > 0; i -= skip, off += skip) {
        ch = chars[off];
        ch =
          ch < LEN_LOWER_CASE_ARRAY
          ? sLowerCaseValues[ch]
          : Character.toLowerCase(ch);
        h = h * 31 + ch;
      }
    }
    return h;
  } 

  private final static int getHashCodeForObject(Object pObject, boolean bString) {
    if (bString) {
      return noCaseHashCode((String)pObject);
    } else {
      return pObject.hashCode();
    }
  }

  private final static boolean equalObjects(Object pOne, boolean pOneIsString, Object pTwo) {
    if (pOneIsString) {
      return noCaseEquals((String)pOne, pTwo);
    } else {
      return pOne.equals(pTwo);
    }
  }
}
