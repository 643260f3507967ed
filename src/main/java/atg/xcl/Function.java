package atg.xcl;

import org.w3c.dom.Element;

/**
 * XCL Function Interface
 */

public interface Function {
    /**
     * Receives pre-built argument values; the element carries any attributes the function needs.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/Function.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Applies the function to the given arguments
   */
  //---------------------------------------
  Object apply (ContextBuilder pBuilder,
		XclValue   pArgs[],
		Element	   pElement
		)
    throws XclException;
}
