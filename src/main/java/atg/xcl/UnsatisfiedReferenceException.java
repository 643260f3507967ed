package atg.xcl;

/**
 * This exception is thrown to notify the DTD loader or context builder
 * that it is referencing an XCL element which has not yet defined.  It
 * can also be thrown in conjunction with an assignment of the element
 * name in the XclContext.
 *
 * @see XclContext#getUnresolvedReferences
 * @see PartialReferenceImpl#validate
 * @see ContextBuilder#buildObject
 */
public class UnsatisfiedReferenceException
extends Exception
{
    /**
     * Thrown while building when a reference names an element not yet defined, so the builder can
     * retry or record it.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/UnsatisfiedReferenceException.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Creates a new UnsatisfiedReferenceException with the given message.
   *
   * @param pMessage The message string.
   */
  //---------------------------------------

  public UnsatisfiedReferenceException (String pMessage)
  {
    super (pMessage);
  }

}
