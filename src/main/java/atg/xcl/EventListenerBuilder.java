package atg.xcl;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * A PropertyBuilder that registers event listeners.
 *
 * @see PropertyBuilder
 */
public class EventListenerBuilder
  implements PropertyBuilder
{
    /**
     * Registers a listener through JavaBeans introspection on the bean's runtime class.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/EventListenerBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Locates the specified event set and registers the listener
   * with the bean.
   *
   * @param pBuilder The builder to use to convert nodes to objects,
   *                 if necessary.
   * @param pObject The bean to register the listener with.
   * @param pName The name of the event set.
   * @param pValue The listener to register.
   *
   * @exception XclException If the listener cannot be registered.
   */
  //---------------------------------------

  public void assignProperty (ContextBuilder pBuilder,
			      Object pObject,
			      String pName,
			      Object pValue,
			      Element pElement)
       throws XclException
  {

    try {

      // An unmatched event set name registers nothing and raises no error.
      BeanInfo bi = Introspector.getBeanInfo(pObject.getClass());
      EventSetDescriptor[] eventSets = bi.getEventSetDescriptors();
      for (int i = 0; i < eventSets.length; i++) {
	EventSetDescriptor desc = eventSets[i];
	// Every event set with a matching name gets the listener.
	if (desc.getName().equals(pName)) {
	  Method m = desc.getAddListenerMethod();
	  if (m == null)
	    throw new XclException ("No addListener method found for event " +
				    pName);
	  m.invoke(pObject, new Object[] { pValue });
	}
      }

    } catch (Throwable exc) {
      // Catching Throwable also rewraps the XclException thrown above for a missing add method.
      throw new XclException ("Unable to add listener for event " + pName, exc);
    }

  }
}
