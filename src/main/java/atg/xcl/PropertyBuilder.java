package atg.xcl;

import org.w3c.dom.Element;

/**
 * A utility interface for assigning a property on an object.
 *
 * @see ObjectBuilder
 * @see DefaultPropertyBuilder
 */
public interface PropertyBuilder {
    /**
     * pValue may already be converted, or may be a raw String for implementations such as
     * DefaultPropertyBuilder to convert.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/PropertyBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Sets the passed-in property on the bean.
   *
   * @param pBuilder The current builder to use in constructing the object.
   * @param pObject The Java object construted by the ObjectBuilder.
   * @param pName The name of the property.
   * @param pValue The property value.
   * @param pElement The DOM element defining the property.
   *
   * @exception XclException If the property cannot be assigned.
   */
  //---------------------------------------
  public void assignProperty (ContextBuilder pBuilder,
			      Object pObject,
			      String pName,
			      Object pValue,
			      Element pElement) throws XclException;
}
