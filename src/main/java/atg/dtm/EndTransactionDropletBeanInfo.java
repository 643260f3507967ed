/*
 * Describes EndTransactionDroplet to the droplet framework. The descriptor lists the "op" string
 * input, the errorOutput and successOutput open parameters, and the errorMessage and
 * errorStackTrace values nested under errorOutput. These names match what
 * EndTransactionDroplet.service reads and sets.
 */
package atg.dtm;

import atg.droplet.DropletBeanInfo;
import atg.droplet.ParamDescriptor;
import atg.servlet.DynamoServlet;

import java.beans.BeanDescriptor;

public class EndTransactionDropletBeanInfo extends DropletBeanInfo {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/EndTransactionDropletBeanInfo.java#2 $$Change: 878943 $";

  /**
   * Nested under errorOutput below. They match the request parameters that service sets just
   * before it renders errorOutput.
   */
  private static final ParamDescriptor sErrorOutputParams[] = {
    new ParamDescriptor("errorMessage",
			"text message indicating the error",
			String.class, false, false),
    new ParamDescriptor("errorStackTrace",
			"full stack trace of the error",
			String.class, false, false)
  };

  private static final ParamDescriptor sParamDescriptors[] = {
    new ParamDescriptor("op",
			"how transaction should be ended: commit or rollback",
			String.class, false, false),
    new ParamDescriptor("errorOutput",
			"rendered if there was a transaction-related error",
			DynamoServlet.class, true, true, sErrorOutputParams),
    new ParamDescriptor("successOutput",
			"rendered if there were no transaction-related errors",
			DynamoServlet.class, true, true)
  };

  private static final BeanDescriptor sBeanDescriptor =
    createBeanDescriptor(EndTransactionDroplet.class,
			 null,
			 "This servlet is used to enclose an area of a " +
			 "page within its own transaction context behavior.",
			 sParamDescriptors);

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // The same descriptor instance is returned on every call; it is built once when the class
    // loads.
    return sBeanDescriptor;
  }

}
