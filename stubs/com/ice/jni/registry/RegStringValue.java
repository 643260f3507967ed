// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A string value of a registry key */
public class RegStringValue extends RegistryValue
{
  String mData;

  public RegStringValue(RegistryKey pKey, String pName, String pData)
  {
    super(pKey, pName, REG_SZ);
    mData = pData;
  }

  public String getData() { return mData; }
  public void setData(String pData) { mData = pData; }
}
