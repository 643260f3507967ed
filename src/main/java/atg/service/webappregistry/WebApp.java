package atg.service.webappregistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * This simple class represents a web app as seen by the Web App Registry. 
 *
 * This class is a shallow wrapper around the java.util.Properties
 * object, which is used by the class method internally.
 *
 * WebApp properties specified in the properties file should not contain
 * spaces.  Underbars (_) are used to replace spaces in the name.  By
 * definition, spaces separate WebApp properties.
 *
 */

public class WebApp
  implements Serializable, Cloneable
{
  static final long serialVersionUID = 4176985803675433406L;

  /**
   * Version string.
   */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/webappregistry/WebApp.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constant for WebApp names for REPLACE SPACE CHAR.
   */
  static final char REPLACE_SPACE_CHAR = '_';
  
  //-------------------------------------
  /**
   * Constant for WebApp names for ROOT.
   */
  static final String ROOT = "/";

  //-------------------------------------
  /**
   * Constant for WebApp names for INDENT SPACES.
   */
  static final String INDENT_SPACES = "    ";

  //-------------------------------------
  /**
   * Constant for WebApp names for INFO HEADER.
   */
  static final String INFO_HEADER = "# Created by atg.service.webappregistry.WebApp\n";

  //-------------------------------------
  /**
   * Constant for WebApp names for APPLICATION XML FILE.
   */
  static final String APPLICATION_XML_FILE = "META-INF" + File.separator + "application.xml";

  //-------------------------------------
  /**
   * Constant for WebApp names for WEB XML FILE.
   */
  static final String WEB_XML_FILE = "WEB-INF" + File.separator + "web.xml";

  //-------------------------------------
  // common attributes and their names
  //
  public static final String APP_STATE = "appState";
  public static final String CONTEXT_ROOT = "context-root";
  public static final String DYNAMO_CONTEXT_ROOT = "dynamo-context-root";
  public static final String DISPLAY_NAME = "display-name";
  public static final String EVENT_DATE = "eventDate";
  public static final String REAL_PATH = "path";
  public static final String RESOURCE_PATHS = "resourcePaths";
  public static final String WEB_URI = "web-uri";
  public static final String COMMENT = "comment";

  // possible state values 
  public static final String APP_STATE_STARTED = "started";
  public static final String APP_STATE_STOPPED = "stopped";
  public static final String APP_STATE_ARCHIVED = "archived";
  public static final String APP_STATE_UNKNOWN = "unknown";

  //---------------------------------------
  WebAppState mWebAppStateEnum;
  
  /**
   * possible states of the ear/war. Think deployment.
   */
  static class WebAppState
    extends atg.core.util.Enum
  {
    private static final long serialVersionUID = 1L;

    WebAppState(String dn, int ordinal)
    {
      super(dn, ordinal);
    }

    /**
     * The ordinals must stay distinct and stable, because the base enum resolves instances by
     * them.
     */
    public static final WebAppState STARTED = new WebAppState(WebApp.APP_STATE_STARTED, 0);
    public static final WebAppState STOPPED = new WebAppState(WebApp.APP_STATE_STOPPED, 1);
    public static final WebAppState ARCHIVED = new WebAppState(WebApp.APP_STATE_ARCHIVED, 2);
    public static final WebAppState UNKNOWN = new WebAppState(WebApp.APP_STATE_UNKNOWN, 3);

    /**
     * Gets global Iterator over this Enumeration class.
     */
    public static Iterator getIterator()
    {
      return iterator(WebAppState.class);
    }
    
    /**
     * This method determines what to use when deserializing and instance of this class.
     **/
    protected Object readResolve()
      throws ObjectStreamException
    {
      // Deserialization resolves to the shared constant, so states can still be compared by
      // identity.
      return super.readResolve();
    }
  }
  
  //-------------------------------------
  /**
   * Properties representing the web app
   */
  private Properties mProperties = new Properties();
 	
  //---------------------------------------
  // property: Properties
  /**
   * A set of name/values pairs for the WebApp
   * @return the properties
   **/
  public Properties getProperties()
  {
    return mProperties;
  }
  
  public void setProperties(Properties pProperties)
  {
    mProperties = pProperties;
    // When a new property set is installed, a dynamo-context-root in it also becomes context-root.
    String contextRoot = getProperty(DYNAMO_CONTEXT_ROOT);
    if (contextRoot != null)
      setProperty(CONTEXT_ROOT,contextRoot);
  }

  //-------------------------------------
  /**
   * Servlet Context associated with this WebApp.
  */
  private transient ServletContext mServletContext = null;
  public ServletContext getServletContext() 
  { return mServletContext; }
  public void setServletContext(ServletContext pServletContext)
  { mServletContext = pServletContext; }
    
  //-------------------------------------
  /**
  * The default constructor.
  */
  public WebApp()
  {
  }
  
  //-------------------------------------
  /**
  * Copy constructor
  */
  public WebApp(WebApp pWebApp) 
  {
    // On a new object the comment is null, so merge only copies the properties. The copy shares
    // their values, but not the map itself.
    merge(pWebApp);
  }


  public void merge(WebApp pWebApp) 
  {
   String fromComment = getComment();
   String toComment = pWebApp.getComment();
   // putAll overwrites this app's comment with the other's, but the concatenation below is built
   // from both originals; for example, "A," and "B," give "A,B,".
   mProperties.putAll(pWebApp.getProperties());
   if (fromComment != null && toComment != null)
     setComment (fromComment + toComment);
  }

  //-------------------------------------
  /**
  * The constructor with a name for the web app
  */
  public WebApp(String pName) 
  {
    setProperty(DISPLAY_NAME, pName);
  }

  //-------------------------------------
  /**
  * The constructor with a name and a context root for the web app
  */
  public WebApp(String pName, String pContextRoot) 
  {
    super();
    setProperty(DISPLAY_NAME, pName);
    setProperty(CONTEXT_ROOT, pContextRoot);
  }

  //-------------------------------------
  /**
  * A constructor with a name, context root, and real path
  */
  public WebApp(String pName, String pContextRoot, String pRealPath) 
  {
    super();
    setProperty(DISPLAY_NAME, pName);
    setProperty(CONTEXT_ROOT, pContextRoot);
    setProperty(REAL_PATH, pRealPath);
  }

  //-------------------------------------
  /**
   * Returns null if the property does not exist.
   * @see java.util.Properties#getProperty(String)
   * @param pName the name of the property
   * @return the value for a key as a String
   */
  public String getProperty(String pName)
  {
    // The cast throws ClassCastException when a non-String value, such as the event date or
    // servlet context attributes, is stored under the name.
    return (String)mProperties.get(pName);
  }

  //-------------------------------------
  /**
   * Sets a property of the web app.
   * @param pName the name of the property
   * @param pValue the value of the property, can be any object
   */
  public void setProperty(String pName, Object pValue)
  {
    mProperties.put(pName, pValue);
  }
  
  //-------------------------------------
  /**
  * Returns the locator name for the application.
  */
  public String getName()
  {
    return getProperty(DISPLAY_NAME);
  }

  //-------------------------------------
  /**
   * Path that represents where the application is deployed.
   */
  public String getLocation()
  {
    return getProperty(REAL_PATH);
  }

  //-------------------------------------
  /**
   * The comment string assigned to the WebApp
   * @return The comment string
   */
  public String getComment()
  {
    return getProperty(COMMENT);
  }

  //-------------------------------------
  /**
   * Sets the comment string on the web application.
   * @param pComment The comment to set for the server
   */
  public void setComment(String pComment)
  {
    setProperty(COMMENT, pComment);
  }
  
  //-------------------------------------
  /**
   * Application state property, for example <code>started</code>
   * or <code>stopped</code>.
   */
  public String getAppState()
  {
    return getProperty(APP_STATE);
  }

  //-------------------------------------
  /**
   * Returns <code>true</code> if the <code>appState</code> property has 
   * the value <code>started</code>.
   *
   * @return <code>true</code> if the web app is started.
   */
  public boolean isStarted()
  {
    // An appState that was never set counts as not started.
    return APP_STATE_STARTED.equals(getAppState());
  }

  //-------------------------------------
  /**
   * Returns the real path of a resource below the deployment location.
   * Returns null if the location of the web app is unknown.
   *
   * @param pPath the res path, relative to the root
   * @return the real path corresponding to the resource.
   */
  public String getRealPath(String pPath)
  {
    String rootPath = getLocation();
    if (rootPath != null)
    {
      return(rootPath + File.separator + pPath);
    }
    else 
    {
      return null;
    }
  }

  //-------------------------------------
  /**
   * Returns the context root of the web app.
   *
   * @return the context of the web app or null
   **/
  public String getContextRoot()
  {
    return getProperty(CONTEXT_ROOT);
  }
  
  //-------------------------------------
  /**
  * Returns the real path of a resource from the web app.
  * @param pPath the res path, relative to the root
  * @see #getRealPath
  */
  public String getResource(String pPath)
  {
    String resource = getRealPath(pPath);
    return(resource);
  }

  //-------------------------------------
  /**
   * Returns the name and all properties of the web app in string format.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("[");

    sb.append(getName());
    sb.append(": ");
 
    Iterator p = mProperties.entrySet().iterator();
    
    while(p.hasNext())
    {
      Map.Entry e = (Map.Entry)p.next();
      
      sb.append(e.getKey());
      sb.append("=");
      sb.append(e.getValue());

      if (p.hasNext())
        sb.append(",");
    }
    sb.append("]");

    return sb.toString();
  }

  //-------------------------------------
  /**
   * Saves the web app to file.
   * The file name is given by the name and a .properties extension
   */
  public void save()
  {
    save(getName() + ".properties");
  }
  
  //-------------------------------------
  /**
   * Saves the web app to file
   *
   */
  public void save(String pFile)
  {
    OutputStream os = null;

    try
    {
      // Spaces become underscores in the file name only; the property values are written
      // unchanged.
      os = new FileOutputStream(pFile.replace(' ', REPLACE_SPACE_CHAR));

      // Write out pre-amble
      os.write(INFO_HEADER.getBytes());

      String createdInfo = "# Created on " + Calendar.getInstance().getTime().toString() + "\n";
      os.write(createdInfo.getBytes());
      
      os.write("$class=atg.service.webappregistry.WebApp\n".getBytes());
      os.write("properties=\\\n".getBytes());
      // adds property 
      Iterator p = mProperties.entrySet().iterator();
      while(p.hasNext())
      {
        Map.Entry e = (Map.Entry)p.next();
      
        // Values are written with their toString form and no escaping, and the list is joined with
        // ",\" continuations to form a single multi-line properties value.
        String prop =  e.getKey() + "=" + e.getValue();
        os.write(INDENT_SPACES.getBytes());
        os.write(prop.getBytes());

        if (p.hasNext())
          os.write(",\\".getBytes());
        os.write("\n".getBytes());
      }
    } catch(Exception e)
    {
      // Write errors are printed and not thrown, so a partial file may be left behind.
      System.err.println("Caught exception  " + e);
    }

    finally 
    {
      try
      {
        if (os != null)
          os.close();
      }
      catch(Exception e)
      {
        System.err.println("Error closing file " +pFile);
        System.err.println("Exception = " + e);
      }
    }
  }

  /**
   * Clone a WebApp. All properties added through the atg.service.webappregistry.WebApp.setProperty
   * method will be copied as strings to the new WebApp object
   * @return A Cloned WebApp
  */
  public Object clone()
  {
    try
    {
      WebApp theCopy = (WebApp) super.clone();
      // give the copy its own properties instead of sharing ours
      theCopy.mProperties = new Properties();
      Iterator p = getProperties().entrySet().iterator();

      while(p.hasNext())
      {
        Map.Entry e = (Map.Entry)p.next();
        // Every value is turned into a String, so dates and other objects lose their type; a null
        // value cannot occur because Properties rejects it. The transient ServletContext reference
        // is still shared by the clone.
        theCopy.setProperty(e.getKey().toString(), e.getValue().toString());
      }
      return theCopy;
    }
    catch (CloneNotSupportedException e)
    {   // this shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }

  //-------------------------------------
  /**
   * Creates a deep copy of the this WebApp object.
   */
  public WebApp deepCopy() 
  {
    WebApp w = (WebApp) clone();
    return(w);
  }

  public WebApp shallowCopy() 
  {
    WebApp w = new WebApp();
    // The new object has its own map, but shares the value objects and drops the ServletContext.
    w.getProperties().putAll(getProperties());
    return(w);
  }

}
