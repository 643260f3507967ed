package atg.repository.nucleus;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.RepositoryItemDescriptor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Admin page of one item descriptor: its name and a table of its properties.
 */
public class ItemDescriptorAdminServlet extends ServiceAdminServlet
{
  RepositoryItemDescriptor mItemDescriptor;

  public ItemDescriptorAdminServlet(RepositoryItemDescriptor pItemDescriptor, Nucleus pNucleus) {
    super(pItemDescriptor, pNucleus);
    mItemDescriptor = pItemDescriptor;
  }

  protected void printAdmin(HttpServletRequest pRequest,
                            HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // The generic service page comes first, then the property table.
    super.printAdmin(pRequest, pResponse, pOut);
    printItemDescriptorInfo(mItemDescriptor, pRequest, pResponse, pOut);
  }

  /** Prints the descriptor's name and a table of its properties (name, type, flags). */
  public void printItemDescriptorInfo(RepositoryItemDescriptor pItemDescriptor,
                                      HttpServletRequest pRequest,
                                      HttpServletResponse pResponse,
                                      ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pOut.println("<h2>Item descriptor " + escape(pItemDescriptor.getItemDescriptorName()) + "</h2>");
    pOut.println("<table border=\"1\"><tr><th>Property</th><th>Type</th><th>Readable</th><th>Writable</th></tr>");
    DynamicPropertyDescriptor[] props = pItemDescriptor.getPropertyDescriptors();
    // A null property array prints an empty table.
    for (int i = 0; props != null && i < props.length; i++) {
      Class type = props[i].getPropertyType();
      // Names and types are escaped, and a null type gives an empty cell. The flags print as true
      // or false, which need no escaping.
      pOut.println("<tr><td>" + escape(props[i].getName()) + "</td><td>" +
                   escape(type == null ? "" : type.getName()) + "</td><td>" +
                   props[i].isReadable() + "</td><td>" + props[i].isWritable() + "</td></tr>");
    }
    pOut.println("</table>");
  }

  /**
   * Null gives an empty string. & is replaced first so the entities made afterwards are not
   * escaped twice.
   */
  static String escape(String pText) {
    if (pText == null)
      return "";
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
