package atg.servlet;

import atg.core.util.LRUMap;
import atg.core.util.MiniRegex;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

//--------------------------------------------------------------------------
/**
 * Classify user agents into types.
 *
 * This class determines the browser type based on the request
 * "USER-AGENT" header.  It performs pattern matching on the
 * USER-AGENT using an array of BrowserType objects, which are
 * installed via the "browserTypes" configuration property.
 * 
 * <p>
 * The service method can be used to run pattern matching
 * against each defined BrowerType with the USER-AGENT header,
 * printing out results for each type or, if no browserTypes
 * are set, printing out a notice that the property is null,
 * for debugging purposes. You can set up a BrowserTyper as a
 * virtual URL to invoke this facility.
 *
 * <P>
 * 
 * @beaninfo
 *  package:   atg.servlet
 *  attribute: category Services
 **/

public class BrowserTyper extends DynamoServlet {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/BrowserTyper.java#2 $$Change: 878943 $";

  /**
   * Request attribute key under which the TypeCache is kept, so repeated checks within one request
   * skip the header read and map lookup.
   */
  final static String BROWSER_TYPE_CACHE_ENTRY_ATTR = "atg.servlet.BrowserTyper.cacheEntry";

  //-------------------------------------
  // properties

  /**
   * Definition of browser types
   */
  BrowserType[] mBrowserTypes;

  /**
   * Maps String browser type names to an Integer index in mBrowserTypes.
   */
  Map<String, Integer> mBrowserTypeIndexTable;

  /**
   * Maps String user agents to a TypeCache for that user agent.
   */
  Map<String, TypeCache> mUserAgentTable;

  //===========================================
  /**
   * Service request.  Only here for debugging.
   *
   * @param pRequest  the request
   * @param pResponse the response
   *
   **/

  public void service(DynamoHttpServletRequest pRequest,
		      DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    ServletOutputStream out = pResponse.getOutputStream();

    // The service output is a debugging aid; a missing header is reported rather than treated as
    // an error.
    String agent = pRequest.getHeader("USER-AGENT");

    if (agent == null) {
      out.println("USER-AGENT is null");
      return;
    }

    if (mBrowserTypes != null) {
      int len = mBrowserTypes.length;

      for (int c = 0; c < len; c++) {
        String name = mBrowserTypes[c].getName();
        out.println(name + "=" + isBrowserType(name, agent));
      }
    }
    else {
      out.println("property browserTypes is null");
    }
  }

  // servlet request methods

  //===========================================
  /**
   * Returns true if the browser type is an instance of the
   * specified type (currently using regular expression
   * matching).
   *
   * @param pType the type of interest
   * @return true if the request's User-Agent header identifies
   *         a client that matches the named type, else false
   *         if the USER-AGENT header is missing.
   **/

  public boolean isBrowserType(String pType, DynamoHttpServletRequest pRequest) {
    // Unknown type names throw NoSuchElementException instead of returning false, so callers must
    // use configured names exactly, since this map is case-sensitive.
    Integer indexObj = mBrowserTypeIndexTable.get(pType);

    if (indexObj == null) {
      throw new NoSuchElementException("No definition for browser type: " + pType);
    }
    
    // The cache entry is stored on the request after the first call, so later checks on the same
    // request reuse it even if the user agent table is rebuilt meanwhile.
    TypeCache typeCache = (TypeCache) pRequest.getAttribute(BROWSER_TYPE_CACHE_ENTRY_ATTR);
    if (typeCache == null) {
      String userAgent = pRequest.getHeader("USER-AGENT");
      typeCache = getTypeCacheForUserAgent(userAgent);
      pRequest.setAttribute(BROWSER_TYPE_CACHE_ENTRY_ATTR, typeCache);
    }
    
    return isBrowserTypeAtIndex(typeCache, indexObj.intValue());
  }

  //===========================================
  /**
   * Returns true if the browser type is an instance of the
   * specified type (currently using regular expression
   * matching).
   *
   * @param pType the type of interest
   * @param pUserAgent the user agent header which was read from the servlet request
   * @return true if the request's User-Agent header identifies
   *         a client that matches the named type, else false
   *         if the USER-AGENT header is missing.
   **/

  public boolean isBrowserType(String pType, String pUserAgent) {
    // A missing user agent returns false before the type name is checked, so an unknown type is
    // not reported in that case.
    if (pUserAgent == null)
      return false;
    
    Integer indexObj = mBrowserTypeIndexTable.get(pType);

    if (indexObj == null) {
      throw new NoSuchElementException("No definition for browser type: " + pType);
    }
    
    TypeCache typeCache = getTypeCacheForUserAgent(pUserAgent);
    return isBrowserTypeAtIndex(typeCache, indexObj.intValue());
  }

  /**
   * Each type is evaluated lazily, once per user agent; isValid marks which isTrue slots hold a
   * real answer.
   */
  boolean isBrowserTypeAtIndex(TypeCache pTypeCache, int pIndex) {
    if (!pTypeCache.isValid[pIndex]) {
      initTypeCacheEntry(pIndex, mBrowserTypes[pIndex], pTypeCache, pTypeCache.mUserAgent);
    }
    return pTypeCache.isTrue[pIndex];
  }

