package atg.servlet;

/**
 * Makes the value of a request attribute when the attribute is first
 * asked for, so that values that cost time are only computed when some
 * code uses them. Factories also serve as keys of the permanent
 * attributes of a request (MutableHttpServletRequest.getPermanentAttribute).
 */
public interface AttributeFactory
{
  /**
   * As an interface field this is implicitly public, static and final.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Makes the value of the attribute.
   */
  public Object createAttributeValue();
}
