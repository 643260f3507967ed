package atg.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Class name and primitive type helpers. Class names are written in
 * their source form: "int", "java.lang.String", "byte[][]".
 */
public class ClassUtils
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * sPrimitives and sWrappers are parallel, and entry i of one belongs to entry i of the other.
   * Edit both in the same order.
   */
  static final Class[] sPrimitives = {
    Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE, Integer.TYPE,
    Long.TYPE, Float.TYPE, Double.TYPE, Void.TYPE
  };
  static final Class[] sWrappers = {
    Boolean.class, Byte.class, Character.class, Short.class, Integer.class,
    Long.class, Float.class, Double.class, Void.class
  };
  /**
   * Keyed by Class.getName of the primitives: "int", "boolean", "void" and so on.
   */
  static final Map<String, Class> sPrimitivesByName = new HashMap<String, Class>();
  static {
    for (int i = 0; i < sPrimitives.length; i++)
      sPrimitivesByName.put(sPrimitives[i].getName(), sPrimitives[i]);
  }

  //-------------------------------------
  /**
   * Returns the source form of the class's name; arrays are written as
   * the component's name followed by one "[]" per dimension.
   */
  public static String encodeClassName(Class pClass)
  {
    if (pClass == null)
      return null;
    if (pClass.isArray())
      return encodeClassName(pClass.getComponentType()) + "[]";
    return pClass.getName();
  }

  /**
   * Returns the class of a name in source form ("int", "a.b.C[]") or in
   * the JVM's form ("[I"), loaded through the given loader.
   * @exception ClassNotFoundException if there is no such class
   */
  public static Class decodeClassName(String pName, ClassLoader pLoader)
    throws ClassNotFoundException
  {
    // Only the ends are trimmed, but each peeled component is trimmed again, so "int []" also
    // works.
    String name = pName.trim();
    // Each trailing "[]" removes one dimension: "byte[][]" resolves byte[], which resolves byte.
    if (name.endsWith("[]")) {
      Class component = decodeClassName(name.substring(0, name.length() - 2), pLoader);
      // A zero-length instance is the way to get the array class of a component.
      return java.lang.reflect.Array.newInstance(component, 0).getClass();
    }
    // Primitive names are checked first because Class.forName cannot load them. "void" gives
    // Void.TYPE.
    Class prim = sPrimitivesByName.get(name);
    if (prim != null)
      return prim;
    // false: the class is loaded but its static initializers do not run until first use. The JVM
    // form "[I" is resolved here.
    return Class.forName(name, false, pLoader);
  }

  //-------------------------------------
  /**
   * Returns the wrapper class of a primitive type, or null if the class
   * is not primitive.
   */
  public static Class getWrapperType(Class pClass)
  {
    for (int i = 0; i < sPrimitives.length; i++) {
      // Identity comparison works because each primitive and wrapper class has a single Class
      // object.
      if (sPrimitives[i] == pClass)
        return sWrappers[i];
    }
    return null;
  }

  /**
   * Returns the wrapper class of a primitive type, or the class itself
   * if it is not primitive.
   */
  public static Class getWrapperOrType(Class pClass)
  {
    // For example, int gives Integer, void gives Void, and String stays String.
    Class wrapper = getWrapperType(pClass);
    return wrapper == null ? pClass : wrapper;
  }

  /**
   * Returns the primitive type a wrapper class stands for, or null if
   * the class is not a wrapper.
   */
  public static Class getPrimitiveTypeForWrapper(Class pClass)
  {
    for (int i = 0; i < sWrappers.length; i++) {
      if (sWrappers[i] == pClass)
        return sPrimitives[i];
    }
    return null;
  }
}
