/*
 * Renders an admin page for a DateFormatters service. It prints the inherited admin output first,
 * then an HTML table of every named formatter registered with the service. Rows are sorted by
 * name, and each shows the same current instant as that formatter prints it. The constructor keeps
 * the service with its DateFormatters type so that printAdmin can read its name-to-formatter map.
 */
package atg.common.text;

import atg.core.text.DateFormatter;
import atg.core.text.DateFormatters;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Extends ServiceAdminServlet for DateFormatters.  Prints the current
 * DateFormatter instances.
 */
public class DateFormattersAdminServlet
  extends ServiceAdminServlet
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/common/text/DateFormattersAdminServlet.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  final DateFormatters mDateFormatters;

  //---------------------------------------------------------------------------
  public DateFormattersAdminServlet(DateFormatters pService, Nucleus pNucleus)
  {
    super(pService, pNucleus);
    // The service is stored again with its specific type because printAdmin needs
    // getNameToDateFormatter, which the generic service reference does not offer.
    mDateFormatters = pService;
  }
  
  //---------------------------------------------------------------------------
  protected void printAdmin(HttpServletRequest pRequest,
                            HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // The inherited service details come first, so the formatter table appears below them on the
    // page.
    super.printAdmin(pRequest, pResponse, pOut);
    
    Map<String, DateFormatter> map = mDateFormatters.getNameToDateFormatter();
    
    pOut.println("<h1>Registered DateFormatter instances</h1>");
    
    // With nothing registered, a message is printed and the method returns early, so no empty
    // table with only a header row is emitted.
    if(map.isEmpty()) 
    {
      pOut.println("No named DateFormatter instances registered.<p>");
      return;
    }
    
    // Keys are copied out and sorted so rows appear in alphabetical name order whatever order the
    // map iterates in.
    String[] keys = map.keySet().toArray(new String[0]);
    Arrays.sort(keys);
    
    pOut.println("<table border>");
    pOut.println("  <tr>");
    pOut.println("    <th>Name</th>");
    pOut.println("    <th>Sample Date</th>");
    pOut.println("  </tr>");
    int rowcount=1;
    // One timestamp is taken before the loop so every row formats the same instant and the samples
    // can be compared directly.
    Date dateNow=new Date(System.currentTimeMillis());
    for(String strKey : keys) 
    {
      DateFormatter formatter = map.get(strKey);
      // rowcount starts at 1 and post-increments, so row 1 gets "odd", row 2 gets "even", and so
      // on alternately.
      String tableRowClass = rowcount++ % 2 == 0 ? "even" : "odd";
      pOut.println("  <tr class=\"" + tableRowClass + "\">");
      
      // A null map value is shown as a placeholder instead of failing. The null locale leaves the
      // choice of locale to the formatter.
      String strDate = (formatter == null) ? "(no formatter)" : formatter.formatDate(dateNow, null);
      
      pOut.println("    <td>"+strKey+"</td>");
      pOut.println("    <td>"+strDate+"</td>");
      pOut.println("  </tr>");
    }
    pOut.println("</table>");
  }
}
