package atg.adapter.gsa;

import atg.nucleus.Nucleus;
import atg.repository.content.ContentRepositoryAdminServlet;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a SQL repository: the page of a content repository
 * (its item descriptors, their properties and items), then a link per
 * item descriptor to the settings of the descriptor, of each of its
 * tables and of its item cache, as their BeanInfos describe them
 * ("?gsaItemDescriptor=name").
 */
public class GSAAdminServlet
  extends ContentRepositoryAdminServlet
{
  static final long serialVersionUID = 1L;

  /** The request parameter naming the item descriptor whose settings are shown */
  public static final String GSA_ITEM_DESCRIPTOR_PARAM = "gsaItemDescriptor";

  final GSARepository mGSARepository;

  public GSAAdminServlet(GSARepository pRepository, Nucleus pNucleus)
  {
    super(pRepository, pRepository, pNucleus, pRepository.getTransactionManager());
    mGSARepository = pRepository;
  }

  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    super.printAdmin(pRequest, pResponse, pOut);
    pOut.println("<h2>Item descriptors, tables and caches</h2><p>");
    String[] names = mGSARepository.getItemDescriptorNames();
    for (int i = 0; i < names.length; i++)
      pOut.println("<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest) + "?" + GSA_ITEM_DESCRIPTOR_PARAM + "="
                   + java.net.URLEncoder.encode(names[i], "UTF-8") + "\">" + atg.core.util.StringUtils.escapeHtmlString(names[i]) + "</a> ");
    pOut.println("</p>");
    String name = pRequest.getParameter(GSA_ITEM_DESCRIPTOR_PARAM);
    GSAItemDescriptor desc = (name == null) ? null : mGSARepository.getGSAItemDescriptor(name);
    // Without the parameter, or with a name that finds no descriptor, the page ends after the
    // links.
    if (desc == null) return;
    printBean("Item descriptor " + name, desc, pRequest, pOut);
    Table[] tables = desc.getTables();
    for (int i = 0; i < tables.length; i++) printBean("Table " + tables[i].getName(), tables[i], pRequest, pOut);
    printBean("Item cache of " + name, desc.getItemCache(), pRequest, pOut);
  }

  /** Prints a table of the properties of pBean its BeanInfo shows, with their values */
  void printBean(String pTitle, Object pBean, HttpServletRequest pRequest, ServletOutputStream pOut)
    throws IOException
  {
    pOut.println("<h3>" + atg.core.util.StringUtils.escapeHtmlString(pTitle) + "</h3>");
    // The heading is printed even for a missing bean, such as an absent item cache, so the section
    // is still visible.
    if (pBean == null) return;
    PropertyDescriptor[] pds;
    try {
      BeanInfo info = Introspector.getBeanInfo(pBean.getClass());
      pds = info.getPropertyDescriptors();
    }
    catch (IntrospectionException e) {
      pOut.println("<p>" + atg.core.util.StringUtils.escapeHtmlString(e.toString()) + "</p>");
      return;
    }
    // Sorting by name gives the table a fixed row order.
    Arrays.sort(pds, Comparator.comparing(PropertyDescriptor::getName));
    pOut.println("<table border><tr><th>Name</th><th>Value</th><th>Type</th></tr>");
    for (int i = 0; i < pds.length; i++) {
      // Write-only and hidden properties have no value to show.
      if (pds[i].getReadMethod() == null || pds[i].isHidden()) continue;
      String value;
      try {
        value = formatPropertyValue(pds[i].getReadMethod().invoke(pBean), pRequest, this);
      }
      catch (Throwable e) {
        // The reflective wrapper is unwrapped so the getter's own exception is shown.
        Throwable cause = (e instanceof java.lang.reflect.InvocationTargetException) ? e.getCause() : e;
        value = "<i>" + atg.core.util.StringUtils.escapeHtmlString(String.valueOf(cause)) + "</i>";
      }
      pOut.println("<tr><td>" + atg.core.util.StringUtils.escapeHtmlString(pds[i].getName()) + "</td><td>" + value + "</td><td>"
                   + atg.core.util.StringUtils.escapeHtmlString(pds[i].getPropertyType() == null ? "" : pds[i].getPropertyType().getName()) + "</td></tr>");
    }
    pOut.println("</table>");
  }
}
