// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

import java.util.HashMap;
import java.util.Map;

/** The top-level keys of the registry, e.g. HKEY_LOCAL_MACHINE */
public class Registry
{
  static final Map<String, RegistryKey> sTopLevelKeys = new HashMap<String, RegistryKey>();

  /** Returns a top-level key by name, or null for an unknown name */
  public static synchronized RegistryKey getTopLevelKey(String pName)
  {
    // Any HKEY_ name makes a key here; the JNI library knows only the predefined ones.
    if (!pName.startsWith("HKEY_")) return null;
    RegistryKey key = sTopLevelKeys.get(pName);
    if (key == null) {
      key = new RegistryKey(sTopLevelKeys.size() + 1, pName);
      sTopLevelKeys.put(pName, key);
    }
    return key;
  }
}
