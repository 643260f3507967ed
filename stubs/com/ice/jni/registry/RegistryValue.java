// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A named value of a registry key */
public abstract class RegistryValue
{
  public static final int REG_SZ = 1;
  public static final int REG_DWORD = 4;

  RegistryKey mKey;
  String mName;
  int mType;

  public RegistryValue(RegistryKey pKey, String pName, int pType)
  {
    mKey = pKey;
    mName = pName;
    mType = pType;
  }

  public RegistryKey getKey() { return mKey; }
  public String getName() { return mName; }
  public int getType() { return mType; }
}
