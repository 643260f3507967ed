// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A failure of a registry operation */
public class RegistryException extends Exception
{
  public RegistryException() {}
  public RegistryException(String pMessage) { super(pMessage); }
}
