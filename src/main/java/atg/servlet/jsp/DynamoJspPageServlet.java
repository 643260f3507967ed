package atg.servlet.jsp;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoPageServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;

/**
 * The base of the classes of JSP pages compiled through page trees (JSP
 * 1.1 pages): a DynamoPageServlet whose requests go to the page's
 * _jspService, with jspInit and jspDestroy called when it is made and
 * destroyed.
 */
public abstract class DynamoJspPageServlet
  extends DynamoPageServlet
  implements HttpJspPage
{
  public void init() throws ServletException
  {
    // Subclasses override jspInit and jspDestroy rather than init and destroy.
    jspInit();
  }

  public void destroy()
  {
    jspDestroy();
  }

  public void jspInit() { }

  public void jspDestroy() { }

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // The Dynamo entry point goes straight to the page's code.
    _jspService(pRequest, pResponse);
  }

  /** Serves a request given as an HTTP request, which must be a Dynamo request */
  public void _jspService(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Overloads resolve by static type. This calls service with the HTTP types, not the Dynamo
    // service above.
    service(pRequest, pResponse);
  }

  /** The page's code */
  public abstract void _jspService(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException;
}
