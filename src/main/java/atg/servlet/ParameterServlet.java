package atg.servlet;

import java.util.Dictionary;

/**
 *
 * The common interface for components which act as servlets and have
 * parameter dictionaries.  This interface is used by the InvokeParameterized
 * droplet to determine if the nested object is a parameterized servlet or
 * a generic droplet.  It allows it to get the parameter and its original
 * values from the nested component instead of the request.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterServlet.java#2 $$Change: 878943 $
 */
public interface ParameterServlet {

  /**
   * Holds the source-control id string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterServlet.java#2 $$Change: 878943 $";


  /**
   * Lets a caller set a parameter on the component itself, so later lookups read it from here
   * instead of from the request.
   */
  public void setParameter(String pName, Object pValue);
  public Dictionary getParameters();
  public Object getParameter(String pName);

}
