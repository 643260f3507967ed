package atg.nucleus.naming;

import java.util.Enumeration;

/**
 * Turns an Enumeration of ComponentNames into an Enumeration of their name
 * strings.
 */
public class NameEnumeration implements Enumeration<String> {
  Enumeration mNames;

  public NameEnumeration(Enumeration pNames) {
    mNames = pNames;
  }

  public boolean hasMoreElements() {
    return mNames.hasMoreElements();
  }

  public String nextElement() {
    Object o = mNames.nextElement();
    // Anything other than a ComponentName is cast to String, so any other element type throws
    // ClassCastException.
    return (o instanceof ComponentName) ? ((ComponentName) o).getName() : (String) o;
  }
}
