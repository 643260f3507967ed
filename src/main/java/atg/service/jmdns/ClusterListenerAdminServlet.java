package atg.service.jmdns;

import atg.core.net.URLUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet will print out a clickable list of other mDNS-discoverable
 * services in the domain.
 *
 */
public class ClusterListenerAdminServlet 
  extends ServiceAdminServlet
  implements ClusterConstants
{
  //-------------------------------------
  /** CLASS_VERSION **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jmdns/ClusterListenerAdminServlet.java#2 $$Change: 878943 $";

  /** Constructor.
   * Used for instrumenting a servlet with an Admin page.
   * @param pService Instrumented Service.
   * @param pNucleus Corresponding Nucleus.
   */
  public ClusterListenerAdminServlet (Object pService, Nucleus pNucleus) {
    super(pService, pNucleus);
  }

  /** Output the servlet's instrumented info in admin page to a HTML table.
   * @param pRequest HTTP servlet request object.
   * @param pResponse HTTP servet response object.
   * @param pOut output stream to write the servlet's output to.
   */
  @Override
  protected void printAdmin (HttpServletRequest  pRequest, 
                             HttpServletResponse pResponse, 
                             ServletOutputStream pOut) 
    throws ServletException, IOException 
  {
    String strShowServices = pRequest.getParameter("showServices");
    // The page's own URL is used as the base, so the toggle link points back to this same page.
    String baseUrl = formatServiceName (pRequest.getPathInfo(), pRequest);
    pOut.println("<H3>Known Services</H3>");
    // Listing services is done only on request, through the showServices=true parameter.
    if (!"true".equals(strShowServices)) {
      pOut.println("<a href='" + 
                   escapeHtml(appendParam(baseUrl, "showServices", "true"))
                   + "'>Show Known Services</a>");
    } else {
      ClusterListener clusterListener = (ClusterListener)mService;
      ServiceInfoable[] infos = clusterListener.getKnownServiceInfoArray();
      // This sorts the array returned by the listener in place. The comparator calls getURL on
      // every entry, so a null URL throws an exception here.
      Arrays.sort(infos, new ServiceInfoComparator());
      pOut.println("<table>");
      pOut.println("<tr><th>Name</th><th>ATG Version</th>" + 
                   "<th>Group Name</th><th>Server Directory</th>" + 
                   "<th>Client Node</th><th>Other Properties</th></tr>");
      for (int cRow = 0, i = 0; i < infos.length; i++, cRow++) {
      
        // Draw each table row with alternate styles for row background colors.
        String tableRowClass = (i % 2 == 0) ? "even" : "odd";
        String strAbsolutePath = null;
        ServiceInfoable info = infos[i];
        Map<String, String> props = getPropertiesMap(info);
        pOut.print("<tr class='" + tableRowClass + "'>");
        // Every value is escaped, because names, URLs and properties come from services on the
        // network.
        pOut.print("<td><a href='" + escapeHtml(info.getURL()) + "'>" + escapeHtml(info.getName()) + "</a></td>");
        // Each remove takes the key out of the map, so the final column shows only the properties
        // not already displayed; a missing key is shown as "null".
        pOut.print("<td>" + escapeHtml(props.remove(SERVICE_PROP_ATG_VERSION)) + "</td>");
        pOut.print("<td>" + escapeHtml(props.remove(SERVICE_PROP_GROUP_NAME)) + "</td>");
        pOut.print("<td>" + escapeHtml(props.remove(SERVICE_PROP_SERVER_DIRECTORY)) + "</td>");
        pOut.print("<td>" + escapeHtml(props.remove(SERVICE_CLIENT_NODE_TYPE)) + "</td>");
        pOut.print("<td>" + escapeHtml(props) + "</td>");

        pOut.println("</tr>");
      }
      pOut.println("</table>");
    }
  } // printAdmin()


  //-------------------------------------
  /**
   * Escapes the String form of the given value for output in HTML text
   * or quoted attribute values.
   */
  static String escapeHtml(Object pValue)
  {
    // String.valueOf turns null into the text "null" rather than throwing.
    String str = String.valueOf(pValue);
    StringBuilder sb = new StringBuilder(str.length());
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }


  //-------------------------------------
  StringBuilder appendDelim(StringBuilder pBuffer)
  {
    // Adds "?" before the first parameter and "&" before later ones, based on whether the buffer
    // already contains a "?".
    if (pBuffer.indexOf("?") == -1) {
      pBuffer.append("?");
    } else {
      pBuffer.append("&");
    }
    return pBuffer;
  }
  
  //-------------------------------------
  StringBuilder appendParam(StringBuilder pBuffer, String pName, String pValue)
  {
    // A null value adds nothing, not even a delimiter.
    if (pValue != null) {
      appendDelim(pBuffer).
        append(pName).
        append("=").
        append(URLUtils.escapeUrlString(pValue));
      
    }
    return pBuffer;
  }
  
  //-------------------------------------
  String appendParam(String pUrl, String pName, String pValue)
  {
    if (pValue != null) {
      pUrl = 
        appendParam(new StringBuilder(pUrl), pName, pValue).
        toString();
    }
    return pUrl;
  }
  
  //-------------------------------------
  StringBuilder appendParam(StringBuilder pBuffer, 
                            HttpServletRequest pRequest, 
                            String pName)
  {
    return appendParam(pBuffer, pName, pRequest.getParameter(pName));
  }
  

  //-------------------------------------
  public class ServiceInfoComparator 
    implements Comparator<ServiceInfoable>
  {
    @Override
    public int compare(ServiceInfoable pOne, ServiceInfoable pTwo)
    {
      return pOne.getURL().compareTo(pTwo.getURL());
    }
  }

  //-------------------------------------
  /**
   * Gets the properties of the given ServiceInfoable instance, in the
   * form of a Map.  Init from enumerating properties of the instance.
   * @param pServiceInfo the instance to get properties for
   * @return the Map which will be initialized with the enumerated 
   *   properties
   */
  protected Map<String,String> getPropertiesMap(ServiceInfoable pServiceInfo)
  {
    Enumeration enumServiceInfo = pServiceInfo.getPropertyNames();
    // A TreeMap keeps the keys sorted, so the remaining properties print in a stable order.
    Map hashResult = new TreeMap();
    while (enumServiceInfo.hasMoreElements()) {
      String strKey = (String) enumServiceInfo.nextElement();
      hashResult.put(strKey, pServiceInfo.getPropertyString(strKey));
    }
    return hashResult;
  }


} // ClusterListenerAdminServlet
