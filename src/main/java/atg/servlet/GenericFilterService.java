package atg.servlet;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.LogListener;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of web.xml filters that are services: the filter gets the
 * logging and the properties of a service. Each init-param of the filter
 * sets the bean property of its name (loggingDebug=true, patterns=...),
 * then startService(FilterConfig) runs.
 * <p>
 * A subclass overrides handleDoFilter, or doFilterRequest, which returns
 * true if the request is to go on down the filter chain.
 */
public class GenericFilterService extends GenericService implements Filter
{
  public static String CLASS_VERSION =
    "$Id$";

  FilterConfig mFilterConfig;

  /** Returns the servlet context of the filter, or null before init. */
  public ServletContext getServletContext() {
    return mFilterConfig == null ? null : mFilterConfig.getServletContext();
  }

  /**
   * Sets the properties named by the init-params, then starts the filter.
   */
  public void init(FilterConfig pFilterConfig) throws ServletException {
    mFilterConfig = pFilterConfig;
    useNucleusLog();
    for (Enumeration e = pFilterConfig.getInitParameterNames(); e.hasMoreElements(); ) {
      String name = (String)e.nextElement();
      // Params are applied in enumeration order. A failure throws ServletException and stops init
      // before startService.
      setPropertyFromText(this, name, pFilterConfig.getInitParameter(name));
    }
    startService(pFilterConfig);
  }

  /**
   * Called once the properties are set; the base does nothing.
   */
  public void startService(FilterConfig pFilterConfig) throws ServletException {
  }

  /**
   * Makes the filter log where Nucleus logs (a filter is not configured as
   * a component); Nucleus may start after the filter.
   */
  void useNucleusLog() {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null && getLogListenerCount() == 0) {
      for (LogListener listener : nucleus.getLogListeners())
        addLogListener(listener);
    }
  }

  public void doFilter(ServletRequest pRequest, ServletResponse pResponse, FilterChain pChain)
    throws IOException, ServletException
  {
    // This is done on every request too, since Nucleus may start after init. Listeners are copied
    // only while the filter has none, so they are never added twice and later changes are not
    // seen.
    useNucleusLog();
    handleDoFilter(pRequest, pResponse, pChain);
  }

  /**
   * Filters the request: an HTTP request goes down the chain if
   * doFilterRequest returns true, any other request goes down the chain.
   */
  public void handleDoFilter(ServletRequest pRequest, ServletResponse pResponse, FilterChain pChain)
    throws IOException, ServletException
  {
    if (pRequest instanceof HttpServletRequest && pResponse instanceof HttpServletResponse) {
      // On false the chain stops here, and doFilterRequest has to answer the request itself.
      if (doFilterRequest((HttpServletRequest)pRequest, (HttpServletResponse)pResponse, pChain))
        pChain.doFilter(pRequest, pResponse);
    }
    else {
      // Non-HTTP requests pass through unfiltered.
      pChain.doFilter(pRequest, pResponse);
    }
  }

  /**
   * Works on an HTTP request; returns true if the request is to go on
   * down the chain. The base lets every request through.
   */
  protected boolean doFilterRequest(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                    FilterChain pChain)
    throws IOException, ServletException
  {
    return true;
  }

  /**
   * Looks a name up in JNDI.
   */
  public Object lookup(String pName) throws NamingException {
    return new InitialContext().lookup(pName);
  }

  public void destroy() {
  }

  /**
   * Sets the bean property pName of pBean from its text. A property of a
   * type with no property editor takes the Nucleus component the text
   * names; one that names none, and unknown names, are logged and left.
   */
  static void setPropertyFromText(GenericService pBean, String pName, String pText)
    throws ServletException
  {
    try {
      BeanInfo info = Introspector.getBeanInfo(pBean.getClass());
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        Method setter = pd.getWriteMethod();
        // Only a writable property whose name matches exactly (case included) is set.
        if (!pd.getName().equals(pName) || setter == null)
          continue;
        Class type = pd.getPropertyType();
        Object value;
        // A String is taken as given; other types get the text trimmed.
        if (type == String.class) {
          value = pText;
        }
        else {
          PropertyEditor editor = PropertyEditorManager.findEditor(type);
          Nucleus nucleus = Nucleus.getGlobalNucleus();
          // A Nucleus component is looked up only for a type with no editor while Nucleus is
          // running. A type with an editor is always parsed from text.
          Object component = (editor != null || nucleus == null) ? null : nucleus.resolveName(pText.trim());
          // isInstance is false for null, so a name that resolves to nothing or to another type
          // falls to the warning below.
          if (type.isInstance(component)) {
            setter.invoke(pBean, component);
            return;
          }
          if (editor == null) {
            if (pBean.isLoggingWarning())
              pBean.logWarning("init-param " + pName + ": no editor for type " + type.getName());
            return;
          }
          // An editor that rejects the text throws IllegalArgumentException, which becomes a
          // ServletException.
          editor.setAsText(pText.trim());
          value = editor.getValue();
        }
        setter.invoke(pBean, value);
        return;
      }
      if (pBean.isLoggingWarning())
        pBean.logWarning("init-param " + pName + " names no property of " + pBean.getClass().getName());
    }
    catch (IntrospectionException | ReflectiveOperationException | IllegalArgumentException exc) {
      throw new ServletException("cannot set property " + pName + " to " + pText + ": " + exc, exc);
    }
  }
}
