// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/** A registry key: its sub keys and named values, kept in memory */
public class RegistryKey
{
  public static final int ACCESS_DEFAULT = 0;
  public static final int ACCESS_READ = 1;
  public static final int ACCESS_WRITE = 2;
  public static final int ACCESS_EXECUTE = 3;
  public static final int ACCESS_ALL = 4;

  int mHKey;
  String mName;
  String mFullName;
  final Map<String, RegistryKey> mKeys = new LinkedHashMap<String, RegistryKey>();
  final Map<String, RegistryValue> mValues = new LinkedHashMap<String, RegistryValue>();

  public RegistryKey(int pHKey, String pSubKey) { this(pHKey, pSubKey, false); }

  public RegistryKey(int pHKey, String pSubKey, boolean pCreated)
  {
    mHKey = pHKey;
    mFullName = pSubKey;
    mName = pSubKey.substring(pSubKey.lastIndexOf('\\') + 1);
  }

  public String getName() { return mName; }
  public String getFullName() { return mFullName; }

  public RegistryKey openSubKey(String pName) throws NoSuchKeyException, RegistryException
  {
    return openSubKey(pName, ACCESS_READ);
  }

  /** Opens a key under this one; the name may be a path of names separated by backslashes */
  public synchronized RegistryKey openSubKey(String pName, int pAccess) throws NoSuchKeyException, RegistryException
  {
    // pAccess is ignored, so no access is ever refused; Windows refuses writes through a key
    // opened for reading.
    RegistryKey key = this;
    for (String part : pName.split("\\\\")) {
      RegistryKey next = key.mKeys.get(part);
      if (next == null) throw new NoSuchKeyException(getFullName() + "\\" + pName);
      key = next;
    }
    return key;
  }

  /** Opens a key under this one, creating the keys of the path that do not exist */
  public synchronized RegistryKey createSubKey(String pName, String pClassName, int pAccess) throws RegistryException
  {
    RegistryKey key = this;
    for (String part : pName.split("\\\\")) {
      RegistryKey next = key.mKeys.get(part);
      if (next == null) {
        next = new RegistryKey(mHKey, key.getFullName() + "\\" + part, true);
        key.mKeys.put(part, next);
      }
      key = next;
    }
    return key;
  }

  /**
   * Removes a key that has sub keys too; Windows's RegDeleteKey refuses such a key.
   */
  public synchronized void deleteSubKey(String pName) throws NoSuchKeyException, RegistryException
  {
    int slash = pName.lastIndexOf('\\');
    RegistryKey parent = (slash < 0) ? this : openSubKey(pName.substring(0, slash), ACCESS_WRITE);
    if (parent.mKeys.remove(pName.substring(slash + 1)) == null) throw new NoSuchKeyException(pName);
  }

  /** Returns the names of the sub keys */
  public synchronized Enumeration keyElements() throws RegistryException
  {
    return Collections.enumeration(new java.util.ArrayList<String>(mKeys.keySet()));
  }

  public synchronized RegistryValue getValue(String pName) throws NoSuchValueException, RegistryException
  {
    RegistryValue v = mValues.get(pName);
    if (v == null) throw new NoSuchValueException(pName);
    return v;
  }

  public String getStringValue(String pName) throws NoSuchValueException, RegistryException
  {
    RegistryValue v = getValue(pName);
    return (v instanceof RegStringValue) ? ((RegStringValue) v).getData() : String.valueOf(((RegDWordValue) v).getData());
  }

  public synchronized void setValue(String pName, RegistryValue pValue) throws RegistryException
  {
    mValues.put(pName, pValue);
  }

  public void setValue(RegistryValue pValue) throws RegistryException { setValue(pValue.getName(), pValue); }

  public synchronized void deleteValue(String pName) throws NoSuchValueException, RegistryException
  {
    if (mValues.remove(pName) == null) throw new NoSuchValueException(pName);
  }

  /** Called by callers when they are done with a key */
  public void finalize() {}
}
