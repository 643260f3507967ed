// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A registry key that does not exist */
public class NoSuchKeyException extends RegistryException
{
  public NoSuchKeyException() {}
  public NoSuchKeyException(String pMessage) { super(pMessage); }
}
