package atg.xcl;

import org.w3c.dom.Node;

/**
 * An interface for constructing contexts.
 *
 * @see XclContextBuilder
 */
public interface ContextBuilder {
    /**
     * Implementations expose the context under construction; buildObject may throw
     * UnsatisfiedReferenceException when a referenced element is not defined yet.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/ContextBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Returns the context being built.
   */
  //---------------------------------------
  public XclContext getContext();

  //---------------------------------------
  /**
   * Constructs a Java object corresponding to the DOM tree rooted at the
   * specified node.
   *
   * @param pNode The node to construct an object for.
   */
  //---------------------------------------

  public Object buildObject (Node pNode)
       throws XclException, UnsatisfiedReferenceException;

  //---------------------------------------
  /**
   * Constructs an XclValue corresponding to the DOM tree rooted at the
   * specified node.
   *
   * @param pNode The node to construct a value for.
   */
  //---------------------------------------

  public XclValue buildValue (Node pNode)
       throws XclException, UnsatisfiedReferenceException;
}
