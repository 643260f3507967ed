/*
 * Resolves dynamo: URLs for JNDI: a null or unrecognized object yields the shared DynamoContext,
 * while a String, or the first entry of a String array, is passed to its lookup.
 */
package atg.jndi.url.dynamo;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class dynamoURLContextFactory implements ObjectFactory {

  /**
   * defines the version of the class
   **/

   public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/dynamo/dynamoURLContextFactory.java#2 $$Change: 878943 $";

  public Object getObjectInstance(Object pObject,
                                  Name pName,
                                  Context pContext,
                                  Hashtable pEnvironment)
    throws Exception {
    Context ctx = DynamoContext.getContext();

    if (pObject == null) {
      return ctx;
    }

    if (pObject instanceof String) {
      // The full URL is passed because lookup strips the dynamo: prefix itself; a path without a
      // leading slash after it returns null.
      return ctx.lookup((String)pObject);
    }
    else if(pObject instanceof String[]) {
    	String[] strs = (String[])pObject;
    	if (strs.length > 0)
    		return ctx.lookup(strs[0]);
    	else
    		return ctx;
    }
    else {
      return ctx;
    }
    
  }
}
