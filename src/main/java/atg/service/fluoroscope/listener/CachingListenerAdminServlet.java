/*
 * Renders the admin page for a CachingListener as HTML. When the request carries a non-empty
 * contextId parameter, it looks that context up through getEventContextForViewing, which also
 * marks it as recently viewed, and prints its sensor events as an indented table. Either way it
 * then lists every globally cached context, each linking back to the same page with its id as the
 * contextId parameter. Small helpers build query strings and escape request values before echoing
 * them into the page.
 */
package atg.service.fluoroscope.listener;

import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.service.fluoroscope.SensorEvent;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for servicing admin requests for CachingListeners
 *
 */
public class CachingListenerAdminServlet
 extends ServiceAdminServlet
{
  //-------------------------------------
  /**
   * Class version string.
   *
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/CachingListenerAdminServlet.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  public CachingListenerAdminServlet (Object pService,
                                      Nucleus pNucleus)
  {
    // The base class keeps the service as mService, and getCachingListener casts it back.
    super (pService,
           pNucleus);
  }

  //---------------------------------------------------------------------------
  public CachingListener getCachingListener ()
  {
    // The cast holds because CachingListener.createAdminServlet constructs this servlet with
    // itself as the service.
    return (CachingListener)mService;
  }

  //---------------------------------------------------------------------------
  protected void printAdmin (HttpServletRequest pRequest,
                             HttpServletResponse pResponse,
                             ServletOutputStream pOut)
    throws ServletException, IOException
  {
    String strContext = pRequest.getParameter ("contextId");
    
    // A missing or empty contextId skips the detail section, so only the list of contexts is
    // shown.
    if (! StringUtils.isEmpty (strContext))
    {
      // Passing the Dynamo request lets a listener that is not session scoped prefer the matching
      // context from the session caching listener, when one is found.
      EventContext scContext =
        getCachingListener ().getEventContextForViewing (strContext,
                                                         ServletUtil.getDynamoRequest (pRequest)
                                                         );
      if (scContext == null)
      {
        // The id comes straight from the request, so it goes through escapeHtml before it is
        // written into the page.
        pOut.println ("Unabled to find context " + escapeHtml (strContext) + "<br>");
      }
      else
      {
        printEventContext (pRequest,
                           pResponse,
                           pOut,
                           scContext,
                           null);
      }
    }
    
    // The context list is printed whether or not a single context was shown above it.
    EventContext[] scContexts = 
      getCachingListener ().getSensorEventContexts();

    printEventContexts (pRequest,
                        pResponse,
                        pOut,
                        scContexts,
                        null);
  }

  //---------------------------------------------------------------------------
  protected void printEventContext (HttpServletRequest pRequest,
                                    HttpServletResponse pResponse,
                                    ServletOutputStream pOut,
                                    EventContext pContext,
                                    Object pAdditionalData)
    throws ServletException, IOException
  {
    // This base URL of the service is the prefix for each event's detail link below.
    String url =
      formatServiceName (pRequest.getPathInfo(), pRequest);

    pOut.println ("<h1>Event Context " + pContext.getContextId () + "</h1>");

    if (pContext.getLastAddedEventTime () != 0)
    {
      pOut.println ("First event added:" + new Date (pContext.getFirstAddedEventTime ()) + "<br>");
    }

    if (pContext.getLastAddedEventTime () != 0)
    {
      pOut.println ("Last event added:" + new Date (pContext.getLastAddedEventTime ()) + "<br>");
    }
    pOut.println ("<table border='0'>");

    SensorEvent[] events = pContext.getSensorEvents ();

    // strPrefix grows by four spaces for each open level. strPrefixReplaced is the same prefix
    // with spaces turned into &nbsp; so the browser keeps the indentation.
    String strPrefix = "";
    String strPrefixReplaced = "";
    for (int i = 0; i < events.length; i++)
    {
      SensorEvent event = events[i];

      // Rows alternate between the "even" and "odd" classes, starting with "even" at index 0.
      String tableRowClass = ((i % 2) == 0) ? "even" : "odd";

      pOut.print ("<tr class='" + tableRowClass + "'><td>");
      pOut.println ();

      // end events close one level of indentation
      if (event.isEndEvent ())
      {
        if (strPrefix.length () > 4)
        {
          strPrefix = strPrefix.substring (0, strPrefix.length () - 4);
        }
        else
        {
          strPrefix = "";
        }

        strPrefixReplaced = strPrefix.replace (" ", "&nbsp;");
      }
      pOut.print (strPrefixReplaced);

      pOut.println (event.getSymbolHtml ());

      // The link opens the identityHashToSensorEvent property of this context, found by its
      // name-context name under the service URL.
      pOut.print ("<a href='"+ url + pContext.getNameForNameContext() + "/?propertyName=identityHashToSensorEvent."+System.identityHashCode (event)+"'>");

      pOut.print (event.getShortDescription());

      pOut.println ("</a>");

      pOut.println ("</td><td>");
        
      pOut.println (new Date (event.getTime ()).toString ());
      pOut.print ("</td></tr>");

      // An event that declares an end-event class indents every following row until an end event
      // dedents. For example, a start event at depth 0 puts its inner events at four spaces, and
      // its end event returns to 0.
      if (event.getEndEventClass () != null)
      {
        strPrefix = strPrefix + "    ";

        strPrefixReplaced = strPrefix.replace (" ", "&nbsp;");
      }
    }
    pOut.println ("</table>");
  }

  //---------------------------------------------------------------------------
  protected void printEventContexts (HttpServletRequest pRequest,
                                     HttpServletResponse pResponse,
                                     ServletOutputStream pOut,
                                     EventContext[] pContexts,
                                     Object pAdditionalData)
    throws ServletException, IOException
  {
    String url =
      formatServiceName (pRequest.getPathInfo(), pRequest);
    
    pOut.println ("<h1>Event Contexts</h1>");
    pOut.println ("<table border='0'>");
    for (int i = 0; i < pContexts.length; i++)
    {
      EventContext context = pContexts[i];
      pOut.print ("<tr><td>");
      pOut.println ();

      // appendParam picks "?" or "&" and URL-escapes the id, so ids with special characters still
      // form a valid link.
      pOut.print ("<a href='"+ 
                  appendParam (new StringBuilder (url), 
                               "contextId", 
                               context.getContextId ())
                  + "'>");

      pOut.print (context.getContextId());
      pOut.println ("</a>");
      pOut.print ("</td></tr>");
    }

    pOut.println ("</table>");
  }
  
  //---------------------------------------------------------------------------
  StringBuilder appendDelim (StringBuilder pBuffer)
  {
    // The first parameter gets "?" and later ones get "&". For example, "/svc" becomes "/svc?",
    // while "/svc?a=1" gets "&".
    if (pBuffer.indexOf ("?") == -1)
    {
      pBuffer.append ("?");
    }
    else
    {
      pBuffer.append ("&");
    }

    return pBuffer;
  }

  //---------------------------------------------------------------------------
  StringBuilder appendParam (StringBuilder pBuffer,
			     String        pName,
			     String        pValue)
  {
    // A null value adds nothing, not even a delimiter.
    if (pValue != null)
    {
      // Only the value is URL-escaped. The name is appended as given.
      appendDelim (pBuffer)
	.append (pName)
	.append ("=")
	.append (URLUtils.escapeUrlString (pValue));

    }
    
    return pBuffer;
  }

  //---------------------------------------------------------------------------
  StringBuilder appendParam (StringBuilder           pBuffer,
			     HttpServletRequest      pRequest, 
			     String                  pName)
  {
    // Copies a request parameter into the URL under the same name. A parameter that is absent adds
    // nothing.
    return appendParam (pBuffer, pName, pRequest.getParameter (pName));
  }

  //---------------------------------------------------------------------------
  /**
   * Escapes the HTML special characters of a request supplied value.
   */
  static String escapeHtml (String pValue)
  {
    // Replaces the five HTML-special characters with entities and copies all others. For example,
    // "<a'>" becomes "&lt;a&#39;&gt;". A null value throws at length().
    StringBuilder sb = new StringBuilder (pValue.length ());
    for (int i = 0; i < pValue.length (); i++)
    {
      char c = pValue.charAt (i);
      switch (c)
      {
        case '&': sb.append ("&amp;"); break;
        case '<': sb.append ("&lt;"); break;
        case '>': sb.append ("&gt;"); break;
        case '"': sb.append ("&quot;"); break;
        case '\'': sb.append ("&#39;"); break;
        default: sb.append (c);
      }
    }
    return sb.toString ();
  }
}
