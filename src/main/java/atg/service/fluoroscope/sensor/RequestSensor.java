package atg.service.fluoroscope.sensor;

import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorImpl;
import atg.servlet.ServletUtil;

import java.io.File;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

/**
 * This abstract class is an intermediate in the hierarchy of classes that
 * produce events for Fluoroscope to display. Its
 * responsibility is to define methods that are valuable for the events of any
 * type that use the HttpServletRequest object to obtain specific data that
 * plays a role in the specific descendant's event's behavior.
 * 
 * 
 */
abstract public class RequestSensor extends SensorImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/RequestSensor.java#2 $$Change: 878943 $";

  // -------------------------------------
  /**
   * This abstract class is a common parent class of the events a Sensor
   * instance will generate from the data of an HttpServletRequest.
   */

  public abstract class RequestSensorEvent extends SensorEvent
  {
    String mContextPath;
    String mPathInfo;
    String mRequestURI;
    String mPathTranslated;
    String mQueryString;
    String mServletPath;

    // ---------------------------------------
    /**
     * Constructor
     * 
     * @param pRequest
     *            the HttpServletRequest object allows this event to be
     *            constructed.
     */

    protected RequestSensorEvent( HttpServletRequest pRequest )
    {
      super( RequestSensor.this );

      // The request details are read once, when the event is created, so the event still describes
      // the request after processing has moved on.
      mContextPath = ServletUtil.getCurrentContextPath( pRequest );
      mPathInfo = ServletUtil.getCurrentPathInfo( pRequest );
      mRequestURI = ServletUtil.getCurrentRequestURI( pRequest );
      mPathTranslated = ServletUtil.getCurrentPathTranslated( pRequest );
      mQueryString = ServletUtil.getCurrentQueryString( pRequest );
      mServletPath = ServletUtil.getCurrentServletPath( pRequest );
    }

    // ---------------------------------------
    /**
     * {@inheritDoc}
     */

    @Override
    public String getShortDescription()
    {
      // The begin and end text both come from isEndEvent, so a subclass only needs to override
      // that method to switch wording.
      return (isEndEvent()) ? "endPage(" + mRequestURI + ")" : "beginPage("
          + mRequestURI + ")";
    }

    // ---------------------------------------
    /**
     * {@inheritDoc}
     */

    @Override
    public String getLongDescription()
    {
      return ((isEndEvent()) ? "End" : "Begin") + " page context "
          + mContextPath + ", servletPath of " + mServletPath
          + " pathInfo of " + mPathInfo + ", with real path of "
          + mPathTranslated + " and request URI of " + mRequestURI;
    }

    // ---------------------------------------
    /**
     * Returns the configuration path of this Event object. This is always null.
     * 
     * @return null.
     */

    @Override
    public String getConfigurationPath()  { return null; }

    // ---------------------------------------

    @Override
    public Object getManagerComponent() { return null; }

    // ---------------------------------------
    /**
     * Returns the File instance for the translated path of this page.
     * 
     * @return the File instance for the translated path of this
     *         page, or <code>null</code> if there is no translated path.
     */

    @Override
    public File getFileReference()
    {
      // The path is wrapped without checking that the file exists; null is returned only when the
      // container gave no translated path.
      if ( mPathTranslated != null )
        return new File( mPathTranslated );

      return null;
    }

    // ---------------------------------------
    /**
     * Return the context path for which this request was directed.
     * 
     * @return the context path for which this request was directed.
     */

    public String getContextPath()  {  return mContextPath;  }

    // ---------------------------------------
    /**
     * Returns the pathInfo for the request
     * 
     * @return pathInfo for the request
     */

    public String getPathInfo() { return mPathInfo; }

    // ---------------------------------------
    /**
     * Returns the requestURI of the request.
     * 
     * @return the requestURI of the request
     */

    public String getRequestURI() { return mRequestURI; }

    // ---------------------------------------
    /**
     * Returns the translated path.
     * 
     * @return the translatedPath
     */

    public String getPathTranslated() { return mPathTranslated; }

    // ---------------------------------------
    /**
     * Returns the queryString of the URI for the request
     * 
     * @return the queryString for the request or <code>null</code> if no query
     *         string present.
     */

    public String getQueryString() { return mQueryString; }
    
    // ---------------------------------------
    /**
     * Returns the servletPath of the URI for the request
     * 
     * @return the servletPath for the request 
     */

    public String getServletPath() { return mServletPath; }
  } // class RequestSensorEvent

  // ---------------------------------------
  /**
   * Get the absolute Nucleus name of the given servlet from the Nucleus.
   * 
   * @param pServlet
   *            javax.servlet.Servlet whose nucleus path is requested.
   * @return String Nucleus path of this servlet, or <code>null</code> if it
   *         is not registered in Nucleus.
   */

  protected String getServletNucleusPath( Servlet pServlet )
  {
    return getNucleus().getAbsoluteNameOf( pServlet );
  }

  // ---------------------------------------
  /**
   * Return a nucleus component or class name for the given servlet,
   * or <code>null</code> if the servlet is <code>null</code>.
   * 
   * @param pServlet
   *            the Servlet for which the name is to be obtained.
   * @return the nucleus component name of the servlet, or its class name if
   *         it has none, or <code>null</code> if the servlet is
   *         <code>null</code>.
   */

  protected String getNameForServlet( Servlet pServlet )
  {
    if ( pServlet == null )
      return null;

    String strResult = getServletNucleusPath( pServlet );

    // When the servlet is not registered in Nucleus, its class name is used instead, so a non-null
    // servlet never gives null.
    if ( strResult == null )
      strResult = pServlet.getClass().getName();

    return strResult;
  }
}
