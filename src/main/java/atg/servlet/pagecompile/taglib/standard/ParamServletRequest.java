package atg.servlet.pagecompile.taglib.standard;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;

/**
 * This class is responsible for creating an enhanced
 * parameterized HTTPServletRequest, merging in the
 * <param> parameters with the original request's.
 * JSP programmers beware: since "getParameterValues"
 * can change the stored parameters, this can have
 * undesired results.
 */
class ParamServletRequest
  implements ServletRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/ParamServletRequest.java#2 $$Change: 878943 $";

  // Wrapped: original request
  ServletRequest mWrapped;

  // mParameters: the parameters we want to substitute in-memory.
  // String versions: a single String, String array: multiple strings.
  Dictionary mParameters;

  // Constructor
  public ParamServletRequest
    (ServletRequest pWrapped, Dictionary pParameters)
  {
    mWrapped = pWrapped;
    mParameters = pParameters;

    // If we add a param that's part of the original request,
    // our values go at the beginning.
    if (mParameters != null) {
      // Merging mutates the caller's dictionary, so the passed-in Dictionary ends up holding the
      // merged arrays.
      Enumeration e = pWrapped.getParameterNames();
      while (e.hasMoreElements()) {
        String paramName = (String) e.nextElement();
        String oldValues[] = pWrapped.getParameterValues(paramName);
        if (oldValues == null)
          continue;

        // Tag values come first. Example: tag value "a" and request values {"x","y"} become
        // {"a","x","y"}.
        Object newValues = mParameters.get(paramName);
        if (newValues instanceof String) {
          String vals[] = new String[oldValues.length + 1];
          System.arraycopy(oldValues, 0, vals, 1, oldValues.length);
          vals[0] = (String) newValues;
          mParameters.put(paramName, vals);
        }
        else if (newValues instanceof String[]) {
          String[] newVals = (String[]) newValues;
          String[] vals = new String[oldValues.length + newVals.length];
          // Old values are shifted right by the number of new values. Example: new {"a","b"} and
          // old {"x"} give {"a","b","x"}.
          System.arraycopy(oldValues, 0, vals, newVals.length, oldValues.length);
          System.arraycopy(newVals, 0, vals, 0, newVals.length);
          mParameters.put(paramName, vals);
        }
        else {
          // A request parameter with no tag value is copied in so it stays visible once
          // mParameters replaces the wrapped lookup.
          mParameters.put(paramName, oldValues);
        }
      }
    }
  }

  /**
   * Returns a single value for the parameter name. If there are no parameters
   * that match, a null will be returned. If there are more than one, the
   * first value is returned.
   */
  public String getParameter (String pName)
  {
    // With no tag parameters, every parameter lookup falls through to the wrapped request.
    if (mParameters == null)
      return(mWrapped.getParameter(pName));
    String[] params = getParameterValues(pName);
    // Returns the first value, which is the newest tag value when one was merged in.
    return((params == null || params.length == 0) ? null : params[0]);
  }

  /** Servlet 2.3 method, unimplemented. */
  public Map getParameterMap() {
    throw(new RuntimeException("UNIMPLEMENTED SERVLET 2.3 METHOD."));
  }

  /**
   * Returns an enumeration of all valid parameter names
   */
  public Enumeration getParameterNames()
  {
    // Return HTTP's parameter names
    if (mParameters == null)
      return(mWrapped.getParameterNames());
    // Only names present in mParameters are listed. The constructor copies every request parameter
    // that has values, so those names are included.
    return(mParameters.keys());
  }

  /**
   * Returns an array of String objects that match the specified parameter
   * name. Null is returned if no names match. There should be at least one
   * String in the array.
   */
  public String[] getParameterValues (String pName)
  {
    // Return HTTP's parameter values
    if (mParameters == null)
      return(mWrapped.getParameterValues(pName));
    Object val = mParameters.get(pName);
    // A single String is replaced by a one-element array on first read, so later reads return the
    // same array instance.
    if (val instanceof String) {
      String vals[] = { (String) val };
      mParameters.put(pName, vals);
      return(vals);
    }
    else if (val instanceof String[]) {
      return((String[]) val);
    }
    return(null);
  }

  public Object getAttribute (String pName)
  {
    Object ret = mWrapped.getAttribute(pName);
    return(ret);
  }

  public Enumeration getAttributeNames ()
  {
    Enumeration ret = mWrapped.getAttributeNames();
    return(ret);
  }

  public String getCharacterEncoding ()
  {
    String ret = mWrapped.getCharacterEncoding();
    return(ret);
  }

  /** Servlet 2.3 method, unimplemented. */
  public void setCharacterEncoding (String env)
  {
    throw(new RuntimeException("UNIMPLEMENTED SERVLET 2.3 METHOD."));
  }

  public int getContentLength ()
  {
    int ret = mWrapped.getContentLength();
    return(ret);
  }

  public String getContentType ()
  {
    String ret = mWrapped.getContentType();
    return(ret);
  }

  public ServletInputStream getInputStream ()
    throws IOException
  {
    try {
      ServletInputStream ret = mWrapped.getInputStream();
      return(ret);
    }
    catch (IOException exc) {
      throw exc;
    }
  }

  public String getProtocol ()
  {
    String ret = mWrapped.getProtocol();
    return(ret);
  }

  public String getScheme ()
  {
    String ret = mWrapped.getScheme();
    return(ret);
  }

  public String getServerName ()
  {
    String ret = mWrapped.getServerName();
    return(ret);
  }

  public int getServerPort ()
  {
    int ret = mWrapped.getServerPort();
    return(ret);
  }

  public BufferedReader getReader ()
    throws IOException
  {
    try {
      BufferedReader ret = mWrapped.getReader();
      return(ret);
    }
    catch (IOException exc) {
      throw exc;
    }
  }

  public String getRemoteAddr ()
  {
    String ret = mWrapped.getRemoteAddr();
    return(ret);
  }

  public String getRemoteHost ()
  {
    String ret = mWrapped.getRemoteHost();
    return(ret);
  }

  public void setAttribute (String pName, Object pValue)
  {
    mWrapped.setAttribute(pName, pValue);
  }

  public void removeAttribute (String pName)
  {
    mWrapped.removeAttribute(pName);
  }

  public Locale getLocale ()
  {
    Locale ret = mWrapped.getLocale();
    return(ret);
  }

  public Enumeration getLocales ()
  {
    Enumeration ret = mWrapped.getLocales();
    return(ret);
  }

  public boolean isSecure ()
  {
    boolean ret = mWrapped.isSecure();
    return(ret);
  }

  public RequestDispatcher getRequestDispatcher (String pPath)
  {
    RequestDispatcher ret = mWrapped.getRequestDispatcher(pPath);
    return(ret);
  }

  public String getRealPath (String pPath)
  {
    String ret = mWrapped.getRealPath(pPath);
    return(ret);
  }

  /**
   * These accessors are not delegated; they always return 0 or null regardless of the wrapped
   * request.
   */
  public int getRemotePort() {
    return 0;
  }

  public String getLocalName() {
   return null;
  }

  public String getLocalAddr() {
    return null;
  }

  public int getLocalPort() {
  return 0;
  }
}
