package atg.service.response.output;

import atg.nucleus.GenericService;

/**
 * A ResponseGenerator configured with the names of the properties to leave
 * out. An entry is either a bare property name, left out of every object, or
 * <code>className.propertyName</code>, left out of instances of that class
 * and its subclasses. By default the <code>class</code> property is left out.
 */
public class ResponseGeneratorImpl extends GenericService implements ResponseGenerator {

  private String[] mExcludedProperties = { "class" };

  /**
   * Sets the properties to leave out.
   * @param pExcludedProperties property names, bare or qualified by a class name
   */
  public void setExcludedProperties(String[] pExcludedProperties) {
    mExcludedProperties = pExcludedProperties;
  }

  /** @return the properties to leave out */
  public String[] getExcludedProperties() {
    return mExcludedProperties;
  }

  @Override
  public boolean shouldExclude(Object pTargetObject, String pPropertyName) {
    // A null list or a null property name leaves nothing out.
    if (mExcludedProperties == null || pPropertyName == null) {
      return false;
    }
    for (String entry : mExcludedProperties) {
      if (entry == null) {
        continue;
      }
      // Splits at the last dot, so in com.example.Item.price the class is com.example.Item and the
      // property is price.
      int dot = entry.lastIndexOf('.');
      if (dot < 0) {
        if (entry.equals(pPropertyName)) {
          return true;
        }
      } else if (pTargetObject != null
                 && entry.substring(dot + 1).equals(pPropertyName)
                 && isInstanceOf(pTargetObject.getClass(), entry.substring(0, dot))) {
        return true;
      }
    }
    return false;
  }

  /** Tells whether a class, a superclass or an interface of it has the given name. */
  private static boolean isInstanceOf(Class<?> pClass, String pClassName) {
    // Walks the superclass chain and, recursively, the interfaces of each class, so an entry
    // naming an interface matches its implementations. Names are compared with Class.getName.
    for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
      if (c.getName().equals(pClassName)) {
        return true;
      }
      for (Class<?> i : c.getInterfaces()) {
        if (isInstanceOf(i, pClassName)) {
          return true;
        }
      }
    }
    return false;
  }
}
