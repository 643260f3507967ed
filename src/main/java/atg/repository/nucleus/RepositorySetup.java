package atg.repository.nucleus;

import atg.repository.ReferencedValuePropertyDescriptor;
import atg.repository.RelativeDistinguishedNamePropertyDescriptor;

/**
 * Setup that the repository services need once: the property types that the
 * repository package defines register their type names when their classes
 * load, so they are loaded here before definitions name them.
 */
public class RepositorySetup
{
  static boolean sInitialized;

  public static synchronized void initialize() {
    if (sInitialized)
      return;
    // The flag is set before loading, so a static initializer that calls initialize() again on
    // this thread returns at once.
    sInitialized = true;
    for (Class c : new Class[] { ReferencedValuePropertyDescriptor.class, RelativeDistinguishedNamePropertyDescriptor.class }) {
      try {
        // A class literal alone does not run static initializers; forName with initialize=true
        // does, which registers the type names.
        Class.forName(c.getName(), true, c.getClassLoader());
      }
      catch (ClassNotFoundException exc) {
        // cannot happen: the class literal above names a class on the class path
      }
    }
  }
}
