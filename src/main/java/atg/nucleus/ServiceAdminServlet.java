package atg.nucleus;

import atg.core.util.StringUtils;
import atg.naming.NameContext;
import atg.service.dynamo.LangLicense;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The HTML admin page of a Nucleus component: its name and class, the
 * component's own admin section ({@link #printAdmin}), the components
 * below it when it is a NameContext, and a table of its properties; a
 * property can be shown on its own page ("?propertyName=x") and, when
 * allowed, changed there ("&amp;newValue=...").
 * Subclasses add their sections by overriding printAdmin.
 */
public class ServiceAdminServlet<T> extends HttpServlet implements PropertyValueFormatter {
  static final long serialVersionUID = 1L;

  /** The request parameter naming a property to show */
  public static final String PROPERTY_NAME_PARAM = "propertyName";

  /** The request parameter holding a new value for the property */
  public static final String NEW_VALUE_PARAM = "newValue";

  /** The request parameter naming a method without parameters to call */
  public static final String INVOKE_METHOD_PARAM = "invokeMethod";

  /** The bundle of the admin page texts */
  static final String RESOURCE_NAME = "atg.nucleus.ServiceAdminResources";

  /**
   * Loaded once at class initialization; a missing bundle makes the class fail to initialize.
   */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The component served */
  protected T mService;

  /** The Nucleus of the component */
  protected Nucleus mNucleus;

  /** The component as resolved for the current request (a proxy's target may differ) */
  protected transient Object mResolvedService;

  /**
   * @param pService the component whose page this is
   * @param pNucleus its Nucleus
   */
  public ServiceAdminServlet(Object pService, Nucleus pNucleus) {
    // The cast is unchecked, so an object of the wrong type fails only where T is used.
    mService = (T) pService;
    mNucleus = pNucleus;
  }

  /** Returns the component. */
  public T getService() {
    return mService;
  }

  /** Returns the Nucleus. */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** Sets the object resolved for the request being served. */
  public void setResolvedService(Object pResolvedService) {
    mResolvedService = pResolvedService;
  }

  /** The name the component was requested by, for a component Nucleus keeps no name of */
  protected String mRequestedName;

  /** Sets the name the component was requested by. */
  public void setRequestedName(String pRequestedName) {
    mRequestedName = pRequestedName;
  }

  /** Returns the object resolved for the request, or the component. */
  public Object getResolvedService() {
    // Without a resolved object the page shows the component itself.
    return mResolvedService != null ? mResolvedService : mService;
  }

  //-------------------------------------
  // serving

  public void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException {
    String propertyName = pRequest.getParameter(PROPERTY_NAME_PARAM);
    String methodName = pRequest.getParameter(INVOKE_METHOD_PARAM);
    // invokeMethod wins over propertyName; an empty parameter counts as absent.
    if (methodName != null && methodName.length() > 0)
      printInvokeMethod(pRequest, pResponse, methodName);
    else if (propertyName != null && propertyName.length() > 0)
      printProperty(pRequest, pResponse, propertyName);
    else
      printService(pRequest, pResponse);
  }

  /**
   * Prints the whole page of the component: title, service information,
   * the components below it (for a NameContext), its own admin section, its
   * property values and the methods that can be called from the page.
   */
  public void printService(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException {
    ServletOutputStream out = getResponseStream(pResponse);
    out.println("<html><head><title>");
    printHeaderTitle(pRequest, pResponse, out);
    out.println("</title></head>");
    printBodyTag(pRequest, pResponse, out);
    printTitle(pRequest, pResponse, out);
    printServiceInfo(pRequest, pResponse, out);
    printDirectory(pRequest, pResponse, out);
    // The subclass section comes after the directory and before the property table.
    printAdmin(pRequest, pResponse, out);
    printPropertyValues(pRequest, pResponse, out);
    printMethods(pRequest, pResponse, out);
    out.println("</body></html>");
    out.flush();
  }

  /**
   * Prints the component's own section of the page; empty here, for
   * subclasses.
   */
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
  }

