package atg.servlet;

import javax.servlet.ServletException;

/**
 * <p>
 * 
 * This interface is called by the PageEventFilterController to actually modify
 * HTML and JSP pages before compilation.
 * 
 * @see PageEventFilterController
 */

public interface PageFragmentSubstituter {

  /**
   * Holds the source-control id string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PageFragmentSubstituter.java#2 $$Change: 878943 $";


  /**
   * <p>
   * A PageFragmentSubstituter implements an alteration to a web page prior to
   * its compilation into a JSP.
   */

  public String performPageSubstitution(DynamoHttpServletRequest pRequest,
                                        String pPath, 
					String pOriginalPage)
    throws ServletException;

}
