package atg.nucleus.naming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An interned, pre-parsed component name such as "/atg/dynamo/Foo" or
 * "../Bar". Equal name strings give the same instance, so instances may be
 * compared with ==. The name is split at '/' into its sub-names, each of
 * which is itself a ComponentName; a leading '/' gives {@link #NONE} as the
 * first sub-name (the root), "." gives {@link #THIS}, ".." gives
 * {@link #BACK} and "..." gives {@link #SEARCH} (search the enclosing
 * contexts upward for the rest of the name).
 */
public class ComponentName implements Serializable {
  static final long serialVersionUID = 1L;

  /** All names made so far */
  static final ConcurrentHashMap<String, ComponentName> sNames =
    new ConcurrentHashMap<String, ComponentName>();

  /** The empty name: the root when it starts an absolute name */
  public static final ComponentName NONE = intern("");

  /** "." : the current context */
  public static final ComponentName THIS = intern(".");

  /** ".." : the parent context */
  public static final ComponentName BACK = intern("..");

  /** "..." : search the current context and its parents */
  public static final ComponentName SEARCH = intern("...");

  /** The full name */
  final String mName;

  /** The sub-names, made on demand */
  transient volatile ComponentName[] mSubNames;

  ComponentName(String pName) {
    mName = pName;
  }

  /**
   * If two threads race, putIfAbsent keeps the first stored instance and the loser drops its own,
   * so one string always maps to one instance.
   */
  static ComponentName intern(String pName) {
    ComponentName name = sNames.get(pName);
    if (name == null) {
      ComponentName newName = new ComponentName(pName);
      name = sNames.putIfAbsent(pName, newName);
      if (name == null)
        name = newName;
    }
    return name;
  }

  /**
   * Returns the ComponentName for the given string. Trailing slashes (other
   * than a lone "/") are dropped.
   */
  public static ComponentName getComponentName(String pName) {
    if (pName == null)
      return null;
    String name = pName.trim();
    // Keeps a lone "/" as the root while "/a//" becomes "/a".
    while (name.length() > 1 && name.endsWith("/"))
      name = name.substring(0, name.length() - 1);
    return intern(name);
  }

  /**
   * Returns the name made of pName relative to pBase: pName itself if it is
   * absolute, otherwise pBase + "/" + pName.
   */
  public static ComponentName combineComponentNames(ComponentName pBase, ComponentName pName) {
    // A null base or an absolute name returns pName unchanged.
    if (pBase == null || pName.mName.startsWith("/"))
      return pName;
    String base = pBase.mName;
    // Avoids a doubled slash when the base is the root: "/" + "Foo" gives "/Foo".
    if (base.endsWith("/"))
      return getComponentName(base + pName.mName);
    return getComponentName(base + "/" + pName.mName);
  }

  /** Returns the full name string. */
  public String getName() {
    return mName;
  }

  /**
   * Returns the parts of the name between slashes, each as a ComponentName.
   * "/a/b" gives NONE, a, b; "/" gives NONE; "" gives an empty array.
   */
  public ComponentName[] getSubNames() {
    // Built without a lock. Racing threads may each build an array, but both hold the same
    // interned names, so either result is correct.
    ComponentName[] subNames = mSubNames;
    if (subNames == null) {
      List<ComponentName> list = new ArrayList<ComponentName>();
      if (mName.length() > 0) {
        int start = 0;
        int len = mName.length();
        // Uses <= so the part after the last '/' is read: "/a/b" gives "", "a", "b", and ""
        // becomes NONE.
        while (start <= len) {
          int ix = mName.indexOf('/', start);
          if (ix < 0)
            ix = len;
          String part = mName.substring(start, ix);
          // empty parts after the first (doubled slashes) are skipped
          if (part.length() > 0 || start == 0)
            list.add(intern(part));
          start = ix + 1;
        }
      }
      subNames = list.toArray(new ComponentName[list.size()]);
      mSubNames = subNames;
    }
    return subNames;
  }



  public String toString() {
    return mName;
  }

  /** Keeps names unique through serialization. */
  protected Object readResolve() {
    // Swaps a deserialized copy for the interned instance, so == keeps working.
    return intern(mName);
  }
}
