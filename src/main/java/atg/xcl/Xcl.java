package atg.xcl;

import java.util.Hashtable;
import java.util.Map;

/**
 * XCL settings and the table of the template's element names:
 * <ul>
 * <li><code>object</code> (attributes <code>class</code>, optional
 *   <code>name</code> and <code>builder</code>): an object made by an
 *   ObjectBuilder (by default DefaultObjectBuilder); if the builder is also
 *   a ContainerBuilder, the nested objects are added to it
 * <li><code>property</code> (attributes <code>name</code>, optional
 *   <code>builder</code>): assigns its text, or the object of its nested
 *   element, to a property of the enclosing object through a
 *   PropertyBuilder (by default DefaultPropertyBuilder)
 * <li><code>vector</code>: an object built by VectorBuilder
 * <li><code>invoke</code> (attributes <code>target</code>,
 *   <code>method</code>): a method invocation on a named object, run by the
 *   context's runActions; nested elements are the arguments
 * <li><code>ref</code> (attribute <code>name</code>): a named object
 * <li><code>value</code> (attribute <code>type</code>, default
 *   java.lang.String): a value parsed from its text
 * </ul>
 * Any element may name the class of its builder with a
 * <code>builder</code> attribute.
 */
public class Xcl
{
  /** If true, building times are printed */
  public static boolean sLoggingEnabled = false;

  /** Builder classes by element name */
  static Map sBuilders = new Hashtable();

  static {
    // Only these elements have a default builder. property, ref and value are handled by
    // XclContextBuilder itself, and any other element needs a builder attribute.
    sBuilders.put("object", DefaultObjectBuilder.class);
    sBuilders.put("vector", VectorBuilder.class);
    sBuilders.put("invoke", InvocationBuilder.class);
  }

  /** Returns the builder class of an element name, or null */
  public static Class getBuilderClass(String pElementName)
  {
    // Gives null for names without a default, such as "property".
    return (Class)sBuilders.get(pElementName);
  }
}
