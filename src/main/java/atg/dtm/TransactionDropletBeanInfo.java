/*
 * Describes TransactionDroplet to tools: its four page parameters, the two string parameters given
 * to errorOutput, and a single bean descriptor built once when the class loads and returned by
 * every call.
 */
package atg.dtm;

import atg.droplet.DropletBeanInfo;
import atg.droplet.ParamDescriptor;
import atg.servlet.DynamoServlet;

import java.beans.BeanDescriptor;

/**
 * This is the bean info class for the
 * atg.dtm.TransactionDroplet class.
 *
 */
public class TransactionDropletBeanInfo
  extends DropletBeanInfo
{
  //-------------------------------------
  /**
   * Version string of this class.
   *
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionDropletBeanInfo.java#2 $$Change: 878943 $";


  /**
   * These names match what TransactionDroplet.renderErrorOutput sets on the request before it
   * renders errorOutput.
   */
  private static final ParamDescriptor[] sErrorOutputParams = {
    new ParamDescriptor( "errorMessage",
                         "text message indicating the error",
                         String.class,
                         false,false),
    new ParamDescriptor( "errorStackTrace",
                         "full stack trace of the error",
                         String.class,
                         false,false) };

  /**
   * Names must match the local parameters the droplet reads: transAttribute, output, errorOutput
   * and successOutput.
   */
  private static final ParamDescriptor[] sParamDescriptors = {
  new ParamDescriptor( "transAttribute",
                       "the mode of the transaction",
                       String.class,
                       false,false),
  new ParamDescriptor( "output",
                       "output rendered within the context of the specified transactional behavior",
                       DynamoServlet.class,
                       true,true),
  new ParamDescriptor( "errorOutput",
                       "rendered if there was a transaction-related error",
                       DynamoServlet.class,
                       true,true, sErrorOutputParams),
  new ParamDescriptor( "successOutput",
                       "rendered if there were no transaction-related errors",
                       DynamoServlet.class,
                       true,true)

  };

  /**
   * Static final, so the descriptor and its parameter list are shared and never rebuilt.
   */
  private static final BeanDescriptor sBeanDescriptor =
    createBeanDescriptor( atg.dtm.TransactionDroplet.class,
                          null,
                          "This servlet is used to enclose an area of a page within its own transaction context behavior.", sParamDescriptors);
  //-------------------------------------
  /**
   * Returns the descriptor of the Java Bean itself.
   *
   */
  public BeanDescriptor getBeanDescriptor() {
    return sBeanDescriptor;
  }



}  // end of class
