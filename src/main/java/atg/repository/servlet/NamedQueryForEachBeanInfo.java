/*
 * Describes the NamedQueryForEach servlet bean to tools that read java.beans metadata: the input
 * and open parameters it takes, what each output parameter exposes while it renders, and the
 * categories it is grouped under. The descriptor arrays are static fields that Java initializes in
 * textual order, so sOutputDescriptors and sErrorDescriptors exist before sParamDescriptors nests
 * them, and all three exist before sBeanDescriptor is built from them. getBeanDescriptor hands out
 * that single shared descriptor.
 */
package atg.repository.servlet;

import atg.droplet.DropletBeanInfo;
import atg.droplet.ParamDescriptor;
import atg.repository.Repository;
import atg.servlet.DynamoServlet;

import java.beans.BeanDescriptor;

import javax.transaction.TransactionManager;

//
// This is a java.beans.BeanInfo class.
//
public class NamedQueryForEachBeanInfo extends DropletBeanInfo
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/NamedQueryForEachBeanInfo.java#2 $$Change: 878943 $";

  /**
   * Passed to createBeanDescriptor as the functional category; the next constant is passed as the
   * feature category.
   */
  public static final String FUNCTIONAL_COMPONENT_CATEGORY = "Servlet Beans";
  public static final String FEATURE_COMPONENT_CATEGORY = "Repository";

  /**
   * Parameters set while the output block renders for each row: index counts from 0 and count from
   * 1, so the third row shows index 2 and count 3, and size is the row total. This array must stay
   * above sParamDescriptors, which would otherwise read it as null during static initialization.
   */
  private static final ParamDescriptor[] sOutputDescriptors = new ParamDescriptor[] {
    new ParamDescriptor("index","loop index (0-based)",Integer.class, false,false),
    new ParamDescriptor("count","loop count (1-based)",Integer.class, false,false),
    new ParamDescriptor("size","array size",Integer.class, false,false),
    new ParamDescriptor("element","current array element",Object.class, false,false),
    new ParamDescriptor("key","current key if the array is a Dictionary",Object.class, true,false),
  };

  /**
   * Only the error parameter nests this array, so a page's error block can read the
   * repositoryException that stopped the query.
   */
  private static final ParamDescriptor[] sErrorDescriptors = new ParamDescriptor[] {
    new ParamDescriptor("repositoryException","repository exception",Object.class, true,false),
  };

  /**
   * Parameters a page may supply, in display order; output and error nest the arrays above, so
   * their entries describe the values visible inside those blocks.
   */
  private static final ParamDescriptor[] sParamDescriptors = new ParamDescriptor[] {

    new ParamDescriptor("queryName", "The name of a Named Query to execute",
                        String.class, false, true),
    new ParamDescriptor("inputParams", "A comma-separated array of values for every " +
                        "parameter that is required by the named query being executed. " +
                        "You can provide the value of a request parameter by using " +
                        "the :param_name syntax as one of the comma-separated values",
                        String[].class, true, true),
    new ParamDescriptor("repository", "The nucleus component path name of the " +
                        "repository.", Repository.class, false, false),
    new ParamDescriptor("itemDescriptor", "The item descriptor naming the " +
                        "item type to query.", String.class, false, false),
    new ParamDescriptor("transactionManager", "The transaction manager component " +
                        "to use if any.",TransactionManager.class, true, false),
    new ParamDescriptor("outputStart", "Rendered before any output tags, " +
                        "if array is not empty.", DynamoServlet.class, true, true),
    new ParamDescriptor("outputEnd", "Rendered after any output tags, if array is " +
                        "not empty.",             DynamoServlet.class, true, true),
    new ParamDescriptor("output", "Rendered once for each array element",
                        DynamoServlet.class, false, true, sOutputDescriptors),
    new ParamDescriptor("empty", "Rendered if array is empty", DynamoServlet.class, true, true),
    new ParamDescriptor("error", "Rendered if there is an error constructing or executing query.",
                        DynamoServlet.class, true, true, sErrorDescriptors),
  };


  //-------------------------------------
  private static final BeanDescriptor sBeanDescriptor =
    createBeanDescriptor(NamedQueryForEach.class, null,
       "This servlet renders an output parameter once for each row returned by a Named Query.",
                         sParamDescriptors,
                         FUNCTIONAL_COMPONENT_CATEGORY,
                         FEATURE_COMPONENT_CATEGORY);

  /**
   * Returns the same static descriptor on each call rather than building a new one.
   */
  public BeanDescriptor getBeanDescriptor() {
    return sBeanDescriptor;
  }

}
