package atg.nucleus.servlet;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * A ServletConfig whose init parameters come from a Dictionary (for a
 * Servlet component, its configured properties).
 */
public class DictionaryServletConfig implements ServletConfig {
  ServletContext mServletContext;
  Dictionary mParameters;
  String mServletName;

  /**
   * @param pServletContext the context of the Servlet
   * @param pParameters the init parameters, or null for none
   */
  public DictionaryServletConfig(ServletContext pServletContext, Dictionary pParameters) {
    // The Servlet name stays null.
    this(pServletContext, pParameters, null);
  }

  /**
   * @param pServletName the name of the Servlet
   */
  public DictionaryServletConfig(ServletContext pServletContext, Dictionary pParameters, String pServletName) {
    mServletContext = pServletContext;
    mParameters = pParameters;
    mServletName = pServletName;
  }

  public ServletContext getServletContext() {
    return mServletContext;
  }

  public String getServletName() {
    return mServletName;
  }

  public String getInitParameter(String pName) {
    if (mParameters == null)
      return null;
    Object value = mParameters.get(pName);
    // Values go through toString, so non-String properties come back as text.
    return value == null ? null : value.toString();
  }

  public Enumeration getInitParameterNames() {
    if (mParameters == null)
      return Collections.enumeration(new Vector<String>());
    return mParameters.keys();
  }
}
