package atg.core.util;

/**
 * A class loader that defines classes from bytes made at run time (for
 * example generated beans). Each class gets its own loader, a child of
 * the loader of this class, so that classes of the same name can be
 * defined more than once.
 */
public class PublicClassLoader extends ClassLoader
{
  public static String CLASS_VERSION = "$Id$";

  PublicClassLoader(ClassLoader pParent)
  {
    super(pParent);
  }

  /**
   * Defines a class from the class-file bytes in pBytes[pOffset ..
   * pOffset + pLength).
   * @param pName the class's name, which must match the bytes
   * @exception ClassFormatError if the bytes are not a valid class
   */
  public static Class byteArrayToClass(String pName, byte[] pBytes, int pOffset, int pLength)
  {
    // The thread's context loader is used as parent when set, so the new class can see classes
    // visible to it; otherwise this class's loader is used.
    ClassLoader parent = Thread.currentThread().getContextClassLoader();
    if (parent == null)
      parent = PublicClassLoader.class.getClassLoader();
    // A fresh loader per call, since a loader can define a given name only once.
    PublicClassLoader loader = new PublicClassLoader(parent);
    Class cls = loader.defineClass(pName, pBytes, pOffset, pLength);
    loader.resolveClass(cls);
    return cls;
  }
}
