package atg.xcl;

import org.w3c.dom.Element;

/**
 * An ObjectBuilder that gets an instance of a Java class using the
 * "class" attribute.
 *
 * @see ObjectBuilder
 * @see java.lang.Class#newInstance
 */
public class DefaultObjectBuilder
  implements ObjectBuilder
{
    /**
     * Requires a public no-argument constructor on the named class; the class is resolved with
     * Class.forName, so it uses this class's loader rather than any context loader.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/DefaultObjectBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Reads the "class" attribute and creates a new instance
   * of the specified class using the no-arguments constructor.
   *
   * @param pBuilder The builder to use if additional dependencies
   *                 need to be resolved.
   * @param pElement The DOM element to create an object for.
   *
   * @exception XclException If the object cannot be created.
   */
  //---------------------------------------

  public Object buildObject (ContextBuilder pBuilder,
			     Element pElement)
       throws XclException
  {
    // getAttribute returns an empty string for a missing attribute, which is why length is tested
    // rather than null.
    String className = pElement.getAttribute("class");
    if (className.length() > 0)
      try {
	return Class.forName(className).newInstance();
      } catch (Exception exc) {
	exc.printStackTrace();
	// Any reflection failure is wrapped, so callers see only XclException; the message includes
	// the class name.
	throw new XclException(className + ": " + exc);
      }
    else
      throw new XclException ("A class attribute must be specified");
  }
}
