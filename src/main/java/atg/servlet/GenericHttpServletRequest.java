package atg.servlet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * A request that did not come from a servlet container: code makes it
 * to run servlets outside a real request (reports, tests, command line
 * tools). Its request line values, parameters, headers and session are
 * set on it; it starts as "GET /" to localhost:80 over HTTP/1.1.
 */
public class GenericHttpServletRequest extends MutableHttpServletRequest
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Values keep the order they were added in, and the LinkedHashMap keeps names in first-added
   * order for getParameterNames and getParameterMap.
   */
  Map<String, List<String>> mParameters = new LinkedHashMap<String, List<String>>();
  /**
   * Header names are stored lower-cased, so lookups ignore case. Locale.ENGLISH keeps the
   * lower-casing the same under every default locale, such as Turkish with its dotless i.
   */
  Map<String, List<String>> mHeaders = new LinkedHashMap<String, List<String>>();
  HttpSession mSession;

  /**
   * Each default is set as an override on the base request, so with no wrapped request the getters
   * return these values instead of nulls.
   */
  public GenericHttpServletRequest() {
    setMethod("GET");
    setProtocol("HTTP/1.1");
    setScheme("http");
    setServerName("localhost");
    setServerPort(80);
    setRemoteAddr("127.0.0.1");
    setRemoteHost("localhost");
    setRequestURI("/");
    setContextPath("");
    setServletPath("");
  }

  //-------------------------------------
  // parameters

  /** Adds a value to a parameter. */
  public void addParameter(String pName, String pValue) {
    List<String> values = mParameters.get(pName);
    if (values == null)
      mParameters.put(pName, values = new ArrayList<String>());
    values.add(pValue);
  }

  /** Removes all values of a parameter. */
  public void removeParameter(String pName) {
    mParameters.remove(pName);
  }

  public String getParameter(String pName) {
    List<String> values = mParameters.get(pName);
    // No parameter and an empty value list both give null.
    return values == null || values.isEmpty() ? null : values.get(0);
  }
  public String[] getParameterValues(String pName) {
    List<String> values = mParameters.get(pName);
    return values == null ? null : values.toArray(new String[values.size()]);
  }
  public Enumeration getParameterNames() {
    // The names are copied, so adding a parameter while the enumeration is read does not disturb
    // it.
    return Collections.enumeration(new ArrayList<String>(mParameters.keySet()));
  }
  public Map getParameterMap() {
    Map<String, String[]> map = new LinkedHashMap<String, String[]>();
    for (String name : mParameters.keySet())
      map.put(name, getParameterValues(name));
    return Collections.unmodifiableMap(map);
  }

  //-------------------------------------
  // headers

  /** Sets a header, replacing its values. */
  public void setHeader(String pName, String pValue) {
    List<String> values = new ArrayList<String>();
    values.add(pValue);
    mHeaders.put(pName.toLowerCase(Locale.ENGLISH), values);
  }

  /** Adds a value to a header. */
  public void addHeader(String pName, String pValue) {
    String key = pName.toLowerCase(Locale.ENGLISH);
    List<String> values = mHeaders.get(key);
    if (values == null)
      mHeaders.put(key, values = new ArrayList<String>());
    values.add(pValue);
  }

  public String getHeader(String pName) {
    List<String> values = mHeaders.get(pName.toLowerCase(Locale.ENGLISH));
    return values == null || values.isEmpty() ? null : values.get(0);
  }
  public Enumeration getHeaders(String pName) {
    List<String> values = mHeaders.get(pName.toLowerCase(Locale.ENGLISH));
    // A header that is not there gives an empty enumeration, never null.
    return Collections.enumeration(values == null ? new ArrayList<String>() : values);
  }
  public Enumeration getHeaderNames() {
    return Collections.enumeration(new ArrayList<String>(mHeaders.keySet()));
  }
  public int getIntHeader(String pName) {
    String value = getHeader(pName);
    // A missing header gives -1. A value that is not a number throws NumberFormatException.
    return value == null ? -1 : Integer.parseInt(value.trim());
  }
  public long getDateHeader(String pName) {
    String value = getHeader(pName);
    if (value == null)
      return -1;
    try {
      // Only the RFC 1123 form is read, e.g. "Sun, 06 Nov 1994 08:49:37 GMT". Locale.US makes the
      // day and month names English. A new format is made on each call because one instance must
      // not be used by several threads at once.
      return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(value).getTime();
    }
    catch (ParseException exc) {
      throw new IllegalArgumentException("not a date: " + value);
    }
  }

  //-------------------------------------
  // session

  /** Sets the session of the request. */
  public void setSession(HttpSession pSession) {
    mSession = pSession;
  }

  /** Returns the session set on the request; none is made. */
  public HttpSession getSession(boolean pCreate) {
    // pCreate is ignored, so this gives null when no session was set, even when asked to create
    // one.
    return mSession;
  }
}
