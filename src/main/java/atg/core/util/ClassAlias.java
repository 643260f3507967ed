package atg.core.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A serializable stand-in for a Class: it is written as the class's
 * name and read back by loading the class through the class loader set
 * with setClassLoader (the application's loader, as set by Nucleus),
 * so that classes of any module survive serialization.
 */
public class ClassAlias implements Serializable
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /** The loader that class names are resolved through */
  static volatile ClassLoader sClassLoader;

  /** Sets the loader that class names are resolved through. */
  public static void setClassLoader(ClassLoader pClassLoader)
  {
    sClassLoader = pClassLoader;
  }

  /**
   * Returns the class of the given name (source form, as in
   * ClassUtils.decodeClassName), loaded through the loader set with
   * setClassLoader, else the thread's context loader, else this class's
   * loader.
   * @exception ClassNotFoundException if there is no such class
   */
  public static Class decodeClassName(String pName)
    throws ClassNotFoundException
  {
    // The field is read once, so the null checks and the lookup use the same loader.
    ClassLoader loader = sClassLoader;
    if (loader == null)
      loader = Thread.currentThread().getContextClassLoader();
    if (loader == null)
      loader = ClassAlias.class.getClassLoader();
    return ClassUtils.decodeClassName(pName, loader);
  }

  /** The class */
  transient Class mAliasedClass;

  public ClassAlias(Class pClass)
  {
    mAliasedClass = pClass;
  }

  /** Returns the class this alias stands for. */
  public Class getAliasedClass()
  {
    return mAliasedClass;
  }

  private void writeObject(ObjectOutputStream pOut) throws IOException
  {
    // A null class is written as a null name and read back as null. Arrays go as "X[]", so their
    // component is resolved through the loader too.
    pOut.writeObject(mAliasedClass == null ? null : ClassUtils.encodeClassName(mAliasedClass));
  }

  private void readObject(ObjectInputStream pIn)
    throws IOException, ClassNotFoundException
  {
    String name = (String) pIn.readObject();
    // An unknown class makes deserialization fail with ClassNotFoundException.
    mAliasedClass = name == null ? null : decodeClassName(name);
  }
}
