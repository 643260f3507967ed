// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A 32 bit number value of a registry key */
public class RegDWordValue extends RegistryValue
{
  int mData;

  public RegDWordValue(RegistryKey pKey, String pName, int pType, int pData)
  {
    super(pKey, pName, pType);
    mData = pData;
  }

  public int getData() { return mData; }
  public void setData(int pData) { mData = pData; }
}
