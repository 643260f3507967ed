/*
 * Describes the PossibleValues droplet to bean-info tooling. A static table of parameter
 * descriptors, with the "output" entry carrying a nested descriptor for its "values" element,
 * feeds one bean descriptor that is built when the class loads. getBeanDescriptor hands that same
 * descriptor back on every call.
 */
package atg.repository.servlet;

import atg.droplet.ArrayElementParamDescriptor;
import atg.droplet.DropletBeanInfo;
import atg.droplet.ParamDescriptor;
import atg.repository.Repository;
import atg.servlet.DynamoServlet;

import java.beans.BeanDescriptor;

public class PossibleValuesBeanInfo extends DropletBeanInfo
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/PossibleValuesBeanInfo.java#2 $$Change: 878943 $";

  /**
   * These two category strings go to createBeanDescriptor as its functional and feature
   * categories.
   */
  public static final String FUNCTIONAL_COMPONENT_CATEGORY = "Servlet Beans";
  public static final String FEATURE_COMPONENT_CATEGORY = "Repository";

  
  /**
   * "values" matches the request parameter that PossibleValues.service sets to the query result
   * just before it renders "output". It is attached to the "output" descriptor below as an array
   * element.
   */
  private static final ParamDescriptor[] sOutputDescriptor = {
    new ArrayElementParamDescriptor ("values", "result of repository search", Object.class, false, false, "array")};

  /**
    * parameter descriptors
    **/
  private static final ParamDescriptor[] sParamDescriptors = {
    new ParamDescriptor ("repository",
                          "the repository to use for the query", 
                          Repository.class, true, false),
    new ParamDescriptor ("sortProperties",
                          "Optional. Specifies how elements are sorted.  If element is a String or Number, '+' is ascending, '-' is decending order. " +
                          "Specify a list of properties to sort by for primary-sort,secondary-sort,... (e.g. '+p1,+p2,-p3')",
                          String.class, true, true),
    new ParamDescriptor ("itemDescriptorName",
                          "repository item descriptor name", 
                          String.class, false, false),
    new ParamDescriptor ("propertyName",
                          "name of linked property", 
                          String.class, true, false),             
    new ParamDescriptor ("output",
                          "renderd once with the results of the repository query", 
                          DynamoServlet.class, false, true, sOutputDescriptor)
  };

  /**
   * Static fields initialize in source order, so this must stay below sParamDescriptors. If it
   * were moved above, createBeanDescriptor would receive null for the parameter table.
   */
  private static final BeanDescriptor sBeanDescriptor =
                        createBeanDescriptor (
                                    PossibleValues.class,
                                    (String) null,
                                    "This servlet renders a collection of valid tag values for the specified item descriptor's property",
                                    sParamDescriptors,
                                    FUNCTIONAL_COMPONENT_CATEGORY,
                                    FEATURE_COMPONENT_CATEGORY);
 
  //-------------------------------------
  public BeanDescriptor getBeanDescriptor ()
     { return sBeanDescriptor; }
}
