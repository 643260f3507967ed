package atg.service.fluoroscope.sensor;

import atg.service.configuration.DspTagLibConfiguration;
import atg.servlet.ContextRootSwappingService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.VirtualContextRootService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * This subclass of {@link atg.service.fluoroscope.Sensor} generates {@link java.util.EventObject}s
 * when a DSP page tag begins and ends.  It listens to the configured
 * {@link DspTagLibConfiguration} for page tag notifications.
 *
 *
 */
public class PageTagSensor extends RequestSensor
  implements DspTagLibConfiguration.PageTagListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/PageTagSensor.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: DspTagLibConfiguration
  //-------------------------------------

  /**
   * The tag library configuration for which this PageTagSensor's events
   * should be fired.
   */
  DspTagLibConfiguration mDspTagLibConfiguration;
  /**
   * Sets value of property dspTagLibConfiguration.
   * @param pDspTagLibConfiguration  new value of dspTagLibConfiguration
   */
  public void setDspTagLibConfiguration( DspTagLibConfiguration pDspTagLibConfiguration ) { mDspTagLibConfiguration = pDspTagLibConfiguration; }
  /**
   * Returns value of property dspTagLibConfiguration.
   * @return  the  tag library configuration.
   */
  public DspTagLibConfiguration getDspTagLibConfiguration()  { return mDspTagLibConfiguration; }

 
  //-------------------------------------
  // Property: VirtualContextRootService
  //-------------------------------------
  
  /**
   * The VirtualContextRootService component 
   */
  private VirtualContextRootService mVirtualContextRootService;

  /**
   * Get the VirtualContextRootService component
   * @return The component
   */
  public VirtualContextRootService getVirtualContextRootService() {
    return mVirtualContextRootService;
  }
  /**
   * Set the value of the VirtualContextRootService component. 
   * @param pVirtualContextRootService The new component value.
   */
  public void setVirtualContextRootService( VirtualContextRootService pVirtualContextRootService ) {
    mVirtualContextRootService = pVirtualContextRootService;
  }
  
  //-------------------------------------

  @Override
  protected void enable()
  {
    // Registration needs dspTagLibConfiguration to be set before the sensor is enabled; a null
    // configuration makes enable throw a NullPointerException.
    getDspTagLibConfiguration().addPageTagListener( this );
  }

  @Override
  protected void disable()
  {
    // Must remove the same instance that enable added, so that no callbacks reach this sensor once
    // it is disabled.
    getDspTagLibConfiguration().removePageTagListener( this );
  }

  @Override
  public void beginPageTag( PageContext pContext )
  {
    // The listener can still be registered while the sensor is not currently enabled, so each
    // callback checks again before building an event.
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new PageBeginSensorEvent( pContext ) );
    }
  }

  @Override
  public void endPageTag( PageContext pContext )
  {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new PageEndSensorEvent( pContext ) );
    }
  }

  //-------------------------------------
  /**
   * This abstract subclass of RequestSensorEvent is for the use of PageBeginSensorEvent and
   * PageEndSensorEvent.  It customizes some of the methods that are handled in the same way.
   */
  
  public abstract class PageSensorEvent
    extends RequestSensor.RequestSensorEvent
  {
    protected PageSensorEvent( PageContext pPageContext )
    {
      // The cast assumes the page runs under an HTTP request; a request of any other kind fails
      // here with a ClassCastException.
      super( (HttpServletRequest) pPageContext.getRequest() );
    }

    /**
     * Returns "i".  The Fluoroscope window interprets this string as the character to display in an
     * event box.
     * @return the literal string "i".
     */

    @Override
    public String getSymbol() { return "i"; }

    /**
     * Returns the literal string "Beige".  The Fluoroscope window interprets this string
     * as the color in which to paint event boxes.
     * @return the literal string "Beige".
     */

    @Override
    public String getCssColor() { return "Beige"; }
    }

  //-------------------------------------
  /**
   * This class represents the begin event of a page tag.
   */

  public class PageBeginSensorEvent  extends PageSensorEvent
  {
    private Map<String, Object> mStackFrame;
    private String mContextPath;

    /**
     * Constructor.
     * @param pPageContext the PageContext of the page
     */
    protected PageBeginSensorEvent( PageContext pPageContext )
    {
      super( pPageContext );
      
      DynamoHttpServletRequest currentRequest = ServletUtil.getDynamoRequest(pPageContext.getRequest());
      // When the request is not a Dynamo request, both fields stay null, so getContextPath and
      // getPassedParameters return null rather than the superclass values.
      if (currentRequest != null) {
        // The current frame's parameters are copied when the page begins, so later changes to the
        // frame do not change what this event reports.
        mStackFrame = new HashMap<String, Object>(currentRequest.getMapForCurrentFrame());
            
        // Without a VirtualContextRootService, or when it finds no match for this URI, the event
        // keeps the context path recorded by RequestSensorEvent.
        VirtualContextRootService service = getVirtualContextRootService();
        ContextRootSwappingService.ServletContextInfo servletContextInfo = (service == null) ? null : service.getContextRootForVirtualContextRoot(currentRequest.getSession().getServletContext(), currentRequest.getRequestURI(), false);
        if (servletContextInfo == null)
          mContextPath = super.getContextPath();
        else
          mContextPath = servletContextInfo.getOriginalContextRoot();
      }
    }

    /**
     * Returns the String "Begin Page".  The Fluoroscope window interprets this string as a description
     * of the event.
     * @return the literal string "Begin Page".
     */

    @Override
    public String getEventTypeTitle() { return "Begin Page"; }

    /**
     * Returns the Class object <code>PageEndSensorEvent</code>.  The Fluoroscope window interprets
     * this Class object as a hint to determine which event object is a match for this event object.
     * @return the Class object <code>PageEndSensorEvent</code>.
     */

    @Override
    public Class getEndEventClass() { return PageEndSensorEvent.class;  }
    
    /**
      * Returns the path to the application that contains the servlet
      * that processed this request
      */
    @Override
    public String getContextPath() {
      return mContextPath;
    }
    
    public Map<String, Object> getPassedParameters() {
      return mStackFrame;
    }
  }

  //-------------------------------------
  /**
   * This class represents the end event of a page tag.
   */

  public class PageEndSensorEvent extends PageSensorEvent
  {
    /**
     * Constructor.
     * @param pPageContext the PageContext of the page
     */
    protected PageEndSensorEvent( PageContext pPageContext )
    {
      super( pPageContext );
    }

    /**
     * Returns the String "End Page". The Fluoroscope window interprets this string as a description
     * of the event.
     * @return the literal string "End Page".
     */

    @Override
    public String getEventTypeTitle() { return "End Page"; }
    /**
     * These repeat the values already inherited from PageSensorEvent, so the begin and end boxes
     * look the same.
     */
    @Override
    public String getSymbol() { return "i"; }
    @Override
    public String getCssColor() { return "Beige"; }
    /**
     * Marks this as the closing half of the pair that PageBeginSensorEvent names through
     * getEndEventClass.
     */
    @Override
    public boolean isEndEvent() { return true; }
  }
}
