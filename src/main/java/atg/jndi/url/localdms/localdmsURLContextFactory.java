/*
 * Turns a JNDI request for a localdms URL into an object by routing it to the shared
 * LocalDMSRegistry context, with the same branching as the dynamo factory. Only a String or a
 * String array is treated as a name.
 */
package atg.jndi.url.localdms;

import atg.dms.local.LocalDMSRegistry;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class localdmsURLContextFactory implements ObjectFactory {

  /**
   * defines the version of the class
   **/

   public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/localdms/localdmsURLContextFactory.java#2 $$Change: 878943 $";


   public Object getObjectInstance(Object pObject,
                                  Name pName,
                                  Context pContext,
                                  Hashtable pEnvironment)
    throws Exception {

    // A null object gives the registry itself. Otherwise the named destination is returned.
    Context ctx = LocalDMSRegistry.REGISTRY;

    if (pObject == null) {
      return ctx;
    }

    if (pObject instanceof String) {
      return ctx.lookup((String)pObject);
    }
    else if(pObject instanceof String[]) {
      String[] strs = (String[])pObject;
      // Entries after the first are ignored, and an empty array falls back to the registry rather
      // than failing.
      if (strs.length > 0)
              return ctx.lookup(strs[0]);
      else
              return ctx;
    }
    else {
      // Objects of any other type are not examined and yield the registry.
      return ctx;
    }
    
  }
}