  /** Prints the text of the page title (the component name). */
  protected void printHeaderTitle(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    pOut.println(escapeHtml(getServiceName()));
  }

  /** Prints the style and the body tag. */
  protected void printBodyTag(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    insertStyle(pRequest, pResponse, pOut);
    pOut.println("<body>");
  }

  /** Prints the heading: the component name with links to its parents. */
  protected void printTitle(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    String name = getServiceName();
    StringBuilder buf = new StringBuilder("<h1>Service ");
    String[] parts = StringUtils.splitStringAtCharacter(name, '/');
    StringBuilder path = new StringBuilder();
    // The root link is printed first. Empty parts, such as the one before a leading slash, are
    // skipped so they give no empty link.
    buf.append("<a href=\"").append(escapeHtml(formatServiceName("/", pRequest))).append("\">/</a>");
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].length() == 0)
        continue;
      path.append('/').append(parts[i]);
      buf.append("<a href=\"").append(escapeHtml(formatServiceName(path.toString(), pRequest))).append("\">")
        .append(escapeHtml(parts[i])).append("</a>");
      if (i < parts.length - 1)
        buf.append('/');
    }
    buf.append("</h1>");
    pOut.println(buf.toString());
  }

  /**
   * Prints the class and description of the component and a link to its
   * configuration.
   */
  protected void printServiceInfo(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    Object service = getResolvedService();
    pOut.println("<h2>Class " + escapeHtml(service == null ? "null" : service.getClass().getName()) + "</h2>");
    // The configuration link is printed only when a configuration is present.
    if (service instanceof Configured && ((Configured) service).getServiceConfiguration() != null) {
      String description = ((Configured) service).getServiceConfiguration().getDescription();
      if (description != null)
        pOut.println("<p>" + escapeHtml(description) + "</p>");
      pOut.println("<a href=\"" + escapeHtml(formatServiceName(getServiceName(), pRequest)) + "?" + PROPERTY_NAME_PARAM +
                   "=serviceConfiguration\">" + getResourceString("serviceAdminServletViewConfig") + "</a>");
    }
  }

  /** Prints the components bound below a NameContext, with links to them. */
  protected void printDirectory(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    if (!(getResolvedService() instanceof NameContext))
      return;
    NameContext context = (NameContext) getResolvedService();
    List<String> names = new ArrayList<String>();
    for (Enumeration e = context.listElementNames(); e.hasMoreElements();)
      names.add(String.valueOf(e.nextElement()));
    // Sorted so the listing does not depend on the context's enumeration order.
    Collections.sort(names);
    pOut.println("<h2>Contents of " + escapeHtml(getServiceName()) + "</h2>");
    pOut.println("<table border>");
    String base = getServiceName();
    // A trailing slash is added so child names join without doubling it when the name is "/".
    if (!base.endsWith("/"))
      base = base + "/";
    for (int i = 0; i < names.size(); i++) {
      String child = names.get(i);
      Object element = context.getElement(child);
      pOut.println("<tr class=\"" + ((i % 2) == 0 ? "even" : "odd") + "\"><td><a href=\"" +
                   escapeHtml(formatServiceName(base + child, pRequest)) + "\">" + escapeHtml(child) + "</a></td><td>" +
                   escapeHtml(element == null ? "" : element.getClass().getName()) + "</td></tr>");
    }
    pOut.println("</table>");
  }

  /** Prints a table of the readable properties and their values. */
  protected void printPropertyValues(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    PropertyDescriptor[] pds = getPropertyDescriptors();
    if (pds.length == 0)
      return;
    pOut.println("<h2>Properties</h2>");
    pOut.println("<table border>");
    pOut.println(getResourceString("serviceAdminServletPropertiesTableHdr"));
    int row = 0;
    for (PropertyDescriptor pd : pds) {
      // Write-only and hidden properties are skipped. row advances only for printed rows, so the
      // stripes keep alternating.
      if (pd.getReadMethod() == null || pd.isHidden())
        continue;
      String value;
      try {
        // The formatter returns HTML, so the value is not escaped again.
        value = formatPropertyValue(pd.getReadMethod().invoke(getResolvedService()), pRequest, this);
      }
      catch (Throwable exc) {
        value = "<i>" + escapeHtml(exc instanceof InvocationTargetException ?
                                   ((InvocationTargetException) exc).getTargetException().toString() :
                                   exc.toString()) + "</i>";
      }
      String link = escapeHtml(formatServiceName(getServiceName(), pRequest)) + "?" + PROPERTY_NAME_PARAM + "=" + pd.getName();
      pOut.println("<tr class=\"" + ((row++ % 2) == 0 ? "even" : "odd") + "\"><td><a href=\"" + link + "\">" +
                   escapeHtml(pd.getName()) + "</a></td><td>" + value + "</td><td>" +
                   escapeHtml(pd.getPropertyType() == null ? "" : pd.getPropertyType().getName()) + "</td></tr>");
    }
    pOut.println("</table>");
  }

  /**
   * Prints the page of one property, or of a key (or sub-property) of one
   * named as property.key; a newValue parameter sets a property first,
   * when the property is writable, has a PropertyEditor and changes are
   * allowed.
   */
  protected void printProperty(HttpServletRequest pRequest, HttpServletResponse pResponse, String pPropertyName)
    throws ServletException, IOException {
    ServletOutputStream out = getResponseStream(pResponse);
    out.println("<html><head><title>" + escapeHtml(getServiceName() + "." + pPropertyName) + "</title></head>");
    printBodyTag(pRequest, pResponse, out);
    printTitle(pRequest, pResponse, out);
    PropertyDescriptor pd = null;
    // The part before the first dot selects the property and the rest is a sub-property path; e.g.
    // "map.key" reads property "map", then its sub-property "key".
    int dot = pPropertyName.indexOf('.');
    String name = (dot == -1) ? pPropertyName : pPropertyName.substring(0, dot);
    for (PropertyDescriptor d : getPropertyDescriptors())
      if (d.getName().equals(name))
        pd = d;
    if (pd == null) {
      out.println("<p>No property " + escapeHtml(pPropertyName) + "</p></body></html>");
      return;
    }
    Object service = getResolvedService();
    String newValue = pRequest.getParameter(NEW_VALUE_PARAM);
    // Only a plain name can be written; a dotted name never gets a setter.
    Method setter = (dot == -1) ? pd.getWriteMethod() : null;
    PropertyEditor editor = setter == null ? null : PropertyEditors.getPropertyEditor(pd.getPropertyType());
    // The property is set before it is read, so the value shown is the new one. This needs a
    // newValue, a PropertyEditor and permission.
    if (newValue != null && editor != null && isAllowChanges()) {
      try {
        editor.setAsText(newValue);
        // A bad text (setAsText) or a failing setter is reported, and the page still goes on to
        // show the value.
        setter.invoke(service, editor.getValue());
        out.println("<p>Property set.</p>");
      }
      catch (Throwable exc) {
        out.println("<p>Cannot set the property: " + escapeHtml(exc.toString()) + "</p>");
      }
    }
    out.println("<h2>Property " + escapeHtml(pPropertyName) + "</h2>");
    try {
      // A property with no read method shows as "null".
      Object value = pd.getReadMethod() == null ? null : pd.getReadMethod().invoke(service);
      if (dot != -1)
        value = atg.beans.DynamicBeans.getSubPropertyValue(value, pPropertyName.substring(dot + 1));
      out.println("<p>Value: " + formatLongPropertyValue(value, pRequest, this) + "</p>");
    }
    catch (Throwable exc) {
      out.println("<p>Cannot read the property: " + escapeHtml(exc.toString()) + "</p>");
    }
    if (editor != null && isAllowChanges()) {
      out.println("<form method=\"post\" action=\"" + escapeHtml(formatServiceName(getServiceName(), pRequest)) + "\">");
      out.println("<input type=\"hidden\" name=\"" + PROPERTY_NAME_PARAM + "\" value=\"" +
                  escapeHtml(pPropertyName) + "\">");
      out.println("New value: <input type=\"text\" name=\"" + NEW_VALUE_PARAM + "\" size=\"60\">");
      out.println("<input type=\"submit\" value=\"Change Value\"></form>");
    }
    out.println("</body></html>");
    out.flush();
  }

  /**
   * Returns the methods of the component's BeanInfo that can be called from
   * the page: public, without parameters, not hidden and not property
   * accessors; sorted by name.
   */
  protected List<Method> getInvokableMethods() {
    List<Method> methods = new ArrayList<Method>();
    Object service = getResolvedService();
    if (service == null)
      return methods;
    try {
      BeanInfo info = Introspector.getBeanInfo(service.getClass());
      List<Method> accessors = new ArrayList<Method>();
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        // Read-only and write-only properties add null entries here; since m is never null, they
        // never match.
        accessors.add(pd.getReadMethod());
        accessors.add(pd.getWriteMethod());
      }
      MethodDescriptor[] mds = info.getMethodDescriptors();
      for (int i = 0; mds != null && i < mds.length; i++) {
        Method m = mds[i].getMethod();
        // Lists only public, parameterless instance methods not declared by Object that are not
        // property accessors, each listed once.
        if (m != null && !mds[i].isHidden() && m.getParameterTypes().length == 0 &&
            m.getDeclaringClass() != Object.class &&
            Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()) &&
            !accessors.contains(m) && !methods.contains(m))
          methods.add(m);
      }
    }
    catch (IntrospectionException exc) {
      // no methods listed
    }
    // Sorted by name so the table order is stable.
    java.util.Collections.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
    return methods;
  }

  /** Prints links that call the methods of {@link #getInvokableMethods}. */
  protected void printMethods(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException {
    List<Method> methods = getInvokableMethods();
    if (methods.isEmpty())
      return;
    pOut.println("<h2>Methods</h2>");
    pOut.println("<table border>");
    String base = escapeHtml(formatServiceName(getServiceName(), pRequest)) + "?" + INVOKE_METHOD_PARAM + "=";
    int row = 0;
    for (Method m : methods)
      pOut.println("<tr class=\"" + ((row++ % 2) == 0 ? "even" : "odd") + "\"><td><a href=\"" + base +
                   m.getName() + "\">" + escapeHtml(m.getName()) + "</a></td><td>" +
                   escapeHtml(m.getReturnType().getName()) + "</td></tr>");
    pOut.println("</table>");
  }

  /**
   * Calls the method (one of {@link #getInvokableMethods}) on the component
   * and prints its return value or the exception it threw.
   */
  /** True unless the admin servlet configuration forbids property changes and method calls */
  protected boolean isAllowChanges() {
    // With no Nucleus or no admin servlet configuration, changes and method calls are allowed.
    AdminServletConfiguration config = mNucleus == null ? null : mNucleus.getAdminServletConfiguration();
    return config == null || config.isAllowPropertyChanges();
  }

  protected void printInvokeMethod(HttpServletRequest pRequest, HttpServletResponse pResponse, String pMethodName)
    throws ServletException, IOException {
    ServletOutputStream out = getResponseStream(pResponse);
    out.println("<html><head><title>" + escapeHtml(getServiceName() + "." + pMethodName) + "</title></head>");
    printBodyTag(pRequest, pResponse, out);
    printTitle(pRequest, pResponse, out);
    Method method = null;
    // Only listed methods can be reached, so the parameter cannot call any other method.
    for (Method m : getInvokableMethods())
      if (m.getName().equals(pMethodName))
        method = m;
    // A missing method is reported before permission is checked.
    if (method == null)
      out.println("<p>No method " + escapeHtml(pMethodName) + " to call</p>");
    else if (!isAllowChanges())
      out.println("<p>Calling methods is not allowed</p>");
    else {
      try {
        Object result = method.invoke(getResolvedService());
        out.println("<h2>Called " + escapeHtml(pMethodName) + "</h2>");
        // A void method prints only the heading.
        if (method.getReturnType() != Void.TYPE)
          out.println("<p>Returned: " + formatLongPropertyValue(result, pRequest, this) + "</p>");
      }
      catch (Throwable exc) {
        // Unwrapped so the page shows the method's own exception.
        if (exc instanceof InvocationTargetException)
          exc = ((InvocationTargetException) exc).getTargetException();
        out.println("<p>The call threw: " + escapeHtml(exc.toString()) + "</p>");
      }
    }
    out.println("</body></html>");
    out.flush();
  }

  /** Returns the property descriptors of the component, sorted by name. */
  protected PropertyDescriptor[] getPropertyDescriptors() {
    Object service = getResolvedService();
    if (service == null)
      return new PropertyDescriptor[0];
    try {
      BeanInfo info = Introspector.getBeanInfo(service.getClass());
      PropertyDescriptor[] pds = info.getPropertyDescriptors();
      if (pds == null)
        return new PropertyDescriptor[0];
      // Sorted on a copy, so the array the BeanInfo returned is never reordered.
      return sortPropertyDescriptors(pds.clone());
    }
    catch (IntrospectionException exc) {
      return new PropertyDescriptor[0];
    }
  }

  /** Sorts the descriptors by property name (in place) and returns them. */
  protected PropertyDescriptor[] sortPropertyDescriptors(PropertyDescriptor[] pDescriptors) {
    java.util.Arrays.sort(pDescriptors, (a, b) -> a.getName().compareTo(b.getName()));
    return pDescriptors;
  }

  /** Returns the text of the key in the admin page bundle. */
  protected String getResourceString(String pKey) {
    return sResourceBundle.getString(pKey);
  }

  /** Returns the absolute name of a component, or null. */
  protected String getAbsoluteNameOf(Object pComponent) {
    return mNucleus == null ? null : mNucleus.getAbsoluteNameOf(pComponent);
  }

  //-------------------------------------
  // helpers

  /** Returns the absolute name of the component, or the name it was requested by, or its class name. */
  protected String getServiceName() {
    Object service = getResolvedService();
    String name = service == null ? null : getAbsoluteNameOf(service);
    if (name == null)
      name = mRequestedName;
    if (name == null && service != null)
      name = service.getClass().getName();
    // Never null; "" when no name, requested name or object is known.
    return name == null ? "" : name;
  }

  /** Sets the HTML content type and returns the output stream. */
  protected ServletOutputStream getResponseStream(HttpServletResponse pResponse) throws IOException {
    // The content type is set before the stream is taken, as the servlet API requires.
    pResponse.setContentType("text/html; charset=UTF-8");
    final ServletOutputStream out = pResponse.getOutputStream();
    // the pages print text: write it in the charset named above
    return new ServletOutputStream() {
      public void write(int pByte) throws IOException { out.write(pByte); }
      // Text is encoded as UTF-8 to match the header; println also passes through here. A null
      // text prints "null".
      public void print(String pText) throws IOException { out.write(String.valueOf(pText).getBytes("UTF-8")); }
      public void flush() throws IOException { out.flush(); }
    };
  }

  /** Prints the style of the admin pages (or a link to the configured style sheet). */
  protected void insertStyle(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws IOException {
    AdminServletConfiguration config = mNucleus == null ? null : mNucleus.getAdminServletConfiguration();
    // A configured style sheet replaces the inline style entirely.
    if (config != null && config.getStyleSheetURL() != null) {
      pOut.println("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + escapeHtml(config.getStyleSheetURL()) + "\">");
      return;
    }
    pOut.println("<style type=\"text/css\">");
    pOut.println("body { font-family: sans-serif; background: #ffffff; color: #00214a; }");
    pOut.println("tr.even { background: #eeeeee; } tr.odd { background: #ffffff; }");
    pOut.println("th { text-align: left; background: #dddddd; }");
    pOut.println("</style>");
  }

  /**
   * Returns the URL of a component's admin page: the servlet path of the
   * request followed by the component name, ending with "/".
   */
  protected String formatServiceName(String pServiceName, HttpServletRequest pRequest) {
    // Only absolute names get the prefix; relative names stay relative. e.g. context "/dyn",
    // servlet "/admin", name "/atg/Foo" gives "/dyn/admin/atg/Foo/".
    String servletPath = pRequest.getContextPath() + pRequest.getServletPath();
    if (pServiceName == null)
      pServiceName = "/";
    if (pServiceName.startsWith("/"))
      pServiceName = servletPath + pServiceName;
    if (!pServiceName.endsWith("/"))
      pServiceName = pServiceName + '/';
    return pServiceName;
  }

  /**
   * Returns the opening tag of a link to a component's admin page (the
   * caller adds the text and "&lt;/a&gt;").
   */
  protected String formatServiceLink(String pServiceName, HttpServletRequest pRequest) {
    return "<a href=\"" + formatServiceName(pServiceName, pRequest) + "\">";
  }

  /**
   * Returns HTML for an object: a link to its admin page if it is a named
   * component, else its formatted value.
   */
  protected String formatObject(Object pObject, HttpServletRequest pRequest) {
    if (pObject == null)
      return "null";
    String name = mNucleus == null ? null : mNucleus.getAbsoluteNameOf(pObject);
    // A String is never linked, even when Nucleus has a name for it.
    if (name != null && !(pObject instanceof String))
      return formatServiceLink(name, pRequest) + escapeHtml(name) + "</a>";
    return escapeHtml(pObject.toString());
  }

  /** Escapes the HTML special characters of the text (null gives ""). */
  private String escapeHtml(String pText) {
    return pText == null ? "" : StringUtils.escapeHtmlString(pText);
  }

  //-------------------------------------
  // PropertyValueFormatter

  public String formatPropertyValue(Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter) {
    if (pValue == null)
      return "null";
    // A formatter registered for the value takes over. The f != this test keeps this servlet from
    // calling itself without end.
    PropertyValueFormatter f = mNucleus == null ? null : mNucleus.getPropertyValueFormatters().getFormatter(pValue);
    if (f != null && f != this)
      return f.formatPropertyValue(pValue, pRequest, pFormatter);
    if (pValue.getClass().isArray()) {
      int len = Array.getLength(pValue);
      StringBuilder buf = new StringBuilder();
      // At most 20 elements are shown; e.g. 25 elements give 20 values, then ", ... (25
      // elements)".
      for (int i = 0; i < len && i < 20; i++) {
        if (i > 0)
          buf.append(", ");
        buf.append(formatPropertyValue(Array.get(pValue, i), pRequest, pFormatter));
      }
      if (len > 20)
        buf.append(", ... (" + len + " elements)");
      return buf.toString();
    }
    String s = formatObject(pValue, pRequest);
    // Cut to 200 characters unless it is a component link, so a link is never cut off.
    if (s.length() > 200 && !s.startsWith("<a "))
      s = s.substring(0, 200) + "...";
    return s;
  }

  public String formatLongPropertyValue(Object pValue, HttpServletRequest pRequest, PropertyValueFormatter pFormatter) {
    if (pValue == null)
      return "null";
    PropertyValueFormatter f = mNucleus == null ? null : mNucleus.getPropertyValueFormatters().getFormatter(pValue);
    if (f != null && f != this)
      return f.formatLongPropertyValue(pValue, pRequest, pFormatter);
    if (pValue.getClass().isArray()) {
      int len = Array.getLength(pValue);
      StringBuilder buf = new StringBuilder("<ol>");
      for (int i = 0; i < len; i++)
        buf.append("<li>").append(formatPropertyValue(Array.get(pValue, i), pRequest, pFormatter));
      return buf.append("</ol>").toString();
    }
    return formatObject(pValue, pRequest);
  }
}
