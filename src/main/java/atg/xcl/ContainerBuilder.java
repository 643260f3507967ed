package atg.xcl;

import org.w3c.dom.Element;

/**
 * An interface for getting and setting objects in contexts.
 *
 * @see ObjectBuilder
 * @see PropertyBuilder
 */
public interface ContainerBuilder {
    /**
     * Implementations may leave configureContainer empty, as VectorBuilder does; addToContainer is
     * called once per child after configuration.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/ContainerBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * This method configures the container before any children have
   * been added.  This should be used to make configuration
   * changes that depend on the attributes of the container
   * element.   Most implementations will do nothing.
   *
   * @param pBuilder The ContextBuilder to use in building
   * children.
   * @param pParent The object to configure
   * @param pContainerElement A DOM Element containing the
   * container definition.
   */
  //---------------------------------------
  
  public void configureContainer (ContextBuilder pBuilder,
				  Object pParent,
				  Element pContainerElement)
       throws XclException;

  //---------------------------------------
  /**
   * Adds a child to a container.  
   *
   * @param pBuilder The ContextBuilder to use in building
   * children.
   * @param pParent The object to configure
   * @param pChild The child (as a Java object) to add
   * @param pChildElement A DOM Element representing the element to
   * add.
   */
  //---------------------------------------
  public void addToContainer (ContextBuilder pBuilder,
			      Object pParent,
			      Object pChild,
			      Element pChildElement)
       throws XclException;
}
