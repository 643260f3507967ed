// Stand-in for com.ice.jni.registry (Windows registry through JNI), which no registry serves: an in-memory registry.
package com.ice.jni.registry;

/** A registry value that does not exist */
public class NoSuchValueException extends RegistryException
{
  public NoSuchValueException() {}
  public NoSuchValueException(String pMessage) { super(pMessage); }
}
