package atg.droplet;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Reads and sets the values that pages name by component property path,
 * such as <code>/atg/userprofiling/Profile.address.city</code>: the part
 * up to the first '.' after the last '/' names the component, which is
 * resolved in the scope of the request; the rest is the property path on
 * it.
 */
public class DropletDescriptor
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /**
   * Returns the index of the '.' that ends the component name of pPath,
   * or -1 if pPath names a component only.
   */
  static int getPropertyStart(String pPath)
  {
    return pPath.indexOf('.', pPath.lastIndexOf('/') + 1);
  }

  /**
   * Resolves the component named by the start of pPath.
   */
  static Object resolveComponent(DynamoHttpServletRequest pRequest, String pPath)
    throws ServletException
  {
    if (pPath == null || pPath.length() == 0)
      throw new ServletException("No component path given");
    int dot = getPropertyStart(pPath);
    String name = (dot == -1) ? pPath : pPath.substring(0, dot);
    Object component = pRequest.resolveName(name);
    if (component == null)
      throw new ServletException("Can't find component " + name + " for " + pPath);
    return component;
  }

  //-------------------------------------
  /**
   * Returns the value of the component or component property pPath.
   * @exception ServletException if the component or a property on the path
   *   is not found
   */
  public static Object getPropertyValue(DynamoHttpServletRequest pRequest, String pPath)
    throws ServletException
  {
    Object component = resolveComponent(pRequest, pPath);
    int dot = getPropertyStart(pPath);
    if (dot == -1)
      return component;
    try {
      return DynamicBeans.getSubPropertyValue(component, pPath.substring(dot + 1));
    }
    catch (PropertyNotFoundException exc) {
      throw new ServletException("Can't get property " + pPath + ": " + exc.getMessage(), exc);
    }
  }

  //-------------------------------------
  /**
   * Sets the component property pPath to pValue.
   * @return true if the property was set
   * @exception ServletException if pPath names no property, or the
   *   component or property is not found
   */
  public static boolean setPropertyValue(DynamoHttpServletRequest pRequest,
                                         DynamoHttpServletResponse pResponse,
                                         String pPath, Object pValue)
    throws ServletException, IOException
  {
    Object component = resolveComponent(pRequest, pPath);
    int dot = getPropertyStart(pPath);
    if (dot == -1)
      throw new ServletException("No property named in " + pPath);
    try {
      DynamicBeans.setSubPropertyValue(component, pPath.substring(dot + 1), pValue);
      return true;
    }
    catch (PropertyNotFoundException exc) {
      throw new ServletException("Can't set property " + pPath + ": " + exc.getMessage(), exc);
    }
  }
}