  /**
   * Fast path without locking; initTypeCache rechecks under the map lock so two threads never
   * create separate entries for one agent.
   */
  TypeCache getTypeCacheForUserAgent(String pAgentString) {
    TypeCache typeCache = mUserAgentTable.get(pAgentString);
    if (typeCache == null) {
      typeCache = initTypeCache(pAgentString);
    }
    return typeCache;
  }

  //===========================================
  /**
   * Simple helper to evaluate whether or not a given User-Agent String
   * matches a certain browser pattern definition.  The required
   * "patterns" property for the BrowserType is an array of strings
   * that will be used in building a MiniRegex expression for
   * comparison with the User-Agent String.  The pattern strings
   * are evaluated with a ".*" appended, so specified patterns should
   * not end with ".*".
  *
  * @param pType  a configured definition for a browser
  * @param pUserAgent the User-Agent string to evaluate
  **/

  public static boolean isBrowserType(BrowserType pType, String pUserAgent)
  {
    if (pUserAgent == null)
      return false;
    
    // Compiled patterns take precedence and must match the whole user agent; the MiniRegex path
    // below is only used when there are none.
    List<Pattern> regexPatterns = pType.getCompiledPatterns();
    if (regexPatterns != null) {
      for (Pattern p : regexPatterns) {
        if (p.matcher(pUserAgent).matches())
          return true;
      }
      return false;
    }

    // pattern matching

    String[] patterns = pType.getPatterns();

    // Without compiled or plain patterns a type cannot be evaluated, so this throws.
    if (patterns == null)
      throw new NoSuchElementException("No patterns defined for BrowserType: " +
				       pType);

    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < patterns.length; i++) {
      buf.setLength(0);
      buf.append(patterns[i]);
      // Appending ".*" makes each pattern a prefix match; "Mozilla/4" becomes "Mozilla/4.*" and
      // matches "Mozilla/4.0 (compatible)".
      buf.append(".*");

      MiniRegex regex = new MiniRegex(buf.toString());

      if (regex.matches(pUserAgent))
	return true;
    }

    return false;
  }

  //===========================================
  /**
   * Sets property BrowserTypes
   *
   * @beaninfo
   *   description: The array of browsers tags which this servlet can identify
   **/
  public synchronized void setBrowserTypes(BrowserType[] pTypes) {
    // Replacing the types rebuilds the tables, discarding every cached result, because TypeCache
    // arrays are sized and indexed by the old array.
    mBrowserTypes = pTypes;
    initTables();
  }

  //===========================================
  /**
   * Returns property BrowserTypes
   **/
  public BrowserType[] getBrowserTypes() {
    return mBrowserTypes;
  }
  
  //-------------------------------------
  // ----- PRIVATE METHODS -----

  //===========================================
  /**
   * Fill in all the derived tables.
   **/
  synchronized void initTables()
  {
    // Holds at most 100 user agents; least recently used entries are evicted and recomputed on
    // demand.
    mUserAgentTable = Collections.synchronizedMap(new LRUMap(100));
    mBrowserTypeIndexTable = new HashMap();
    
    if (mBrowserTypes != null) {
      for (int i = 0; i < mBrowserTypes.length; i++) {
        mBrowserTypeIndexTable.put(mBrowserTypes[i].getName(), new Integer(i));
      }
    }
    // Wrapped read-only once filled, so readers can use it without locking.
    mBrowserTypeIndexTable = Collections.unmodifiableMap(mBrowserTypeIndexTable);
  }

  /**
   * Get a type cache entry for the specified user agent string. 
   * @param pUserAgent
   * @return The cache entry. 
   */
  TypeCache initTypeCache(String pUserAgent) {
    synchronized(mUserAgentTable) {
      TypeCache entry = mUserAgentTable.get(pUserAgent);
      if (entry == null) {
        // Sized from the current browser types; entries must not outlive a change to
        // mBrowserTypes.
        entry = new TypeCache(mBrowserTypes.length, pUserAgent);
        mUserAgentTable.put(pUserAgent, entry);
      }
      return entry;
    }
  }
  
  void initTypeCacheEntry(int pIndex, BrowserType pType, TypeCache pTypeCache, String pUserAgent) {
    // Rechecked under the entry lock so each slot is computed once; isTrue is written before
    // isValid so no reader sees a valid flag with an unset result.
    synchronized(pTypeCache) {
      if (!pTypeCache.isValid[pIndex]) {
        pTypeCache.isTrue[pIndex] = isBrowserType(pType, pUserAgent);
        pTypeCache.isValid[pIndex] = true;
      }
    }
  }

  //-------------------------------------
  /**
   * Cached evaluations of isBrowserType for a given user agent string.
   */
  class TypeCache {
    final boolean[] isTrue;
    final boolean[] isValid;
    final String mUserAgent;

    TypeCache(int pSize, String pUserAgent) {
      isTrue = new boolean[pSize];
      isValid = new boolean[pSize];
      mUserAgent = pUserAgent;
    }
  }

} // end of class
