package atg.core.util;

/**
 * A synchronized hashtable whose String keys are compared ignoring
 * case; see {@link UnsyncCaseInsensitiveHashtable}.
 */
public class CaseInsensitiveHashtable extends UnsyncCaseInsensitiveHashtable
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Each call locks on this table. A compound step, such as a get followed by a put, needs the
   * caller to hold the lock around both.
   */
  public synchronized boolean containsKey(Object pKey) { return super.containsKey(pKey); }
  public synchronized Object get(Object pKey) { return super.get(pKey); }
  public synchronized Object put(Object pKey, Object pValue) { return super.put(pKey, pValue); }
  public synchronized Object remove(Object pKey) { return super.remove(pKey); }
  public synchronized int size() { return super.size(); }
  /**
   * The returned enumerations are not locked while they are used.
   */
  public synchronized java.util.Enumeration keys() { return super.keys(); }
  public synchronized java.util.Enumeration elements() { return super.elements(); }
}
