package atg.xcl;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * An ObjectBuilder for building Vectors.
 *
 * @beaninfo
 *   id: vectorBuilder
 */
public class VectorBuilder
  implements ObjectBuilder, ContainerBuilder

{
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/VectorBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * From ObjectBuilder - returns an empty Vector.
   *
   * @param pBuilder The builder currently in use.
   * @param pElement The Element with a definition of the Vector.
   *
   * @return A new, empty Vector.
   */
  //---------------------------------------

  public Object buildObject (ContextBuilder pBuilder,
			     Element pElement) 
  {
    // Elements are added later through addToContainer, in child order.
    return new Vector();
  }

  //---------------------------------------
  /**
   * From the ContainerBuilder interface - does nothing.
   *
   * @param pBuilder The builder currently in use.
   * @param pParent The Object being constructed.
   * @param pContainerElement A DOM element representing the container.
   */
  //---------------------------------------

  public void configureContainer (ContextBuilder pBuilder,
				  Object pParent,
				  Element pContainerElement)
  {
  }

  //---------------------------------------
  /**
   * From the ContainerBuilder interface - adds an object to the
   * Vector.
   *
   * @param pBuilder The builder currently in use.
   * @param pParent The Object being constructed.
   * @param pChild The child to add to the container.
   * @param pChildElement The DOM element representing the child to add.
   */
  //---------------------------------------

  public void addToContainer (ContextBuilder pBuilder,
			      Object pParent,
			      Object pChild,
			      Element pChildElement)
  {
    ((Vector)pParent).addElement (pChild);
  }
}
