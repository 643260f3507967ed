package atg.xcl;

import org.w3c.dom.Element;

/**
 * A utility interface for creating a Java object corresponding to a
 * node in a template.
 *
 * @see DefaultObjectBuilder
 * @see atg.xcl.context.DefaultsContext
 */
public interface ObjectBuilder {
    /**
     * Implementations create the object only; properties and children are assigned afterwards by
     * PropertyBuilder and ContainerBuilder.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/ObjectBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Creates a Java object based on the passed-in Element definition.
   *
   * @param pBuilder The current builder to use in constructing the object.
   * @param pElement The Element definition for the object.
   *
   * @return The constructed object.
   *
   * @exception XclException If the object cannot be constructed.
   */
  //---------------------------------------
  public Object buildObject (ContextBuilder pBuilder,
			     Element pElement) throws XclException;
}
