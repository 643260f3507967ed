package atg.servlet.pagecompile.taglib;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

//-----------------------------------------------------------------------------
/**
 TagNameEncoder is an interface that provides methods to
 encode the names of tag params for use in JSP pages.
 */
public interface TagNameEncoder
{

  //#############################################################################
  //
  // Constant fields
  //
  //#############################################################################

  //-------------------------------------
  // class constants
  //-------------------------------------

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagNameEncoder.java#2 $$Change: 878943 $";


  //#############################################################################
  //
  // Public methods
  //
  //#############################################################################

  //-----------------------------------------------------------------------------

  public String encodeName     ( PageContext context, String name );
  /**
   * Each method takes the current page context or request, so encoded names can depend on
   * per-request state.
   */
  public String encodeAction   ( PageContext context, String name );
  public void addActionParameter( PageContext context, String name, String value );
  /**
   * Request-based overload for callers that have no PageContext.
   */
  public void addActionParameter( ServletRequest request, String name, String value );
  /**
   * The prefix passed in is supplied by the caller; the returned form name's format is up to the
   * implementation.
   */
  public String generateFormName     ( PageContext pageContext, String prefix );

} // end of TagNameEncoder interface
