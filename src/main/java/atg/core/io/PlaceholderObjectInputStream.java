package atg.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that loads the classes of the objects it reads
 * through a given class loader (for example a web application's), so
 * that objects of classes the stream's own loader cannot see can be
 * read back.
 */
public class PlaceholderObjectInputStream extends ObjectInputStream
{
  public static String CLASS_VERSION = "$Id$";

  ClassLoader mClassLoader;

  public PlaceholderObjectInputStream(InputStream pIn, ClassLoader pClassLoader)
    throws IOException
  {
    super(pIn);
    // The superclass constructor reads only the stream header and resolves no classes, so setting
    // the loader afterwards is in time.
    mClassLoader = pClassLoader;
  }

  protected Class<?> resolveClass(ObjectStreamClass pDesc)
    throws IOException, ClassNotFoundException
  {
    try {
      // false: the class is not initialized while reading; its static initializer runs at first
      // use. A null loader means the bootstrap loader.
      return Class.forName(pDesc.getName(), false, mClassLoader);
    }
    catch (ClassNotFoundException exc) {
      // primitive types and classes of the default loader
      return super.resolveClass(pDesc);
    }
  }
}
