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
    // The search starts after the last '/', so dots in folder names don't count. For
    // "/atg/userprofiling/Profile.address.city" the last '/' is at 18 and this returns 26. That
    // gives the component "/atg/userprofiling/Profile" and the property path "address.city". With
    // no '/', the search starts at 0.
    return pPath.indexOf('.', pPath.lastIndexOf('/') + 1);
  }

  /**
   * Resolves the component named by the start of pPath.
   */
  static Object resolveComponent(DynamoHttpServletRequest pRequest, String pPath)
    throws ServletException
  {
    // Checked here because getPropertyStart would throw NullPointerException on a null path.
    if (pPath == null || pPath.length() == 0)
      throw new ServletException("No component path given");
    int dot = getPropertyStart(pPath);
    String name = (dot == -1) ? pPath : pPath.substring(0, dot);
    Object component = pRequest.resolveName(name);
    // A missing component is an error, so a null from getPropertyValue comes from the property
    // path, never from the component lookup.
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
      // dot + 1 skips the '.' itself, giving "address.city" for the example above.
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
    // A bare component name can't be set; only its properties can.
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

  //-------------------------------------
  /**
   * Returns the path of pName with its dynamic dimensions replaced by
   * their values in the request: [index] and [param:index] by the page
   * parameter "index", [/atg/Foo.n] by that property's value.
   * @exception ServletException if a dimension has no value
   */
  public static String evalDynamicDimensions(PropertyName pName, DynamoHttpServletRequest pRequest)
    throws ServletException
  {
    // mParts must hold one more entry than mDimensions: the text before the first dimension, then
    // the text after each one. With parts "/atg/Foo.items" and ".name", dimension "index", and
    // page parameter index = 2, the result is "/atg/Foo.items[2].name".
    StringBuilder sb = new StringBuilder(pName.mParts.get(0));
    for (int i = 0; i < pName.mDimensions.size(); i++) {
      String dim = pName.mDimensions.get(i);
      Object value;
      // A literal number stays as written. A path starting with '/' is read from its component.
      // Anything else is a page parameter, with a leading "param:" (6 characters) dropped.
      if (PropertyName.isNumber(dim))
        value = dim;
      else if (dim.startsWith("/"))
        value = getPropertyValue(pRequest, dim);
      else
        value = pRequest.getObjectParameter(dim.startsWith("param:") ? dim.substring(6) : dim);
      // Fails here rather than building "[null]" into the path.
      if (value == null)
        throw new DropletException("No value for dimension [" + dim + "] of " + pName.getPath(), "noDimensionValue");
      sb.append('[').append(value).append(']').append(pName.mParts.get(i + 1));
    }
    return sb.toString();
  }

  /**
   * Returns the value of the property path as a page shows it: through the
   * converter (or the one the converter arguments name), else its string
   * form.
   * @param pPath a String or PropertyName
   * @param pNullAsEmpty if true, a null value gives "" rather than null
   */
  public static String getPropertyStringValue(DynamoHttpServletRequest pRequest,
                                              DynamoHttpServletResponse pResponse,
                                              Object pPath, boolean pNullAsEmpty,
                                              TagConverter pConverter,
                                              java.util.Properties pConverterArgs)
    throws ServletException
  {
    String path = (pPath instanceof PropertyName)
      ? evalDynamicDimensions((PropertyName)pPath, pRequest) : (String)pPath;
    Object value = getPropertyValue(pRequest, path);
    TagConverter converter = pConverter;
    // An explicit converter wins over the one the converter arguments name.
    if (converter == null)
      converter = TagConverterManager.getTagConverterByAttribute(pConverterArgs);
    String s;
    if (converter != null)
      s = converter.convertObjectToString(pRequest, value, pConverterArgs);
    else if (value instanceof Object[])
      s = java.util.Arrays.toString((Object[])value);
    else
      s = (value == null) ? null : value.toString();
    // Checked after conversion, so a converter that returns null also yields "" when pNullAsEmpty
    // is set.
    return (s == null && pNullAsEmpty) ? "" : s;
  }

  /**
   * The same as getPropertyStringValue, with the characters that are
   * markup in HTML escaped.
   */
  public static String getPropertyHtmlStringValue(DynamoHttpServletRequest pRequest,
                                                  DynamoHttpServletResponse pResponse,
                                                  Object pPath, boolean pNullAsEmpty,
                                                  TagConverter pConverter,
                                                  java.util.Properties pConverterArgs)
    throws ServletException
  {
    String s = getPropertyStringValue(pRequest, pResponse, pPath, pNullAsEmpty, pConverter, pConverterArgs);
    return atg.core.util.StringUtils.escapeHtmlString(s);
  }

  /**
   * Returns the value of the property path pPath (a String or
   * PropertyName) as a page shows it, or null if the value is null (the
   * page then renders its default). A converter (given, or named by the
   * converter arguments) turns the value into its text.
   * @param pResolveDimensions if true, dynamic dimensions of a
   *   PropertyName are evaluated
   */
  public static Object getPropertyValue(DynamoHttpServletRequest pRequest,
                                        DynamoHttpServletResponse pResponse,
                                        Object pPath, boolean pResolveDimensions,
                                        TagConverter pConverter,
                                        java.util.Properties pConverterArgs)
    throws ServletException
  {
    String path = (pPath instanceof PropertyName)
      ? (pResolveDimensions ? evalDynamicDimensions((PropertyName)pPath, pRequest) : ((PropertyName)pPath).getPath())
      : (String)pPath;
    Object value = getPropertyValue(pRequest, path);
    // Returns before conversion, so converters never see a null value here.
    if (value == null)
      return null;
    TagConverter converter = pConverter;
    if (converter == null)
      converter = TagConverterManager.getTagConverterByAttribute(pConverterArgs);
    // With no converter the object itself is returned, not its string form.
    return converter == null ? value : converter.convertObjectToString(pRequest, value, pConverterArgs);
  }
}
