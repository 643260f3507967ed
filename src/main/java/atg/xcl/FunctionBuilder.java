package atg.xcl;

import org.w3c.dom.Element;

/**
 * XCL Function Builder Interface
 */

public interface FunctionBuilder {
    /**
     * May return a shared instance, as InvocationBuilder returns itself.
     */
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/FunctionBuilder.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Creates a new instance of the function
   */
  //---------------------------------------
  Function buildFunction (ContextBuilder pBuilder,
			  Element	 pElement) throws XclException;
}
