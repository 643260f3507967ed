package atg.nucleus;

import java.util.HashSet;
import java.util.Set;

/**
 * The set of class names Nucleus may instantiate, when such a list is
 * configured (Nucleus.allowedClassNames).
 */
public class AllowedClasses {
  final Set<String> mClassNames = new HashSet<String>();

  public AllowedClasses(String[] pClassNames) {
    if (pClassNames != null)
      for (String name : pClassNames)
        if (name != null)
          mClassNames.add(name.trim());
  }

  /** Returns true if the class may be instantiated. */
  public boolean isAllowed(String pClassName) {
    return mClassNames.contains(pClassName);
  }
}
